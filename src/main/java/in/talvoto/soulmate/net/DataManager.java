/*
 * Adapts each web-service task's own two-callback listener to one of the screen listener types, so
 * a screen only ever sees onLoadCompleted with a bean or onLoadFailed with a message. Every public
 * method follows the same three steps: it builds a new task from the request data, attaches an
 * anonymous adapter, and then calls execute(). The adapter's dataDownloadedSuccessfully passes the
 * bean through isSuccess, the one place where the server status is tested, and dataDownloadFailed
 * maps a missing reply to a shared constant. The class keeps no fields, so separate calls share no
 * state beyond their own task and listener.
 */
package in.talvoto.soulmate.net;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import in.talvoto.soulmate.listeners.BasicDataListener;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.HistoryPageListener;
import in.talvoto.soulmate.listeners.LoginListener;
import in.talvoto.soulmate.listeners.MailAlertListener;
import in.talvoto.soulmate.listeners.MailboxListListener;
import in.talvoto.soulmate.listeners.MembershipDetailsListener;
import in.talvoto.soulmate.listeners.NotificationSettingsListener;
import in.talvoto.soulmate.listeners.PackageListListener;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.listeners.ProfileListener;
import in.talvoto.soulmate.listeners.RegistrationListener;
import in.talvoto.soulmate.listeners.SavedSearchListListener;
import in.talvoto.soulmate.listeners.SuccessStoryListListener;
import in.talvoto.soulmate.listeners.SuccessStoryListener;
import in.talvoto.soulmate.listeners.UserInfoListener;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.model.BaseBean;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.MailAlertBean;
import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.model.MembershipDetailsBean;
import in.talvoto.soulmate.model.NotificationSettingsBean;
import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.model.SuccessStoryListBean;
import in.talvoto.soulmate.model.UserBean;
import in.talvoto.soulmate.net.WSAsyncTasks.AddHobbiesInterestTask;
import in.talvoto.soulmate.net.WSAsyncTasks.AddPersonalDetailsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.AddProfilePhotoTask;
import in.talvoto.soulmate.net.WSAsyncTasks.AddToShortlistTask;
import in.talvoto.soulmate.net.WSAsyncTasks.BasicDataTask;
import in.talvoto.soulmate.net.WSAsyncTasks.BlockProfileTask;
import in.talvoto.soulmate.net.WSAsyncTasks.CallPreferencesTask;
import in.talvoto.soulmate.net.WSAsyncTasks.CasteListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ChangePasswordTask;
import in.talvoto.soulmate.net.WSAsyncTasks.CityListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ContactFilterTask;
import in.talvoto.soulmate.net.WSAsyncTasks.DeactivateProfileTask;
import in.talvoto.soulmate.net.WSAsyncTasks.DeleteAccountTask;
import in.talvoto.soulmate.net.WSAsyncTasks.EditEmailAddressTask;
import in.talvoto.soulmate.net.WSAsyncTasks.HistoryPageTask;
import in.talvoto.soulmate.net.WSAsyncTasks.InterestAcceptTask;
import in.talvoto.soulmate.net.WSAsyncTasks.InterestDeclineTask;
import in.talvoto.soulmate.net.WSAsyncTasks.LoginTask;
import in.talvoto.soulmate.net.WSAsyncTasks.MailAlertTask;
import in.talvoto.soulmate.net.WSAsyncTasks.MailboxListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.MembershipDetailsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.MultiplePhotoUploadTask;
import in.talvoto.soulmate.net.WSAsyncTasks.NotificationSettingsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.PackageListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ParishListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.PhoneEditTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ProfileEditTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ProfileListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ProfileSettingsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ProfileTask;
import in.talvoto.soulmate.net.WSAsyncTasks.RegistrationTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ReportAbuseTask;
import in.talvoto.soulmate.net.WSAsyncTasks.RequestPhotoTask;
import in.talvoto.soulmate.net.WSAsyncTasks.ResendVerificationCodeTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SaveSearchTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SavedSearchListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SendInterestTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SendMailTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SetCallPreferencesTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SetContactFilterTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SetMailAlertTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SetNotificationSettingsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SetProfileSettingsTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SkipDailyRecommendationTask;
import in.talvoto.soulmate.net.WSAsyncTasks.StateListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SubCasteListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SuccessStoryListTask;
import in.talvoto.soulmate.net.WSAsyncTasks.SuccessStoryTask;
import in.talvoto.soulmate.net.WSAsyncTasks.UnblockProfileTask;
import in.talvoto.soulmate.net.WSAsyncTasks.UserInfoTask;
import in.talvoto.soulmate.net.WSAsyncTasks.VerificationTask;
import in.talvoto.soulmate.util.AppConstants;

