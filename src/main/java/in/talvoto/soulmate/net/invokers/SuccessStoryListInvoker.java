/*
 * Fetches the get_all_success_stories endpoint by GET and turns the reply into a
 * SuccessStoryListBean. urlParams, passed through the two-argument constructor to BaseInvoker,
 * become the query; postData plays no part.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.SuccessStoryListBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.SuccessStoryListParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SuccessStoryListInvoker extends BaseInvoker {
	public SuccessStoryListInvoker() {

	}

	public SuccessStoryListInvoker(HashMap<String, String> urlParams,
                                   JSONObject postData) {
		super(urlParams, postData);
	}

	/**
	 * Prints the raw reply, returns null when it is the empty string, and otherwise returns
	 * whatever SuccessStoryListParser.parseSuccessStoryListResponse builds from it.
	 */
	public SuccessStoryListBean invokeSuccessStoryListWS() {

		WebConnector con = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/get_all_success_stories?"), "http",
                this.urlParams, null);
		String responseString = con.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + responseString);
		SuccessStoryListBean outResp = null;

		// / Parsing Starts here
		if (responseString.equals("")) {

		} else {
			SuccessStoryListBean resp = new SuccessStoryListBean();
			SuccessStoryListParser parser = new SuccessStoryListParser();
			outResp = parser.parseSuccessStoryListResponse(responseString);

		}
		return outResp;
	}
}
