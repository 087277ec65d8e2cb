/*
 * Sends a delete-profile request as a JSON POST body via WebConnector and turns a non-empty reply
 * into a BasicBean with BasicParser; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteAccountInvoker extends BaseInvoker{

	public DeleteAccountInvoker(){
		
	}

	/**
	 * Forwards urlParams and postData to BaseInvoker; only postData reaches the server, as the
	 * request body.
	 */
	public DeleteAccountInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		super(urlParams, postData);
		
	}

	
	
	public BasicBean invokeDeleteAccountWS(){
		BasicBean basicDeleteAccountBean = null;
		System.out.println("POSTDATA>>>>>>>"+postData);
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/delete_profile?"),"http",null,postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// Returns null for an empty reply, so callers must check for null before reading the
		// result.
		if (wsResponseString.equals("")) {
			basicDeleteAccountBean = null;
		} else {
			basicDeleteAccountBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicDeleteAccountBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicDeleteAccountBean ;
		
	}
}
