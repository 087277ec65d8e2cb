/*
 * Posts the login JSON body to ServiceNames.AUTH_EMAIL and maps the reply to an AuthBean with
 * AuthParser. urlParams are never sent, and the no-argument constructor leaves the body null,
 * which WebConnector sends as "{}".
 */
package in.talvoto.soulmate.net.invokers;

import java.util.HashMap;

import org.json.JSONObject;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.ServiceNames;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.AuthParser;

/**
 * Invoker of the login (email and password) web service; the reply carries the session.
 */
public class LoginInvoker extends BaseInvoker {

	public LoginInvoker() {
	}

	public LoginInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		super(urlParams, postData);
	}

	public AuthBean invokeLoginWS() {
		WebConnector webConnector = new WebConnector(new StringBuilder(ServiceNames.AUTH_EMAIL), "http", null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// "" covers both a failed request and an empty reply; both give null.
		if (wsResponseString.equals("")) {
			return null;
		}
		return new AuthParser().parseAuthResponse(wsResponseString);
	}
}
