/*
 * Holds one parish as five strings with plain getters and setters, each null until set.
 */
package in.talvoto.soulmate.model;

/**
 * A parish tied to its city, state and country by their ids.
 */
public class ParishBean extends BaseBean {

	private String id;
	/**
	 * The city, state and country ids are set separately; nothing checks that they match the
	 * stateID and countryID of the CityBean with this cityID.
	 */
	private String cityID;
	private String stateID;
	private String countryID;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getStateID() {
		return stateID;
	}

	public void setStateID(String stateID) {
		this.stateID = stateID;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
