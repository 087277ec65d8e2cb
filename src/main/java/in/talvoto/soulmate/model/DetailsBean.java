/*
 * Carries one user's stored details as plain fields; every setter just assigns and every getter
 * returns the field, so no value is checked, derived or kept in step with another.
 */
package in.talvoto.soulmate.model;

/**
 * One row of the local "details" table (DBUtils/DBHandler). stateID and districtID are stored as
 * integers, the rest as text.
 */
public class DetailsBean extends BaseBean {

	private String userID;
	private String authToken;
	private String name;
	private String email;
	private String phone;
	private String state;
	/**
	 * An int, so an unset stateID reads as 0 and cannot be told apart from a stored 0; the state
	 * name above is a separate field that nothing keeps in step with it.
	 */
	private int stateID;
	private String district;
	/**
	 * Same as stateID: defaults to 0, and the district name is not tied to it.
	 */
	private int districtID;
	private String profilePhoto;
	/**
	 * A second photo field beside profilePhoto; the two are set independently and neither falls
	 * back to the other.
	 */
	private String profilePhotoLocal;
	private String location;
	private String locationAddress;
	/**
	 * Latitude and longitude are held as text, so a missing coordinate is null rather than 0 and
	 * any numeric use must parse them first.
	 */
	private String latitude;
	private String longitude;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateID() {
		return stateID;
	}

	public void setStateID(int stateID) {
		this.stateID = stateID;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getDistrictID() {
		return districtID;
	}

	public void setDistrictID(int districtID) {
		this.districtID = districtID;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public String getProfilePhotoLocal() {
		return profilePhotoLocal;
	}

	public void setProfilePhotoLocal(String profilePhotoLocal) {
		this.profilePhotoLocal = profilePhotoLocal;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
