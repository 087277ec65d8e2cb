/*
 * Callback that receives a loaded MailboxListBean page on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.MailboxListBean;

public interface MailboxListListener {

	public void onLoadCompleted(MailboxListBean data);

	public void onLoadFailed(String message);

}
