/*
 * Holds the app's shared constants in one class: message strings, preference store and key names,
 * intent action strings, and small int or string codes. The codes tell apart tabs, list rows,
 * mailbox views, interest states, notifications and settings types. The class declares no methods.
 * Other code reads these fields by name and compares against their values, so changing a value
 * changes every place that stores or matches it. Some fields are final and others are plain
 * static, so the plain static ones can be reassigned while the app runs.
 */
package in.talvoto.soulmate.util;

public class AppConstants {

    /**
     * These are the standard MIME type for HTML and the standard name of the UTF-8 charset, kept
     * as plain strings.
     */
    public static final String MIME_TYPE_HTML = "text/html";
    public static final String UTF_8 = "UTF-8";
    /**
     * The escape is U+20B9, the Indian rupee sign. CURRENCY refers to the same string, so code
     * that formats amounts through CURRENCY follows any change made to INR.
     */
    public static final String INR = "\u20B9";
    public static final String CURRENCY = INR;

    // Brand/HotTopic Filter
    public static final String USER_MSG_INVALID_FILTER = "Please select a brand.";

    public static final String USER_MSG_ADDED_TO_CONTACTS = "Added to your contacts successfully";
    /**
     * Unlike its neighbours this message is not final, so it can be reassigned at runtime. Readers
     * always get the current value instead of a copy inlined when they were compiled.
     */
    public static String USER_MSG_ADDED_TO_FAVORITES = "Added to your favorites list successfully.";
    public static final String USER_MSG_REMOVED_FROM_FAVORITES = "Removed from your favorites list successfully.";

    // Database constants
    public static final String DATABASE_NAME = "Telugu Catholic Matrimony.db";

    // Search Screen
    public static String EXTRA_HOME_TO_SEARCH_CATEGORY_NAME = "categoryName";
    public static final String USER_MSG_INVALID_SEARCH = "Please enter search keyword.";
    public static final String USER_MSG_EMPTY_COVERS = "No Covers found.";
    public static final String USER_MSG_EMPTY_LAYOUTS = "No Seat Layouts found.";
    /**
     * Typed as CharSequence rather than String, so it can be passed wherever a CharSequence is
     * taken, but it needs toString() where a String is required.
     */
    public static final CharSequence USER_MSG_EMPTY_STORES = "No Stores found.";
    public static  String EMPTY_SEARCH_MSG_TITLE = "No search results.";
    public static  String EMPTY_SEARCH_MSG_MESSAGE = "No results found. Please choose another search.";

    // Home Screen
    public static String EMPTY_HOME_MSG = "Failed to fetch data. Please try again later.";
    public static final String USER_MSG_NETWORK_ERROR = "Data could not be fetched. Please try again later.";
    public static  String EMPTY_LOCATIONS_MSG = "Failed to fetch locations. Please try again.";


    // Stores DetailView Screen
    public static String EXTRA_PROFILE_TO_IMAGE_LIST_SIZE = "imageListSize";
    public static String EXTRA_PROFILE_TO_IMAGE_MEDIA_LIST = "imageList";
    public static String EXTRA_PROFILE_TO_IMAGE_SELECTED_POSITION = "imagePosition";


    // Profile Detail Screen
    public static String EMPTY_PROFILE_MSG = "Failed to fetch data. Please try again.";

    // Favorite messages
    public static  String EMPTY_FAVORITES_MSG = "Your favorites list currently empty.";

    // Login Screen
    public static final String USER_MSG_USERNAME_EMPTY = "Please enter Username.";
    public static final String USER_MSG_PASSWORD_EMPTY = "Please enter Password.";
    public static final String USER_MSG_INVALID_CREDENTIALS = "Please enter valid username and password.";

    // Global
    public static  String WEB_ERROR_MSG = "Unable to connect to the server. Please try again later";
    public static  String NO_NETWORK_AVAILABLE = "No Network Available!!! Please Try Again Later!!!";
    /**
     * Profile kinds are distinct ints 0, 1 and 2, so one int can record which of the three
     * applies.
     */
    public static final int TYPE_PROFILE_MY_PROFILE = 0;
    public static final int TYPE_PROFILE_OTHER_PROFILE = 1;
    public static final int TYPE_PROFILE_DAILY_RECOMMENDATION = 2;


