/*
 * Reads notification settings with a GET to the fetch_settings_preferences endpoint, using the
 * inherited urlParams as the query. A non-empty reply is parsed into a NotificationSettingsBean;
 * an empty reply yields null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.NotificationSettingsBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.NotificationSettingsParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for NotificationSettings WebService
 */
public class NotificationSettingsInvoker extends BaseInvoker
{
	public NotificationSettingsInvoker()
	{
		super();
	}
	
	public NotificationSettingsInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke NotificationSettings Web Service
	 * @return NotificationSettingsBean
	 */
	public NotificationSettingsBean invokeNotificationSettingsWS()
	{
		NotificationSettingsBean finalResp = null;
		
		// ProfileSettingsInvoker calls this same endpoint with the same arguments but reads the
		// reply with BasicParser instead.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/fetch_settings_preferences?"), "http", urlParams, null);
		String resp = connector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + resp);
		// An empty reply skips parsing and the method returns null.
		if (!resp.equals(""))
		{
			finalResp = new NotificationSettingsBean();
			NotificationSettingsParser parser = new NotificationSettingsParser();
			finalResp = parser.parseNotificationSettingsResponse(resp);
		}
		return finalResp;
	}
}
