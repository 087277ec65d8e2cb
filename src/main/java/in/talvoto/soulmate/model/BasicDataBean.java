package in.talvoto.soulmate.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The master data of the forms and dialogs (basic_data), kept in Config and in a file.
 *
 * The option lists keep the server's order, since callers turn a picked position into an item of
 * the list. The ids of the plain string lists are their 1-based positions.
 *
 * Castes, sub-castes, states, cities and parishes are not part of basic_data: they are looked up per
 * parent and filed here with updateCastes(religionID, list) and the like, each list under the id of
 * its parent (a later lookup of the same parent replaces it). getCasteList(religionID) and the like
 * return the children of one parent; getCastes() and the like return every child cached so far, or
 * null when nothing has been filed yet. The castes of a religion and the states of a country are
 * also set on the ReligionBean and CountryBean, whose getCastes()/getStates() stay null until then.
 *
 * Name lookups ignore case and surrounding spaces; a lookup that finds nothing returns null.
 */
public class BasicDataBean extends BaseBean {

	private static final String NOT_SPECIFIED = "Not Specified";

	private String versionID;
	private ArrayList<String> genders;
	private ArrayList<String> profileFor;
	private ArrayList<String> maritalStatus;
	private ArrayList<String> physicalStatus;
	private ArrayList<String> bodyType;
	private ArrayList<String> complexion;
	private ArrayList<String> eatingHabits;
	private ArrayList<String> smokingHabits;
	private ArrayList<String> drinkingHabits;
	private ArrayList<String> familyStatus;
	private ArrayList<String> familyTypes;
	private ArrayList<String> familyValues;
	private ArrayList<String> raasi;
	private ArrayList<String> stars;
	private ArrayList<String> employedIn;
	private ArrayList<String> annualIncome;
	private ArrayList<String> hobbies;
	private ArrayList<String> music;
	private ArrayList<String> sports;
	private ArrayList<String> movie;
	private ArrayList<String> cuisine;
	private ArrayList<String> reads;
	private ArrayList<String> dressStyle;
	private ArrayList<ReligionBean> religions;
	private ArrayList<CountryBean> countries;
	private ArrayList<LanguageBean> languages;
	private ArrayList<EducationBean> educations;
	private ArrayList<OccupationBean> occupations;
	private ArrayList<HeightBean> heights;
	private ArrayList<WeightBean> weights;

