/*
 * Fetches membership details with a GET to the membership_details endpoint, using the inherited
 * urlParams as the query. A non-empty reply is turned into a MembershipDetailsBean by
 * MembershipDetailsParser; an empty reply makes the method return null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.MembershipDetailsBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.MembershipDetailsParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for MembershipDetails WebService
 */
public class MembershipDetailsInvoker extends BaseInvoker
{
	public MembershipDetailsInvoker()
	{
		super();
	}
	
	public MembershipDetailsInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke MembershipDetails Web Service
	 * @return MembershipDetailsBean
	 */
	public MembershipDetailsBean invokeMembershipDetailsWS()
	{
		MembershipDetailsBean finalResp = null;
		
		// The POST invokers pass postData in the last argument; here that slot is null and
		// urlParams fills the third.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/membership_details?"), "http", urlParams, null);
		String resp = connector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + resp);
		// Only a non-empty reply is parsed; an empty one leaves finalResp null, so callers must
		// check for null.
		if (!resp.equals(""))
		{
			finalResp = new MembershipDetailsBean();
			MembershipDetailsParser parser = new MembershipDetailsParser();
			// The parser's result replaces the bean made on the line above, so the caller receives
			// whatever parseMembershipDetailsResponse builds.
			finalResp = parser.parseMembershipDetailsResponse(resp);
		}
		return finalResp;
	}
}
