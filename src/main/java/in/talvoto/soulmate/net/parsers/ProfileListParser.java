/*
 * Turns a web-service JSON reply into a ProfileListBean in one pass. It first settles the status
 * and error message from the top-level error, status and message keys. It then builds one
 * ProfileBean for each object in the data array, and fills a PaginationBean from the meta object.
 * Profile and pagination fields are copied only when their key is present, so absent keys leave
 * the beans' defaults. A reply that cannot be parsed as a JSON object makes the method return null
 * instead of a bean, so callers must check for null before reading the status.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.PaginationBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListParser {
	public ProfileListBean parseProfileListResponse(String wsResponseString) {
		ProfileListBean profileListBean = new ProfileListBean();
		PaginationBean paginationBean = new PaginationBean();
		try {
			JSONObject jsonObj = new JSONObject(wsResponseString);
			if (jsonObj != null) {
				// If the error value is an object, its message becomes errorMsg. If error is a
				// plain string, getJSONObject throws, the inner catch swallows it, and only the
				// status is marked error.
				if (jsonObj.has("error")) {
					try {
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null && errorJSObj.has("message")) {
							profileListBean.setErrorMsg(errorJSObj
									.optString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					profileListBean.setStatus("error");
				}
				// A status key replaces the error status set above with its own text, so the
				// checks below compare against the raw server string, such as "500" or "error".
				if (jsonObj.has("status")) {
					profileListBean.setStatus(jsonObj.optString("status"));
					// For status error the generic text is used only when there is no message key.
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message"))
							profileListBean.setErrorMsg(jsonObj
									.optString("message"));
						else
							profileListBean
									.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
					}
					// For 500 and 404 replies the top-level error string becomes the message,
					// unless a message key replaces it below.
					if (jsonObj.optString("status").equals("500")
							&& jsonObj.has("error")) {
						profileListBean.setErrorMsg(jsonObj.optString("error"));
					}
					if (jsonObj.optString("status").equals("404")
							&& jsonObj.has("error")) {
						profileListBean.setErrorMsg(jsonObj.optString("error"));
					}
					// A message key is applied last, so it wins over every errorMsg chosen above.
					if (jsonObj.has("message"))
						profileListBean.setErrorMsg(jsonObj
								.optString("message"));
					// "updation success" is mapped to success; any other status text is kept as
					// received.
					if (jsonObj.optString("status").equals("updation success"))
						profileListBean.setStatus("success");
				} else {
					profileListBean.setStatus("success");
				}
				try {
					// The message is also kept as webMessage whatever the status, so success
					// replies carry it too.
					if (jsonObj.has("message")) {
						profileListBean.setWebMessage(jsonObj
								.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (jsonObj.has("data")) {
					// optJSONArray gives null when data is not an array, for example an object. In
					// that case the bean's profiles are left untouched.
					JSONArray dataArray = jsonObj.optJSONArray("data");
					if (dataArray != null) {
						ArrayList<ProfileBean> profileList = new ArrayList<ProfileBean>();
						for (int i = 0; i < dataArray.length(); i++) {
							// Elements that are not JSON objects are skipped rather than stored as
							// empty beans, so the list can be shorter than the array.
							JSONObject profileObj = dataArray.optJSONObject(i);
							if (profileObj != null) {
								// A failure while filling one profile drops only that profile, and
								// the loop goes on with the next element.
								try {
									ProfileBean profileBean = new ProfileBean();
									if (profileObj.has("id")) {
										profileBean.setId(profileObj
												.optString("id"));
									}
									if (profileObj.has("matrimony_id")) {
										profileBean.setMatrimonyID(profileObj
												.optString("matrimony_id"));
									}
									if (profileObj.has("name")) {
										profileBean.setName(profileObj
												.optString("name"));
									}
									if (profileObj.has("age")) {
										profileBean.setAge(profileObj
												.optString("age"));
									}
									if (profileObj.has("height")) {
										profileBean.setHeight(profileObj
												.optString("height"));
									}
									if (profileObj.has("city")) {
										profileBean.setCity(profileObj
												.optString("city"));
									}
									if (profileObj.has("state")) {
										profileBean.setState(profileObj
												.optString("state"));
									}
									if (profileObj.has("country")) {
										profileBean.setCountry(profileObj
												.optString("country"));
									}
									if (profileObj.has("occupation")) {
										profileBean.setOccupation(profileObj
												.optString("occupation"));
									}
									if (profileObj.has("occupation_in_detail")) {
										profileBean
												.setOccupationInDetail(profileObj
														.optString("occupation_in_detail"));
									}
									if (profileObj.has("profile_photo")) {
										profileBean.setProfilePhoto(profileObj
												.optString("profile_photo"));
									}
									if (profileObj.has("phone")) {
										profileBean.setPhone(profileObj
												.optString("phone"));
									}
									if (profileObj.has("email")) {
										profileBean.setEmail(profileObj
												.optString("email"));
									}
									// optBoolean gives true only for a boolean true or the string
									// "true" in any case; a number such as 1 gives false.
									if (profileObj.has("is_shortlisted")) {
										profileBean
												.setShortListed(profileObj
														.optBoolean("is_shortlisted"));
									}
									if (profileObj.has("is_interest_sent")) {
										profileBean
												.setInterestSent(profileObj
														.optBoolean("is_interest_sent"));
									}
									if (profileObj.has("is_photo_protected")) {
										profileBean
												.setPhotoProtected(profileObj
														.optBoolean("is_photo_protected"));
									}
									if (profileObj
											.has("is_photo_request_granted")) {
										profileBean
												.setPhotoRequestGranted(profileObj
														.optBoolean("is_photo_request_granted"));
									}
									profileList.add(profileBean);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
						// An empty data array still sets an empty list, unlike a missing or
						// non-array data value, which sets none.
						profileListBean.setProfiles(profileList);
					}
				}
				if (jsonObj.has("meta")) {
					// If meta is not an object, the empty PaginationBean is still attached below,
					// so its int fields keep their defaults.
					JSONObject metaObj = jsonObj.optJSONObject("meta");
					if (metaObj != null) {
						if (metaObj.has("total_pages")) {
							// optInt also converts numeric strings, so "3" gives 3, and it gives 0
							// when the value cannot be read as a number.
							paginationBean
									.setTotalPages(metaObj
											.optInt("total_pages"));
						}
						if (metaObj.has("total")) {
							paginationBean.setTotal(metaObj.optInt("total"));
							// The one total value feeds both total and totalCount.
							paginationBean.setTotalCount(metaObj
									.optInt("total"));
						}
						if (metaObj.has("current_page")) {
							paginationBean.setCurrentPage(metaObj
									.optInt("current_page"));
						}
						if (metaObj.has("per_page")) {
							paginationBean.setPerPage(metaObj
									.optInt("per_page"));
						}
					}
					profileListBean.setPagination(paginationBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON, including a top-level array, ends here, and the method returns null
			// rather than a partly filled bean.
			profileListBean = null;
		}
		return profileListBean;
	}
}
