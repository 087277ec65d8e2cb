/*
 * Posts the inherited postData to the dummy.json endpoint. The reply is returned as a BasicBean
 * parsed by BasicParser, or null when the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for ReportAbuse WebService
 */
public class ReportAbuseInvoker extends BaseInvoker
{
	public ReportAbuseInvoker()
	{
		super();
	}
	
	public ReportAbuseInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke ReportAbuse Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeReportAbuseWS()
	{
		BasicBean finalResp = null;

		System.out.println("POSTDATA>>>>>>>"+postData);
		// The TYPE_BLOCKED_PROFILE branch of ProfileListInvoker fetches this same path with GET;
		// here it receives a POST carrying postData and no query parameters.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/dummy.json?"), "http", null, postData);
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
