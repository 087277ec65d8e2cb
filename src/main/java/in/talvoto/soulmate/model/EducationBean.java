package in.talvoto.soulmate.model;

/**
 * An education course of the basic data; categoryID is the id of its parent category.
 */
public class EducationBean extends BaseBean {

	private String id;
	private String categoryID;
	private String course;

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

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}
}
