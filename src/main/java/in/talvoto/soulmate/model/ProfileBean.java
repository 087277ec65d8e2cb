/*
 * Holds one member's profile as plain fields, each with a getter and a setter and no logic of its
 * own. Every getter returns the stored value or reference as it is. Every setter stores its
 * argument without a check, so null, empty text or any number is accepted. Nothing ties the fields
 * together, so a caller that sets related values, such as country, state and city or caste and
 * subCaste, must keep them consistent itself. The list fields and preference are shared
 * references, not copies: a list passed to a setter, or read back from a getter, is the very
 * object this bean holds, and changing it changes the profile.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's profile. Values are display text (names, not ids); age, noOfBrothers and noOfSisters
 * are text too, since they go straight into TextViews. dob is a Unix time, 0 when unset. The list
 * fields are read as Lists but set as ArrayLists, because callers cast them back to ArrayList; they
 * stay null when not sent. preference holds the member's partner preferences.
 */
public class ProfileBean extends BaseBean {

	/**
	 * id and matrimonyID are separate fields with separate accessors. Nothing here derives one
	 * from the other, so setting one leaves the other as it was.
	 */
	private String id;
	private String matrimonyID;
	private String name;
	private String email;
	private String phone;
	/**
	 * profilePhoto is a single value kept apart from the photos list. Nothing here keeps it among
	 * the photos, or updates one when the other is set.
	 */
	private String profilePhoto;
	/**
	 * age is stored apart from dob and is not computed from it. Calling setDOB leaves age
	 * unchanged, so the two can disagree unless a caller updates both.
	 */
	private String age;
	/**
	 * Nothing converts this number. Turning it into a date, or into the text held in age, is left
	 * to whoever reads it.
	 */
	private long dob;
	private String height;
	private String weight;
	private String profileFor;
	private String bodyType;
	private String complexion;
	private String physicalStatus;
	private String maritalStatus;
	private String motherTongue;
	private String eatingHabit;
	private String smokingHabit;
	private String drinkingHabit;
	private String religion;
	private String caste;
	private String subCaste;
	private String star;
	private String raasi;
	private String dosham;
	private String country;
	private String state;
	private String city;
	private String parishName;
	private String parishVillage;
	private String education;
	private String college;
	private String educationInDetail;
	private String occupation;
	private String occupationInDetail;
	private String employedIn;
	/**
	 * annualIncome and currency are independent text fields with their own setters. A caller
	 * showing an income has to read both, since neither field carries the other.
	 */
	private String annualIncome;
	private String currency;
	private String familyValue;
	private String familyType;
	private String familyStatus;
	private String familyLocation;
	private String ancestralOrigin;
	private String fathersOccupation;
	private String mothersOccupation;
	private String noOfBrothers;
	private String noOfSisters;
	private String about;
	private String aboutFamily;
	/**
	 * Each list from citizenship through photos is null in a new bean. A caller that iterates one
	 * without a null check fails on a profile where that list was never set.
	 */
	private ArrayList<String> citizenship;
	private ArrayList<String> languages;
	private ArrayList<String> hobbies;
	private ArrayList<String> music;
	private ArrayList<String> sports;
	private ArrayList<String> movies;
	private ArrayList<String> cuisine;
	private ArrayList<String> reads;
	private ArrayList<String> photos;
	/**
	 * Null in a new bean. getPreference hands back the same object that setPreference stored, so
	 * changes made through it show in this profile.
	 */
	private PreferenceBean preference;
	/**
	 * The six flags start false in a new bean. A profile whose flag was never set therefore reads
	 * as not premium, offline, not shortlisted, no interest sent, photo not protected and no photo
	 * request granted.
	 */
	private boolean premiumMember;
	private boolean online;
	/**
	 * These flags change only when their setters are called. A screen that changes the matching
	 * state elsewhere must also call setShortListed or setInterestSent to keep this bean in step.
	 */
	private boolean shortListed;
	private boolean interestSent;
	/**
	 * photoProtected and photoRequestGranted are independent booleans. The bean does not make one
	 * depend on the other, so all four combinations can be stored.
	 */
	private boolean photoProtected;
	private boolean photoRequestGranted;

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

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	/**
	 * Returns the text exactly as set. A caller wanting a number must parse it, and parsing fails
	 * on null or on text that is not digits.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * The accessors are spelled DOB while the field is dob. Anything that maps by accessor name
	 * sees DOB, and anything that maps by field name sees dob.
	 */
	public long getDOB() {
		return dob;
	}

