/*
 * Fetches a single profile as a ProfileBean, choosing the endpoint by wsType. The
 * daily-recommendation constant selects get_daily_recommendation, and every other value selects
 * get_profile. Each branch sends a GET with the inherited urlParams, parses a non-empty reply with
 * ProfileParser, and leaves the result null on an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.ProfileParser;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for Profile WebService
 */
public class ProfileInvoker extends BaseInvoker
{
	public ProfileInvoker()
	{
		super();
	}
	
	public ProfileInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke Profile Web Service
	 * @param wsType (0, 1 - profile, 2 - daily recommendation, others - profile)
	 * @return ProfileBean
	 */
	public ProfileBean invokeProfileWS(int wsType)
	{
		ProfileBean finalResp = null;
		
		switch(wsType)
		{
			case AppConstants.TYPE_PROFILE_MY_PROFILE:
				// connector and resp are declared in this first case and only assigned in the
				// later ones, which rely on this declaration coming first in the switch block.
				WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_profile?"), "http", urlParams, null);
				String resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileBean();
					ProfileParser parser = new ProfileParser();
					finalResp = parser.parseProfileResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_PROFILE_OTHER_PROFILE:
				// This branch builds exactly the same request as the one above, so which profile
				// comes back depends only on what the caller put in urlParams.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_profile?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileBean();
					ProfileParser parser = new ProfileParser();
					finalResp = parser.parseProfileResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_PROFILE_DAILY_RECOMMENDATION:
				// Only this branch changes the endpoint; its reply is still read with the same
				// ProfileParser as an ordinary profile.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_daily_recommendation?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileBean();
					ProfileParser parser = new ProfileParser();
					finalResp = parser.parseProfileResponse(resp);
				}
				break;
				
			default:
				// Any unlisted wsType falls back to get_profile, the same request as the first two
				// cases.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_profile?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileBean();
					ProfileParser parser = new ProfileParser();
					finalResp = parser.parseProfileResponse(resp);
				}
				break;
		}
		return finalResp;
	}
}
