/*
 * Fetches saved searches with a GET to the save_search_list endpoint, using the inherited
 * urlParams as the query. A non-empty reply is parsed into a SavedSearchListBean by
 * SavedSearchListParser, and an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.SavedSearchListParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for SavedSearchList WebService
 */
public class SavedSearchListInvoker extends BaseInvoker
{
	public SavedSearchListInvoker()
	{
		super();
	}
	
	public SavedSearchListInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke SavedSearchList Web Service
	 * @return SavedSearchListBean
	 */
	public SavedSearchListBean invokeSavedSearchListWS()
	{
		SavedSearchListBean finalResp = null;
		
		// This is the read side of SaveSearchInvoker, which posts to save_search; here only
		// urlParams are sent and no body.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/save_search_list?"), "http", urlParams, null);
		String resp = connector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + resp);
		if (!resp.equals(""))
		{
			finalResp = new SavedSearchListBean();
			SavedSearchListParser parser = new SavedSearchListParser();
			finalResp = parser.parseSavedSearchListResponse(resp);
		}
		return finalResp;
	}
}
