/*
 * Loads user details from the user_info endpoint by GET and parses them into a UserBean. The query
 * values are the urlParams handed to BaseInvoker by the two-argument constructor.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.UserBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.UserInfoParser;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoInvoker extends BaseInvoker {
	public UserInfoInvoker() {

	}

	public UserInfoInvoker(HashMap<String, String> urlParams,
                           JSONObject postData) {
		super(urlParams, postData);
	}

	/**
	 * Sends this.urlParams with no body; an empty reply gives null, any other reply goes to
	 * UserInfoParser.
	 */
	public UserBean invokeUserInfoWS() {
		WebConnector con = new WebConnector(new StringBuilder(
                "http://backend.example/soulmateapp/App/user_info?"), "http", this.urlParams, null);
		String responseString = con.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + responseString);
		UserBean outResp = null;

		// / Parsing Starts here
		if (responseString.equals("")) {

		} else {
			UserBean resp = new UserBean();
			UserInfoParser parser = new UserInfoParser();
			outResp = parser.parseUserInfoResponse(responseString);

		}
		return outResp;
	}
}
