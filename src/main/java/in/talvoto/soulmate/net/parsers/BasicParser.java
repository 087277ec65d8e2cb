/*
 * Turns a JSON web-service reply into one BasicBean. The bean holds a status, error text, privacy
 * switches, a call preference, selected region and religion ids, and lookup lists of states,
 * cities, parishes, castes and sub-castes. The single method reads the top-level error, status and
 * message keys first, then the data object, and writes each value it finds through the bean's
 * setters. Later assignments overwrite earlier ones, so the order of the checks decides which text
 * ends up as the error message. A reply that cannot be parsed as a JSON object yields null instead
 * of a bean, so callers must check for null before reading any field.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.CasteBean;
import in.talvoto.soulmate.model.CityBean;
import in.talvoto.soulmate.model.ParishBean;
import in.talvoto.soulmate.model.StateBean;
import in.talvoto.soulmate.model.SubCasteBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicParser {

    private static final String TAG = "BasicParser";
    /**
     * Setters are called only for keys present in the reply; absent keys leave the bean's own
     * defaults. After parsing, every read uses has and opt methods, which do not throw, and the
     * one getJSONObject call has its own catch, so the outer catch in practice handles only a
     * reply string that is not a valid JSON object.
     */
    public BasicBean parseBasicResponse(String wsResponseString) {
        BasicBean basicBean = new BasicBean();
        try {
            // Throws JSONException for text that is not a JSON object, for example a JSON array,
            // which sends control to the catch that returns null.
            JSONObject jsonObj = new JSONObject(wsResponseString);

            if (jsonObj != null) {
                // An error key marks the reply as failed before status is looked at; the status
                // block below may replace both this status and the message.
                if (jsonObj.has("error")) {
                    try {
                        // getJSONObject throws when error is a plain string rather than an object;
                        // the surrounding catch swallows that, so a string error sets no message
                        // here but still sets the error status on the next statement.
                        JSONObject errorJSObj = jsonObj
                                .getJSONObject("error");
                        if (errorJSObj != null && errorJSObj.has("message")) {
                            basicBean
                                    .setErrorMsg(errorJSObj.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    basicBean
                            .setStatus("error");
                }

                // The status text is copied as it is, so values such as 500 or 404 reach the bean
                // as its status, not only error or success.
                if (jsonObj.has("status")) {
                    basicBean.setStatus(jsonObj.optString("status"));
                    // A status of error always receives a message: the reply's own message, or the
                    // fixed fallback text when there is none.
                    if (jsonObj.optString("status").equals("error")) {
                        if (jsonObj.has("message")) {
                            basicBean
                                    .setErrorMsg(jsonObj.optString("message"));
                        } else {
                            basicBean
                                    .setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
                        }
                    }
                    // For 500 or 404 replies the error value becomes the message, but the message
                    // check further down runs after this and wins when both keys exist; for
                    // example status 500, error x and message y leaves the message as y.
                    if (jsonObj.optString("status").equals("500")
                            && jsonObj.has("error")) {
                        basicBean
                                .setErrorMsg(jsonObj.optString("error"));
                    }
                    if (jsonObj.optString("status").equals("404")
                            && jsonObj.has("error")) {
                        basicBean
                                .setErrorMsg(jsonObj.optString("error"));
                    }
                    // The raw error value is kept apart from the display message; if error is an
                    // object, optString stores its JSON text.
                    if (jsonObj.has("error")) {
                        basicBean
                                .setError(jsonObj.optString("error"));
                    }
                    if (jsonObj.has("message")) {
                        basicBean
                                .setErrorMsg(jsonObj.optString("message"));
                    }
                } else {
                    // Without a status key the reply counts as success, and this also replaces the
                    // error status set above when an error key was present; for example a reply
                    // holding only an error object with message m ends with status success and
                    // message m.
                    basicBean.setStatus("success");
                }

                try {
                    if (jsonObj.has("message")) {
                        // The message is also stored as the web message for every reply, success
                        // or not, separately from the error message.
                        basicBean
                                .setWebMessage(jsonObj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObj.has("data")) {
                    // optJSONObject gives null when data is missing or is not an object, so such a
                    // reply skips all payload parsing without failing.
                    JSONObject dataJSObject = jsonObj.optJSONObject("data");
                    if (dataJSObject != null) {

                        // optBoolean yields false unless the value is a boolean or the text true
                        // or false, so an unreadable flag reads as disabled.
                        if (dataJSObject.has("can_anyone_contact_me")) {
                            basicBean
                                    .setAnyOneCanContactMeEnabled(dataJSObject
                                            .optBoolean("can_anyone_contact_me"));
                        }
                        if (dataJSObject.has("can_anyone_see_my_profile")) {
                            basicBean
                                    .setAllCanSeeMyProfileEnabled(dataJSObject
                                            .optBoolean("can_anyone_see_my_profile"));
                        }
                        if (dataJSObject.has("can_others_know_i_shortlisted_them")) {
                            basicBean
                                    .setLetOtherKnowShortlistedEnabled(dataJSObject
                                            .optBoolean("can_others_know_i_shortlisted_them"));
                        }
                        if (dataJSObject.has("call_preference")) {
                            // The default of 1 applies only when the key exists but its value
                            // cannot be read as an integer; a missing key leaves the bean's own
                            // value.
                            basicBean.setCallPreference(dataJSObject.optInt(
                                    "call_preference", 1));
                        }
                        // Ids are stored as strings whatever their JSON type, since optString
                        // turns numbers into text.
                        if (dataJSObject.has("religion_id")) {
                            basicBean.setReligionID(dataJSObject
                                    .optString("religion_id"));
                        }
                        if (dataJSObject.has("caste_id")) {
                            basicBean.setCasteID(dataJSObject
                                    .optString("caste_id"));
                        }
                        if (dataJSObject.has("country_id")) {
                            basicBean.setCountryID(dataJSObject
                                    .optString("country_id"));
                        }
                        if (dataJSObject.has("state_id")) {
                            basicBean.setStateID(dataJSObject
                                    .optString("state_id"));
                        }
                        // Each lookup list below is built the same way: one bean per array
                        // element, in array order, with each field set only if its key exists. An
                        // empty array stores an empty list, while a missing key or a non-array
                        // value leaves the list unset.
                        if (dataJSObject.has("states")) {
                            JSONArray stateArray = dataJSObject
                                    .optJSONArray("states");
                            if (stateArray != null) {
                                List<StateBean> list = new ArrayList<StateBean>();
                                for (int i = 0; i < stateArray.length(); i++) {
                                    JSONObject stateObj = stateArray
                                            .optJSONObject(i);

                                    StateBean stateBean = new StateBean();

                                    if (stateObj.has("state_id")) {
                                        stateBean.setId(stateObj
                                                .optString("state_id"));
                                    }
                                    if (stateObj.has("country_id")) {
                                        stateBean.setCountryID(stateObj
                                                .optString("country_id"));
                                    }
                                    if (stateObj.has("state_name")) {
                                        stateBean.setName(stateObj
                                                .optString("state_name"));
                                    }

                                    list.add(stateBean);
                                }
                                // The list is handed to the bean only after the loop, so it is
                                // complete when stored.
                                basicBean.setStates(list);
                            }
                        }
                        // Each city keeps the state and country ids from its element, linking it
                        // to its parent region by id only; nothing here checks those ids against
                        // the states list.
                        if (dataJSObject.has("cities")) {
                            JSONArray cityArray = dataJSObject
                                    .optJSONArray("cities");
                            if (cityArray != null) {
                                List<CityBean> list = new ArrayList<CityBean>();
                                for (int i = 0; i < cityArray.length(); i++) {
                                    JSONObject cityObj = cityArray
                                            .optJSONObject(i);

                                    CityBean cityBean = new CityBean();

                                    if (cityObj.has("city_id")) {
                                        cityBean.setId(cityObj
                                                .optString("city_id"));
                                    }
                                    if (cityObj.has("state_id")) {
                                        cityBean.setStateID(cityObj
                                                .optString("state_id"));
                                    }
                                    if (cityObj.has("country_id")) {
                                        cityBean.setCountryID(cityObj
                                                .optString("country_id"));
                                    }
                                    if (cityObj.has("city_name")) {
                                        cityBean.setName(cityObj
                                                .optString("city_name"));
                                    }

                                    list.add(cityBean);
                                }
                                basicBean.setCities(list);
                            }
                        }
                        // Parishes carry city, state and country ids, one level below cities.
                        if (dataJSObject.has("parishes")) {
                            JSONArray parishArray = dataJSObject
                                    .optJSONArray("parishes");
                            if (parishArray != null) {
                                List<ParishBean> list = new ArrayList<ParishBean>();
                                for (int i = 0; i < parishArray.length(); i++) {
                                    JSONObject parishObj = parishArray
                                            .optJSONObject(i);

                                    ParishBean parishBean = new ParishBean();

                                    if (parishObj.has("parish_id")) {
                                        parishBean.setId(parishObj
                                                .optString("parish_id"));
                                    }
                                    if (parishObj.has("city_id")) {
                                        parishBean.setCityID(parishObj
                                                .optString("city_id"));
                                    }
                                    if (parishObj.has("state_id")) {
                                        parishBean.setStateID(parishObj
                                                .optString("state_id"));
                                    }
                                    if (parishObj.has("country_id")) {
                                        parishBean.setCountryID(parishObj
                                                .optString("country_id"));
                                    }
                                    if (parishObj.has("parish_name")) {
                                        parishBean.setName(parishObj
                                                .optString("parish_name"));
                                    }

                                    list.add(parishBean);
                                }
                                basicBean.setParishes(list);
                            }
                        }
                        // Castes link to a religion id; the sub-castes below link to both a
                        // religion id and a caste id.
                        if (dataJSObject.has("castes")) {
                            JSONArray casteArray = dataJSObject
                                    .optJSONArray("castes");
                            if (casteArray != null) {
                                List<CasteBean> list = new ArrayList<CasteBean>();
                                for (int i = 0; i < casteArray.length(); i++) {
                                    JSONObject casteObj = casteArray
                                            .optJSONObject(i);

                                    CasteBean casteBean = new CasteBean();

                                    if (casteObj.has("caste_id")) {
                                        casteBean.setId(casteObj
                                                .optString("caste_id"));
                                    }
                                    if (casteObj.has("religion_id")) {
                                        casteBean.setReligionID(casteObj
                                                .optString("religion_id"));
                                    }
                                    if (casteObj.has("caste_name")) {
                                        casteBean.setName(casteObj
                                                .optString("caste_name"));
                                    }

                                    list.add(casteBean);
                                }
                                basicBean.setCastes(list);
                            }
                        }
                        if (dataJSObject.has("sub_castes")) {
                            JSONArray subCasteArray = dataJSObject
                                    .optJSONArray("sub_castes");
                            if (subCasteArray != null) {
                                List<SubCasteBean> list = new ArrayList<SubCasteBean>();
                                for (int i = 0; i < subCasteArray.length(); i++) {
                                    JSONObject subCasteObj = subCasteArray
                                            .optJSONObject(i);

                                    SubCasteBean subCasteBean = new SubCasteBean();

                                    if (subCasteObj.has("sub_caste_id")) {
                                        subCasteBean.setId(subCasteObj
                                                .optString("sub_caste_id"));
                                    }
                                    if (subCasteObj.has("religion_id")) {
                                        subCasteBean.setReligionID(subCasteObj
                                                .optString("religion_id"));
                                    }
                                    if (subCasteObj.has("caste_id")) {
                                        subCasteBean.setCasteID(subCasteObj
                                                .optString("caste_id"));
                                    }
                                    if (subCasteObj.has("sub_caste_name")) {
                                        subCasteBean.setName(subCasteObj
                                                .optString("sub_caste_name"));
                                    }

                                    list.add(subCasteBean);
                                }
                                basicBean.setSubCastes(list);
                            }
                        }

                    }
                }
                if (jsonObj.has("deals")) {
                    jsonObj.optJSONObject("deals");
                }
            }
        } catch (JSONException e) {
            // The failure is only printed to the stack trace; the null result is the caller's only
            // sign that the reply was unreadable.
            e.printStackTrace();
            basicBean = null;
        }
        return basicBean;
    }
}
