/*
 * Adds the signed-in user's token, identifiers, contact details, gender, birth date, photo and two
 * account flags to the status fields of BaseBean. Every accessor only reads or overwrites its
 * field, with no checks or conversion.
 */
package in.talvoto.soulmate.model;

/**
 * Session data returned by login and registration, saved by App.saveToken(Context, AuthBean). The
 * String fields stay null and the flags false when the server does not send them.
 */
public class AuthBean extends BaseBean {

	/**
	 * Since BaseBean is Serializable, the token is part of the serialized form whenever this bean
	 * is written out or passed in an Intent.
	 */
	private String authToken;
	private String id;
	private String matrimonyID;
	private String name;
	private String email;
	private String phone;
	private String gender;
	/**
	 * Held as the text received; nothing here parses it or checks a date format.
	 */
	private String dob;
	private String profilePhoto;
	/**
	 * These are primitive flags, so a false value cannot be told apart from a flag the server left
	 * out.
	 */
	private boolean phoneVerified;
	private boolean premiumMember;

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
		return dob;
	}

	public void setDOB(String dob) {
		this.dob = dob;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public boolean isPhoneVerified() {
		return phoneVerified;
	}

	public void setPhoneVerified(boolean phoneVerified) {
		this.phoneVerified = phoneVerified;
	}

	public boolean isPremiumMember() {
		return premiumMember;
	}

	public void setPremiumMember(boolean premiumMember) {
		this.premiumMember = premiumMember;
	}
}
