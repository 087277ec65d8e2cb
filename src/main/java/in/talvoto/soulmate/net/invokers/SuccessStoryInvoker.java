/*
 * Reads one entry from the get_single_success_stories endpoint by GET and parses it into a
 * SuccessStoryBean. The query values come from urlParams set through the two-argument constructor
 * and BaseInvoker.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.SuccessStoryParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SuccessStoryInvoker extends BaseInvoker {
	public SuccessStoryInvoker() {

	}

	public SuccessStoryInvoker(HashMap<String, String> urlParams,
                               JSONObject postData) {
		super(urlParams, postData);
	}

	/**
	 * The query is built from this.urlParams and the raw reply is printed first; an empty reply
	 * returns null, otherwise SuccessStoryParser builds the bean.
	 */
	public SuccessStoryBean invokeSuccessStoryWS(String id) {

		WebConnector con = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/get_single_success_stories?"), "http",
                this.urlParams, null);
		String responseString = con.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + responseString);
		SuccessStoryBean outResp = null;

		// / Parsing Starts here
		if (responseString.equals("")) {

		} else {
			SuccessStoryBean resp = new SuccessStoryBean();
			SuccessStoryParser parser = new SuccessStoryParser();
			outResp = parser.parseSuccessStoryResponse(responseString);

		}
		return outResp;
	}
}
