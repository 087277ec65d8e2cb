package in.talvoto.soulmate.model;

/**
 * One message of a mailbox conversation. type is compared with the AppConstants.TYPE_INBOX_*
 * values; date is a Unix time, 0 when unset.
 */
public class MailboxItemBean extends BaseBean {

	private String id;
	private String type;
	private String message;
	private String mail;
	private long date;
	private boolean sent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
}
