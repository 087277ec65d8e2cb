/*
 * Holds a profile's partner preferences for display: ranges and single choices as strings, one
 * yes/no flag, and multi-choice answers as lists of names. Every accessor only stores or returns
 * the field, so lists are shared by reference and nothing is validated or converted.
 */
package in.talvoto.soulmate.model;

import java.util.List;

/**
 * The partner preferences of a profile, as display text. The list fields hold names (not ids) and
 * stay null when the profile has none; note the spelling of boduTypes, which callers rely on.
 */
public class PreferenceBean extends BaseBean {

	/**
	 * Ages are text and nothing ensures minAge is at most maxAge; a range check must parse them,
	 * since compared as strings "9" sorts after "18".
	 */
	private String minAge;
	private String maxAge;
	/**
	 * Height, weight and income bounds follow the same pattern: text pairs with no check that the
	 * minimum is at most the maximum.
	 */
	private String minHeight;
	private String maxHeight;
	private String minWeight;
	private String maxWeight;
	private String minAnnualIncome;
	private String maxAnnualIncome;
	/**
	 * A single name, unlike the multi-choice fields below, which are lists.
	 */
	private String motherTongue;
	private String physicalStatus;
	/**
	 * Free text; PreferenceEditBean has no field for it.
	 */
	private String partnerDescription;
	/**
	 * A primitive, so it reads false when unset; it is not derived from the dosham list and the
	 * two can disagree.
	 */
	private boolean havingDosham;
	/**
	 * Holds names as text even though the field name is singular; null when the profile gives
	 * none, and an empty list is also possible if one is set.
	 */
	private List<String> maritalStatus;
	private List<String> religion;
	private List<String> castes;
	private List<String> subCastes;
	private List<String> stars;
	private List<String> raasi;
	private List<String> dosham;
	private List<String> educations;
	private List<String> occupations;
	/**
	 * Places are names here, whereas PreferenceEditBean keeps them as CountryBean, StateBean and
	 * CityBean objects with ids.
	 */
	private List<String> countries;
	private List<String> states;
	private List<String> cities;
	private List<String> eatingHabits;
	/**
	 * Habit lists hold names; PreferenceEditBean keeps the same choices as ids in text.
	 */
	private List<String> smokingHabits;
	private List<String> drinkingHabits;
	/**
	 * getBoduTypes and setBoduTypes use the same spelling; renaming the field does not rename
	 * them.
	 */
	private List<String> boduTypes;
	/**
	 * Like boduTypes and the weight bounds, this has no field in PreferenceEditBean.
	 */
	private List<String> complexions;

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

	public String getMinWeight() {
		return minWeight;
	}

	public void setMinWeight(String minWeight) {
		this.minWeight = minWeight;
	}

	public String getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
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

	public String getPartnerDescription() {
		return partnerDescription;
	}

	public void setPartnerDescription(String partnerDescription) {
		this.partnerDescription = partnerDescription;
	}

	public boolean isHavingDosham() {
		return havingDosham;
	}

	public void setHavingDosham(boolean havingDosham) {
		this.havingDosham = havingDosham;
	}

	public List<String> getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(List<String> maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public List<String> getReligion() {
		return religion;
	}

	public void setReligion(List<String> religion) {
		this.religion = religion;
	}

	public List<String> getCastes() {
		return castes;
	}

	public void setCastes(List<String> castes) {
		this.castes = castes;
	}

	public List<String> getSubCastes() {
		return subCastes;
	}

	public void setSubCastes(List<String> subCastes) {
		this.subCastes = subCastes;
	}

	public List<String> getStars() {
		return stars;
	}

	public void setStars(List<String> stars) {
		this.stars = stars;
	}

	public List<String> getRaasi() {
		return raasi;
	}

	public void setRaasi(List<String> raasi) {
		this.raasi = raasi;
	}

	public List<String> getDosham() {
		return dosham;
	}

	public void setDosham(List<String> dosham) {
		this.dosham = dosham;
	}

	public List<String> getEducations() {
		return educations;
	}

	public void setEducations(List<String> educations) {
		this.educations = educations;
	}

	public List<String> getOccupations() {
		return occupations;
	}

	public void setOccupations(List<String> occupations) {
		this.occupations = occupations;
	}

	public List<String> getCountries() {
		return countries;
	}

	public void setCountries(List<String> countries) {
		this.countries = countries;
	}

	public List<String> getStates() {
		return states;
	}

	public void setStates(List<String> states) {
		this.states = states;
	}

	public List<String> getCities() {
		return cities;
	}

	public void setCities(List<String> cities) {
		this.cities = cities;
	}

	public List<String> getEatingHabits() {
		return eatingHabits;
	}

	public void setEatingHabits(List<String> eatingHabits) {
		this.eatingHabits = eatingHabits;
	}

	public List<String> getSmokingHabits() {
		return smokingHabits;
	}

	public void setSmokingHabits(List<String> smokingHabits) {
		this.smokingHabits = smokingHabits;
	}

	public List<String> getDrinkingHabits() {
		return drinkingHabits;
	}

	public void setDrinkingHabits(List<String> drinkingHabits) {
		this.drinkingHabits = drinkingHabits;
	}

	/**
	 * Returns the stored list itself, so a caller that edits it changes this bean.
	 */
	public List<String> getBoduTypes() {
		return boduTypes;
	}

	public void setBoduTypes(List<String> boduTypes) {
		this.boduTypes = boduTypes;
	}

	public List<String> getComplexions() {
		return complexions;
	}

	public void setComplexions(List<String> complexions) {
		this.complexions = complexions;
	}
}
