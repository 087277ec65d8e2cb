/*
 * Turns a package-list JSON reply into a PackageListBean: status, error and web messages, then a
 * list of PackageBean items read from a top-level "data" array, each with an optional list of
 * feature strings. The status and message handling is the same as in the other parsers. Bad
 * package entries are skipped one at a time. Invalid top-level JSON returns null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.PackageBean;
import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.model.PaginationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageListParser {

	public PackageListBean parsePackageListResponse(String wsResponseString) {
		PackageListBean packageListBean = new PackageListBean();
		PaginationBean paginationBean = new PaginationBean();
		try {
			// Text that is not a JSON object throws JSONException, so the method returns null.
			JSONObject jsonObj = new JSONObject(wsResponseString);

			if (jsonObj != null) {

				if (jsonObj.has("error")) {
					try {
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null) {
							if (errorJSObj.has("message")) {
								packageListBean.setErrorMsg(errorJSObj.optString("message"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					packageListBean.setStatus("error");
				}

				// The status is copied as sent. For "error" with no message, the default text is
				// used. "updation success" is rewritten to "success".
				if (jsonObj.has("status")) {
					packageListBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message")) {
							packageListBean.setErrorMsg(jsonObj.optString("message"));
						} else {
							packageListBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
						}
					}

					if (jsonObj.optString("status").equals("500")) {
						if (jsonObj.has("error")) {
							packageListBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					if (jsonObj.optString("status").equals("404")) {
						if (jsonObj.has("error")) {
							packageListBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					// Checked after the status branches, so a top-level message always wins as the
					// error text.
					if (jsonObj.has("message")) {
						packageListBean.setErrorMsg(jsonObj.optString("message"));
					}

					if (jsonObj.optString("status").equals("updation success")) {
						packageListBean.setStatus("success");
					}

				} else {
					packageListBean.setStatus("success");
				}

				try {
					if (jsonObj.has("message")) {
						packageListBean.setWebMessage(jsonObj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (jsonObj.has("data")) {
					// Here "data" must be an array. An object or other value gives null, and no
					// package list is set.
					JSONArray dataArray = jsonObj.optJSONArray("data");
					if (dataArray != null) {

						ArrayList<PackageBean> packageList = new ArrayList<PackageBean>();

						for (int i = 0; i < dataArray.length(); i++) {
							// Non-object elements give null and are skipped.
							JSONObject packageObj = (JSONObject) dataArray.optJSONObject(i);

							if (packageObj != null) {
								// Each package has its own try, so one failure does not lose the
								// others.
								try {
									PackageBean packageBean = new PackageBean();
									if (packageObj.has("id")) {
										packageBean.setId(packageObj.optString("id"));
									}

									if (packageObj.has("name")) {
										packageBean.setName(packageObj.optString("name"));
									}

									if (packageObj.has("cost_per_month")) {
										// Costs and duration stay as strings exactly as sent; no
										// number parsing is done.
										packageBean.setPerMonthCost(packageObj.optString("cost_per_month"));
									}

									if (packageObj.has("total_cost")) {
										packageBean.setTotalCost(packageObj.optString("total_cost"));
									}

									if (packageObj.has("duration")) {
										packageBean.setDuration(packageObj.optString("duration"));
									}

									if (packageObj.has("features")) {
										// A "features" value that is not an array leaves the
										// features unset.
										JSONArray featuresArray = packageObj.optJSONArray("features");
										if (featuresArray != null) {

											ArrayList<String> featureList = new ArrayList<String>();

											for (int k = 0; k < featuresArray.length(); k++) {
												// optString turns non-string elements into text, for
												// example 5 becomes "5", so the list has one entry
												// per array slot.
												featureList.add(featuresArray.optString(k));
											}

											packageBean.setFeatures(featureList);

										}
									}
									packageList.add(packageBean);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// The list is set even if it is empty, for example when every entry was
						// skipped.
						packageListBean.setPackages(packageList);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			packageListBean = null;
		}

		return packageListBean;
	}

}
