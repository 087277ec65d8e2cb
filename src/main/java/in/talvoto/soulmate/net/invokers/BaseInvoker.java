package in.talvoto.soulmate.net.invokers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the request data that every invoker hands to its WebConnector: query parameters for GET
 * calls, a JSON body for POST and multipart calls.
 */
public class BaseInvoker {

	protected HashMap<String, String> urlParams;
	protected JSONObject postData;

	public BaseInvoker() {
	}

	public BaseInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		this.urlParams = urlParams;
		this.postData = postData;
	}
}
