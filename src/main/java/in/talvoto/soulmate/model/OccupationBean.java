package in.talvoto.soulmate.model;

/**
 * An occupation of the basic data; categoryID is the id of its parent category.
 */
public class OccupationBean extends BaseBean {

	private String id;
	private String categoryID;
	private String occupation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
}
