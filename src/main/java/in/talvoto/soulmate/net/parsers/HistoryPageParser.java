/*
 * Reads a JSON reply that describes one profile and its mailbox history into a MailboxProfileBean.
 * Status and error handling follow the same steps as the other parsers here, with one extra step
 * that maps the status text updation success to success. The data object supplies profile fields
 * and an inbox array, and each array element becomes a MailboxItemBean in the same order. Replies
 * that cannot be parsed, and replies whose data value is not an object, return null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.MailboxItemBean;
import in.talvoto.soulmate.model.MailboxProfileBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPageParser {
    /**
     * Fields are set only for keys present in the reply; the result is null when the outer catch
     * runs, so callers must check for null.
     */
    public MailboxProfileBean parseHistoryPageResponse(String wsResponseString) {
        MailboxProfileBean mailboxProfileBean = new MailboxProfileBean();
        try {
            JSONObject jsonObj = new JSONObject(wsResponseString);

            if (jsonObj != null) {
                if (jsonObj.has("error")) {
                    try {
                        // Throws for a string error value; the catch swallows it, and the error
                        // status is still set below.
                        JSONObject errorJSObj = jsonObj
                                .getJSONObject("error");
                        if (errorJSObj != null && errorJSObj.has("message")) {
                            mailboxProfileBean
                                    .setErrorMsg(errorJSObj.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mailboxProfileBean
                            .setStatus("error");
                }

                if (jsonObj.has("status")) {
                    mailboxProfileBean.setStatus(jsonObj.optString("status"));
                    // A status of error always receives a message: the reply's own message, or the
                    // fixed fallback text.
                    if (jsonObj.optString("status").equals("error")) {
                        if (jsonObj.has("message")) {
                            mailboxProfileBean
                                    .setErrorMsg(jsonObj.optString("message"));
                        } else {
                            mailboxProfileBean
                                    .setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
                        }
                    }
                    // The 500 and 404 branches set the message from error, but the message check
                    // just after overwrites it when the reply also has a message key.
                    if (jsonObj.optString("status").equals("500")
                            && jsonObj.has("error")) {
                        mailboxProfileBean
                                .setErrorMsg(jsonObj.optString("error"));
                    }
                    if (jsonObj.optString("status").equals("404")
                            && jsonObj.has("error")) {
                        mailboxProfileBean
                                .setErrorMsg(jsonObj.optString("error"));
                    }
                    if (jsonObj.has("message")) {
                        mailboxProfileBean
                                .setErrorMsg(jsonObj.optString("message"));
                    }
                    // Runs after the status was copied, turning the server's updation success text
                    // into success; any other status text stays as the reply sent it.
                    if (jsonObj.optString("status").equals("updation success")) {
                        mailboxProfileBean
                                .setStatus("success");
                    }
                } else {
                    // A reply with no status key counts as success, even if an error key set the
                    // error status above.
                    mailboxProfileBean.setStatus("success");
                }

                try {
                    if (jsonObj.has("message")) {
                        // The message is kept as the web message in every case, apart from its use
                        // as error text.
                        mailboxProfileBean
                                .setWebMessage(jsonObj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObj.has("data")) {
                    // Unlike optJSONObject, getJSONObject throws when data is not an object. This
                    // call sits outside the inner try, so such a reply makes the whole method
                    // return null.
                    JSONObject dataJSObj = jsonObj.getJSONObject("data");

                    if (dataJSObj != null) {
                        // Only JSONException is caught here; profile fields set before a failure
                        // are kept.
                        try {
                            // Ids and names are stored as strings; optString turns numbers into
                            // text.
                            if (dataJSObj.has("id")) {
                                mailboxProfileBean
                                        .setId(dataJSObj.optString("id"));
                            }
                            if (dataJSObj.has("user_id")) {
                                mailboxProfileBean
                                        .setUserID(dataJSObj.optString("user_id"));
                            }
                            if (dataJSObj.has("matrimony_id")) {
                                mailboxProfileBean
                                        .setMatrimonyID(dataJSObj
                                                .optString("matrimony_id"));
                            }
                            if (dataJSObj.has("name")) {
                                mailboxProfileBean
                                        .setName(dataJSObj.optString("name"));
                            }
                            if (dataJSObj.has("profile_photo")) {
                                mailboxProfileBean
                                        .setProfilePhoto(dataJSObj
                                                .optString("profile_photo"));
                            }
                            if (dataJSObj.has("gender")) {
                                mailboxProfileBean
                                        .setGender(dataJSObj.optString("gender"));
                            }
                            if (dataJSObj.has("phone")) {
                                mailboxProfileBean
                                        .setPhone(dataJSObj.optString("phone"));
                            }
                            // These flags read false when the value is not a boolean or the text
                            // true or false.
                            if (dataJSObj.has("is_interest_sent")) {
                                mailboxProfileBean
                                        .setInterestSent(dataJSObj
                                                .optBoolean("is_interest_sent"));
                            }
                            if (dataJSObj.has("is_photo_protected")) {
                                mailboxProfileBean
                                        .setPhotoProtected(dataJSObj
                                                .optBoolean("is_photo_protected"));
                            }
                            if (dataJSObj.has("is_photo_request_granted")) {
                                mailboxProfileBean
                                        .setPhotoRequestGranted(dataJSObj
                                                .optBoolean("is_photo_request_granted"));
                            }
                            if (dataJSObj.has("inbox")) {
                                JSONArray inboxArray = dataJSObj
                                        .optJSONArray("inbox");
                                if (inboxArray != null) {
                                    // The inbox list is stored only after the whole loop finishes.
                                    ArrayList<MailboxItemBean> inboxList = new ArrayList<MailboxItemBean>();
                                    for (int k = 0; k < inboxArray.length(); k++) {
                                        JSONObject inboxObj = inboxArray
                                                .getJSONObject(k);
                                        if (inboxObj != null) {
                                            MailboxItemBean mailboxItemBean = new MailboxItemBean();
                                            if (inboxObj.has("id")) {
                                                mailboxItemBean
                                                        .setId(inboxObj
                                                                .optString("id"));
                                            }
                                            if (inboxObj.has("type")) {
                                                mailboxItemBean
                                                        .setType(inboxObj
                                                                .optString("type"));
                                            }
                                            if (inboxObj.has("message")) {
                                                mailboxItemBean
                                                        .setMessage(inboxObj
                                                                .optString("message"));
                                            }
                                            if (inboxObj.has("mail")) {
                                                mailboxItemBean
                                                        .setMail(inboxObj
                                                                .optString("mail"));
                                            }
                                            if (inboxObj.has("date")) {
                                                // optLong yields 0 when the date is not a number;
                                                // the number is stored as it comes, with no
                                                // conversion.
                                                mailboxItemBean
                                                        .setDate(inboxObj
                                                                .optLong("date"));
                                            }
                                            if (inboxObj.has("is_sent")) {
                                                mailboxItemBean
                                                        .setSent(inboxObj
                                                                .optBoolean("is_sent"));
                                            }
                                            inboxList.add(mailboxItemBean);
                                        }
                                    }
                                    mailboxProfileBean.setMailboxItemList(inboxList);

                                }
                            }
                        } catch (JSONException e) {
                            // Failures in the data section are printed and otherwise ignored,
                            // leaving a non-null bean with whatever was parsed before the failure.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mailboxProfileBean = null;
        }
        return mailboxProfileBean;
    }
}
