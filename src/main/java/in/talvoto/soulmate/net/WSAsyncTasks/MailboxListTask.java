/*
 * Fetches a mailbox list on a background thread and hands it to a listener on the main thread as a
 * MailboxListBean. The query map and an int type are fixed at construction, and the type is passed
 * unchanged to invokeMailboxListWS, so one task class serves every type. onPostExecute picks the
 * callback by whether the bean is null, so the listener must be set before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.net.invokers.MailboxListInvoker;

import java.util.HashMap;

public class MailboxListTask extends AsyncTask<String, Integer, MailboxListBean> {

	private HashMap<String, String> urlParams;
	/**
	 * final, so the type cannot change between construction and the background call.
	 */
	private final int type;
	private MailboxListTaskListener mailboxListTaskListener;

	public MailboxListTask(HashMap<String, String> urlParams, int type) {
		this.urlParams = urlParams;
		this.type = type;
	}

	@Override
	protected MailboxListBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		MailboxListInvoker mailboxListInvoker = new MailboxListInvoker(urlParams, null);
		// type is the only input passed to the call itself; the map goes to the constructor.
		return mailboxListInvoker.invokeMailboxListWS(type);
	}

	@Override
	protected void onPostExecute(MailboxListBean result) {
		super.onPostExecute(result);
		if (result != null) {
			// A null bean is the only failure case.
			mailboxListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			mailboxListTaskListener.dataDownloadFailed();
		}
	}

	public MailboxListTaskListener getMailboxListTaskListener() {
		return mailboxListTaskListener;
	}

	public void setMailboxListTaskListener(MailboxListTaskListener mailboxListTaskListener) {
		this.mailboxListTaskListener = mailboxListTaskListener;
	}

	public interface MailboxListTaskListener {
		public void dataDownloadedSuccessfully(MailboxListBean response);

		public void dataDownloadFailed();
	}

}
