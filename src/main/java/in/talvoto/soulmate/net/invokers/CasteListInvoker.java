/*
 * Loads a caste list with a GET request built from urlParams and parses a non-empty reply with
 * BasicParser into a BasicBean, returning null on an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class CasteListInvoker extends BaseInvoker {

	public CasteListInvoker() {

	}

	public CasteListInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}
	
	/**
	 * Any request input travels only in urlParams, since the body argument given to WebConnector
	 * is null.
	 */
	public BasicBean invokeCasteListWS() {

		BasicBean casteListBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/get_caste?"),
				"http", urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply yields null instead of a bean.
		if (wsResponseString.equals("")) {
			casteListBean = null;
		} else {
			casteListBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			casteListBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return casteListBean;

	}

	
}
