/*
 * Uploads image files, named by a list of paths, together with the JSON fields in postData as a
 * multipart POST via WebConnector. The reply is parsed with BasicParser into a BasicBean, or null
 * is returned if it is empty.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.BasicParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddProfilePhotoInvoker extends BaseInvoker {

	public AddProfilePhotoInvoker() {

	}

	public AddProfilePhotoInvoker(HashMap<String, String> urlParams,
			JSONObject postData) {
		super(urlParams, postData);

	}

	/**
	 * imagePaths goes to WebConnector alongside postData. Unlike the plain POST invokers, the
	 * request is sent with connectToMULTIPART_POST_service, called with the "add_photo" argument.
	 */
	public BasicBean invokeAddProfilePhotoWS(List<String> imagePaths) {
		BasicBean basicPhotoBean = null;
		System.out.println("POSTDATA>>>>>>>" + postData);
		WebConnector webConnector = new WebConnector(
				new StringBuilder("http://backend.example/soulmateapp/App/profile_photo_upload?"), "http",
				null, postData, imagePaths);
		String wsResponseString = webConnector
				.connectToMULTIPART_POST_service("add_photo");
		System.out.println(">>>>>>>>>>> response: " + wsResponseString);
		// An empty reply returns null without running the parser.
		if (wsResponseString.equals("")) {
			basicPhotoBean = null;
		} else {
			basicPhotoBean = new BasicBean();
			BasicParser basicParser = new BasicParser();
			basicPhotoBean = (BasicBean) (basicParser
					.parseBasicResponse(wsResponseString));
		}

		return basicPhotoBean;

	}
}
