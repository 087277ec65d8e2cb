/*
 * Holds a sub-caste's id, name and two parent keys as plain strings; the setters accept any
 * values, so nothing here stops casteID and religionID from disagreeing with each other.
 */
package in.talvoto.soulmate.model;

/**
 * A sub-caste tied to its caste and religion by casteID and religionID.
 */
public class SubCasteBean extends BaseBean {

	private String id;
	private String religionID;
	private String casteID;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
