/*
 * Turns a mailbox web-service JSON reply into a MailboxListBean that holds a status, error and web
 * messages, a count, a list of profiles each with its own inbox items, and pagination data. The
 * reply is read in one pass from the top down: first the error and status keys, then "message",
 * then the "data" object with its nested arrays, then "meta". Malformed entries inside the arrays
 * are skipped one by one. A JSONException anywhere outside those inner guards makes the whole
 * result null.
 */
package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.MailboxItemBean;
import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.model.PaginationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailboxListParser {

	/**
	 * Callers must treat a null return as "unparseable reply". A non-null bean may still hold an
	 * error status and message, so both must be checked.
	 */
	public MailboxListBean parseMailboxListResponse(String wsResponseString) {

		MailboxListBean mailboxListBean = new MailboxListBean();
		PaginationBean paginationBean = new PaginationBean();
		try {
			// Text that is not a JSON object throws JSONException here, which ends in the catch at
			// the bottom.
			JSONObject jsonObj = new JSONObject(wsResponseString);

			if (jsonObj != null) {

				if (jsonObj.has("error")) {
					try {
						// getJSONObject throws when "error" is a plain string rather than an
						// object. The local catch keeps that from discarding the whole reply.
						JSONObject errorJSObj = jsonObj.getJSONObject("error");
						if (errorJSObj != null) {
							if (errorJSObj.has("message")) {
								mailboxListBean.setErrorMsg(errorJSObj.optString("message"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mailboxListBean.setStatus("error");
				}

				// The raw status string is copied first; the checks below only choose the error
				// text. For example, {"status":"error"} with no message gets the default text, and
				// {"status":"404","error":"x"} gets "x".
				if (jsonObj.has("status")) {
					mailboxListBean.setStatus(jsonObj.optString("status"));
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message")) {
							mailboxListBean.setErrorMsg(jsonObj.optString("message"));
						} else {
							mailboxListBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
						}
					}

					if (jsonObj.optString("status").equals("500")) {
						if (jsonObj.has("error")) {
							mailboxListBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					if (jsonObj.optString("status").equals("404")) {
						if (jsonObj.has("error")) {
							mailboxListBean.setErrorMsg(jsonObj.optString("error"));
						}
					}

					// This runs last, so a top-level "message" replaces any error text chosen
					// above, whatever the status.
					if (jsonObj.has("message")) {
						mailboxListBean.setErrorMsg(jsonObj.optString("message"));
					}

					// "updation success" is the one server status rewritten, so callers only
					// compare against "success".
					if (jsonObj.optString("status").equals("updation success")) {
						mailboxListBean.setStatus("success");
					}

				} else {
					// A reply with no status key counts as success.
					mailboxListBean.setStatus("success");
				}

				try {
					// The same "message" is kept separately as the web message, so it stays
					// available even when errorMsg was set from elsewhere.
					if (jsonObj.has("message")) {
						mailboxListBean.setWebMessage(jsonObj.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (jsonObj.has("data")) {
					// Unlike optJSONObject, getJSONObject throws if "data" is not an object, and
					// that makes the whole method return null.
					JSONObject dataJSObj = jsonObj.getJSONObject("data");

					if (dataJSObj != null) {

						if (dataJSObj.has("count")) {
							mailboxListBean.setCount(dataJSObj.optInt("count"));
						}

						// parse the mailbox
						if (dataJSObj.has("mailbox")) {
							// If "mailbox" is not an array, optJSONArray gives null and no profile
							// list is set at all.
							JSONArray mailboxArray = dataJSObj.optJSONArray("mailbox");
							if (mailboxArray != null) {
								ArrayList<MailboxProfileBean> mailboxList = new ArrayList<MailboxProfileBean>();
								for (int i = 0; i < mailboxArray.length(); i++) {
									// optJSONObject returns null for non-object elements, so those
									// entries are skipped without an error.
									JSONObject mailboxObj = (JSONObject) mailboxArray.optJSONObject(i);
									if (mailboxObj != null) {
										// Each profile has its own try, so a failure drops only
										// that profile and not the rest of the list.
										try {
											MailboxProfileBean mailboxProfileBean = new MailboxProfileBean();

											if (mailboxObj.has("id")) {
												mailboxProfileBean.setId(mailboxObj.optString("id"));
											}

											if (mailboxObj.has("user_id")) {
												mailboxProfileBean.setUserID(mailboxObj.optString("user_id"));
											}

											if (mailboxObj.has("matrimony_id")) {
												mailboxProfileBean.setMatrimonyID(mailboxObj.optString("matrimony_id"));
											}

											if (mailboxObj.has("name")) {
												mailboxProfileBean.setName(mailboxObj.optString("name"));
											}

											if (mailboxObj.has("profile_photo")) {
												mailboxProfileBean.setProfilePhoto(mailboxObj.optString("profile_photo"));
											}

											if (mailboxObj.has("gender")) {
												mailboxProfileBean.setGender(mailboxObj.optString("gender"));
											}

											if (mailboxObj.has("phone")) {
												mailboxProfileBean.setPhone(mailboxObj.optString("phone"));
											}

											if (mailboxObj.has("is_interest_sent")) {
												// optBoolean yields false when the value is present
												// but cannot be read as a boolean; the string "true"
												// still reads as true.
												mailboxProfileBean.setInterestSent(mailboxObj.optBoolean("is_interest_sent"));
											}

											if (mailboxObj.has("is_photo_protected")) {
												mailboxProfileBean.setPhotoProtected(mailboxObj.optBoolean("is_photo_protected"));
											}

											if (mailboxObj.has("is_photo_request_granted")) {
												mailboxProfileBean.setPhotoRequestGranted(mailboxObj.optBoolean("is_photo_request_granted"));
											}

											// Parsing the mailbox item list
											if (mailboxObj.has("inbox")) {
												JSONArray inboxArray = mailboxObj.optJSONArray("inbox");
												if (inboxArray != null) {
													ArrayList<MailboxItemBean> inboxList = new ArrayList<MailboxItemBean>();
													for (int k = 0; k < inboxArray.length(); k++) {
														// getJSONObject throws on a non-object inbox
														// element. The catch below then drops the entire
														// profile, not just that item.
														JSONObject inboxObj = inboxArray.getJSONObject(k);
														if (inboxObj != null) {
															MailboxItemBean mailboxItemBean = new MailboxItemBean();
															if (inboxObj.has("id")) {
																mailboxItemBean.setId(inboxObj.optString("id"));
															}

															if (inboxObj.has("type")) {
																mailboxItemBean.setType(inboxObj.optString("type"));
															}

															if (inboxObj.has("message")) {
																mailboxItemBean.setMessage(inboxObj.optString("message"));
															}

															if (inboxObj.has("mail")) {
																mailboxItemBean.setMail(inboxObj.optString("mail"));
															}

															if (inboxObj.has("date")) {
																// A date that is not numeric becomes 0 rather than
																// throwing.
																mailboxItemBean.setDate(inboxObj.optLong("date"));
															}

															if (inboxObj.has("is_sent")) {
																mailboxItemBean.setSent(inboxObj.optBoolean("is_sent"));
															}

															inboxList.add(mailboxItemBean);
														}
													}

													mailboxProfileBean.setMailboxItemList(inboxList);
												}
											}

											mailboxList.add(mailboxProfileBean);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

								// The list is set even when it is empty, for example for an empty
								// array or one where every entry was skipped.
								mailboxListBean.setMailboxProfileList(mailboxList);
							}
						}
					}
				}

				if (jsonObj.has("meta")) {

					// If "meta" is not an object, an empty PaginationBean is still attached below.
					JSONObject metaObj = jsonObj.optJSONObject("meta");

					if (metaObj != null) {

						if (metaObj.has("total_pages")) {
							paginationBean.setTotalPages(metaObj.optInt("total_pages"));
						}

						if (metaObj.has("total")) {
							paginationBean.setTotal(metaObj.optInt("total"));
							// The single "total" value fills both total and totalCount.
							paginationBean.setTotalCount(metaObj.optInt("total"));
						}

						if (metaObj.has("current_page")) {
							paginationBean.setCurrentPage(metaObj.optInt("current_page"));
						}

						if (metaObj.has("per_page")) {
							paginationBean.setPerPage(metaObj.optInt("per_page"));
						}

					}

					mailboxListBean.setPagination(paginationBean);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException not caught earlier gives null rather than a half-filled bean.
			mailboxListBean = null;
		}

		return mailboxListBean;
	}

}
