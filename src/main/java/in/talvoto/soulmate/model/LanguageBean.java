package in.talvoto.soulmate.model;

/**
 * A language (mother tongue) of the basic data.
 */
public class LanguageBean extends BaseBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
