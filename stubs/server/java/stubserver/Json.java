/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: small org.json helpers
 * (org.json's put and parse throw checked exceptions).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that turn org.json's checked exceptions into unchecked ones.
 */
final class Json {

	private Json() {
	}

	/** An object from key, value pairs; a null value leaves the key out. */
	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONObject copy(JSONObject o) {
		return parse(o.toString());
	}

	/** An array of the strings. */
	static JSONArray arr(Collection<String> values) {
		JSONArray a = new JSONArray();
		for (String v : values) {
			a.put(v);
		}
		return a;
	}

	/** The strings of an array (null gives an empty list). */
	static List<String> strings(JSONArray a) {
		List<String> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			out.add(a.optString(i));
		}
		return out;
	}
}
