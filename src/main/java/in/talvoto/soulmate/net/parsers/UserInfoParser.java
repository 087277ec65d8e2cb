/*
 * Builds a UserBean from a JSON reply. The status and messages come from the top-level error,
 * status and message keys, using the same precedence as the list parsers, and "updation success"
 * is mapped to success. The data object supplies the auth token, integer counts and verification
 * flags, and its nested user object supplies the profile fields. Several keys write the same bean
 * field, so whichever is assigned later wins. A reply that cannot be parsed as a JSON object
 * returns null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
	public UserBean parseUserInfoResponse(String wsResponseString) {
		UserBean userBean = new UserBean();
		try {
			JSONObject jsonObj = new JSONObject(wsResponseString);
			if (jsonObj != null) {
				if (jsonObj.has("error")) {
					try {
						// A plain-string error makes getJSONObject throw. The catch absorbs it,
						// leaving only the error status.
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null && errorJSObj.has("message")) {
							userBean.setErrorMsg(errorJSObj
									.optString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					userBean.setStatus("error");
				}
				// The status key's raw text replaces the error status and is compared below
				// against "error", "500", "404" and "updation success".
				if (jsonObj.has("status")) {
					userBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message"))
							userBean.setErrorMsg(jsonObj.optString("message"));
						else
							userBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
					}
					if (jsonObj.optString("status").equals("500")
							&& jsonObj.has("error")) {
						userBean.setErrorMsg(jsonObj.optString("error"));
					}
					if (jsonObj.optString("status").equals("404")
							&& jsonObj.has("error")) {
						userBean.setErrorMsg(jsonObj.optString("error"));
					}
					// A message key is applied last, so it replaces any errorMsg chosen above.
					if (jsonObj.has("message"))
						userBean.setErrorMsg(jsonObj.optString("message"));
					if (jsonObj.optString("status").equals("updation success"))
						userBean.setStatus("success");
				} else {
					userBean.setStatus("success");
				}
				try {
					if (jsonObj.has("message")) {
						// The message is kept as webMessage on success replies too.
						userBean.setWebMessage(jsonObj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (jsonObj.has("data")) {
					// If data is not an object, nothing below runs, and the bean holds only its
					// status and messages.
					JSONObject dataObj = jsonObj.optJSONObject("data");
					if (dataObj != null) {
						// One try covers the whole data block. An exception partway keeps the
						// fields already copied and skips the rest.
						try {
							// Token precedence follows the order of reads: data.token, then
							// data.auth_token, then user.auth_token. Each later key that is
							// present replaces the earlier value, so token "a" with
							// user.auth_token "b" ends as "b".
							if (dataObj.has("token")) {
								userBean.setAuthToken(dataObj
										.optString("token"));
							}
							if (dataObj.has("auth_token")) {
								userBean.setAuthToken(dataObj
										.optString("auth_token"));
							}
							if (dataObj.has("no_of_my_matches")) {
								// optInt gives 0 for values that are neither numbers nor numeric
								// strings.
								userBean.setNoOfMyMatches(dataObj
										.optInt("no_of_my_matches"));
							}
							if (dataObj.has("no_of_shortlisted")) {
								userBean.setNoOfShortlisted(dataObj
										.optInt("no_of_shortlisted"));
							}
							if (dataObj.has("no_of_near_you")) {
								userBean.setNoOfNearYou(dataObj
										.optInt("no_of_near_you"));
							}
							if (dataObj.has("no_of_mail_box")) {
								userBean.setNoOfMailBox(dataObj
										.optInt("no_of_mail_box"));
							}
							if (dataObj.has("no_of_viewed_my_profile")) {
								userBean.setNoOfViewedMyProfile(dataObj
										.optInt("no_of_viewed_my_profile"));
							}
							if (dataObj.has("no_of_shortlisted_me")) {
								userBean.setNoOfShortlistedMe(dataObj
										.optInt("no_of_shortlisted_me"));
							}
							// These two flags can be overwritten by the same keys inside the user
							// object further down.
							if (dataObj.has("is_phone_verified")) {
								userBean.setPhoneVerified(dataObj
										.optBoolean("is_phone_verified"));
							}
							if (dataObj.has("is_premium_member")) {
								userBean.setPremiumMember(dataObj
										.optBoolean("is_premium_member"));
							}
							if (dataObj.has("user")) {
								// A user value that is not an object is ignored.
								JSONObject userObj = dataObj
										.optJSONObject("user");
								if (userObj != null) {
									if (userObj.has("auth_token")) {
										userBean.setAuthToken(userObj
												.optString("auth_token"));
									}
									if (userObj.has("username")) {
										userBean.setUsername(userObj
												.optString("username"));
									}
									if (userObj.has("user_id")) {
										userBean.setId(userObj
												.optString("user_id"));
									}
									// id is read after user_id, so when both exist id decides the
									// bean's id.
									if (userObj.has("id")) {
										userBean.setId(userObj.optString("id"));
									}
									if (userObj.has("matrimony_id")) {
										userBean.setMatrimonyID(userObj
												.optString("matrimony_id"));
									}
									if (userObj.has("profile_photo")) {
										userBean.setProfilePhoto(userObj
												.optString("profile_photo"));
									}
									if (userObj.has("name")) {
										userBean.setName(userObj
												.optString("name"));
									}
									if (userObj.has("first_name")) {
										userBean.setFirstName(userObj
												.optString("first_name"));
									}
									if (userObj.has("last_name")) {
										userBean.setLastName(userObj
												.optString("last_name"));
									}
									if (userObj.has("gender")) {
										userBean.setGender(userObj
												.optString("gender"));
									}
									// The key is matched case-sensitively as DOB, and the value is
									// copied as text with no date parsing.
									if (userObj.has("DOB")) {
										userBean.setDOB(userObj
												.optString("DOB"));
									}
									if (userObj.has("religion")) {
										userBean.setReligion(userObj
												.optString("religion"));
									}
									if (userObj.has("mother_tongue")) {
										userBean.setMotherTongue(userObj
												.optString("mother_tongue"));
									}
									if (userObj.has("phone")) {
										userBean.setPhone(userObj
												.optString("phone"));
									}
									if (userObj.has("email")) {
										userBean.setEmail(userObj
												.optString("email"));
									}
									// The password value is copied into the bean as received.
									if (userObj.has("password")) {
										userBean.setPassword(userObj
												.optString("password"));
									}
									if (userObj.has("caste")) {
										userBean.setCaste(userObj
												.optString("caste"));
									}
									if (userObj.has("sub_caste")) {
										userBean.setSubCaste(userObj
												.optString("sub_caste"));
									}
									if (userObj.has("maritial_status")) {
										userBean.setMaritalStatus(userObj
												.optString("maritial_status"));
									}
									// optBoolean gives true only for a boolean true or the string
									// "true" in any case.
									if (userObj.has("is_willing_for_intercaste")) {
										userBean.setWillingForInterCasteMarriage(userObj
												.optBoolean("is_willing_for_intercaste"));
									}
									if (userObj.has("country")) {
										userBean.setCountry(userObj
												.optString("country"));
									}
									if (userObj.has("state")) {
										userBean.setState(userObj
												.optString("state"));
									}
									if (userObj.has("city")) {
										userBean.setCity(userObj
												.optString("city"));
									}
									if (userObj.has("height")) {
										userBean.setHeight(userObj
												.optString("height"));
									}
									if (userObj.has("physical_status")) {
										userBean.setPhysicalStatus(userObj
												.optString("physical_status"));
									}
									if (userObj.has("education")) {
										userBean.setEducation(userObj
												.optString("education"));
									}
									if (userObj.has("occupation")) {
										userBean.setOccupation(userObj
												.optString("occupation"));
									}
									if (userObj.has("employed_in")) {
										userBean.setEmployedIn(userObj
												.optString("employed_in"));
									}
									if (userObj.has("country_living_in")) {
										// country_living_in also writes the country field. Because
										// it is read later, it replaces a value taken from
										// country.
										userBean.setCountry(userObj
												.optString("country_living_in"));
									}
									if (userObj.has("currency")) {
										userBean.setCurrency(userObj
												.optString("currency"));
									}
									if (userObj.has("income")) {
										userBean.setIncome(userObj
												.optString("income"));
									}
									if (userObj.has("is_having_dosham")) {
										userBean.setHavingDosham(userObj
												.optBoolean("is_having_dosham"));
									}
									if (userObj.has("family_status")) {
										userBean.setFamilyStatus(userObj
												.optString("family_status"));
									}
									if (userObj.has("family_type")) {
										userBean.setFamilyType(userObj
												.optString("family_type"));
									}
									if (userObj.has("family_value")) {
										userBean.setFamilyValue(userObj
												.optString("family_value"));
									}
									if (userObj.has("about_you")) {
										userBean.setAbout(userObj
												.optString("about_you"));
									}
									if (userObj.has("is_photo_protected")) {
										userBean.setPhotoProtected(userObj
												.optBoolean("is_photo_protected"));
									}
									// Values here replace the same flags read from the data object
									// above.
									if (userObj.has("is_phone_verified")) {
										userBean.setPhoneVerified(userObj
												.optBoolean("is_phone_verified"));
									}
									if (userObj.has("is_premium_member")) {
										userBean.setPremiumMember(userObj
												.optBoolean("is_premium_member"));
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON makes the method return null, so callers must check for null before
			// reading the status.
			userBean = null;
		}
		return userBean;
	}
}
