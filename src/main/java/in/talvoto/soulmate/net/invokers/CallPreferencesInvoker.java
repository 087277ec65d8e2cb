/*
 * Reads settings preferences with a GET request carrying urlParams and parses a non-empty reply
 * with BasicParser into a BasicBean; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class CallPreferencesInvoker extends BaseInvoker {

	public CallPreferencesInvoker() {

	}

	public CallPreferencesInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * Calls the same settings endpoint as ContactFilterInvoker and MailAlertInvoker. This one
	 * parses the reply with the generic BasicParser rather than a dedicated parser.
	 */
	public BasicBean invokeCallPreferencesWS() {

		BasicBean callpreferencesBean = null;
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/fetch_settings_preferences?"), "http",
				urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply returns null and the parser is not called.
		if (wsResponseString.equals("")) {
			callpreferencesBean = null;
		} else {
			callpreferencesBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			callpreferencesBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return callpreferencesBean;
	}
}