    // Preference names
    public static final String PREFERENCE_NAME_SESSION = "session";

    // Preference keys of the session
    public final static String PREFERENCE_KEY_SESSION_TOKEN = "auth_token";
    public final static String PREFERENCE_KEY_SESSION_REFRESHTOKEN = "refresh_token";
    public final static String PREFERENCE_KEY_SESSION_ACCESSTOKEN = "access_token";
    public final static String PREFERENCE_KEY_SESSION_GCM_ID = "gcm_id";
    public final static String PREFERENCE_KEY_SESSION_DEVICE_ID = "device_id";
    public final static String PREFERENCE_KEY_SESSION_DEVICE_SECRET = "device_secret";
    public final static String PREFERENCE_KEY_SESSION_USERNAME = "username";
    public final static String PREFERENCE_KEY_SESSION_NAME = "name";
    public final static String PREFERENCE_KEY_SESSION_FIRSTNAME = "firstname";
    public final static String PREFERENCE_KEY_SESSION_LASTNAME = "lastname";
    public final static String PREFERENCE_KEY_SESSION_USERID = "userid";
    public final static String PREFERENCE_KEY_SESSION_IS_FIRST_TIME = "is_first_time";
    public final static String PREFERENCE_KEY_SESSION_EMAIL = "email";
    public final static String PREFERENCE_KEY_SESSION_PASSWORD = "password";
    public final static String PREFERENCE_KEY_SESSION_PHONE = "phone";
    public final static String PREFERENCE_KEY_SESSION_MATRIMONY_ID = "matrimony_id";
    public final static String PREFERENCE_KEY_SESSION_GENDER = "gender";
    public final static String PREFERENCE_KEY_SESSION_IS_PREMIUM_MEMBER = "is_premium_member";
    public final static String PREFERENCE_KEY_SESSION_DOB = "DOB";
    public final static String PREFERENCE_KEY_SESSION_IS_PHONE_VERIFIED = "is_first_time";
    public final static String PREFERENCE_KEY_SESSION_PROFILE_PHOTO = "profile_photo";
    public final static String PREFERENCE_KEY_SESSION_HASH = "hash";

    //Upgrade Types

    public final static String TYPE_UPGRADE_CHAT = "chat";
    public final static String TYPE_UPGRADE_VIEW_PHONE = "view_phone";
    public final static String TYPE_UPGRADE_SEND_MAIL = "send_mail";
    public final static String TYPE_UPGRADE_SMS = "sms";
    public final static String TYPE_UPGRADE_CALL = "call";

    //package tabs item types

    public final static int TYPE_PACKAGE_ALL = 0;
    public final static int TYPE_PACKAGE_3_MONTHS = 1;
    public final static int TYPE_PACKAGE_6_MONTHS = 2;
    public final static int TYPE_PACKAGE_TILL_U_MARRY = 3;

    //matches tabs item types

    public final static int TYPE_MATCHES = 0;
    public final static int TYPE_SHORTLIST = 1;
    public final static int TYPE_RECENT_VIEW = 2;
    public final static int TYPE_NEAR_YOU = 3;
    public final static int TYPE_VIEWED_MY_PROFILE = 4;
    public final static int TYPE_SHORTLISTED_ME = 5;

    //mailbox tabs item types

    public final static int TYPE_MAILBOX_PENDING = 1;
    public final static int TYPE_MAILBOX_ACCEPTED = 2;
    public final static int TYPE_MAILBOX_DECLINED = 3;
    public final static int TYPE_MAILBOX_SENT_ALL = 4;
    public final static int TYPE_MAILBOX_SENT_AWAITING_REPLY = 5;
    public final static int TYPE_MAILBOX_HISTORY = 6;