/**
 * The screens' entry to the web services: each method runs its task and reports the bean to
 * onLoadCompleted when the server's status is "success", else the server's message to
 * onLoadFailed; a request that gets no reply reports AppConstants.WEB_ERROR_MSG. Call on the
 * main thread.
 */
public class DataManager {

	/**
	 * Putting the literal first means a bean whose status is null gives false instead of throwing.
	 * The match is exact and case-sensitive, so a status of "Success" or " success" counts as a
	 * failure and is routed to onLoadFailed.
	 */
	private static boolean isSuccess(BaseBean bean) {
		return "success".equals(bean.getStatus());
	}

	/**
	 * Reads the basic data set into a BasicDataBean for a BasicDataListener. urlParams goes to the
	 * task as passed. Because each call builds its own task, two calls run apart and each reports
	 * only to its own listener.
	 */
	public static void fetchBasicData(HashMap<String, String> urlParams, final BasicDataListener listener) {
		BasicDataTask task = new BasicDataTask(urlParams);
		// The adapter is attached before execute(), so its callbacks are in place before the
		// request starts; swapping the two steps would start the request with no adapter set.
		task.setBasicDataTaskListener(new BasicDataTask.BasicDataTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicDataBean bean) {
				// Worked case: status "success" calls onLoadCompleted with the whole bean, while
				// status "failed" with errorMsg "Invalid data" calls onLoadFailed("Invalid data").
				// Each callback runs exactly one listener method.
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					// The server's own message is passed on unchanged, even when it is null or
					// empty, so the screen gets whatever text the reply carried.
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				// Runs when the task calls dataDownloadFailed. The screen gets the same text for
				// every such failure and cannot tell it apart from a server errorMsg that happens
				// to match it.
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		// execute() comes last, once the adapter is set. This method returns nothing, so the
		// outcome reaches the caller only through the listener.
		task.execute();
	}

	/**
	 * Reads call preferences through CallPreferencesTask and delivers a generic BasicBean, unlike
	 * fetchNotificationSettings, which delivers a typed NotificationSettingsBean.
	 */
	public static void fetchCallPreferences(HashMap<String, String> urlParams, final BasicListener listener) {
		CallPreferencesTask task = new CallPreferencesTask(urlParams);
		task.setCallPreferencesTaskListener(new CallPreferencesTask.CallPreferencesTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Loads the caste list as a BasicBean through CasteListTask. This method adds no parameters of
	 * its own, so any filter must already be in urlParams.
	 */
	public static void fetchCasteList(HashMap<String, String> urlParams, final BasicListener listener) {
		CasteListTask task = new CasteListTask(urlParams);
		task.setCasteListTaskListener(new CasteListTask.CasteListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Loads the city list through CityListTask. A screen that calls this again after the state
	 * changes starts a second task, and nothing here orders the two replies or drops the older
	 * one.
	 */
	public static void fetchCityList(HashMap<String, String> urlParams, final BasicListener listener) {
		CityListTask task = new CityListTask(urlParams);
		task.setCityListTaskListener(new CityListTask.CityListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Reads the contact filter as a BasicBean. Its write side is performSetContactFilter, which
	 * takes a JSONObject postData instead of a URL parameter map.
	 */
	public static void fetchContactFilter(HashMap<String, String> urlParams, final BasicListener listener) {
		ContactFilterTask task = new ContactFilterTask(urlParams);
		task.setContactFilterTaskListener(new ContactFilterTask.ContactFilterTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Delivers a MailboxProfileBean, not a list bean, to a HistoryPageListener. The bean type in
	 * HistoryPageTask's listener must match HistoryPageListener.onLoadCompleted, or this adapter
	 * does not compile.
	 */
	public static void fetchHistoryPage(HashMap<String, String> urlParams, final HistoryPageListener listener) {
		HistoryPageTask task = new HistoryPageTask(urlParams);
		task.setHistoryPageTaskListener(new HistoryPageTask.HistoryPageTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(MailboxProfileBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Reads mail-alert settings as a MailAlertBean. Changes go back through
	 * performManageMailAlert, which uses SetMailAlertTask and replies with only a BasicBean.
	 */
	public static void fetchMailAlert(HashMap<String, String> urlParams, final MailAlertListener listener) {
		MailAlertTask task = new MailAlertTask(urlParams);
		task.setMailAlertTaskListener(new MailAlertTask.MailAlertTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(MailAlertBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * The int type is passed unchanged to MailboxListTask and is not checked here, so any value
	 * reaches the task as given. The reply is a MailboxListBean.
	 */
	public static void fetchMailboxList(HashMap<String, String> urlParams, int type, final MailboxListListener listener) {
		MailboxListTask task = new MailboxListTask(urlParams, type);
		task.setMailboxListTaskListener(new MailboxListTask.MailboxListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(MailboxListBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Delivers a MembershipDetailsBean. Only the status string is tested, so a "success" reply
	 * with missing fields still reaches onLoadCompleted.
	 */
	public static void fetchMembershipDetails(HashMap<String, String> urlParams, final MembershipDetailsListener listener) {
		MembershipDetailsTask task = new MembershipDetailsTask(urlParams);
		task.setMembershipDetailsTaskListener(new MembershipDetailsTask.MembershipDetailsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(MembershipDetailsBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Reads notification settings as a typed NotificationSettingsBean. The write side,
	 * performSetNotificationSettings, replies with only a BasicBean, so its reply carries no
	 * settings bean.
	 */
	public static void fetchNotificationSettings(HashMap<String, String> urlParams, final NotificationSettingsListener listener) {
		NotificationSettingsTask task = new NotificationSettingsTask(urlParams);
		task.setNotificationSettingsTaskListener(new NotificationSettingsTask.NotificationSettingsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(NotificationSettingsBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * The type is passed to PackageListTask as given, and the PackageListBean reply reaches
	 * onLoadCompleted only when isSuccess returns true.
	 */
	public static void fetchPackageList(HashMap<String, String> urlParams, int type, final PackageListListener listener) {
		PackageListTask task = new PackageListTask(urlParams, type);
		task.setPackageListTaskListener(new PackageListTask.PackageListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(PackageListBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Loads the parish list into a BasicBean for a BasicListener. The caste, city, state and
	 * sub-caste lookups use the same listener type, so one listener object can serve any of them.
	 */
	public static void fetchParishList(HashMap<String, String> urlParams, final BasicListener listener) {
		ParishListTask task = new ParishListTask(urlParams);
		task.setParishListTaskListener(new ParishListTask.ParishListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Loads one profile as a ProfileBean. The int type is passed to ProfileTask without a check,
	 * the same way fetchProfileList passes its type.
	 */
	public static void fetchProfile(HashMap<String, String> urlParams, int type, final ProfileListener listener) {
		ProfileTask task = new ProfileTask(urlParams, type);
		task.setProfileTaskListener(new ProfileTask.ProfileTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(ProfileBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Delivers a ProfileListBean to a ProfileListListener. Because only the status is tested, an
	 * empty list with status "success" still goes to onLoadCompleted, not onLoadFailed.
	 */
	public static void fetchProfileList(HashMap<String, String> urlParams, int type, final ProfileListListener listener) {
		ProfileListTask task = new ProfileListTask(urlParams, type);
		task.setProfileListTaskListener(new ProfileListTask.ProfileListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(ProfileListBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Reads profile settings as a BasicBean. The write side, performSetProfileSettings, uses a
	 * separate task, so the two calls share nothing but the listener type.
	 */
	public static void fetchProfileSettings(HashMap<String, String> urlParams, final BasicListener listener) {
		ProfileSettingsTask task = new ProfileSettingsTask(urlParams);
		task.setProfileSettingsTaskListener(new ProfileSettingsTask.ProfileSettingsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Delivers a SavedSearchListBean. performSaveSearch replies with a BasicBean, and nothing here
	 * adds a newly saved entry to a list that is already loaded.
	 */
	public static void fetchSavedSearchList(HashMap<String, String> urlParams, final SavedSearchListListener listener) {
		SavedSearchListTask task = new SavedSearchListTask(urlParams);
		task.setSavedSearchListTaskListener(new SavedSearchListTask.SavedSearchListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(SavedSearchListBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * The state list comes back as a BasicBean. Any country filter must be in urlParams, because
	 * this method adds no parameters itself.
	 */
	public static void fetchStateList(HashMap<String, String> urlParams, final BasicListener listener) {
		StateListTask task = new StateListTask(urlParams);
		task.setStateListTaskListener(new StateListTask.StateListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Loads the sub-caste list through SubCasteListTask as a BasicBean. Any caste or religion
	 * filter has to be set in urlParams by the caller.
	 */
	public static void fetchSubCasteList(HashMap<String, String> urlParams, final BasicListener listener) {
		SubCasteListTask task = new SubCasteListTask(urlParams);
		task.setSubCasteListTaskListener(new SubCasteListTask.SubCasteListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Fetches the list of success stories as a SuccessStoryListBean; fetchSuccessStory below loads
	 * a single story by its id.
	 */
	public static void fetchSuccessStories(HashMap<String, String> urlParams, final SuccessStoryListListener listener) {
		SuccessStoryListTask task = new SuccessStoryListTask(urlParams);
		task.setSuccessStoryListTaskListener(new SuccessStoryListTask.SuccessStoryListTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(SuccessStoryListBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * The id is handed to SuccessStoryTask separately from urlParams and is not checked here, so a
	 * null or empty id reaches the task unchanged.
	 */
	public static void fetchSuccessStory(HashMap<String, String> urlParams, String id, final SuccessStoryListener listener) {
		SuccessStoryTask task = new SuccessStoryTask(urlParams, id);
		task.setSuccessStoryTaskListener(new SuccessStoryTask.SuccessStoryTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(SuccessStoryBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Delivers a UserBean to a UserInfoListener. The bean carries the auth token, profile fields
	 * and counters, and reaches the screen only when its status is "success".
	 */
	public static void fetchUserInfo(HashMap<String, String> urlParams, final UserInfoListener listener) {
		UserInfoTask task = new UserInfoTask(urlParams);
		task.setUserInfoTaskListener(new UserInfoTask.UserInfoTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(UserBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends postData through ResendVerificationCodeTask and reports a BasicBean. It is the resend
	 * partner of performVerification, and both use BasicListener.
	 */
	public static void peformResendVerificationCode(JSONObject postData, final BasicListener listener) {
		ResendVerificationCodeTask task = new ResendVerificationCodeTask(postData);
		task.setResendVerificationCodeTaskListener(new ResendVerificationCodeTask.ResendVerificationCodeTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Posts hobbies and interests in postData. The JSONObject is handed to the task as it is, and
	 * nothing here adds or renames keys.
	 */
	public static void performAddHobbiesInterest(JSONObject postData, final BasicListener listener) {
		AddHobbiesInterestTask task = new AddHobbiesInterestTask(postData);
		task.setAddHobbiesInterestTaskListener(new AddHobbiesInterestTask.AddHobbiesInterestTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Submits personal details. A success reply carries only the generic BasicBean, not an updated
	 * profile, so the screen gets no new profile data from this call.
	 */
	public static void performAddPersonalDetails(JSONObject postData, final BasicListener listener) {
		AddPersonalDetailsTask task = new AddPersonalDetailsTask(postData);
		task.setAddPersonalDetailsTaskListener(new AddPersonalDetailsTask.AddPersonalDetailsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Adds a profile to the shortlist. Nothing here updates noOfShortlisted on a UserBean a screen
	 * already holds; fetchUserInfo reads the counters again.
	 */
	public static void performAddToShortlist(JSONObject postData, final BasicListener listener) {
		AddToShortlistTask task = new AddToShortlistTask(postData);
		task.setAddToShortlistTaskListener(new AddToShortlistTask.AddToShortlistTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Blocks a profile. Its reverse is performUnblockProfile, and each sends postData to its own
	 * task and reports a BasicBean.
	 */
	public static void performBlockProfile(JSONObject postData, final BasicListener listener) {
		BlockProfileTask task = new BlockProfileTask(postData);
		task.setBlockProfileTaskListener(new BlockProfileTask.BlockProfileTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends the password change in postData. A rejected change arrives as a status other than
	 * "success", together with the server's errorMsg, which onLoadFailed passes to the screen as
	 * is.
	 */
	public static void performChangePassword(JSONObject postData, final BasicListener listener) {
		ChangePasswordTask task = new ChangePasswordTask(postData);
		task.setChangePasswordTaskListener(new ChangePasswordTask.ChangePasswordTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Deactivates the profile through DeactivateProfileTask. It runs a different task from
	 * performDeleteAccount, though both report only through a BasicListener.
	 */
	public static void performDeactivateProfile(JSONObject postData, final BasicListener listener) {
		DeactivateProfileTask task = new DeactivateProfileTask(postData);
		task.setDeactivateProfileTaskListener(new DeactivateProfileTask.DeactivateProfileTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Deletes the account through DeleteAccountTask. This class holds no state to clear, so
	 * anything the app keeps for the account is left to the caller after onLoadCompleted.
	 */
	public static void performDeleteAccount(JSONObject postData, final BasicListener listener) {
		DeleteAccountTask task = new DeleteAccountTask(postData);
		task.setDeleteAccountTaskListener(new DeleteAccountTask.DeleteAccountTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends the new email address. The email on a UserBean a screen already holds is not changed
	 * here, so it keeps the old value until the caller updates it or refetches.
	 */
	public static void performEditEmailAddress(JSONObject postData, final BasicListener listener) {
		EditEmailAddressTask task = new EditEmailAddressTask(postData);
		task.setEditEmailAddressTaskListener(new EditEmailAddressTask.EditEmailAddressTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Accepting and declining an interest go through separate tasks. The screen chooses the
	 * method, because nothing here reads postData to decide.
	 */
	public static void performInterestAccept(JSONObject postData, final BasicListener listener) {
		InterestAcceptTask task = new InterestAcceptTask(postData);
		task.setInterestAcceptTaskListener(new InterestAcceptTask.InterestAcceptTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Declines an interest. Like the accept call, it reports only a BasicBean, so the screen gets
	 * no typed bean with the new interest state.
	 */
	public static void performInterestDecline(JSONObject postData, final BasicListener listener) {
		InterestDeclineTask task = new InterestDeclineTask(postData);
		task.setInterestDeclineTaskListener(new InterestDeclineTask.InterestDeclineTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Logs in with postData and returns an AuthBean to a LoginListener. performRegistration also
	 * returns an AuthBean, so both paths give the screen the same bean type.
	 */
	public static void performLogin(JSONObject postData, final LoginListener listener) {
		LoginTask task = new LoginTask(postData);
		task.setLoginTaskListener(new LoginTask.LoginTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(AuthBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Writes mail-alert settings through SetMailAlertTask, the write side of fetchMailAlert. The
	 * method name differs from the task name, so look for SetMailAlertTask when tracing this call.
	 */
	public static void performManageMailAlert(JSONObject postData, final BasicListener listener) {
		SetMailAlertTask task = new SetMailAlertTask(postData);
		task.setSetMailAlertTaskListener(new SetMailAlertTask.SetMailAlertTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends postData together with fileList to MultiplePhotoUploadTask. The list is not checked
	 * here, so an empty or null list reaches the task as given.
	 */
	public static void performMultiplePhotoUpload(JSONObject postData, List<String> fileList, final BasicListener listener) {
		MultiplePhotoUploadTask task = new MultiplePhotoUploadTask(postData, fileList);
		task.setMultiplePhotoUploadTaskListener(new MultiplePhotoUploadTask.MultiplePhotoUploadTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Changes the phone number. Nothing here resets phoneVerified on a held UserBean, and running
	 * performVerification afterwards is up to the caller.
	 */
	public static void performPhoneEdit(JSONObject postData, final BasicListener listener) {
		PhoneEditTask task = new PhoneEditTask(postData);
		task.setPhoneEditTaskListener(new PhoneEditTask.PhoneEditTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Posts profile edits. Only the status decides the outcome, and a success reply carries a
	 * BasicBean, not the edited ProfileBean.
	 */
	public static void performProfileEdit(JSONObject postData, final BasicListener listener) {
		ProfileEditTask task = new ProfileEditTask(postData);
		task.setProfileEditTaskListener(new ProfileEditTask.ProfileEditTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Adds a profile photo from postData and fileList through AddProfilePhotoTask. It takes the
	 * same arguments as performMultiplePhotoUpload but runs a different task.
	 */
	public static void performProfilePhotoAddition(JSONObject postData, List<String> fileList, final BasicListener listener) {
		AddProfilePhotoTask task = new AddProfilePhotoTask(postData, fileList);
		task.setAddProfilePhotoTaskListener(new AddProfilePhotoTask.AddProfilePhotoTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Registers with postData and returns an AuthBean to a RegistrationListener. A server-side
	 * rejection arrives as errorMsg through onLoadFailed.
	 */
	public static void performRegistration(JSONObject postData, final RegistrationListener listener) {
		RegistrationTask task = new RegistrationTask(postData);
		task.setRegistrationTaskListener(new RegistrationTask.RegistrationTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(AuthBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Reports abuse with postData. The outcome reaches a BasicListener, and no bean held by a
	 * screen changes here, whatever the reply says.
	 */
	public static void performReportAbuse(JSONObject postData, final BasicListener listener) {
		ReportAbuseTask task = new ReportAbuseTask(postData);
		task.setReportAbuseTaskListener(new ReportAbuseTask.ReportAbuseTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends a photo request. Nothing here updates photoProtected or photoRequestGranted on any
	 * bean a screen already holds.
	 */
	public static void performRequestPhoto(JSONObject postData, final BasicListener listener) {
		RequestPhotoTask task = new RequestPhotoTask(postData);
		task.setRequestPhotoTaskListener(new RequestPhotoTask.RequestPhotoTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Saves the search described in postData. Duplicate saves are not checked here, so the
	 * server's status alone decides whether a repeat succeeds.
	 */
	public static void performSaveSearch(JSONObject postData, final BasicListener listener) {
		SaveSearchTask task = new SaveSearchTask(postData);
		task.setSaveSearchTaskListener(new SaveSearchTask.SaveSearchTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends an interest. Calling this twice starts two tasks, because nothing here blocks a
	 * repeat; any guard against double taps belongs to the screen.
	 */
	public static void performSendInterest(JSONObject postData, final BasicListener listener) {
		SendInterestTask task = new SendInterestTask(postData);
		task.setSendInterestTaskListener(new SendInterestTask.SendInterestTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends a mail with postData and gets a BasicBean back. Nothing here refreshes a mailbox list
	 * already loaded through fetchMailboxList.
	 */
	public static void performSendMail(JSONObject postData, final BasicListener listener) {
		SendMailTask task = new SendMailTask(postData);
		task.setSendMailTaskListener(new SendMailTask.SendMailTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Writes call preferences as the write side of fetchCallPreferences. Both calls reply with a
	 * BasicBean and report to a BasicListener.
	 */
	public static void performSetCallPreferences(JSONObject postData, final BasicListener listener) {
		SetCallPreferencesTask task = new SetCallPreferencesTask(postData);
		task.setSetCallPreferencesTaskListener(new SetCallPreferencesTask.SetCallPreferencesTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Writes the contact filter read by fetchContactFilter. The postData keys are passed through
	 * untouched by this class.
	 */
	public static void performSetContactFilter(JSONObject postData, final BasicListener listener) {
		SetContactFilterTask task = new SetContactFilterTask(postData);
		task.setSetContactFilterTaskListener(new SetContactFilterTask.SetContactFilterTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Writes notification settings. The reply is a BasicBean rather than a
	 * NotificationSettingsBean, so the stored values are only visible through
	 * fetchNotificationSettings.
	 */
	public static void performSetNotificationSettings(JSONObject postData, final BasicListener listener) {
		SetNotificationSettingsTask task = new SetNotificationSettingsTask(postData);
		task.setSetNotificationSettingsTaskListener(new SetNotificationSettingsTask.SetNotificationSettingsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Writes profile settings through SetProfileSettingsTask, a separate task from the one
	 * fetchProfileSettings reads with.
	 */
	public static void performSetProfileSettings(JSONObject postData, final BasicListener listener) {
		SetProfileSettingsTask task = new SetProfileSettingsTask(postData);
		task.setSetProfileSettingsTaskListener(new SetProfileSettingsTask.SetProfileSettingsTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Skips a daily recommendation. The skipped profile stays in any ProfileListBean a screen
	 * already holds, because nothing here edits list beans.
	 */
	public static void performSkipDailyRecommendation(JSONObject postData, final BasicListener listener) {
		SkipDailyRecommendationTask task = new SkipDailyRecommendationTask(postData);
		task.setSkipDailyRecommendationTaskListener(new SkipDailyRecommendationTask.SkipDailyRecommendationTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Unblocks a profile, the reverse of performBlockProfile. It uses its own task and reports a
	 * BasicBean.
	 */
	public static void performUnblockProfile(JSONObject postData, final BasicListener listener) {
		UnblockProfileTask task = new UnblockProfileTask(postData);
		task.setUnblockProfileTaskListener(new UnblockProfileTask.UnblockProfileTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}

	/**
	 * Sends a verification code in postData. A wrong code returns a status other than "success"
	 * with the server's errorMsg, while a request with no reply returns
	 * AppConstants.WEB_ERROR_MSG.
	 */
	public static void performVerification(JSONObject postData, final BasicListener listener) {
		VerificationTask task = new VerificationTask(postData);
		task.setVerificationTaskListener(new VerificationTask.VerificationTaskListener() {
			@Override
			public void dataDownloadedSuccessfully(BasicBean bean) {
				if (isSuccess(bean)) {
					listener.onLoadCompleted(bean);
				} else {
					listener.onLoadFailed(bean.getErrorMsg());
				}
			}

			@Override
			public void dataDownloadFailed() {
				listener.onLoadFailed(AppConstants.WEB_ERROR_MSG);
			}
		});
		task.execute();
	}
}
