/*
 * Holds one account's data as plain fields, each with a public getter and setter, and no logic
 * links them: setting firstName or lastName leaves name unchanged, and no setter checks its value.
 * DataManager.fetchUserInfo hands an instance to a UserInfoListener only when its status reads
 * "success". Every text field starts null and stays null until it is set. Any holder can change
 * any field, so screens that share one instance see each other's changes.
 */
package in.talvoto.soulmate.model;

/**
 * The logged-in member's account details and counters, as returned by the user-info service. The
 * counters are 0 and the flags false when not sent.
 */
public class UserBean extends BaseBean {

	/**
	 * The auth token is stored and read like every other field here; nothing in this bean checks
	 * it against id or username.
	 */
	private String authToken;
	private String id;
	private String username;
	/**
	 * matrimonyID is kept apart from id and username; each is set by its own call, and none is
	 * computed from another.
	 */
	private String matrimonyID;
	private String name;
	/**
	 * firstName and lastName are held beside name, not combined into it, so a screen that shows
	 * name and one that shows firstName can disagree if only one of them was set.
	 */
	private String firstName;
	private String lastName;
	private String email;
	private String password;
	private String phone;
	private String profilePhoto;
	private String gender;
	/**
	 * dob is kept as text, so any date parsing or age arithmetic is left to the caller, and a
	 * value that does not parse is still stored as given.
	 */
	private String dob;
	private String religion;
	private String caste;
	private String subCaste;
	private String motherTongue;
	private String maritalStatus;
	private boolean willingForInterCasteMarriage;
	private boolean havingDosham;
	private String country;
	private String state;
	private String city;
	/**
	 * height, like income below, is a String rather than a number, so comparing values compares
	 * text unless a caller parses them first; as text, "10" sorts before "9".
	 */
	private String height;
	private String physicalStatus;
	private String education;
	private String occupation;
	private String employedIn;
	private String currency;
	private String income;
	private String familyStatus;
	private String familyType;
	private String familyValue;
	private String about;
	private boolean phoneVerified;
	private boolean premiumMember;
	private boolean photoProtected;
	/**
	 * The counters are plain ints with no bounds check, so a setter stores a negative value as
	 * given; the shortlist and mail calls in DataManager do not update them on a bean a screen
	 * already holds.
	 */
	private int noOfMyMatches;
	private int noOfShortlisted;
	private int noOfNearYou;
	private int noOfMailBox;
	private int noOfViewedMyProfile;
	private int noOfShortlistedMe;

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * The accessors are named getDOB and setDOB while the field is dob, so JavaBeans introspection
	 * sees a property called "DOB", not "dob"; this matters to any tool that maps values by getter
	 * names.
	 */
	public String getDOB() {
		return dob;
	}

	public void setDOB(String dob) {
		this.dob = dob;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getCaste() {
		return caste;
	}

	public void setCaste(String caste) {
		this.caste = caste;
	}

	public String getSubCaste() {
		return subCaste;
	}

	public void setSubCaste(String subCaste) {
		this.subCaste = subCaste;
	}

	public String getMotherTongue() {
		return motherTongue;
	}

	public void setMotherTongue(String motherTongue) {
		this.motherTongue = motherTongue;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public boolean isWillingForInterCasteMarriage() {
		return willingForInterCasteMarriage;
	}

	public void setWillingForInterCasteMarriage(boolean willingForInterCasteMarriage) {
		this.willingForInterCasteMarriage = willingForInterCasteMarriage;
	}

	public boolean isHavingDosham() {
		return havingDosham;
	}

	public void setHavingDosham(boolean havingDosham) {
		this.havingDosham = havingDosham;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getPhysicalStatus() {
		return physicalStatus;
	}

	public void setPhysicalStatus(String physicalStatus) {
		this.physicalStatus = physicalStatus;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getEmployedIn() {
		return employedIn;
	}

	public void setEmployedIn(String employedIn) {
		this.employedIn = employedIn;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getFamilyStatus() {
		return familyStatus;
	}

	public void setFamilyStatus(String familyStatus) {
		this.familyStatus = familyStatus;
	}

	public String getFamilyType() {
		return familyType;
	}

	public void setFamilyType(String familyType) {
		this.familyType = familyType;
	}

	public String getFamilyValue() {
		return familyValue;
	}

	public void setFamilyValue(String familyValue) {
		this.familyValue = familyValue;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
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

	public boolean isPhotoProtected() {
		return photoProtected;
	}

	public void setPhotoProtected(boolean photoProtected) {
		this.photoProtected = photoProtected;
	}

	public int getNoOfMyMatches() {
		return noOfMyMatches;
	}

	public void setNoOfMyMatches(int noOfMyMatches) {
		this.noOfMyMatches = noOfMyMatches;
	}

	public int getNoOfShortlisted() {
		return noOfShortlisted;
	}

	public void setNoOfShortlisted(int noOfShortlisted) {
		this.noOfShortlisted = noOfShortlisted;
	}

	public int getNoOfNearYou() {
		return noOfNearYou;
	}

	public void setNoOfNearYou(int noOfNearYou) {
		this.noOfNearYou = noOfNearYou;
	}

	public int getNoOfMailBox() {
		return noOfMailBox;
	}

	public void setNoOfMailBox(int noOfMailBox) {
		this.noOfMailBox = noOfMailBox;
	}

	public int getNoOfViewedMyProfile() {
		return noOfViewedMyProfile;
	}

	public void setNoOfViewedMyProfile(int noOfViewedMyProfile) {
		this.noOfViewedMyProfile = noOfViewedMyProfile;
	}

	public int getNoOfShortlistedMe() {
		return noOfShortlistedMe;
	}

	public void setNoOfShortlistedMe(int noOfShortlistedMe) {
		this.noOfShortlistedMe = noOfShortlistedMe;
	}
}
