package in.talvoto.soulmate.model;

/**
 * A weight option of the basic data: its id and the text shown for it.
 */
public class WeightBean extends BaseBean {

	private String id;
	private String weight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
