/*
 * Holds seven plain fields, each with its own getter and setter, and applies no logic between
 * them, so id and matrimonyID are set on their own and neither is derived from the other.
 */
package in.talvoto.soulmate.model;

/**
 * The few details of a member shown in the chat lists.
 */
public class SimpleUserBean extends BaseBean {

	private String id;
	private String matrimonyID;
	private String name;
	private String profilePhoto;
	private boolean online;
	/**
	 * photoProtected and photoRequestGranted are independent flags: no setter keeps them
	 * consistent, so a bean can report a granted request while the photo is not protected.
	 */
	private boolean photoProtected;
	private boolean photoRequestGranted;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isPhotoProtected() {
		return photoProtected;
	}

	public void setPhotoProtected(boolean photoProtected) {
		this.photoProtected = photoProtected;
	}

	public boolean isPhotoRequestGranted() {
		return photoRequestGranted;
	}

	public void setPhotoRequestGranted(boolean photoRequestGranted) {
		this.photoRequestGranted = photoRequestGranted;
	}
}
