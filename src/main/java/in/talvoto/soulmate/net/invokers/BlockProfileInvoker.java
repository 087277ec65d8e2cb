/*
 * Sends a block-profile request as a JSON POST body through WebConnector and returns the reply
 * parsed by BasicParser as a BasicBean, or null if the reply is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class BlockProfileInvoker extends BaseInvoker {

	public BlockProfileInvoker() {

	}

	public BlockProfileInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * postData is printed to standard output, then sent as the whole request payload with null URL
	 * parameters.
	 */
	public BasicBean invokeBlockProfileWS() {
	
		BasicBean basicBlockProfileBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/dummy.json?"),
				"http", null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply short-circuits to null; any other reply is cast to BasicBean, which
		// throws ClassCastException if the parser returns another type.
		if (wsResponseString.equals("")) {
			basicBlockProfileBean = null;
		} else {
			basicBlockProfileBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicBlockProfileBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicBlockProfileBean;
	}
}
