/*
 * Holds a state's id, its parent countryID and its name as plain strings; no setter checks that
 * countryID matches an existing country.
 */
package in.talvoto.soulmate.model;

/**
 * A state tied to its country by countryID.
 */
public class StateBean extends BaseBean {

	private String id;
	private String countryID;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
