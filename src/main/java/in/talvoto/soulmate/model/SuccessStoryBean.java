/*
 * Holds one success story: ids, the couple's names, a photo string, the marriage date and the
 * story text.
 */
package in.talvoto.soulmate.model;

public class SuccessStoryBean extends BaseBean{

	private String id;
	private String matrimonyID;
	private String coupleNames;
	/**
	 * The photo is kept as a plain string, and its format is never checked here.
	 */
	private String photo;
	/**
	 * Unlike the other fields, the date is a long, so it reads 0 rather than null when never set.
	 */
	private long marriageDate;
	private String story;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMatrimonyID() {
		return matrimonyID;
	}

	public void setMatrimonyID(String matrimonyID) {
		this.matrimonyID = matrimonyID;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCoupleNames() {
		return coupleNames;
	}

	public void setCoupleNames(String coupleNames) {
		this.coupleNames = coupleNames;
	}

	public long getMarriageDate() {
		return marriageDate;
	}

	public void setMarriageDate(long marriageDate) {
		this.marriageDate = marriageDate;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}
}
