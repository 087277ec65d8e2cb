/*
 * Posts a JSON body to a fixed endpoint and reads the reply as a BasicBean. The two-argument
 * constructor gives postData to BaseInvoker, and invokeSkipDailyRecommendationWS sends that body
 * with no query parameters.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SkipDailyRecommendationInvoker extends BaseInvoker {
	public SkipDailyRecommendationInvoker() {

	}

	public SkipDailyRecommendationInvoker(HashMap<String, String> urlParams,
                                          JSONObject postData) {
		super(urlParams, postData);
	}

	/**
	 * Prints the body and the reply; a reply of exactly the empty string returns null, anything
	 * else is parsed by BasicParser.
	 */
	public BasicBean invokeSkipDailyRecommendationWS() {


		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector con = new WebConnector(new StringBuilder(
                "http://backend.example/soulmateapp/App/dummy.json?"), "http", null,
                postData);

		String responseString = con.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + responseString);
		BasicBean outResp = null;

		// / Parsing Starts here
		if (responseString.equals("")) {

		} else {
			BasicBean resp = new BasicBean();
			BasicParser parser = new BasicParser();
			outResp = parser.parseBasicResponse(responseString);

		}
		return outResp;
	}
}
