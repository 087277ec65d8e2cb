/*
 * Collects the edited profile values as one flat set of text fields plus one boolean, each with a
 * plain getter and setter that store and return the value unchanged. Compared with the display
 * profile, dob is text here rather than a long, and citizenship is a single String rather than a
 * list. Moving values between the two beans therefore needs a conversion step. Nothing validates
 * or links fields, so caste and subCaste, or country, state and city, are kept consistent only by
 * whoever sets them.
 */
package in.talvoto.soulmate.model;

/**
 * The profile fields being edited, as the ids or text sent to the server. A null field means it was
 * not edited.
 */
public class ProfileEditBean extends BaseBean {

	private String name;
	private String profileFor;
	/**
	 * Text, not a long, so whatever format the caller writes is stored and returned unchanged. The
	 * code that writes this field and the code that reads it must agree on that format.
	 */
	private String dob;
	private String height;
	private String weight;
	private String maritalStatus;
	private String bodyType;
	private String complexion;
	private String physicalStatus;
	private String motherTongue;
	private String eatingHabit;
	private String drinkingHabit;
	private String smokingHabit;
	private String religion;
	private String caste;
	private String subCaste;
	/**
	 * catholicDetails has no counterpart in the display profile bean. An edit can set it, but that
	 * bean has no field to hold the value when the profile is read back.
	 */
	private String catholicDetails;
	/**
	 * A primitive boolean cannot be null, so the rule that null means not edited does not reach
	 * it. A new bean reads false, and an untouched value cannot be told apart from an explicit
	 * false.
	 */
	private boolean readyForInterCaste;
	private String star;
	private String raasi;
	private String dosham;
	private String country;
	private String state;
	private String city;
	/**
	 * One String where the display profile keeps a list. Several citizenships must be packed into
	 * this one value by the caller.
	 */
	private String citizenship;
	private String parishName;
	private String parishVillage;
	private String education;
	private String college;
	private String educationInDetail;
	private String occupation;
	private String occupationInDetail;
	private String employedIn;
	/**
	 * currency and annualIncome are set separately. Editing one leaves the other null unless it is
	 * set too.
	 */
	private String currency;
	private String annualIncome;
	private String familyValue;
	private String familyType;
	private String familyStatus;
	private String fathersOccupation;
	private String mothersOccupation;
	/**
	 * The sibling counts are text here as well, so any string is accepted, including text that is
	 * not a number.
	 */
	private String noOfBrothers;
	private String noOfSisters;
	private String ancestralOrigin;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfileFor() {
		return profileFor;
	}

	public void setProfileFor(String profileFor) {
		this.profileFor = profileFor;
	}

	/**
	 * Returns the text as set; null means the date was not edited.
	 */
	public String getDOB() {
		return dob;
	}

	/**
	 * Stores the text unchanged, with no parsing and no range check.
	 */
	public void setDOB(String dob) {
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

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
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

	public String getDrinkingHabit() {
		return drinkingHabit;
	}

	public void setDrinkingHabit(String drinkingHabit) {
		this.drinkingHabit = drinkingHabit;
	}

	public String getSmokingHabit() {
		return smokingHabit;
	}

	public void setSmokingHabit(String smokingHabit) {
		this.smokingHabit = smokingHabit;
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

	public String getCatholicDetails() {
		return catholicDetails;
	}

	public void setCatholicDetails(String catholicDetails) {
		this.catholicDetails = catholicDetails;
	}

	/**
	 * Uses the is prefix of a boolean getter, so the bean property is readyForInterCaste.
	 */
	public boolean isReadyForInterCaste() {
		return readyForInterCaste;
	}

	public void setReadyForInterCaste(boolean readyForInterCaste) {
		this.readyForInterCaste = readyForInterCaste;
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

	public String getCitizenship() {
		return citizenship;
	}

	public void setCitizenship(String citizenship) {
		this.citizenship = citizenship;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(String annualIncome) {
		this.annualIncome = annualIncome;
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

	public String getAncestralOrigin() {
		return ancestralOrigin;
	}

	public void setAncestralOrigin(String ancestralOrigin) {
		this.ancestralOrigin = ancestralOrigin;
	}
}
