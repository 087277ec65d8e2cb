/*
 * Callback that receives one loaded MailboxProfileBean on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.MailboxProfileBean;

public interface HistoryPageListener {

	public void onLoadCompleted(MailboxProfileBean data);

    public void onLoadFailed(String message);

}
