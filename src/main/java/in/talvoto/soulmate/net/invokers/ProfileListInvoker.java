/*
 * Fetches a list of profiles as a ProfileListBean, with wsType picking one of eight endpoints.
 * These are matches, shortlist, recent views, nearby, viewed-me, shortlisted-me, dummy.json and
 * search. Each branch sends a GET with the inherited urlParams, and every reply goes through
 * ProfileListParser. An empty reply leaves the result null, and a wsType matching no constant is
 * treated as matches.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.ProfileListParser;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for ProfileList WebService
 */
public class ProfileListInvoker extends BaseInvoker
{
	public ProfileListInvoker()
	{
		super();
	}
	
	public ProfileListInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke ProfileList Web Service
	 * @param wsType (0 - Matches, 1 - shortlist, 2 - recentviews, 3 - nearme, 4 - profileviewed me, 5 - shortlisted me, 6 - dummy data, 7 - search, others - Matches)
	 * @return ProfileListBean
	 */
	public ProfileListBean invokeProfileListWS(int wsType)
	{
		ProfileListBean finalResp = null;
		// connector and resp are declared before the switch, so each case only assigns them, and
		// cases can be reordered or removed without breaking the others.
		WebConnector connector;
		String resp;
		
		// The labels are AppConstants compile-time constants; two with equal values would stop
		// this switch compiling.
		switch(wsType)
		{
			case AppConstants.TYPE_MATCHES: // Matches
				// TYPE_MATCHES and the default branch send the same request, so an unknown wsType
				// returns the same matches list as TYPE_MATCHES.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_matches?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					// The parser's result replaces the bean created on the line above, so the
					// caller sees only what parseProfileListResponse returns.
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_SHORTLIST: // Shortlist
				// Each case from here on changes only the endpoint; urlParams, the parser and the
				// empty-reply rule stay the same.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_shortlist?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_RECENT_VIEW: // RecentViews
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_recentview?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_NEAR_YOU: // Near Me
				// Nothing specific to this list is added here; whatever the nearby request needs
				// must already be in urlParams.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_nearby?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_VIEWED_MY_PROFILE: // Who Viewed My Profile
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_viewed_me?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_SHORTLISTED_ME: // Who Shortlisted Me
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_shortlisted_me?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_BLOCKED_PROFILE: // Dummy data
				// TYPE_BLOCKED_PROFILE fetches dummy.json with the usual urlParams and parses the
				// reply like any other list.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/dummy.json?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_SEARCH: // Search
				// Search criteria travel only in urlParams as a GET query; nothing is posted, so
				// postData plays no part here.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/search?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;

			default:
				// This is the fallback for unlisted types, using the matches endpoint.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_matches?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new ProfileListBean();
					ProfileListParser parser = new ProfileListParser();
					finalResp = parser.parseProfileListResponse(resp);
				}
				break;
		}
		return finalResp;
	}
}
