/*
 * Fetches settings with a GET to the fetch_settings_preferences endpoint, using the inherited
 * urlParams. The reply is read by BasicParser into a BasicBean, or null is returned when the reply
 * is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for ProfileSettings WebService
 */
public class ProfileSettingsInvoker extends BaseInvoker
{
	public ProfileSettingsInvoker()
	{
		super();
	}
	
	public ProfileSettingsInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke ProfileSettings Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeProfileSettingsWS()
	{
		BasicBean finalResp = null;
		
		// NotificationSettingsInvoker hits this same endpoint with the same arguments; the two
		// differ only in parsing, and here the reply becomes a BasicBean.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/fetch_settings_preferences?"), "http", urlParams, null);
		String resp = connector.connectToGET_service();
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
