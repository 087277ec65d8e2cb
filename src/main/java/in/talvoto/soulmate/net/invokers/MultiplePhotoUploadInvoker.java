/*
 * Uploads several local images in one multipart POST to the profile_gallery_upload endpoint,
 * sending the inherited postData together with the paths the caller passes. A non-empty reply is
 * read by BasicParser into a BasicBean; an empty reply gives null.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Invoker class for MultiplePhotoUpload WebService
 */
public class MultiplePhotoUploadInvoker extends BaseInvoker
{
	public MultiplePhotoUploadInvoker()
	{
		super();
	}
	
	public MultiplePhotoUploadInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke MultiplePhotoUpload Web Service
	 * @return BasicBean
	 */
	public BasicBean invokeMultiplePhotoUploadWS(List<String> imgsPath)
	{
		BasicBean finalResp = null;
		
		System.out.println("POSTDATA>>>>>>>"+postData);
		// No query parameters go with this request: the URL-parameter slot is null, and imgsPath
		// is the extra fifth argument that no other invoker here passes.
		WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/profile_gallery_upload?"), "http", null, postData, imgsPath);
		String resp = connector.connectToMULTIPART_POST_service("multiple_photo_upload");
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