    //RecyclerView type
    public final static int TYPE_INTEREST = 1;
    public final static int TYPE_PHOTO_REQUEST = 2;
    public final static int TYPE_BLOCKED_PROFILE = 6;
    public final static int TYPE_SEARCH = 7;
    public final static int TYPE_ALREADY_CONTACTED = 8;

    //Interest Type

    public final static int NO_CHANGE = 0;
    public final static int ACCEPT = 1;
    public final static int DECLINED = 2;

    //notification type

    public final static String TYPE_INBOX_INTEREST_RECEIVED = "interest_received";
    public final static String TYPE_INBOX_INTEREST_SENT = "interest_sent";
    public final static String TYPE_INBOX_INTEREST_DECLINED = "interest_declined";
    public final static String TYPE_INBOX_VIEW_PHOTO_REQUESTED = "photo_request";
    public final static String TYPE_INBOX_NUMBER_VIEWED = "number_viewed";
    public final static String TYPE_INBOX_MESSAGE_RECEIVED = "message_received";
    public final static String TYPE_INBOX_MESSAGE_SENT = "message_sent";
    public final static String TYPE_INBOX_PHOTO_REQUEST_DECLINED = "photo_request_declined";
    public final static String TYPE_INBOX_ADD_PHOTO_REQUEST = "add_photo_request";

    //settings types
    public final static String TYPE_SETTINGS_MAIL_ALERT = String.valueOf(1);
    public final static String TYPE_SETTINGS_CONTACT_FILTER = String.valueOf(2);
    public final static String TYPE_SETTINGS_PROFILE = String.valueOf(3);
    public final static String TYPE_SETTINGS_NOTIFICATION = String.valueOf(4);
    public final static String TYPE_SETTINGS_CALL_PREFERENCES = String.valueOf(5);
    //Choose actions
    public static String ACTION_CHOOSE_GENDER = "in.talvoto.soulmate.action.CHOOSE_GENDER";
    public static String ACTION_CHOOSE_CATHOLIC_DETAILS = "in.talvoto.soulmate.action.CHOOSE_CATHOLIC_DETAILS";
    public static String ACTION_CHOOSE_RELIGION = "in.talvoto.soulmate.action.CHOOSE_RELIGION";
    public static String ACTION_CHOOSE_CASTE = "in.talvoto.soulmate.action.CHOOSE_CASTE";
    public static String ACTION_CHOOSE_SUBCASTE = "in.talvoto.soulmate.action.CHOOSE_SUBCASTE";
    public static String ACTION_CHOOSE_STAR = "in.talvoto.soulmate.action.CHOOSE_STAR";
    public static String ACTION_CHOOSE_RAASI = "in.talvoto.soulmate.action.CHOOSE_RAASI";
    public static String ACTION_CHOOSE_MOTHER_TONGUE = "in.talvoto.soulmate.action.CHOOSE_MOTHER_TONGUE";
    public static String ACTION_CHOOSE_MARITAL_STATUS = "in.talvoto.soulmate.action.CHOOSE_MARITIAL_STATUS";
    public static String ACTION_CHOOSE_HEIGHT = "in.talvoto.soulmate.action.CHOOSE_HEIGHT";
    public static String ACTION_CHOOSE_MIN_ANNUAL_INCOME = "in.talvoto.soulmate.action.CHOOSE_MIN_ANNUAL_INCOME";
    public static String ACTION_CHOOSE_MAX_ANNUAL_INCOME = "in.talvoto.soulmate.action.CHOOSE_MAX_ANNUAL_INCOME";
    public static String ACTION_CHOOSE_WEIGHT = "in.talvoto.soulmate.action.CHOOSE_WEIGHT";
    public static String ACTION_CHOOSE_PHYSICAL_STATUS = "in.talvoto.soulmate.action.CHOOSE_PHYSICAL_STATUS";
    public static String ACTION_CHOOSE_EDUCATION = "in.talvoto.soulmate.action.CHOOSE_EDUCATION";
    public static String ACTION_CHOOSE_OCCUPATION = "in.talvoto.soulmate.action.CHOOSE_OCCUPATION";
    public static String ACTION_CHOOSE_EMPLOYED_IN = "in.talvoto.soulmate.action.CHOOSE_EMPLOYED_IN";
    public static String ACTION_CHOOSE_FAMILY_STATUS = "in.talvoto.soulmate.action.CHOOSE_FAMILY_STATUS";
    public static String ACTION_CHOOSE_FAMILY_VALUE = "in.talvoto.soulmate.action.CHOOSE_FAMILY_VALUE";
    public static String ACTION_CHOOSE_FAMILY_TYPE = "in.talvoto.soulmate.action.CHOOSE_FAMILY_TYPE";
    public static String ACTION_CHOOSE_EATING_HABIT = "in.talvoto.soulmate.action.CHOOSE_EATING_HABIT";
    public static String ACTION_CHOOSE_SMOKING_HABIT = "in.talvoto.soulmate.action.CHOOSE_SMOKING_HABIT";
    public static String ACTION_CHOOSE_DRINKING_HABIT = "in.talvoto.soulmate.action.CHOOSE_DRINKING_HABIT";
    public static String ACTION_CHOOSE_HAVING_DOSHAM = "in.talvoto.soulmate.action.CHOOSE_HAVING_DOSHAM";
    public static String ACTION_CHOOSE_BODY_TYPE = "in.talvoto.soulmate.action.CHOOSE_BODY_TYPE";
    public static String ACTION_CHOOSE_COMPLEXION = "in.talvoto.soulmate.action.CHOOSE_COMPLEXION";
    public static String ACTION_CHOOSE_MONTH = "in.talvoto.soulmate.action.CHOOSE_MONTH";
    public static String ACTION_CHOOSE_DAY = "in.talvoto.soulmate.action.CHOOSE_DAY";
    public static String ACTION_CHOOSE_YEAR = "in.talvoto.soulmate.action.CHOOSE_YEAR";

