/*
 * Parses a JSON reply about email alert settings into a MailAlertBean, which holds a status, error
 * text and four on/off preferences from the data object. A reply without a status key gets no
 * success status here, unlike the other parsers. The error message is overwritten in a fixed order
 * after the status block. Replies that cannot be parsed return null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.MailAlertBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MailAlertParser {
    public MailAlertBean parseMailAlertResponse(String wsResponseString) {
        MailAlertBean mailAlertBean = new MailAlertBean();
        try {
            JSONObject jsonObj = new JSONObject(wsResponseString);

            // A string error value throws in getJSONObject and is swallowed; the status is still
            // set to error.
            if (jsonObj.has("error")) {
                try {
                    JSONObject errorJSObj = jsonObj
                            .getJSONObject("error");
                    if (errorJSObj != null && errorJSObj.has("message")) {
                        mailAlertBean
                                .setErrorMsg(errorJSObj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mailAlertBean
                        .setStatus("error");
            }

            // When the status key is absent, the status stays as set above: error if an error key
            // exists, otherwise the bean's default.
            if (jsonObj.has("status")) {
                mailAlertBean.setStatus(jsonObj.optString("status"));
                if (jsonObj.optString("status").equals("error")) {
                    if (jsonObj.has("message")) {
                        mailAlertBean
                                .setErrorMsg(jsonObj.optString("message"));
                    } else {
                        mailAlertBean
                                .setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
                    }
                }
                if (jsonObj.optString("status").equals("500")
                        && jsonObj.has("error")) {
                    mailAlertBean.setErrorMsg(jsonObj.optString("error"));
                }
                if (jsonObj.optString("status").equals("404")
                        && jsonObj.has("error")) {
                    mailAlertBean.setErrorMsg(jsonObj.optString("error"));
                }
                if (jsonObj.has("message")) {
                    mailAlertBean.setErrorMsg(jsonObj.optString("message"));
                }
            }

            try {
                if (jsonObj.has("message")) {
                    mailAlertBean.setWebMessage(jsonObj.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These two checks run last, so the final error message comes from response first,
            // then error, then message. For example, status error with message a and error b ends
            // with b. An error object is stored as its JSON text, replacing the nested message set
            // above.
            if (jsonObj.has("error")) {
                mailAlertBean.setErrorMsg(jsonObj.optString("error"));
            }
            if (jsonObj.has("response")) {
                mailAlertBean.setErrorMsg(jsonObj.optString("response"));
            }


            if (jsonObj.has("data")) {
                JSONObject dataObj = jsonObj.optJSONObject("data");
                // A missing or non-object data value skips the preferences; each flag reads false
                // unless it is a boolean or the text true or false.
                if (dataObj != null) {

                    try {

                        if (dataObj.has("is_auto_login_enabled")) {
                            mailAlertBean.setAutoLoginEnabled(dataObj.optBoolean("is_auto_login_enabled"));
                        }
                        if (dataObj.has("is_weekly_photos_enabled")) {
                            mailAlertBean.setWeeklyPhotoEnabled(dataObj.optBoolean("is_weekly_photos_enabled"));
                        }
                        if (dataObj.has("is_weekly_match_watch_enabled")) {
                            mailAlertBean.setMatchWatchEnabled(dataObj.optBoolean("is_weekly_match_watch_enabled"));
                        }
                        if (dataObj.has("is_promotions_enabled")) {
                            mailAlertBean.setPromotionsEnabled(dataObj.optBoolean("is_promotions_enabled"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


        } catch (JSONException e) {
            // Only a reply that is not a JSON object reaches this catch, and it makes the result
            // null.
            e.printStackTrace();
            mailAlertBean = null;
        }
        return mailAlertBean;
    }
}
