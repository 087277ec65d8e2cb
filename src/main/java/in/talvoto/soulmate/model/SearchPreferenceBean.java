/*
 * Holds one search's criteria as plain fields, with getters and setters that store and return
 * values unchanged. Ages are ints and read 0 in a new bean. Nothing checks that minAge is at most
 * maxAge, or that minHeight is below maxHeight, so a reversed range is stored as given. The lists
 * are kept by reference, so edits made to a list after setting it change the stored criteria.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The criteria of a search, saved or being built. The list fields hold ids as text (for marital
 * status and stars, 1-based positions in the basic-data lists); minHeight and maxHeight are height
 * ids. query is the search text, name the name of a saved search.
 */
public class SearchPreferenceBean extends BaseBean {

	private String name;
	private String query;
	/**
	 * Both ages default to 0 until a setter runs, so a caller cannot tell an unset bound from an
	 * explicit 0.
	 */
	private int minAge;
	private int maxAge;
	private String minHeight;
	private String maxHeight;
	/**
	 * Entries count from 1, so the first basic-data item is stored as "1" and the third as "3".
	 * Turning "3" into a list index means subtracting 1, which gives index 2.
	 */
	private List<String> maritalStatus;
	private List<String> religion;
	private List<String> motherTongue;
	private List<String> castes;
	/**
	 * stars alone is typed ArrayList, in the field and in both accessors. A caller must pass an
	 * ArrayList, and can use ArrayList methods on the result without a cast.
	 */
	private ArrayList<String> stars;
	private List<String> countries;
	private List<String> states;
	private List<String> cities;
	private List<String> educations;
	private List<String> occupations;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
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

	public List<String> getMotherTongue() {
		return motherTongue;
	}

	public void setMotherTongue(List<String> motherTongue) {
		this.motherTongue = motherTongue;
	}

	public List<String> getCastes() {
		return castes;
	}

	public void setCastes(List<String> castes) {
		this.castes = castes;
	}

	public ArrayList<String> getStars() {
		return stars;
	}

	public void setStars(ArrayList<String> stars) {
		this.stars = stars;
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
}
