/*
 * Fetches contact-filter settings with a GET request carrying urlParams and parses a non-empty
 * reply with BasicParser into a BasicBean; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ContactFilterInvoker extends BaseInvoker {

	public ContactFilterInvoker() {

	}

	public ContactFilterInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * Targets the same settings endpoint as CallPreferencesInvoker and MailAlertInvoker. The
	 * request differs from theirs only through the urlParams passed in.
	 */
	public BasicBean invokeContactFilterWS() {

		BasicBean contactFilterBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/fetch_settings_preferences?"),
				"http", urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply returns null without calling the parser.
		if (wsResponseString.equals("")) {
			contactFilterBean = null;
		} else {
			contactFilterBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			contactFilterBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return contactFilterBean;

	}

}
