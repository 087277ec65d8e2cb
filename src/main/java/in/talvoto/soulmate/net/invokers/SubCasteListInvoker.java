/*
 * Requests the get_sub_caste endpoint by GET and returns the reply parsed as a BasicBean. The
 * query values are the urlParams stored through the two-argument constructor; no body is sent.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SubCasteListInvoker extends BaseInvoker {
	public SubCasteListInvoker() {

	}

	public SubCasteListInvoker(HashMap<String, String> urlParams,
                               JSONObject postData) {
		super(urlParams, postData);
	}

	/**
	 * Uses connectToGET_service rather than a POST, prints the raw reply, and gives null when it
	 * is empty.
	 */
	public BasicBean invokeSubCasteListWS() {


		WebConnector con = new WebConnector(new StringBuilder(
                "http://backend.example/soulmateapp/App/get_sub_caste?"), "http", this.urlParams, null);
		String responseString = con.connectToGET_service();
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
