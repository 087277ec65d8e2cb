/*
 * Reads mail-alert settings with a GET request carrying urlParams and parses a non-empty reply
 * with MailAlertParser into a MailAlertBean; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.MailAlertBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.MailAlertParser;

import java.util.HashMap;

import org.json.JSONObject;

public class MailAlertInvoker extends BaseInvoker {

	public MailAlertInvoker() {

	}

	public MailAlertInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * Uses the same settings endpoint as CallPreferencesInvoker and ContactFilterInvoker. This one
	 * parses the reply with the dedicated MailAlertParser instead of BasicParser.
	 */
	public MailAlertBean invokeMailAlertWS() {

		MailAlertBean mailAlertBean = null;
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/fetch_settings_preferences?"), "http",
				urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply returns null without calling MailAlertParser.
		if (wsResponseString.equals("")) {
			mailAlertBean = null;
		} else {
			mailAlertBean = new MailAlertBean();
			MailAlertParser mailAlertParser = new MailAlertParser();
			mailAlertBean = (MailAlertBean) (mailAlertParser
					.parseMailAlertResponse(wsResponseString));
		}

		return mailAlertBean;

	}

}
