/*
 * Collects the partner preferences a user is changing: ranges and single picks as strings, most
 * multi-choice answers as lists of text ids, and location and caste picks as bean lists. Every
 * accessor just stores or returns the field, so lists are shared with the caller. It has no weight
 * bounds, partner description, dosham flag, body types or complexions, so those cannot be edited
 * through it.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;

/**
 * The partner preferences being edited. Location and caste choices are kept as beans (id and name);
 * the other lists hold ids as text (for the basic-data string lists, 1-based positions). A null
 * field means it was not edited.
 */
public class PreferenceEditBean extends BaseBean {

	/**
	 * Bounds are text with no check that min is at most max; a range check must parse them, since
	 * as strings "5" sorts after "10".
	 */
	private String minAge;
	private String maxAge;
	private String minHeight;
	private String maxHeight;
	/**
	 * One value rather than a list, unlike the multi-choice fields below.
	 */
	private String motherTongue;
	private String physicalStatus;
	private String minAnnualIncome;
	private String maxAnnualIncome;
	/**
	 * Worked example of the 1-based rule: the third entry of a basic-data string list is stored as
	 * "3", so its list index is Integer.parseInt("3") - 1 = 2.
	 */
	private ArrayList<String> maritalStatus;
	private ArrayList<String> eatingHabits;
	private ArrayList<String> smokingHabits;
	private ArrayList<String> drinkingHabits;
	private ArrayList<String> religion;
	private ArrayList<String> stars;
	private ArrayList<String> raasi;
	private ArrayList<String> dosham;
	private ArrayList<String> educations;
	private ArrayList<String> occupations;
	/**
	 * Castes and sub-castes are separate lists; nothing here checks that a chosen sub-caste
	 * belongs to a chosen caste.
	 */
	private ArrayList<CasteBean> castes;
	private ArrayList<SubCasteBean> subCastes;
	/**
	 * Each CountryBean may carry its own states list, but the chosen states are kept apart in the
	 * states field, so nothing ties a chosen state to a chosen country.
	 */
	private ArrayList<CountryBean> countries;
	private ArrayList<StateBean> states;
	/**
	 * Each CityBean carries stateID and countryID, so a chosen city can be matched against the
	 * chosen states and countries by id; no such check happens here.
	 */
	private ArrayList<CityBean> cities;

	public String getMinAge() {
		return minAge;
	}

	public void setMinAge(String minAge) {
		this.minAge = minAge;
	}

	public String getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(String maxAge) {
		this.maxAge = maxAge;
	}

	public String getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(String minHeight) {
		this.minHeight = minHeight;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}

	public String getMotherTongue() {
		return motherTongue;
	}

	public void setMotherTongue(String motherTongue) {
		this.motherTongue = motherTongue;
	}

	public String getPhysicalStatus() {
		return physicalStatus;
	}

	public void setPhysicalStatus(String physicalStatus) {
		this.physicalStatus = physicalStatus;
	}

	public String getMinAnnualIncome() {
		return minAnnualIncome;
	}

	public void setMinAnnualIncome(String minAnnualIncome) {
		this.minAnnualIncome = minAnnualIncome;
	}

	public String getMaxAnnualIncome() {
		return maxAnnualIncome;
	}

	public void setMaxAnnualIncome(String maxAnnualIncome) {
		this.maxAnnualIncome = maxAnnualIncome;
	}

	public ArrayList<String> getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(ArrayList<String> maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public ArrayList<String> getEatingHabits() {
		return eatingHabits;
	}

	public void setEatingHabits(ArrayList<String> eatingHabits) {
		this.eatingHabits = eatingHabits;
	}

	public ArrayList<String> getSmokingHabits() {
		return smokingHabits;
	}

	public void setSmokingHabits(ArrayList<String> smokingHabits) {
		this.smokingHabits = smokingHabits;
	}

	public ArrayList<String> getDrinkingHabits() {
		return drinkingHabits;
	}

	public void setDrinkingHabits(ArrayList<String> drinkingHabits) {
		this.drinkingHabits = drinkingHabits;
	}

	public ArrayList<String> getReligion() {
		return religion;
	}

	public void setReligion(ArrayList<String> religion) {
		this.religion = religion;
	}

	public ArrayList<String> getStars() {
		return stars;
	}

	public void setStars(ArrayList<String> stars) {
		this.stars = stars;
	}

	public ArrayList<String> getRaasi() {
		return raasi;
	}

	public void setRaasi(ArrayList<String> raasi) {
		this.raasi = raasi;
	}

	public ArrayList<String> getDosham() {
		return dosham;
	}

	public void setDosham(ArrayList<String> dosham) {
		this.dosham = dosham;
	}

	public ArrayList<String> getEducations() {
		return educations;
	}

	public void setEducations(ArrayList<String> educations) {
		this.educations = educations;
	}

	public ArrayList<String> getOccupations() {
		return occupations;
	}

	public void setOccupations(ArrayList<String> occupations) {
		this.occupations = occupations;
	}

	public ArrayList<CasteBean> getCastes() {
		return castes;
	}

	public void setCastes(ArrayList<CasteBean> castes) {
		this.castes = castes;
	}

	public ArrayList<SubCasteBean> getSubCastes() {
		return subCastes;
	}

	public void setSubCastes(ArrayList<SubCasteBean> subCastes) {
		this.subCastes = subCastes;
	}

	public ArrayList<CountryBean> getCountries() {
		return countries;
	}

	public void setCountries(ArrayList<CountryBean> countries) {
		this.countries = countries;
	}

	public ArrayList<StateBean> getStates() {
		return states;
	}

	public void setStates(ArrayList<StateBean> states) {
		this.states = states;
	}

	/**
	 * Returns the stored list, not a copy; edits through it change this bean.
	 */
	public ArrayList<CityBean> getCities() {
		return cities;
	}

	public void setCities(ArrayList<CityBean> cities) {
		this.cities = cities;
	}
}
