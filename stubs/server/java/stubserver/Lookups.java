/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: the lookup lists of the seed
 * (religions, castes, places, heights ... and the string lists basic_data returns), with the
 * id <-> name and 1-based index <-> name mappings the requests need.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read-only view of the seed's "lookups" object.
 */
final class Lookups {

	/** Keys of the lookups object that basic_data does not return (served by their own calls). */
	private static final String[] NOT_IN_BASIC_DATA = {"castes", "sub_castes", "states", "cities", "parishes", "dosham"};

	/**
	 * One table of rows with an id key and a name key.
	 */
	static final class Table {
		final JSONArray rows;
		final String idKey;
		final String nameKey;
		private final Map<String, JSONObject> byId = new HashMap<>();
		private final Map<String, String> idByName = new HashMap<>();

		Table(JSONArray rows, String idKey, String nameKey) {
			this.rows = rows;
			this.idKey = idKey;
			this.nameKey = nameKey;
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				byId.put(row.optString(idKey), row);
				idByName.putIfAbsent(row.optString(nameKey).toLowerCase(), row.optString(idKey));
			}
		}

		/** The display name of an id, or null when the id is unknown. */
		String name(String id) {
			JSONObject row = byId.get(id == null ? "" : id.trim());
			return row == null ? null : row.optString(nameKey);
		}

		/** The id of a display name, or null when the name is unknown. */
		String id(String name) {
			return name == null ? null : idByName.get(name.trim().toLowerCase());
		}

		JSONObject row(String id) {
			return byId.get(id == null ? "" : id.trim());
		}

		/** Rows whose parentKey equals parentId. */
		JSONArray children(String parentKey, String parentId) {
			JSONArray out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				if (row.optString(parentKey).equals(parentId)) {
					out.put(row);
				}
			}
			return out;
		}
	}

	final JSONObject raw;
	final Table religion, caste, subCaste, country, state, city, parish, language, height, weight, education, occupation;

	Lookups(JSONObject raw) {
		this.raw = raw;
		religion = new Table(raw.optJSONArray("religion"), "religion_id", "religion_name");
		caste = new Table(raw.optJSONArray("castes"), "caste_id", "caste_name");
		subCaste = new Table(raw.optJSONArray("sub_castes"), "sub_caste_id", "sub_caste_name");
		country = new Table(raw.optJSONArray("country"), "country_id", "country_name");
		state = new Table(raw.optJSONArray("states"), "state_id", "state_name");
		city = new Table(raw.optJSONArray("cities"), "city_id", "city_name");
		parish = new Table(raw.optJSONArray("parishes"), "parish_id", "parish_name");
		language = new Table(raw.optJSONArray("languages"), "mother_tongue_id", "mother_tongue_name");
		height = new Table(raw.optJSONArray("height"), "height_id", "height");
		weight = new Table(raw.optJSONArray("weight"), "weight_id", "weight");
		education = new Table(raw.optJSONArray("education_category"), "education_id", "education");
		occupation = new Table(raw.optJSONArray("occupation_category"), "occupation_id", "occupation");
	}

	/** The entry at a 1-based index string of a string list (e.g. "maritial_status"), or null. */
	String fromIndex(String listKey, String index) {
		JSONArray list = raw.optJSONArray(listKey);
		try {
			int i = Integer.parseInt(index.trim());
			return (list != null && i >= 1 && i <= list.length()) ? list.optString(i - 1) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Position of a height name in the height table (for comparisons), or -1. */
	int heightRank(String name) {
		String id = height.id(name);
		return id == null ? -1 : Integer.parseInt(id);
	}

	/** The data object of basic_data: every lookup but the ones fetched per parent. */
	JSONObject basicData() {
		JSONObject data = new JSONObject();
		try {
			java.util.Iterator<String> keys = raw.keys();
			outer:
			while (keys.hasNext()) {
				String key = keys.next();
				for (String skip : NOT_IN_BASIC_DATA) {
					if (skip.equals(key)) {
						continue outer;
					}
				}
				data.put(key, raw.get(key));
			}
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}
}