	/**
	 * Accepts any long, including negative values. No age is recomputed here.
	 */
	public void setDOB(long dob) {
		this.dob = dob;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getProfileFor() {
		return profileFor;
	}

	public void setProfileFor(String profileFor) {
		this.profileFor = profileFor;
	}

	public String getBodyType() {
		return bodyType;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public String getComplexion() {
		return complexion;
	}

	public void setComplexion(String complexion) {
		this.complexion = complexion;
	}

	public String getPhysicalStatus() {
		return physicalStatus;
	}

	public void setPhysicalStatus(String physicalStatus) {
		this.physicalStatus = physicalStatus;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getMotherTongue() {
		return motherTongue;
	}

	public void setMotherTongue(String motherTongue) {
		this.motherTongue = motherTongue;
	}

	public String getEatingHabit() {
		return eatingHabit;
	}

	public void setEatingHabit(String eatingHabit) {
		this.eatingHabit = eatingHabit;
	}

	public String getSmokingHabit() {
		return smokingHabit;
	}

	public void setSmokingHabit(String smokingHabit) {
		this.smokingHabit = smokingHabit;
	}

	public String getDrinkingHabit() {
		return drinkingHabit;
	}

	public void setDrinkingHabit(String drinkingHabit) {
		this.drinkingHabit = drinkingHabit;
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

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getRaasi() {
		return raasi;
	}

	public void setRaasi(String raasi) {
		this.raasi = raasi;
	}

	public String getDosham() {
		return dosham;
	}

	public void setDosham(String dosham) {
		this.dosham = dosham;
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

	public String getParishName() {
		return parishName;
	}

	public void setParishName(String parishName) {
		this.parishName = parishName;
	}

	public String getParishVillage() {
		return parishVillage;
	}

	public void setParishVillage(String parishVillage) {
		this.parishVillage = parishVillage;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getEducationInDetail() {
		return educationInDetail;
	}

	public void setEducationInDetail(String educationInDetail) {
		this.educationInDetail = educationInDetail;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getOccupationInDetail() {
		return occupationInDetail;
	}

	public void setOccupationInDetail(String occupationInDetail) {
		this.occupationInDetail = occupationInDetail;
	}

	public String getEmployedIn() {
		return employedIn;
	}

	public void setEmployedIn(String employedIn) {
		this.employedIn = employedIn;
	}

	public String getAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(String annualIncome) {
		this.annualIncome = annualIncome;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getFamilyValue() {
		return familyValue;
	}

	public void setFamilyValue(String familyValue) {
		this.familyValue = familyValue;
	}

	public String getFamilyType() {
		return familyType;
	}

	public void setFamilyType(String familyType) {
		this.familyType = familyType;
	}

	public String getFamilyStatus() {
		return familyStatus;
	}

	public void setFamilyStatus(String familyStatus) {
		this.familyStatus = familyStatus;
	}

	public String getFamilyLocation() {
		return familyLocation;
	}

	public void setFamilyLocation(String familyLocation) {
		this.familyLocation = familyLocation;
	}

	public String getAncestralOrigin() {
		return ancestralOrigin;
	}

	public void setAncestralOrigin(String ancestralOrigin) {
		this.ancestralOrigin = ancestralOrigin;
	}

	public String getFathersOccupation() {
		return fathersOccupation;
	}

	public void setFathersOccupation(String fathersOccupation) {
		this.fathersOccupation = fathersOccupation;
	}

	public String getMothersOccupation() {
		return mothersOccupation;
	}

	public void setMothersOccupation(String mothersOccupation) {
		this.mothersOccupation = mothersOccupation;
	}

	public String getNoOfBrothers() {
		return noOfBrothers;
	}

	public void setNoOfBrothers(String noOfBrothers) {
		this.noOfBrothers = noOfBrothers;
	}

	public String getNoOfSisters() {
		return noOfSisters;
	}

	public void setNoOfSisters(String noOfSisters) {
		this.noOfSisters = noOfSisters;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getAboutFamily() {
		return aboutFamily;
	}

	public void setAboutFamily(String aboutFamily) {
		this.aboutFamily = aboutFamily;
	}

	/**
	 * Returns the stored ArrayList itself under the List type, so adding or removing items through
	 * it changes this profile's citizenship.
	 */
	public List<String> getCitizenship() {
		return citizenship;
	}

	/**
	 * Keeps the caller's list, not a copy, so later changes the caller makes to that list show up
	 * here. Passing null clears the field.
	 */
	public void setCitizenship(ArrayList<String> citizenship) {
		this.citizenship = citizenship;
	}

	public List<String> getLanguages() {
		return languages;
	}

	public void setLanguages(ArrayList<String> languages) {
		this.languages = languages;
	}

	public List<String> getHobbies() {
		return hobbies;
	}

	public void setHobbies(ArrayList<String> hobbies) {
		this.hobbies = hobbies;
	}

	public List<String> getMusic() {
		return music;
	}

	public void setMusic(ArrayList<String> music) {
		this.music = music;
	}

	public List<String> getSports() {
		return sports;
	}

	public void setSports(ArrayList<String> sports) {
		this.sports = sports;
	}

	public List<String> getMovies() {
		return movies;
	}

	public void setMovies(ArrayList<String> movies) {
		this.movies = movies;
	}

	public List<String> getCuisine() {
		return cuisine;
	}

	public void setCuisine(ArrayList<String> cuisine) {
		this.cuisine = cuisine;
	}

	public List<String> getReads() {
		return reads;
	}

	public void setReads(ArrayList<String> reads) {
		this.reads = reads;
	}

	/**
	 * Returns the same list object that setPhotos stored, or null if it was never set. Edits made
	 * through the result change the profile's photos.
	 */
	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public PreferenceBean getPreference() {
		return preference;
	}

	/**
	 * Stores the reference as given; null is accepted and simply clears the preference.
	 */
	public void setPreference(PreferenceBean preference) {
		this.preference = preference;
	}

	/**
	 * Boolean getters here use the is prefix, so a bean tool sees the property as premiumMember,
	 * and likewise for the other five flags.
	 */
	public boolean isPremiumMember() {
		return premiumMember;
	}

	public void setPremiumMember(boolean premiumMember) {
		this.premiumMember = premiumMember;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isShortListed() {
		return shortListed;
	}

	public void setShortListed(boolean shortListed) {
		this.shortListed = shortListed;
	}

	public boolean isInterestSent() {
		return interestSent;
	}

	public void setInterestSent(boolean interestSent) {
		this.interestSent = interestSent;
	}

	public boolean isPhotoProtected() {
		return photoProtected;
	}

	public void setPhotoProtected(boolean photoProtected) {
		this.photoProtected = photoProtected;
	}

	public boolean isPhotoRequestGranted() {
		return photoRequestGranted;
	}

	public void setPhotoRequestGranted(boolean photoRequestGranted) {
		this.photoRequestGranted = photoRequestGranted;
	}
}
