/*
 * Loads message history with a GET request built from urlParams and parses a non-empty reply with
 * HistoryPageParser into a MailboxProfileBean; an empty reply yields null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.HistoryPageParser;

import java.util.HashMap;

import org.json.JSONObject;

public class HistoryPageInvoker extends BaseInvoker {

	public HistoryPageInvoker() {

	}

	public HistoryPageInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * The request has no body, so urlParams must carry all the input. The parsed result is cast to
	 * MailboxProfileBean, which throws ClassCastException if the parser returns another type.
	 */
	public MailboxProfileBean invokeHistoryPageWS() {

		MailboxProfileBean historyPageBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/load_messages?"),
				"http", urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply returns null and HistoryPageParser is not called.
		if (wsResponseString.equals("")) {
			historyPageBean = null;
		} else {
			historyPageBean = new MailboxProfileBean();
			HistoryPageParser historyPageParser = new HistoryPageParser();
			historyPageBean = (MailboxProfileBean) (historyPageParser
					.parseHistoryPageResponse(wsResponseString));
		}

		return historyPageBean ;

	}

	
}
