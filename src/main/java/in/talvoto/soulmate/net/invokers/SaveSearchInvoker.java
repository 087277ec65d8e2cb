/*
 * Stores search criteria by posting the inherited postData to the save_search endpoint. The reply
 * is returned as a BasicBean parsed by BasicParser, or null when the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for SaveSearch WebService
 */
public class SaveSearchInvoker extends BaseInvoker
{
	public SaveSearchInvoker()
	{
		super();
	}
	
	public SaveSearchInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke SaveSearch Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeSaveSearchWS()
	{
		BasicBean finalResp = null;

		System.out.println("POSTDATA>>>>>>>"+postData);
		// The saved entries are read back separately by SavedSearchListInvoker from the
		// save_search_list endpoint.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/save_search?"), "http", null, postData);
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
