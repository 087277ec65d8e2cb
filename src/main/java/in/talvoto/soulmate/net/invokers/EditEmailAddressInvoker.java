/*
 * Posts an email-address change as JSON through WebConnector and parses a non-empty reply into a
 * BasicBean with BasicParser, returning null if the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class EditEmailAddressInvoker extends BaseInvoker {

	public EditEmailAddressInvoker() {

	}

	/**
	 * Forwards both inputs to BaseInvoker; postData is later printed and sent as the POST body,
	 * and no URL parameters are used.
	 */
	public EditEmailAddressInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	public BasicBean invokeEditEmailAddressWS() {

		BasicBean editEmailAddressBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/change_email?"),
				"http", null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// Only an exactly empty reply counts as a failure here; any other text goes to the parser.
		if (wsResponseString.equals("")) {
			editEmailAddressBean = null;
		} else {
			editEmailAddressBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			editEmailAddressBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return editEmailAddressBean;
	}
}
