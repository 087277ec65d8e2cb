/*
 * Turns a membership-details JSON reply into a MembershipDetailsBean. It reads the same error,
 * status and message keys as the other parsers, then copies string fields from the "data" object.
 * A JSONException while parsing the top-level text makes the result null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.MembershipDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipDetailsParser {

	public MembershipDetailsBean parseMembershipDetailsResponse(String wsResponseString) {

		// The bean is returned non-null for any valid JSON object, even one with no recognised
		// keys.
		MembershipDetailsBean membershipDetailsBean = new MembershipDetailsBean();

		try {

			// Invalid or non-object JSON text throws here, so the catch at the bottom returns
			// null.
			JSONObject jsonObj = new JSONObject(wsResponseString);

			if (jsonObj != null) {

				if (jsonObj.has("error")) {
					try {
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null) {
							if (errorJSObj.has("message")) {
								membershipDetailsBean.setErrorMsg(errorJSObj.optString("message"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					membershipDetailsBean.setStatus("error");
				}

				// The status text is stored as sent. For "error" the text comes from "message", or
				// else the default; for "500" or "404" it comes from "error".
				if (jsonObj.has("status")) {
					membershipDetailsBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message")) {
							membershipDetailsBean.setErrorMsg(jsonObj.optString("message"));
						} else {
							membershipDetailsBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
						}
					}

					if (jsonObj.optString("status").equals("500")) {
						if (jsonObj.has("error")) {
							membershipDetailsBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					if (jsonObj.optString("status").equals("404")) {
						if (jsonObj.has("error")) {
							membershipDetailsBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					// A top-level message replaces any error text set above, because it is checked
					// after every status branch.
					if (jsonObj.has("message")) {
						membershipDetailsBean.setErrorMsg(jsonObj.optString("message"));
					}

					if (jsonObj.optString("status").equals("updation success")) {
						membershipDetailsBean.setStatus("success");
					}

				} else {
					membershipDetailsBean.setStatus("success");
				}

				try {
					if (jsonObj.has("message")) {
						membershipDetailsBean.setWebMessage(jsonObj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (jsonObj.has("data")) {
					// optJSONObject returns null for a non-object "data", so the fields are simply
					// left unset rather than failing.
					JSONObject dataJSObject = jsonObj.optJSONObject("data");
					if (dataJSObject != null) {

						if (dataJSObject.has("matrimony_id")) {
							membershipDetailsBean.setMatrimonyID(dataJSObject.optString("matrimony_id"));
						}

						if (dataJSObject.has("membership_type")) {
							membershipDetailsBean.setMembershipType(dataJSObject.optString("membership_type"));
						}

						if (dataJSObject.has("membership_status")) {
							membershipDetailsBean.setMembershipStatus(dataJSObject.optString("membership_status"));
						}

						if (dataJSObject.has("validity")) {
							// Validity and the dates are kept as raw strings; no date parsing
							// happens here.
							membershipDetailsBean.setValidity(dataJSObject.optString("validity"));
						}

						if (dataJSObject.has("renewal_due_date")) {
							membershipDetailsBean.setRenewalDueDate(dataJSObject.optString("renewal_due_date"));
						}

						if (dataJSObject.has("last_renewed")) {
							membershipDetailsBean.setLastRenewed(dataJSObject.optString("last_renewed"));
						}

					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			membershipDetailsBean = null;
		}

		return membershipDetailsBean;
	}

}