	/** Castes by religion id. */
	private LinkedHashMap<String, ArrayList<CasteBean>> castesByReligion;
	/** Sub-castes by caste id. */
	private LinkedHashMap<String, ArrayList<SubCasteBean>> subCastesByCaste;
	/** States by country id. */
	private LinkedHashMap<String, ArrayList<StateBean>> statesByCountry;
	/** Cities by state id. */
	private LinkedHashMap<String, ArrayList<CityBean>> citiesByState;
	/** Parishes by city id. */
	private LinkedHashMap<String, ArrayList<ParishBean>> parishesByCity;

	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}

	public ArrayList<String> getGenders() {
		return genders;
	}

	public void setGenders(ArrayList<String> genders) {
		this.genders = genders;
	}

	public ArrayList<String> getProfileFor() {
		return profileFor;
	}

	public void setProfileFor(ArrayList<String> profileFor) {
		this.profileFor = profileFor;
	}

	public ArrayList<String> getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(ArrayList<String> maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public ArrayList<String> getPhysicalStatus() {
		return physicalStatus;
	}

	public void setPhysicalStatus(ArrayList<String> physicalStatus) {
		this.physicalStatus = physicalStatus;
	}

	public ArrayList<String> getBodyType() {
		return bodyType;
	}

	public void setBodyType(ArrayList<String> bodyType) {
		this.bodyType = bodyType;
	}

	public ArrayList<String> getComplexion() {
		return complexion;
	}

	public void setComplexion(ArrayList<String> complexion) {
		this.complexion = complexion;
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

	public ArrayList<String> getFamilyStatus() {
		return familyStatus;
	}

	public void setFamilyStatus(ArrayList<String> familyStatus) {
		this.familyStatus = familyStatus;
	}

	public ArrayList<String> getFamilyTypes() {
		return familyTypes;
	}

	public void setFamilyTypes(ArrayList<String> familyTypes) {
		this.familyTypes = familyTypes;
	}

	public ArrayList<String> getFamilyValues() {
		return familyValues;
	}

	public void setFamilyValues(ArrayList<String> familyValues) {
		this.familyValues = familyValues;
	}

	public ArrayList<String> getRaasi() {
		return raasi;
	}

	public void setRaasi(ArrayList<String> raasi) {
		this.raasi = raasi;
	}

	public ArrayList<String> getStars() {
		return stars;
	}

	public void setStars(ArrayList<String> stars) {
		this.stars = stars;
	}

	public ArrayList<String> getEmployedIn() {
		return employedIn;
	}

	public void setEmployedIn(ArrayList<String> employedIn) {
		this.employedIn = employedIn;
	}

	public ArrayList<String> getAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(ArrayList<String> annualIncome) {
		this.annualIncome = annualIncome;
	}

	public ArrayList<String> getHobbies() {
		return hobbies;
	}

	public void setHobbies(ArrayList<String> hobbies) {
		this.hobbies = hobbies;
	}

	public ArrayList<String> getMusic() {
		return music;
	}

	public void setMusic(ArrayList<String> music) {
		this.music = music;
	}

	public ArrayList<String> getSports() {
		return sports;
	}

	public void setSports(ArrayList<String> sports) {
		this.sports = sports;
	}

	public ArrayList<String> getMovie() {
		return movie;
	}

	public void setMovie(ArrayList<String> movie) {
		this.movie = movie;
	}

	public ArrayList<String> getCuisine() {
		return cuisine;
	}

	public void setCuisine(ArrayList<String> cuisine) {
		this.cuisine = cuisine;
	}

	public ArrayList<String> getReads() {
		return reads;
	}

	public void setReads(ArrayList<String> reads) {
		this.reads = reads;
	}

	public ArrayList<String> getDressStyle() {
		return dressStyle;
	}

	public void setDressStyle(ArrayList<String> dressStyle) {
		this.dressStyle = dressStyle;
	}

	public ArrayList<ReligionBean> getReligions() {
		return religions;
	}

	public void setReligions(ArrayList<ReligionBean> religions) {
		this.religions = religions;
	}

	public ArrayList<CountryBean> getCountries() {
		return countries;
	}

	public void setCountries(ArrayList<CountryBean> countries) {
		this.countries = countries;
	}

	public ArrayList<LanguageBean> getLanguages() {
		return languages;
	}

	public void setLanguages(ArrayList<LanguageBean> languages) {
		this.languages = languages;
	}

	public ArrayList<EducationBean> getEducations() {
		return educations;
	}

	public void setEducations(ArrayList<EducationBean> educations) {
		this.educations = educations;
	}

	public ArrayList<OccupationBean> getOccupations() {
		return occupations;
	}

	public void setOccupations(ArrayList<OccupationBean> occupations) {
		this.occupations = occupations;
	}

	public ArrayList<HeightBean> getHeights() {
		return heights;
	}

	public void setHeights(ArrayList<HeightBean> heights) {
		this.heights = heights;
	}

	public ArrayList<WeightBean> getWeights() {
		return weights;
	}

	public void setWeights(ArrayList<WeightBean> weights) {
		this.weights = weights;
	}

	/**
	 * Takes the master data of a freshly downloaded bean: every list (and the version) it carries
	 * replaces this bean's, while the castes, sub-castes, states, cities and parishes cached here
	 * are kept and set again on the new religions and countries. Lookups the other bean holds are
	 * filed here too.
	 */
	public void update(BasicDataBean other) {
		if (other == null)
			return;

		if (other.versionID != null) versionID = other.versionID;
		if (other.genders != null) genders = other.genders;
		if (other.profileFor != null) profileFor = other.profileFor;
		if (other.maritalStatus != null) maritalStatus = other.maritalStatus;
		if (other.physicalStatus != null) physicalStatus = other.physicalStatus;
		if (other.bodyType != null) bodyType = other.bodyType;
		if (other.complexion != null) complexion = other.complexion;
		if (other.eatingHabits != null) eatingHabits = other.eatingHabits;
		if (other.smokingHabits != null) smokingHabits = other.smokingHabits;
		if (other.drinkingHabits != null) drinkingHabits = other.drinkingHabits;
		if (other.familyStatus != null) familyStatus = other.familyStatus;
		if (other.familyTypes != null) familyTypes = other.familyTypes;
		if (other.familyValues != null) familyValues = other.familyValues;
		if (other.raasi != null) raasi = other.raasi;
		if (other.stars != null) stars = other.stars;
		if (other.employedIn != null) employedIn = other.employedIn;
		if (other.annualIncome != null) annualIncome = other.annualIncome;
		if (other.hobbies != null) hobbies = other.hobbies;
		if (other.music != null) music = other.music;
		if (other.sports != null) sports = other.sports;
		if (other.movie != null) movie = other.movie;
		if (other.cuisine != null) cuisine = other.cuisine;
		if (other.reads != null) reads = other.reads;
		if (other.dressStyle != null) dressStyle = other.dressStyle;
		if (other.languages != null) languages = other.languages;
		if (other.educations != null) educations = other.educations;
		if (other.occupations != null) occupations = other.occupations;
		if (other.heights != null) heights = other.heights;
		if (other.weights != null) weights = other.weights;

		if (other.religions != null) {
			religions = other.religions;
			for (ReligionBean religion : religions)
				religion.setCastes(castesByReligion == null ? null : castesByReligion.get(religion.getId()));
		}
		if (other.countries != null) {
			countries = other.countries;
			for (CountryBean country : countries)
				country.setStates(statesByCountry == null ? null : statesByCountry.get(country.getId()));
		}

		if (other.castesByReligion != null)
			for (Map.Entry<String, ArrayList<CasteBean>> entry : other.castesByReligion.entrySet())
				updateCastes(entry.getKey(), entry.getValue());
		if (other.subCastesByCaste != null)
			for (Map.Entry<String, ArrayList<SubCasteBean>> entry : other.subCastesByCaste.entrySet())
				updateSubCastes(entry.getKey(), entry.getValue());
		if (other.statesByCountry != null)
			for (Map.Entry<String, ArrayList<StateBean>> entry : other.statesByCountry.entrySet())
				updateStates(entry.getKey(), entry.getValue());
		if (other.citiesByState != null)
			for (Map.Entry<String, ArrayList<CityBean>> entry : other.citiesByState.entrySet())
				updateCities(entry.getKey(), entry.getValue());
		if (other.parishesByCity != null)
			for (Map.Entry<String, ArrayList<ParishBean>> entry : other.parishesByCity.entrySet())
				updateParishes(entry.getKey(), entry.getValue());
	}

	// ---- Religions, languages, educations, occupations, countries (from basic_data) ----

	public ReligionBean getReligion(String id) {
		if (religions != null)
			for (ReligionBean religion : religions)
				if (sameID(religion.getId(), id))
					return religion;
		return null;
	}

	/**
	 * A preference of "Not Specified" names no religion: it gives a religion of that id, which
	 * the preference screens pass over.
	 */
	public ReligionBean getReligionFromName(String name) {
		if (religions != null)
			for (ReligionBean religion : religions)
				if (sameName(religion.getName(), name))
					return religion;
		if (sameName(NOT_SPECIFIED, name)) {
			ReligionBean religion = new ReligionBean();
			religion.setId(NOT_SPECIFIED);
			religion.setName(NOT_SPECIFIED);
			return religion;
		}
		return null;
	}

	public LanguageBean getLanguage(String id) {
		if (languages != null)
			for (LanguageBean language : languages)
				if (sameID(language.getId(), id))
					return language;
		return null;
	}

	public LanguageBean getLanguageFromName(String name) {
		if (languages != null)
			for (LanguageBean language : languages)
				if (sameName(language.getName(), name))
					return language;
		return null;
	}

	public EducationBean getEducation(String id) {
		if (educations != null)
			for (EducationBean education : educations)
				if (sameID(education.getId(), id))
					return education;
		return null;
	}

	public OccupationBean getOccupation(String id) {
		if (occupations != null)
			for (OccupationBean occupation : occupations)
				if (sameID(occupation.getId(), id))
					return occupation;
		return null;
	}

	public CountryBean getCountry(String id) {
		if (countries != null)
			for (CountryBean country : countries)
				if (sameID(country.getId(), id))
					return country;
		return null;
	}

	/**
	 * A preference of "Not Specified" names no country: it gives a country of that id, which the
	 * preference screens pass over.
	 */
	public CountryBean getCountryFromName(String name) {
		if (countries != null)
			for (CountryBean country : countries)
				if (sameName(country.getName(), name))
					return country;
		if (sameName(NOT_SPECIFIED, name)) {
			CountryBean country = new CountryBean();
			country.setId(NOT_SPECIFIED);
			country.setName(NOT_SPECIFIED);
			return country;
		}
		return null;
	}

	// ---- Castes and sub-castes (looked up per religion / caste) ----

	/**
	 * Files the castes of a religion, replacing those filed before, and sets them on the
	 * religion. With no religion id, the religionID of the first caste is used.
	 */
	public void updateCastes(String religionID, List<CasteBean> list) {
		if (religionID == null && list != null && !list.isEmpty())
			religionID = list.get(0).getReligionID();
		if (religionID == null)
			return;
		if (castesByReligion == null)
			castesByReligion = new LinkedHashMap<String, ArrayList<CasteBean>>();
		ArrayList<CasteBean> castes = copy(list);
		castesByReligion.put(religionID, castes);

		ReligionBean religion = getReligion(religionID);
		if (religion != null)
			religion.setCastes(castes);
	}

	/** Every caste cached so far, or null when none has been filed. */
	public List<CasteBean> getCastes() {
		return all(castesByReligion);
	}

	/** The castes of a religion, in the order received; empty when none are cached. */
	public List<CasteBean> getCasteList(String religionID) {
		return children(castesByReligion, religionID);
	}

	/** The cached caste with this id, whatever its religion. */
	public CasteBean getCaste(String id) {
		List<CasteBean> castes = getCastes();
		if (castes != null)
			for (CasteBean caste : castes)
				if (sameID(caste.getId(), id))
					return caste;
		return null;
	}

	/** The first cached caste with this name, whatever its religion. */
	public CasteBean getCasteFromName(String name) {
		List<CasteBean> castes = getCastes();
		if (castes != null)
			for (CasteBean caste : castes)
				if (sameName(caste.getName(), name))
					return caste;
		return null;
	}

	/** The caste with this name among the castes of a religion. */
	public CasteBean getCasteFromName(String religionID, String name) {
		for (CasteBean caste : getCasteList(religionID))
			if (sameName(caste.getName(), name))
				return caste;
		return null;
	}

	/**
	 * Files the sub-castes of a caste, replacing those filed before. With no caste id, the
	 * casteID of the first sub-caste is used.
	 */
	public void updateSubCastes(String casteID, List<SubCasteBean> list) {
		if (casteID == null && list != null && !list.isEmpty())
			casteID = list.get(0).getCasteID();
		if (casteID == null)
			return;
		if (subCastesByCaste == null)
			subCastesByCaste = new LinkedHashMap<String, ArrayList<SubCasteBean>>();
		subCastesByCaste.put(casteID, copy(list));
	}

	/** Every sub-caste cached so far, or null when none has been filed. */
	public List<SubCasteBean> getSubCastes() {
		return all(subCastesByCaste);
	}

	/** The sub-castes of a caste, in the order received; empty when none are cached. */
	public List<SubCasteBean> getSubCasteList(String casteID) {
		return children(subCastesByCaste, casteID);
	}

	/** The sub-caste with this name among the sub-castes of a caste. */
	public SubCasteBean getSubCasteFromName(String casteID, String name) {
		for (SubCasteBean subCaste : getSubCasteList(casteID))
			if (sameName(subCaste.getName(), name))
				return subCaste;
		return null;
	}

	// ---- States, cities and parishes (looked up per country / state / city) ----

	/**
	 * Files the states of a country, replacing those filed before, and sets them on the country.
	 * With no country id, the countryID of the first state is used.
	 */
	public void updateStates(String countryID, List<StateBean> list) {
		if (countryID == null && list != null && !list.isEmpty())
			countryID = list.get(0).getCountryID();
		if (countryID == null)
			return;
		if (statesByCountry == null)
			statesByCountry = new LinkedHashMap<String, ArrayList<StateBean>>();
		ArrayList<StateBean> states = copy(list);
		statesByCountry.put(countryID, states);

		CountryBean country = getCountry(countryID);
		if (country != null)
			country.setStates(states);
	}

	/** Every state cached so far, or null when none has been filed. */
	public List<StateBean> getStates() {
		return all(statesByCountry);
	}

	/** The states of a country, in the order received; empty when none are cached. */
	public List<StateBean> getStateList(String countryID) {
		return children(statesByCountry, countryID);
	}

	/** The cached state with this id, whatever its country. */
	public StateBean getState(String id) {
		List<StateBean> states = getStates();
		if (states != null)
			for (StateBean state : states)
				if (sameID(state.getId(), id))
					return state;
		return null;
	}

	/** The first cached state with this name, whatever its country. */
	public StateBean getStateFromName(String name) {
		List<StateBean> states = getStates();
		if (states != null)
			for (StateBean state : states)
				if (sameName(state.getName(), name))
					return state;
		return null;
	}

	/** The state with this name among the states of a country. */
	public StateBean getStateFromName(String countryID, String name) {
		for (StateBean state : getStateList(countryID))
			if (sameName(state.getName(), name))
				return state;
		return null;
	}

	/**
	 * Files the cities of a state, replacing those filed before. With no state id, the stateID of
	 * the first city is used.
	 */
	public void updateCities(String stateID, List<CityBean> list) {
		if (stateID == null && list != null && !list.isEmpty())
			stateID = list.get(0).getStateID();
		if (stateID == null)
			return;
		if (citiesByState == null)
			citiesByState = new LinkedHashMap<String, ArrayList<CityBean>>();
		citiesByState.put(stateID, copy(list));
	}

	/** Every city cached so far, or null when none has been filed. */
	public List<CityBean> getCities() {
		return all(citiesByState);
	}

	/** The cities of a state, in the order received; empty when none are cached. */
	public List<CityBean> getCityList(String stateID) {
		return children(citiesByState, stateID);
	}

	/** The cached city with this id, whatever its state. */
	public CityBean getCity(String id) {
		List<CityBean> cities = getCities();
		if (cities != null)
			for (CityBean city : cities)
				if (sameID(city.getId(), id))
					return city;
		return null;
	}

	/** The first cached city with this name, whatever its state. */
	public CityBean getCityFromName(String name) {
		List<CityBean> cities = getCities();
		if (cities != null)
			for (CityBean city : cities)
				if (sameName(city.getName(), name))
					return city;
		return null;
	}

	/** The city with this name among the cities of a state. */
	public CityBean getCityFromName(String stateID, String name) {
		for (CityBean city : getCityList(stateID))
			if (sameName(city.getName(), name))
				return city;
		return null;
	}

	/**
	 * Files the parishes of a city, replacing those filed before. With no city id (the parish
	 * lookup's reply carries none), the cityID of the first parish is used.
	 */
	public void updateParishes(String cityID, List<ParishBean> list) {
		if (cityID == null && list != null && !list.isEmpty())
			cityID = list.get(0).getCityID();
		if (cityID == null)
			return;
		if (parishesByCity == null)
			parishesByCity = new LinkedHashMap<String, ArrayList<ParishBean>>();
		parishesByCity.put(cityID, copy(list));
	}

	/** The parishes of a city, in the order received; empty when none are cached. */
	public List<ParishBean> getParishList(String cityID) {
		return children(parishesByCity, cityID);
	}

	// ---- Helpers ----

	private static <T> ArrayList<T> copy(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	private static <T> List<T> all(Map<String, ArrayList<T>> byParent) {
		if (byParent == null)
			return null;
		List<T> all = new ArrayList<T>();
		for (ArrayList<T> children : byParent.values())
			all.addAll(children);
		return all;
	}

	private static <T> List<T> children(Map<String, ArrayList<T>> byParent, String parentID) {
		ArrayList<T> children = (byParent == null || parentID == null) ? null : byParent.get(parentID);
		return children == null ? new ArrayList<T>() : children;
	}

	private static boolean sameID(String a, String b) {
		return a != null && a.equals(b);
	}

	private static boolean sameName(String a, String b) {
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}
}
