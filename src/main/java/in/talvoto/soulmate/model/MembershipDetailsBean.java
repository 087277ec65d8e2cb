/*
 * Holds a member's membership details as six text fields: id, type, status, validity, renewal due
 * date and last renewal.
 */
package in.talvoto.soulmate.model;

public class MembershipDetailsBean extends BaseBean {

	/**
	 * Every field is a String, so dates and validity are kept exactly as given and are never
	 * parsed or checked here.
	 */
	private String matrimonyID;
	private String membershipType;
	/**
	 * Status and type are free text; no set of allowed values is enforced, and every field is null
	 * until set.
	 */
	private String membershipStatus;
	private String validity;
	private String renewalDueDate;
	private String lastRenewed;

	public String getMatrimonyID() {
		return matrimonyID;
	}

	public void setMatrimonyID(String matrimonyID) {
		this.matrimonyID = matrimonyID;
	}

	public String getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(String membershipType) {
		this.membershipType = membershipType;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getRenewalDueDate() {
		return renewalDueDate;
	}

	public void setRenewalDueDate(String renewalDueDate) {
		this.renewalDueDate = renewalDueDate;
	}

	public String getLastRenewed() {
		return lastRenewed;
	}

	public void setLastRenewed(String lastRenewed) {
		this.lastRenewed = lastRenewed;
	}
}
