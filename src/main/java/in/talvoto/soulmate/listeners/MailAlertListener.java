/*
 * Callback that receives loaded MailAlertBean settings on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.MailAlertBean;

public interface MailAlertListener {


	public void onLoadCompleted(MailAlertBean data);

    public void onLoadFailed(String message);

}
