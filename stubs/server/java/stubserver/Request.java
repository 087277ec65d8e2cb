/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: one call as the handlers see
 * it (method, service name, parameters from query / JSON body / form parts, uploaded files, token).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A parsed request.
 */
final class Request {

	/** One uploaded file part. */
	static final class Upload {
		final String field;
		final String fileName;
		final byte[] bytes;

		Upload(String field, String fileName, byte[] bytes) {
			this.field = field;
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	final String method;
	/** The path after /soulmateapp/App/, e.g. "get_matches" or "uploads/x.png". */
	final String name;
	/** Query parameters, then JSON body keys or form parts over them. */
	final JSONObject params;
	final List<Upload> files = new ArrayList<>();
	/** The session token from the header, the query or the body, or null. */
	String token;

	Request(String method, String name, JSONObject params) {
		this.method = method;
		this.name = name;
		this.params = params;
	}

	String param(String key) {
		return params.optString(key).trim();
	}
}
