package in.talvoto.soulmate.model;

import java.io.Serializable;

/**
 * Superclass of every bean. Beans travel in Intents and Bundles and the basic data is written to
 * a file, so this class and every field of its subclasses must be serializable.
 *
 * status is "success" when the web service succeeded; otherwise "error" or the server's own status
 * text. errorMsg is the message to show on failure (the parsers may also fill it on success),
 * webMessage the server's "message" text and error the raw "error" value. All stay null until set.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String errorMsg;
	private String webMessage;
	private String error;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getWebMessage() {
		return webMessage;
	}

	public void setWebMessage(String webMessage) {
		this.webMessage = webMessage;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
