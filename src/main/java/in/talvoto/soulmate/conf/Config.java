/*
 * Holds the signed-in member's session and per-session data in one process-wide object. The token,
 * ids, contact details, photo and the premium and phone-verified flags go through the stored
 * session. The inter-caste, search, basic data, shortlist and photo-request fields live only in
 * memory. clear swaps in a new object instead of resetting fields, so callers should call
 * getInstance again rather than keep a reference.
 */
package in.talvoto.soulmate.conf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;

/**
 * In-memory session of the signed-in member. App.saveToken persists its session fields,
 * App.checkForToken loads them back and App.logout clears them.
 */
public class Config {

	private static Config instance;

	private String authToken;
	private String userID;
	private String matrimonyID;
	private String name;
	private String email;
	private String phone;
	private String gender;
	private String DOB;
	private String profilePhoto;
	private boolean premiumMember;
	private boolean phoneVerified;
	/**
	 * True until a session is loaded or saved; checkForToken and saveToken(Context, AuthBean) set
	 * it false.
	 */
	private boolean firstTime = true;
	/**
	 * Set from the server by BaseAppCompatActivity.fetchUserInfo but not among the stored session
	 * keys, so after a restart it is false until that fetch completes.
	 */
	private boolean readyForInterCaste;
	private boolean searching;
	private SearchPreferenceBean searchPreferenceBean;
	private BasicDataBean basicDataBean;
	private ProfileListBean shortlistedProfiles;
	/**
	 * Never null: the getter hands out this live list, so callers add to it directly, and clear
	 * starts a new empty one.
	 */
	private List<String> photoRequestGrantedProfiles = new ArrayList<String>();
	private Intent chatServiceIntent;

	/**
	 * synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	/**
	 * Drops the whole session, as at logout.
	 */
	public static synchronized void clear() {
		// The old object is left intact for anyone still holding it; only later getInstance calls
		// see the empty one.
		instance = new Config();
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getMatrimonyID() {
		return matrimonyID;
	}

	public void setMatrimonyID(String matrimonyID) {
		this.matrimonyID = matrimonyID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public boolean isPremiumMember() {
		return premiumMember;
	}

	public void setPremiumMember(boolean premiumMember) {
		this.premiumMember = premiumMember;
	}

	public boolean isPhoneVerified() {
		return phoneVerified;
	}

	public void setPhoneVerified(boolean phoneVerified) {
		this.phoneVerified = phoneVerified;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	public boolean isReadyForInterCaste() {
		return readyForInterCaste;
	}

	public void setReadyForInterCaste(boolean readyForInterCaste) {
		this.readyForInterCaste = readyForInterCaste;
	}

	public boolean isSearching() {
		return searching;
	}

	public void setSearching(boolean searching) {
		this.searching = searching;
	}

	public SearchPreferenceBean getSearchPreferenceBean() {
		return searchPreferenceBean;
	}

	public void setSearchPreferenceBean(SearchPreferenceBean searchPreferenceBean) {
		this.searchPreferenceBean = searchPreferenceBean;
	}

	public BasicDataBean getBasicDataBean() {
		return basicDataBean;
	}

	public void setBasicDataBean(BasicDataBean basicDataBean) {
		this.basicDataBean = basicDataBean;
	}

	public ProfileListBean getShortlistedProfiles() {
		return shortlistedProfiles;
	}

	public void setShortlistedProfiles(ProfileListBean shortlistedProfiles) {
		this.shortlistedProfiles = shortlistedProfiles;
	}

	public List<String> getPhotoRequestGrantedProfiles() {
		return photoRequestGrantedProfiles;
	}

	public Intent getChatServiceIntent() {
		return chatServiceIntent;
	}
}
