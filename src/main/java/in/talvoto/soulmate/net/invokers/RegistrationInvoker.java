/*
 * Posts the registration JSON body to ServiceNames.USER_REGISTRATION and maps the reply to an
 * AuthBean with AuthParser, the same parser login uses. urlParams are never sent, and a null body
 * goes out as "{}".
 */
package in.talvoto.soulmate.net.invokers;

import java.util.HashMap;

import org.json.JSONObject;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.ServiceNames;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.AuthParser;

/**
 * Invoker of the registration of a new member web service; the reply carries the session.
 */
public class RegistrationInvoker extends BaseInvoker {

	public RegistrationInvoker() {
	}

	public RegistrationInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		super(urlParams, postData);
	}

	public AuthBean invokeRegistrationWS() {
		WebConnector webConnector = new WebConnector(new StringBuilder(ServiceNames.USER_REGISTRATION), "http", null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty string stands for both a failed request and an empty reply; either one returns
		// null, which RegistrationTask reports as a failure.
		if (wsResponseString.equals("")) {
			return null;
		}
		return new AuthParser().parseAuthResponse(wsResponseString);
	}
}
