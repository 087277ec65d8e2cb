/*
 * Requests a shortlist insert by POSTing postData through WebConnector, then maps a non-empty
 * reply to a BasicBean with BasicParser; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AddToShortlistInvoker extends BaseInvoker {
	public AddToShortlistInvoker() {

	}

	/**
	 * Forwards both inputs to BaseInvoker; postData becomes the POST body and no URL parameters
	 * are sent.
	 */
	public AddToShortlistInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	public BasicBean invokeAddToShortlistWS() {
		
		BasicBean basicAddShortlistBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/insert_shortlist?"), "http",
				null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// The empty-string check runs before parsing, so the parser never sees an empty reply.
		if (wsResponseString.equals("")) {
			basicAddShortlistBean = null;
		} else {
			basicAddShortlistBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicAddShortlistBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicAddShortlistBean;
	}
}
