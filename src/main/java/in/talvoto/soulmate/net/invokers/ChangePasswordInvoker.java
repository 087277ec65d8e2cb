/*
 * Submits a password change as a JSON POST body via WebConnector and parses a non-empty reply into
 * a BasicBean with BasicParser, giving null when the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordInvoker extends BaseInvoker {

	public ChangePasswordInvoker() {

	}

	public ChangePasswordInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * Unlike the other POST invokers, the request body is not printed before sending; only the
	 * reply is logged.
	 */
	public BasicBean invokeChangePasswordWS() {

		BasicBean changePasswordBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/change_password?"),
				"http", null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply skips the parser and returns null.
		if (wsResponseString.equals("")) {
			changePasswordBean = null;
		} else {
			changePasswordBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			changePasswordBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return changePasswordBean;
	}
}
