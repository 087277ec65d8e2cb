/*
 * Each connect method builds its own request, then relies on two helpers: open logs the address
 * and sets the timeouts and the token header, and read returns the decoded body. Exceptions never
 * leave a connect method; they are printed and turned into "", so to callers a failed call looks
 * the same as a reply with an empty body. No connect method changes the fields, so an instance
 * sends the same request each time it is called.
 */
package in.talvoto.soulmate.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

/**
 * HTTP client of the invokers. GET sends urlParams URL-encoded after the '?' the URL ends with,
 * POST sends postData as a JSON body, MULTIPART sends postData's fields and the files as
 * form-data. The session's auth token goes with every request in the "auth_token" header. Every
 * connect method returns the response body, or "" on any failure.
 */
public class WebConnector {

	/**
	 * Milliseconds, applied separately as the connect timeout and as the read timeout.
	 */
	private static final int TIMEOUT = 30000;
	/**
	 * Parts are not scanned for this text, so it must not appear in any field value or file.
	 */
	private static final String BOUNDARY = "----SoulmateFormBoundary";

	private StringBuilder url;
	/**
	 * Used only in the log line written by open.
	 */
	private String protocol;
	private HashMap<String, String> urlParams;
	private JSONObject postData;
	/**
	 * Read only by the multipart call; null, which the four-argument constructor passes, sends no
	 * file parts.
	 */
	private List<String> filePaths;

	public WebConnector(StringBuilder url, String protocol, HashMap<String, String> urlParams, JSONObject postData) {
		this(url, protocol, urlParams, postData, null);
	}

	public WebConnector(StringBuilder url, String protocol, HashMap<String, String> urlParams, JSONObject postData,
			List<String> filePaths) {
		this.url = url;
		this.protocol = protocol;
		this.urlParams = urlParams;
		this.postData = postData;
		this.filePaths = filePaths;
	}

	public String connectToGET_service() {
		try {
			// Works on a copy, so the url builder stays unchanged across calls.
			StringBuilder fullUrl = new StringBuilder(url);
			if (urlParams != null) {
				for (Map.Entry<String, String> entry : urlParams.entrySet()) {
					// Every pair after the first is preceded by '&'. For "list?" with a=1 and b=2
					// this gives "list?a=1&b=2" or "list?b=2&a=1", since HashMap order is not
					// fixed. A url not ending in '?' gets '&' before its first pair too.
					if (fullUrl.charAt(fullUrl.length() - 1) != '?')
						fullUrl.append('&');
					// Key and value are form-encoded with the AppConstants.UTF_8 charset, so a
					// space becomes '+'; a null value is sent as an empty one.
					fullUrl.append(URLEncoder.encode(entry.getKey(), AppConstants.UTF_8)).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), AppConstants.UTF_8));
				}
			}
			HttpURLConnection connection = open(fullUrl.toString());
			connection.setRequestMethod("GET");
			return read(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String connectToPOST_service() {
		try {
			HttpURLConnection connection = open(url.toString());
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			// A null body is sent as "{}" rather than as nothing.
			out.write((postData == null ? "{}" : postData.toString()).getBytes(AppConstants.UTF_8));
			out.close();
			return read(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @param requestTag names the upload in the log ("add_photo", "multiple_photo_upload")
	 */
	public String connectToMULTIPART_POST_service(String requestTag) {
		// Declared outside the try so the finally block can also disconnect after a failure.
		HttpURLConnection connection = null;
		try {
			System.out.println(">>>>>>>>>>> multipart: " + requestTag);
			connection = open(url.toString());
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			if (postData != null) {
				Iterator<String> keys = postData.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
							+ postData.optString(key) + "\r\n").getBytes(AppConstants.UTF_8));
				}
			}
			if (filePaths != null) {
				for (String path : filePaths) {
					File file = new File(path);
					// Every file goes under the part name "photo", with only its last path segment
					// as the file name.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes(AppConstants.UTF_8));
					FileOp.copy(path, out);
					out.write("\r\n".getBytes(AppConstants.UTF_8));
				}
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(AppConstants.UTF_8));
			out.close();
			return read(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private HttpURLConnection open(String address) throws Exception {
		System.out.println(">>>>>>>>>>> " + protocol + " request: " + address);
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		String token = Config.getInstance().getAuthToken();
		if (token != null)
			connection.setRequestProperty("auth_token", token);
		return connection;
	}

	/**
	 * Reads the body of any status: the server's error replies carry the message to show.
	 */
	private String read(HttpURLConnection connection) throws Exception {
		int code = connection.getResponseCode();
		// Error statuses are read from getErrorStream because getInputStream throws for them; a
		// null stream gives "".
		InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null)
			return "";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			body.write(buffer, 0, n);
		in.close();
		connection.disconnect();
		return body.toString(AppConstants.UTF_8);
	}
}
