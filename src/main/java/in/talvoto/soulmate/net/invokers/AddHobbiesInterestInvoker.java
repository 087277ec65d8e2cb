/*
 * Sends a hobbies-and-interests update as a JSON POST body through WebConnector and turns the
 * reply into a BasicBean with BasicParser, giving null when the reply text is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AddHobbiesInterestInvoker extends BaseInvoker {

	public AddHobbiesInterestInvoker() {

	}

	/**
	 * Hands both inputs to BaseInvoker; the update call below sends only postData, as the POST
	 * body, and passes null in place of URL parameters.
	 */
	public AddHobbiesInterestInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	public BasicBean invokeAddHobbiesInterestWS() {
		
		BasicBean basicHobbiesInterestBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/hobby_update?"), "http",
				null, postData);
		String wsResponseString = webConnector.connectToPOST_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply skips parsing and returns null, so callers must null-check the bean
		// before reading it.
		if (wsResponseString.equals("")) {
			basicHobbiesInterestBean = null;
		} else {
			basicHobbiesInterestBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicHobbiesInterestBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicHobbiesInterestBean;
	}
}
