/*
 * Sends the inherited postData as the body of a POST to the change_mobile endpoint. A non-empty
 * reply is parsed into a BasicBean with BasicParser, and an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for PhoneEdit WebService
 */
public class PhoneEditInvoker extends BaseInvoker
{
	public PhoneEditInvoker()
	{
		super();
	}
	
	public PhoneEditInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke PhoneEdit Web Service
	 * @return BasicBean
	 */
	public BasicBean invokePhoneEditWS()
	{
		BasicBean finalResp = null;

		System.out.println("POSTDATA>>>>>>>"+postData);
		// The URL-parameter slot is null, so everything the server receives has to be in postData.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/change_mobile?"), "http", null, postData);
		String resp = connector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + resp);
		if (!resp.equals(""))
		{
			finalResp = new BasicBean();
			BasicParser parser = new BasicParser();
			finalResp = parser.parseBasicResponse(resp);
		}
		return finalResp;
	}
}