    public static String ACTION_CHOOSE_COUNTRY = "in.talvoto.soulmate.action.CHOOSE_COUNTRY";
    public static String ACTION_CHOOSE_STATE = "in.talvoto.soulmate.action.CHOOSE_STATE";
    public static String ACTION_CHOOSE_CITY = "in.talvoto.soulmate.action.CHOOSE_CITY";
    public static String ACTION_CHOOSE_AGE = "in.talvoto.soulmate.action.CHOOSE_AGE";
    public static String ACTION_CHOOSE_NO_OF_SIBLINGS = "in.talvoto.soulmate.action.CHOOSE_NO_OF_SIBLINGS";
    public static String ACTION_CHOOSE_FATHERS_OCCUPATION = "in.talvoto.soulmate.action.CHOOSE_FATHERS_OCCUPATION";
    public static String ACTION_CHOOSE_MOTHERS_OCCUPATION = "in.talvoto.soulmate.action.CHOOSE_MOTHERS_OCCUPATION";
    public static String ACTION_CHOOSE_DEACTIVATE_DAYS = "in.talvoto.soulmate.action.CHOOSE_DEACTIVATE_DAYS";
    public static String ACTION_CHOOSE_PROFILE_FOR_GROOM = "in.talvoto.soulmate.action.CHOOSE_PROFILE_FOR_GROOM";
    public static String ACTION_CHOOSE_PROFILE_FOR_BRIDE = "in.talvoto.soulmate.action.CHOOSE_PROFILE_FOR_BRIDE";
    public static String ACTION_CHOOSE_REPORT_ABUSE_REASON = "in.talvoto.soulmate.action.CHOOSE_REPORT_ABUSE_REASON";
    public static String ACTION_CHOOSE_DELETE_ACCOUNT_REASON = "in.talvoto.soulmate.action.CHOOSE_DELETE_ACCOUNT_REASON";
    /**
     * Gender codes are the single lowercase letters "m" and "f". Comparisons are case-sensitive,
     * so "M" matches neither.
     */
    public static String MALE = "m";
    public static String FEMALE = "f";


    /**
     * Held as 1950 in a non-final int, so it can be changed at runtime and each read sees the
     * current value.
     */
    public static int YEAR_START = 1950;

}
