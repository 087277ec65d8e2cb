/*
 * Sends the inherited postData in a POST to the send_mail endpoint. A non-empty reply is read by
 * BasicParser into a BasicBean, and an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for SendMail WebService
 */
public class SendMailInvoker extends BaseInvoker
{
	public SendMailInvoker()
	{
		super();
	}
	
	public SendMailInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke SendMail Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeSendMailWS()
	{
		BasicBean finalResp = null;

		System.out.println("POSTDATA>>>>>>>"+postData);
		// Only postData is sent here; the query-parameter slot is null.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/send_mail?"), "http", null, postData);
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
