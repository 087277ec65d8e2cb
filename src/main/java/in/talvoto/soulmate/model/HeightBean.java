package in.talvoto.soulmate.model;

/**
 * A height option of the basic data: its id and the text shown for it.
 */
public class HeightBean extends BaseBean {

	private String id;
	private String height;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
