/*
 * Fetches mailbox entries with a GET request built from urlParams and parses a non-empty reply
 * with MailboxListParser into a MailboxListBean, or returns null on an empty reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.MailboxListParser;

import java.util.HashMap;

import org.json.JSONObject;

public class MailboxListInvoker extends BaseInvoker {

	public MailboxListInvoker() {

	}

	public MailboxListInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * The request URL comes only from the fixed base address plus urlParams, and no body is sent.
	 */
	public MailboxListBean invokeMailboxListWS(int type) {

		MailboxListBean mailboxListBean = null;
		WebConnector webConnector = new WebConnector(new StringBuilder("http://backend.example/soulmateapp/App/inbox?"),
				"http", urlParams, null);
		String wsResponseString = webConnector.connectToGET_service();
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// The empty-string check runs first, so MailboxListParser only ever receives non-empty
		// text.
		if (wsResponseString.equals("")) {
			mailboxListBean = null;
		} else {
			mailboxListBean = new MailboxListBean();
			MailboxListParser mailboxListParser = new MailboxListParser();
			mailboxListBean = (MailboxListBean) (mailboxListParser
					.parseMailboxListResponse(wsResponseString));
		}

		return mailboxListBean;

	}

}
