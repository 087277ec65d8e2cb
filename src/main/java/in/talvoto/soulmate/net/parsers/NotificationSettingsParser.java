/*
 * Turns a notification-settings JSON reply into a NotificationSettingsBean: a status, error and
 * web messages, and six on/off flags from "data". The key handling follows the other parsers,
 * except that there is no default success status. The error message can also be overwritten from
 * the "error" and "response" keys near the end. Invalid JSON gives a null result.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.NotificationSettingsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsParser {

	public NotificationSettingsBean parseNotificationSettingsResponse(String wsResponseString) {
		NotificationSettingsBean notificationSettingsBean = new NotificationSettingsBean();

		try {

			JSONObject jsonObj = new JSONObject(wsResponseString);

			if (jsonObj != null) {

				// When "error" is an object with a message, that message is taken first. Later
				// steps may replace it.
				if (jsonObj.has("error")) {
					try {
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null) {
							if (errorJSObj.has("message")) {
								notificationSettingsBean.setErrorMsg(errorJSObj.optString("message"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					notificationSettingsBean.setStatus("error");
				}
				// With no else branch, a reply without "status" leaves the status unset, or
				// "error" if an error key was present.
				if (jsonObj.has("status")) {
					notificationSettingsBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message")) {
							notificationSettingsBean.setErrorMsg(jsonObj.optString("message"));
						} else {
							notificationSettingsBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
						}
					}

					if (jsonObj.optString("status").equals("500")) {
						if (jsonObj.has("error")) {
							notificationSettingsBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					if (jsonObj.optString("status").equals("404")) {
						if (jsonObj.has("error")) {
							notificationSettingsBean.setErrorMsg(jsonObj.optString("error"));
						}
					}
					// A top-level message replaces the text chosen by the status branches.
					if (jsonObj.has("message")) {
						notificationSettingsBean.setErrorMsg(jsonObj.optString("message"));
					}
				}

				try {
					if (jsonObj.has("message")) {
						notificationSettingsBean.setWebMessage(jsonObj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// These two checks come last, so the priority is "response" over "error" over
				// "message". For {"message":"m","error":"e","response":"r"} the error message ends
				// as "r". An "error" object is stored as its JSON text.
				if (jsonObj.has("error")) {
					notificationSettingsBean.setErrorMsg(jsonObj.optString("error"));
				}

				if (jsonObj.has("response")) {
					notificationSettingsBean.setErrorMsg(jsonObj.optString("response"));
				}

				if (jsonObj.has("data")) {
					JSONObject dataObj = jsonObj.optJSONObject("data");
					if (dataObj != null) {

						// The try around the flags means a failure keeps any flags already set and
						// skips the rest.
						try {
							if (dataObj.has("is_all_notifications_enabled")) {
								// Each flag is set only when its key exists. A present value that
								// cannot be read as a boolean becomes false.
								notificationSettingsBean.setAllNotificationsEnabled(dataObj.optBoolean("is_all_notifications_enabled"));
							}

							if (dataObj.has("is_daily_recommendations_enabled")) {
								notificationSettingsBean.setDailyRecommendationsEnabled(dataObj.optBoolean("is_daily_recommendations_enabled"));
							}

							if (dataObj.has("is_new_matching_profiles_enabled")) {
								notificationSettingsBean.setNewMatchingProfileEnabled(dataObj.optBoolean("is_new_matching_profiles_enabled"));
							}

							if (dataObj.has("is_shortlisted_me_enabled")) {
								notificationSettingsBean.setShortlistedMeEnabled(dataObj.optBoolean("is_shortlisted_me_enabled"));
							}

							if (dataObj.has("is_sms_alerts_enabled")) {
								notificationSettingsBean.setSMSAlertsEnabled(dataObj.optBoolean("is_sms_alerts_enabled"));
							}

							if (dataObj.has("is_who_viewed_my_profile_enabled")) {
								notificationSettingsBean.setWhoViewedMyProfileEnabled(dataObj.optBoolean("is_who_viewed_my_profile_enabled"));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			notificationSettingsBean = null;
		}

		return notificationSettingsBean;
	}

}
