/*
 * Converts a JSON reply listing saved searches into a SavedSearchListBean. The top-level error,
 * status and message keys decide the status and messages, and each object under
 * data.save_search_list becomes a SearchPreferenceBean. Multi-valued criteria arrive as
 * comma-separated strings and are split into lists. Age limits become ints, while height limits
 * stay strings. Unlike the profile-list reply, a status of "updation success" is kept as received,
 * and the raw error text is also stored through setError. Input that cannot be parsed returns
 * null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedSearchListParser {
	public SavedSearchListBean parseSavedSearchListResponse(
			String wsResponseString) {
		SavedSearchListBean savedSearchListBean = new SavedSearchListBean();
		try {
			JSONObject jsonObj = new JSONObject(wsResponseString);
			if (jsonObj != null) {
				if (jsonObj.has("error")) {
					try {
						// getJSONObject throws when error is a plain string. The catch below
						// absorbs that, so only the status is set.
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null && errorJSObj.has("message")) {
							savedSearchListBean.setErrorMsg(errorJSObj
									.optString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					savedSearchListBean.setStatus("error");
				}
				if (jsonObj.has("status")) {
					// A status key replaces the error status set from the error object, and its
					// raw text drives the checks that follow.
					savedSearchListBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message"))
							savedSearchListBean.setErrorMsg(jsonObj
									.optString("message"));
						else
							savedSearchListBean
									.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
					}
					if (jsonObj.optString("status").equals("500")
							&& jsonObj.has("error")) {
						savedSearchListBean
								.setErrorMsg(jsonObj.optString("error"));
					}
					if (jsonObj.optString("status").equals("404")
							&& jsonObj.has("error")) {
						savedSearchListBean
								.setErrorMsg(jsonObj.optString("error"));
					}
					// setError stores the error value as text. An object error is kept as its JSON
					// text, separately from errorMsg.
					if (jsonObj.has("error"))
						savedSearchListBean.setError(jsonObj
								.optString("error"));
					// A message key is applied last, so it replaces every errorMsg chosen above.
					if (jsonObj.has("message"))
						savedSearchListBean.setErrorMsg(jsonObj
								.optString("message"));
				} else {
					savedSearchListBean.setStatus("success");
				}
				try {
					if (jsonObj.has("message")) {
						savedSearchListBean.setWebMessage(jsonObj
								.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (jsonObj.has("data")) {
					// The list sits inside a data object. If data is an array or lacks
					// save_search_list, no saved searches are set.
					JSONObject dataJSObject = jsonObj.optJSONObject("data");
					if (dataJSObject != null
							&& dataJSObject.has("save_search_list")) {
						JSONArray searchesArray = dataJSObject
								.optJSONArray("save_search_list");
						if (searchesArray != null) {
							List<SearchPreferenceBean> list = new ArrayList<SearchPreferenceBean>();
							for (int i = 0; i < searchesArray.length(); i++) {
								JSONObject stateObj = searchesArray
										.optJSONObject(i);
								// Entries that are not objects are skipped, so list positions need
								// not match array indexes.
								if (stateObj == null)
									continue;
								SearchPreferenceBean searchPreferenceBean = new SearchPreferenceBean();
								if (stateObj.has("save_search_name")) {
									searchPreferenceBean.setName(stateObj
											.optString("save_search_name"));
								}
								if (stateObj.has("maritial_status")) {
									// The regex splits on commas and trims the spaces around them,
									// so "Never Married , Divorced" gives [Never Married,
									// Divorced]. An empty string gives a one-element list holding
									// an empty string, and trailing empty pieces are dropped.
									List<String> items = Arrays.asList(stateObj
											.optString("maritial_status")
											.split("\\s*,\\s*"));
									searchPreferenceBean
											.setMaritalStatus(items);
								}
								if (stateObj.has("religion")) {
									List<String> items = Arrays.asList(stateObj
											.optString("religion").split(
													"\\s*,\\s*"));
									searchPreferenceBean.setReligion(items);
								}
								if (stateObj.has("mother_tongue")) {
									List<String> items = Arrays.asList(stateObj
											.optString("mother_tongue").split(
													"\\s*,\\s*"));
									searchPreferenceBean.setMotherTongue(items);
								}
								if (stateObj.has("caste")) {
									List<String> items = Arrays.asList(stateObj
											.optString("caste").split("\\s*,\\s*"));
									searchPreferenceBean.setCastes(items);
								}
								if (stateObj.has("star")) {
									List<String> items = Arrays.asList(stateObj
											.optString("star").split("\\s*,\\s*"));
									// Only stars is copied into a resizable ArrayList. The other
									// lists come straight from Arrays.asList, are fixed-size, and
									// throw UnsupportedOperationException on add or remove.
									searchPreferenceBean.setStars(new ArrayList<String>(items));
								}
								if (stateObj.has("country")) {
									List<String> items = Arrays.asList(stateObj
											.optString("country").split("\\s*,\\s*"));
									searchPreferenceBean.setCountries(items);
								}
								if (stateObj.has("state")) {
									List<String> items = Arrays.asList(stateObj
											.optString("state").split("\\s*,\\s*"));
									searchPreferenceBean.setStates(items);
								}
								if (stateObj.has("city")) {
									List<String> items = Arrays.asList(stateObj
											.optString("city").split("\\s*,\\s*"));
									searchPreferenceBean.setCities(items);
								}
								if (stateObj.has("education")) {
									List<String> items = Arrays.asList(stateObj
											.optString("education").split("\\s*,\\s*"));
									searchPreferenceBean.setEducations(items);
								}
								if (stateObj.has("occupation")) {
									List<String> items = Arrays.asList(stateObj
											.optString("occupation").split("\\s*,\\s*"));
									searchPreferenceBean.setOccupations(items);
								}
								if (stateObj.has("query")) {
									searchPreferenceBean.setQuery(stateObj
											.optString("query"));
								}
								if (stateObj.has("min_age")) {
									// optInt accepts numbers and numeric strings; any other value
									// becomes 0.
									searchPreferenceBean.setMinAge(stateObj
											.optInt("min_age"));
								}
								if (stateObj.has("max_age")) {
									searchPreferenceBean.setMaxAge(stateObj
											.optInt("max_age"));
								}
								if (stateObj.has("min_height")) {
									// Heights are passed through as text with no parsing.
									searchPreferenceBean.setMinHeight(stateObj
											.optString("min_height"));
								}
								if (stateObj.has("max_height")) {
									searchPreferenceBean.setMaxHeight(stateObj
											.optString("max_height"));
								}
								list.add(searchPreferenceBean);
							}
							// Set even when the array is empty, giving an empty list rather than
							// none.
							savedSearchListBean.setSavedSearches(list);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON ends here, and the caller receives null instead of a partly filled
			// bean.
			savedSearchListBean = null;
		}
		return savedSearchListBean;
	}
}
