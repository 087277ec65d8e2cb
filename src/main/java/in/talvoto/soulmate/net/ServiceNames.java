/*
 * Collects the web-service endpoint strings used by the network layer as compile-time constants.
 * Most endpoints join a host, an application path and a method path ending in "?", so a caller can
 * append an encoded query string directly. Static final String fields built only from literals are
 * constant expressions, which the compiler inlines into every class that reads them. Editing a
 * base value here therefore takes effect in those classes only after they are recompiled as well.
 */
package in.talvoto.soulmate.net;

/**
 * Holds only static fields and keeps no instance state.
 */
public class ServiceNames {

    /**
     * Production host behind API, and through it behind every endpoint from FETCH_SETTINGS to
     * ANNOUNCEMENT_LIST except LOCATION_NAME.
     */
    private static final String PRODUCTION_API = "http://api.example/soulmateapp";
    /**
     * Within this class only API_OLD is built from this host, so changing it leaves every endpoint
     * constant below unchanged.
     */
    public static final String STAGING_API = "http://203.0.113.10";
    public static final String TESTING_API = "http://mock-api.example";
    /**
     * Staging host followed by the same path that API_VERISON_STAGING_OLD exposes on its own.
     */
    private static final String API_OLD = STAGING_API + "/Dev/Wedding_web/app";
    /**
     * Base of the endpoints below: FETCH_SETTINGS, for example, expands to the production host,
     * then "/App", then "/fetch_settings_preferences?". Its "/App" segment equals API_VERISON, but
     * the two are separate literals, so changing one does not change the other.
     */
    private static final String API = PRODUCTION_API + "/App";
    public static final String API_VERISON = "/App";

    /**
     * Bare path suffixes with no host; they only form a full address once joined to a host such as
     * STAGING_API.
     */
    public static final String API_VERISON_STAGING = "/Dev/Wedding_web_dev/App";
    public static final String API_VERISON_STAGING_OLD = "/Dev/Wedding_web/app";

    public static final String FETCH_SETTINGS = API + "/fetch_settings_preferences?";
    public static final String DUMMY = API + "/dummy.json?";
    /**
     * Resolves to exactly the same string as DUMMY.
     */
    public static final String PROFILE_BLOCKED_PROFILE = API + "/dummy.json?";
    public static final String PROFILE_SHORTLISTED = API + "/get_shortlist?";

    public static final String PROFILE_SHORTLISTED_ME = API + "/get_shortlisted_me?";
    public static final String PROFILE_VIEWED_MY_PROFILE = API + "/get_viewed_me?";
    public static final String PROFILE_DAILY_RECOMMENDATION = API + "/get_daily_recommendation?";
    public static final String PROFILE_MY = API + "/get_profile?";
    /**
     * Same string as PROFILE_MY, so requests through either name differ only in what the caller
     * appends after "?".
     */
    public static final String PROFILE_OTHER = API + "/get_profile?";
    public static final String PROFILE_MATCHES = API + "/get_matches?";
    public static final String PROFILE_NEAR_YOU = API + "/get_nearby?";
    public static final String PROFILE_SEARCH = API + "/search?";
    public static final String PROFILE_UPDATE = API + "/profile_update?";
    public static final String PROFILE_RECENT_VIEW = API + "/get_recentview?";

    //Login screens
    public static final String AUTH_EMAIL = API + "/check_login?";
    /**
     * The social-login and device-update paths nest under a further segment and carry ".json", but
     * still sit on API and end in "?".
     */
    public static final String AUTH_FACEBOOK = API + "/sessions/facebook_login.json?";
    public static final String AUTH_GOOGLE_PLUS = API + "/sessions/google_login?";
    public static final String AUTH_TWITTER = API + "/sessions/twitter_login.json?";
    public static final String DELETE_ACCOUNT = API + "/delete_profile?";
    public static final String FORGOT_PASSWORD = API + "/forgot_password?";
    public static final String GET_CASTES = API + "/get_caste?";
    public static final String GET_CITIES = API + "/get_city?";
    public static final String GET_STATES = API + "/get_state?";
    public static final String GET_SUB_CASTES = API + "/get_sub_caste?";
    public static final String GET_PARISHES = API + "/get_parishes?";
    public static final String GCM_UPDATE = API + "/user_registrations/update_device.json?";
    public static final String USER_REGISTRATION = API + "/register?";
    public static final String CHANGE_PASSWORD = API + "/change_password?";
    public static final String CHANGE_MOBILE_NUMBER = API + "/change_mobile?";
    public static final String OTP_VERIFICATION = API + "/verify_otp?";
    public static final String RESEND_OTP = API + "/resend_otp?";
    public static final String EDIT_EMAIL_ADDRESS = API + "/change_email?";
    public static final String UPLOAD_MULTIPLE_PHOTO = API + "/profile_gallery_upload?";
    public static final String USER_INFO = API + "/user_info?";
    public static final String DEACTIVATE_PROFILE = API + "/deactivate_profile?";
    public static final String ADD_PROFLE_PHOTO = API + "/profile_photo_upload?";
    public static final String ADD_TO_SHORTLIST = API + "/insert_shortlist?";
    public static final String SEND_INTEREST = API + "/insert_interest?";
    public static final String REQUEST_PHOTO = API + "/photo_request?";
    public static final String SAVE_SEARCH = API + "/save_search?";
    public static final String SAVED_SEARCH_LIST = API + "/save_search_list?";
    public static final String REQUEST_ACCEPT_REJECT = API + "/request_accept_decline?";
    public static final String MAILBOX_ALL = API + "/inbox?";
    public static final String MAILBOX_HISTORY = API + "/load_messages?";
    public static final String SEND_MAIL = API + "/send_mail?";
    public static final String SUCCESS_STORIES = API + "/get_all_success_stories?";
    public static final String SUCCESS_STORY_ITEM = API + "/get_single_success_stories?";

    public static final String MEMBERSHIP_DETAILS = API + "/membership_details?";
    public static final String PACKAGES_ALL = API + "/get_packages?";
    /**
     * PACKAGES_ALL and the three period-named constants all resolve to one string; the period is
     * not part of the address, so only the appended query can tell such requests apart.
     */
    public static final String PACKAGES_3_MONTH = API + "/get_packages?";
    public static final String PACKAGES_6_MONTH = API + "/get_packages?";
    public static final String PACKAGES_TILL_U_MARRY = API + "/get_packages?";

    public static final String HOBBIES_UPDATE = API + "/hobby_update?";
    public static final String BASIC_DATA = API + "/basic_data?";
    public static final String UPDATE_SETTINGS = API + "/update_settings_preferences?";

    /**
     * Absolute address that does not use API, so switching the production base leaves it
     * untouched.
     */
    public static final String LOCATION_NAME = "http://maps.googleapis.com/maps/api/geocode/json?";


    //User announcement list
    public static final String ANNOUNCEMENT_LIST =
            API + "/EMC/IPDP/ipdpb.ashx?TemplateName=Promotions_ipad.htm&p=Common.Announcements&Handler=News&AppName=EMC&Type=News&F=J";

}
