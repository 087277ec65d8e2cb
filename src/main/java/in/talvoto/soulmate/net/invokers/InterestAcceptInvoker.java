/*
 * Posts an interest-accept request as a JSON body through WebConnector and parses a non-empty
 * reply with BasicParser into a BasicBean, giving null for an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class InterestAcceptInvoker extends BaseInvoker {
	public InterestAcceptInvoker() {

	}

	public InterestAcceptInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * InterestDeclineInvoker uses the same endpoint with null URL parameters, so only postData can
	 * tell an accept from a decline.
	 */
	public BasicBean invokeInterestAcceptWS() {
		
		BasicBean basicInterestAcceptBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/request_accept_decline?"), "http",
				null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply short-circuits to null before any parsing.
		if (wsResponseString.equals("")) {
			basicInterestAcceptBean = null;
		} else {
			basicInterestAcceptBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicInterestAcceptBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicInterestAcceptBean;
	}
}
