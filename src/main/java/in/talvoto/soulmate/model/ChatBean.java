package in.talvoto.soulmate.model;

/**
 * One chat message. It is written to and read back from the realtime database by bean mapping, so
 * the getter names give the keys (isRead() is stored as "read"). date is the send time in
 * milliseconds; messages sort by it, oldest first.
 */
public class ChatBean extends BaseBean implements Comparable<ChatBean> {

	private String id;
	private String message;
	private String senderID;
	private String senderMatrimonyID;
	private String senderName;
	private String senderProfilePhoto;
	private String receiverID;
	private String receiverMatrimonyID;
	private String receiverName;
	private String receiverProfilePhoto;
	private long date;
	private boolean read;

	/**
	 * Needed by the realtime database, which builds beans through a public no-argument
	 * constructor.
	 */
	public ChatBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSenderID() {
		return senderID;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public String getSenderMatrimonyID() {
		return senderMatrimonyID;
	}

	public void setSenderMatrimonyID(String senderMatrimonyID) {
		this.senderMatrimonyID = senderMatrimonyID;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderProfilePhoto() {
		return senderProfilePhoto;
	}

	public void setSenderProfilePhoto(String senderProfilePhoto) {
		this.senderProfilePhoto = senderProfilePhoto;
	}

	public String getReceiverID() {
		return receiverID;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	public String getReceiverMatrimonyID() {
		return receiverMatrimonyID;
	}

	public void setReceiverMatrimonyID(String receiverMatrimonyID) {
		this.receiverMatrimonyID = receiverMatrimonyID;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverProfilePhoto() {
		return receiverProfilePhoto;
	}

	public void setReceiverProfilePhoto(String receiverProfilePhoto) {
		this.receiverProfilePhoto = receiverProfilePhoto;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * Orders messages by date, oldest first.
	 */
	@Override
	public int compareTo(ChatBean other) {
		return Long.compare(date, other.date);
	}
}
