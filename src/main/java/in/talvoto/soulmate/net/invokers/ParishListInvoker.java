/*
 * Fetches the parish list with a GET to the get_parishes endpoint using the inherited urlParams.
 * It returns the reply read by BasicParser as a BasicBean, or null when the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for ParishList WebService
 */
public class ParishListInvoker extends BaseInvoker
{
	public ParishListInvoker()
	{
		super();
	}
	
	public ParishListInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke ParishList Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeParishListWS()
	{
		BasicBean finalResp = null;
		
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_parishes?"), "http", urlParams, null);
		String resp = connector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + resp);
		if (!resp.equals(""))
		{
			finalResp = new BasicBean();
			BasicParser parser = new BasicParser();
			// The reply goes through the same BasicParser that the POST invokers use, rather than
			// a parser made for lists.
			finalResp = parser.parseBasicResponse(resp);
		}
		return finalResp;
	}
}
