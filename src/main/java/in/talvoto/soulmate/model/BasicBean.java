/*
 * Carries one web-service reply, either as a parent id with its list of children or as settings
 * values. BasicDataBean's updateCastes, updateSubCastes, updateStates, updateCities and
 * updateParishes take such an id and list and copy the list into their cache. When the id is null,
 * they use the parent id of the first child instead.
 */
package in.talvoto.soulmate.model;

import java.util.List;

/**
 * Result of the small web services (settings, edits, actions) and of the caste, sub-caste, state,
 * city and parish lookups. A lookup fills the list of children together with the id of the parent
 * it was asked for; every field stays null (false, 0) when the response does not carry it.
 */
public class BasicBean extends BaseBean {

	/**
	 * Each id matches a parent key in BasicDataBean's cache. Castes are filed under a religion id,
	 * sub-castes under a caste id, states under a country id, cities under a state id and parishes
	 * under a city id.
	 */
	private String religionID;
	private String casteID;
	private String countryID;
	private String stateID;
	private String cityID;
	/**
	 * The setters keep the caller's list as given. Filing a null list caches an empty one, so
	 * updateCastes("5", null) stores an empty list under "5", while updateCastes(null, null) files
	 * nothing.
	 */
	private List<CasteBean> castes;
	private List<SubCasteBean> subCastes;
	private List<StateBean> states;
	private List<CityBean> cities;
	private List<ParishBean> parishes;
	/**
	 * The settings values default to 0 and false, so a reply that omits them reads the same as one
	 * that turns them off.
	 */
	private int callPreference;
	private boolean anyOneCanContactMeEnabled;
	private boolean allCanSeeMyProfileEnabled;
	private boolean letOtherKnowShortlistedEnabled;

	public String getReligionID() {
		return religionID;
	}

	public void setReligionID(String religionID) {
		this.religionID = religionID;
	}

	public String getCasteID() {
		return casteID;
	}

	public void setCasteID(String casteID) {
		this.casteID = casteID;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}

	public String getStateID() {
		return stateID;
	}

	public void setStateID(String stateID) {
		this.stateID = stateID;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public List<CasteBean> getCastes() {
		return castes;
	}

	public void setCastes(List<CasteBean> castes) {
		this.castes = castes;
	}

	public List<SubCasteBean> getSubCastes() {
		return subCastes;
	}

	public void setSubCastes(List<SubCasteBean> subCastes) {
		this.subCastes = subCastes;
	}

	public List<StateBean> getStates() {
		return states;
	}

	public void setStates(List<StateBean> states) {
		this.states = states;
	}

	public List<CityBean> getCities() {
		return cities;
	}

	public void setCities(List<CityBean> cities) {
		this.cities = cities;
	}

	public List<ParishBean> getParishes() {
		return parishes;
	}

	public void setParishes(List<ParishBean> parishes) {
		this.parishes = parishes;
	}

	public int getCallPreference() {
		return callPreference;
	}

	public void setCallPreference(int callPreference) {
		this.callPreference = callPreference;
	}

	public boolean isAnyOneCanContactMeEnabled() {
		return anyOneCanContactMeEnabled;
	}

	public void setAnyOneCanContactMeEnabled(boolean anyOneCanContactMeEnabled) {
		this.anyOneCanContactMeEnabled = anyOneCanContactMeEnabled;
	}

	public boolean isAllCanSeeMyProfileEnabled() {
		return allCanSeeMyProfileEnabled;
	}

	public void setAllCanSeeMyProfileEnabled(boolean allCanSeeMyProfileEnabled) {
		this.allCanSeeMyProfileEnabled = allCanSeeMyProfileEnabled;
	}

	public boolean isLetOtherKnowShortlistedEnabled() {
		return letOtherKnowShortlistedEnabled;
	}

	public void setLetOtherKnowShortlistedEnabled(boolean letOtherKnowShortlistedEnabled) {
		this.letOtherKnowShortlistedEnabled = letOtherKnowShortlistedEnabled;
	}
}
