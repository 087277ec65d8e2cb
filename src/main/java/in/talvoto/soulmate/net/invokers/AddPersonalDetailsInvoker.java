/*
 * Posts personal-detail changes as JSON through WebConnector, then parses the reply with
 * BasicParser into a BasicBean, or returns null when the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AddPersonalDetailsInvoker extends BaseInvoker {

	public AddPersonalDetailsInvoker() {

	}

	/**
	 * Forwards urlParams and postData to BaseInvoker; only postData is used by the update call, as
	 * the request body.
	 */
	public AddPersonalDetailsInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	public BasicBean invokeAddPersonalDetailsWS() {
		
		BasicBean basicPersonalDetailsBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/profile_update?"), "http",
				null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// The empty string is the only reply treated as a failure here; any other text, even text
		// that is not JSON, goes straight to the parser.
		if (wsResponseString.equals("")) {
			basicPersonalDetailsBean = null;
		} else {
			basicPersonalDetailsBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicPersonalDetailsBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicPersonalDetailsBean;
	}
}
