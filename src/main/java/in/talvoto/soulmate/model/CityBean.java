/*
 * Holds one city as four strings with plain getters and setters; each is null until set.
 */
package in.talvoto.soulmate.model;

/**
 * A city tied to its state and country by stateID and countryID.
 */
public class CityBean extends BaseBean {

	private String id;
	/**
	 * Kept as text, whereas DetailsBean stores its stateID as an int, so matching a city to that
	 * state needs a conversion.
	 */
	private String stateID;
	private String countryID;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
