/*
 * Gathers one new member's registration answers in flat fields, each with a plain getter and
 * setter and no validation. Every field stays null until a screen sets it, except the one boolean,
 * which stays false. Several names differ from the matching profile-edit fields: income rather
 * than annualIncome, institute rather than college, willingForInterCasteMarriage rather than
 * readyForInterCaste, and the drnkingHabit accessors. Code that copies values between these beans
 * must use each bean's own names.
 */
package in.talvoto.soulmate.model;

/**
 * The answers collected by the registration screens, as the ids or text sent to the server. Note
 * the spelling of drnkingHabit, which callers rely on.
 */
public class RegistrationBean extends BaseBean {

	private String name;
	private String email;
	/**
	 * Stores the password text as given, and getPassword returns it unchanged.
	 */
	private String password;
	private String phone;
	/**
	 * ProfileEditBean has no gender field, so this bean is the only one of the two that carries
	 * it.
	 */
	private String gender;
	/**
	 * Text here, as in the edit bean, while the display profile keeps dob as a long.
	 */
	private String dob;
	private String religion;
	private String catholicDetails;
	private String motherTongue;
	private String caste;
	private String subCaste;
	/**
	 * A primitive, so it reads false until setWillingForInterCasteMarriage is called. An
	 * unanswered question and an answer of no look the same.
	 */
	private boolean willingForInterCasteMarriage;
	private String maritalStatus;
	private String country;
	private String state;
	private String city;
	private String height;
	private String physicalStatus;
	private String education;
	private String occupation;
	private String employedIn;
	/**
	 * countryLivingIn is independent of country. Setting one does not fill the other, so each must
	 * be set on its own.
	 */
	private String countryLivingIn;
	private String currency;
	/**
	 * Nothing here links income to currency. Each has its own setter, and either may be null while
	 * the other is set.
	 */
	private String income;
	private String dosham;
	private String familyStatus;
	private String familyType;
	private String familyValue;
	private String about;
	/**
	 * institute and specialization have no same-named fields in the edit bean, so mapping them
	 * across needs an explicit choice in the calling code.
	 */
	private String institute;
	private String specialization;
	private String occupationInDetail;
	private String eatingHabit;
	private String smokingHabit;
	/**
	 * Renaming this field also means renaming its accessors, because a bean tool derives the
	 * property name drnkingHabit from getDrnkingHabit and setDrnkingHabit.
	 */
	private String drnkingHabit;
	private String star;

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

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getCatholicDetails() {
		return catholicDetails;
	}

	public void setCatholicDetails(String catholicDetails) {
		this.catholicDetails = catholicDetails;
	}

	public String getMotherTongue() {
		return motherTongue;
	}

	public void setMotherTongue(String motherTongue) {
		this.motherTongue = motherTongue;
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

	public boolean isWillingForInterCasteMarriage() {
		return willingForInterCasteMarriage;
	}

	public void setWillingForInterCasteMarriage(boolean willingForInterCasteMarriage) {
		this.willingForInterCasteMarriage = willingForInterCasteMarriage;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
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

	public String getCountryLivingIn() {
		return countryLivingIn;
	}

	public void setCountryLivingIn(String countryLivingIn) {
		this.countryLivingIn = countryLivingIn;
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

	public String getDosham() {
		return dosham;
	}

	public void setDosham(String dosham) {
		this.dosham = dosham;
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

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public String getOccupationInDetail() {
		return occupationInDetail;
	}

	public void setOccupationInDetail(String occupationInDetail) {
		this.occupationInDetail = occupationInDetail;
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

	public String getDrnkingHabit() {
		return drnkingHabit;
	}

	public void setDrnkingHabit(String drnkingHabit) {
		this.drnkingHabit = drnkingHabit;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
