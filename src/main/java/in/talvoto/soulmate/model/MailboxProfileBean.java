/*
 * Describes the other member of a mailbox conversation and holds its messages; the profile fields
 * and flags are set one by one through plain setters, and the message list is stored and handed
 * back as the same object.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;

/**
 * The member at the other end of a mailbox conversation, with the messages exchanged. The message
 * list is an ArrayList because callers hand it back to setMailboxItemList.
 */
public class MailboxProfileBean extends BaseBean {

	private String id;
	private String userID;
	private String matrimonyID;
	private String name;
	private String gender;
	private String phone;
	private String profilePhoto;
	/**
	 * The three flags start false, so a profile whose flags were never set reads as no interest
	 * sent, photo not protected and no request granted.
	 */
	private boolean interestSent;
	private boolean photoProtected;
	private boolean photoRequestGranted;
	/**
	 * Null until setMailboxItemList runs; no empty list is created here.
	 */
	private ArrayList<MailboxItemBean> mailboxItemList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public boolean isInterestSent() {
		return interestSent;
	}

	public void setInterestSent(boolean interestSent) {
		this.interestSent = interestSent;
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

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this profile's messages.
	 */
	public ArrayList<MailboxItemBean> getMailboxItemList() {
		return mailboxItemList;
	}

	public void setMailboxItemList(ArrayList<MailboxItemBean> mailboxItemList) {
		this.mailboxItemList = mailboxItemList;
	}
}
