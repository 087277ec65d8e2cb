/*
 * Keeps the one Application instance reachable through getInstance once onCreate has run. The
 * session moves between SharedPreferences and Config: checkForToken loads it at start, saveToken
 * stores what Config holds, and logout clears both. The remaining static helpers delete stored
 * files, turn two matrimony ids into a shared chat id, format server and chat timestamps in
 * English, name days of the week and pick icons.
 */
package in.talvoto.soulmate.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

/**
 * The application: keeps the session in SharedPreferences (under the AppConstants keys) and
 * offers the static helpers the screens share: network state, chat ids, dates and icons.
 */
public class App extends Application {

	/**
	 * Set in onCreate; getInstance returns null before the application object has been created.
	 */
	private static App instance;

	private static final String[] DAYS_OF_WEEK = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday"};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Loads the stored session into Config.
	 *
	 * @return true when a session with an auth token is stored
	 */
	public static boolean checkForToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION, Context.MODE_PRIVATE);
		String token = sp.getString(AppConstants.PREFERENCE_KEY_SESSION_TOKEN, null);
		// A null or empty token means no session: Config is left as it is and false is returned.
		if (token == null || token.isEmpty()) {
			return false;
		}
		Config config = Config.getInstance();
		config.setAuthToken(token);
		config.setUserID(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_USERID, null));
		config.setMatrimonyID(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_MATRIMONY_ID, null));
		config.setName(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_NAME, null));
		config.setEmail(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_EMAIL, null));
		config.setPhone(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_PHONE, null));
		config.setGender(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_GENDER, null));
		config.setDOB(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_DOB, null));
		config.setProfilePhoto(sp.getString(AppConstants.PREFERENCE_KEY_SESSION_PROFILE_PHOTO, null));
		config.setPremiumMember(sp.getBoolean(AppConstants.PREFERENCE_KEY_SESSION_IS_PREMIUM_MEMBER, false));
		config.setPhoneVerified(sp.getBoolean(AppConstants.PREFERENCE_KEY_SESSION_IS_PHONE_VERIFIED, false));
		// A loaded session marks Config as no longer first time, as saveToken(Context, AuthBean)
		// does.
		config.setFirstTime(false);
		return true;
	}

	/**
	 * Stores the session held in Config, with the hash FileOp.checkSPHash checks.
	 */
	public static void saveToken(Context context) {
		Config config = Config.getInstance();
		SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION,
				Context.MODE_PRIVATE).edit();
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_TOKEN, config.getAuthToken());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_USERID, config.getUserID());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_MATRIMONY_ID, config.getMatrimonyID());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_NAME, config.getName());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_EMAIL, config.getEmail());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_PHONE, config.getPhone());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_GENDER, config.getGender());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_DOB, config.getDOB());
		editor.putString(AppConstants.PREFERENCE_KEY_SESSION_PROFILE_PHOTO, config.getProfilePhoto());
		editor.putBoolean(AppConstants.PREFERENCE_KEY_SESSION_IS_PREMIUM_MEMBER, config.isPremiumMember());
		editor.putBoolean(AppConstants.PREFERENCE_KEY_SESSION_IS_PHONE_VERIFIED, config.isPhoneVerified());
		// commit writes synchronously, so the preferences already hold the new values when
		// writeSPHash runs.
		editor.commit();
		new FileOp(context).writeSPHash();
	}

	/**
	 * Takes the session from a login or registration reply and stores it.
	 */
	public static void saveToken(Context context, AuthBean authBean) {
		Config config = Config.getInstance();
		// Every session field is overwritten from the reply, nulls included, before
		// saveToken(Context) writes them out.
		config.setAuthToken(authBean.getAuthToken());
		config.setUserID(authBean.getId());
		config.setMatrimonyID(authBean.getMatrimonyID());
		config.setName(authBean.getName());
		config.setEmail(authBean.getEmail());
		config.setPhone(authBean.getPhone());
		config.setGender(authBean.getGender());
		config.setDOB(authBean.getDOB());
		config.setProfilePhoto(authBean.getProfilePhoto());
		config.setPremiumMember(authBean.isPremiumMember());
		config.setPhoneVerified(authBean.isPhoneVerified());
		config.setFirstTime(false);
		saveToken(context);
	}

	/**
	 * Forgets the stored and the in-memory session.
	 */
	public static void logout(Context context) {
		// Preferences are cleared first, then Config is replaced by a fresh instance; code that
		// kept a reference to the old Config still sees the old values.
		context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION, Context.MODE_PRIVATE).edit().clear()
				.commit();
		Config.clear();
	}

	/**
	 * Deletes the app's cached and stored files (basic data, photos taken for upload).
	 */
	public static void clearApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		// listFiles returns null for a missing directory or on an I/O error, so such a directory
		// is skipped.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Contents go before the directory itself, since File.delete fails on a non-empty
			// directory. The directory passed in is kept, and failed deletes are ignored.
			if (file.isDirectory())
				deleteContents(file);
			file.delete();
		}
	}

	/**
	 * The same id for the two members whichever of them asks.
	 */
	public static String getChatID(String myMatrimonyID, String otherMatrimonyID) {
		// Ordering by String.compareTo makes the id symmetric: for ids "a" and "b" both members
		// get "a_b".
		if (myMatrimonyID.compareTo(otherMatrimonyID) < 0)
			return myMatrimonyID + "_" + otherMatrimonyID;
		return otherMatrimonyID + "_" + myMatrimonyID;
	}

	/**
	 * The id of the two members' last-message entry; the same whichever of them asks.
	 */
	public static String getRecentChatID(String myMatrimonyID, String otherMatrimonyID) {
		return "recent_" + getChatID(myMatrimonyID, otherMatrimonyID);
	}

	/**
	 * @param unix seconds since the epoch, as the server sends dates
	 */
	public static String getUserDateFromUnix(String unix) {
		try {
			// Seconds are multiplied by 1000, so "86400" becomes 86,400,000 milliseconds, one day
			// after the epoch. A null or non-numeric value gives an empty string.
			return format("dd MMM yyyy", TimeZone.getDefault(), Long.parseLong(unix) * 1000L);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static String getUserGMTDateFromUnix(long millis) {
		// Takes milliseconds, unlike getUserDateFromUnix, and formats in GMT, so the day does not
		// shift with the device's time zone.
		return format("dd MMM yyyy", TimeZone.getTimeZone("GMT"), millis);
	}

	/**
	 * @param unix milliseconds since the epoch
	 */
	public static Calendar getUserTime(long unix) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(unix);
		return calendar;
	}

	/**
	 * @param dayOfWeek Calendar.SUNDAY ... Calendar.SATURDAY
	 */
	public static String getDayOFWeek(int dayOfWeek) {
		// Calendar numbers Sunday 1 and Saturday 7, so subtracting 1 gives indexes 0 to 6. An 8
		// wraps round to Sunday, while 0 or less gives a negative index and throws.
		return DAYS_OF_WEEK[(dayOfWeek - 1) % 7];
	}

	public static String getUserDateFromChatUnix(long unix) {
		return format("dd/MM/yyyy", TimeZone.getDefault(), unix);
	}

	public static String getUserTimeFromChatUnix(String unix) {
		try {
			// The string is read as milliseconds, not seconds; "hh:mm a" gives a 12-hour time with
			// AM or PM.
			return format("hh:mm a", TimeZone.getDefault(), Long.parseLong(unix));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static String format(String pattern, TimeZone zone, long millis) {
		// A new formatter is made on every call, so no SimpleDateFormat instance is shared between
		// threads. Locale.ENGLISH keeps month names and AM/PM in English on any device.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setTimeZone(zone);
		return format.format(millis);
	}

	public static int getHobbyIcon(String hobby) {
		// Returns the same drawable for any hobby passed, null included; the music and sports
		// helpers below do the same.
		return R.drawable.ic_hobby;
	}

	public static int getMusicIcon(String music) {
		return R.drawable.ic_music;
	}

	public static int getSportsIcon(String sport) {
		return R.drawable.ic_sports;
	}
}
