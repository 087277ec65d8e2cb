/*
 * Fetches basic data with a GET request built from urlParams and hands a non-empty reply to
 * BasicDataParser, which yields a BasicDataBean; an empty reply yields null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicDataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class BasicDataInvoker extends BaseInvoker {

	public BasicDataInvoker(){
		
	}

	public BasicDataInvoker(HashMap<String, String> urlParams, JSONObject postData) {
		super(urlParams, postData);
		
	}
	
	/**
	 * Nothing is sent in a body: the fourth WebConnector argument is null, and urlParams carries
	 * the whole request input.
	 */
	public BasicDataBean invokeBasicDataWS(){
		BasicDataBean basicDataBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/basic_data?"),"http",urlParams,null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// No bean is built on an empty reply, so callers get null rather than an empty
		// BasicDataBean.
		if (wsResponseString.equals("")) {
			basicDataBean = null;
		} else {
			basicDataBean = new BasicDataBean();
			BasicDataParser basicDataParser = new BasicDataParser();
			basicDataBean = (BasicDataBean) (basicDataParser
					.parseBasicDataResponse(wsResponseString));
		}

		return basicDataBean;
		
	}
}
