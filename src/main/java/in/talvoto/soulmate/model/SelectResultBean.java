package in.talvoto.soulmate.model;

/**
 * An item of a select dialog: its id and the text shown for it.
 */
public class SelectResultBean extends BaseBean {

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
