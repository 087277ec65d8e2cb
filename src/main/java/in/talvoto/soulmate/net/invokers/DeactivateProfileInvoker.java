/*
 * Posts a deactivate-profile request as a JSON body through WebConnector and parses a non-empty
 * reply with BasicParser into a BasicBean, returning null for an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DeactivateProfileInvoker extends BaseInvoker {

	public DeactivateProfileInvoker(){
		
	}

	/**
	 * Forwards both inputs to BaseInvoker; the request method sends postData as the body and null
	 * for URL parameters.
	 */
	public DeactivateProfileInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		super(urlParams, postData);
		
	}

	
	
	public BasicBean invokeDeactivateProfileWS(){
		BasicBean basicDeactivateProfileBean = null;
		System.out.println("POSTDATA>>>>>>>"+postData);
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/deactivate_profile?"),"http",null,postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// The empty-string check comes before parsing; any other reply is cast to BasicBean, which
		// throws ClassCastException if the parser returns another type.
		if (wsResponseString.equals("")) {
			basicDeactivateProfileBean = null;
		} else {
			basicDeactivateProfileBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicDeactivateProfileBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicDeactivateProfileBean ;
		
	}
}
