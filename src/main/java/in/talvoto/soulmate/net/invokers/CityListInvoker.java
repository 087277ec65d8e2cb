/*
 * Loads a city list with a GET request built from urlParams and parses a non-empty reply with
 * BasicParser into a BasicBean, or returns null for an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class CityListInvoker extends BaseInvoker {

	public CityListInvoker() {

	}

	public CityListInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}
	
	/**
	 * The request carries no body, so every input the server needs must already be in urlParams.
	 */
	public BasicBean invokeCityListWS() {

		BasicBean cityListBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/get_city?"),
				"http", urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// The empty-string check comes first, so an empty reply returns null and is never parsed.
		if (wsResponseString.equals("")) {
			cityListBean = null;
		} else {
			cityListBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			cityListBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return cityListBean;

	}

	
}
