/*
 * Loads mail alert data on a background thread with the query map given at construction and
 * returns it to a listener on the main thread as a MailAlertBean. doInBackground returns the bean
 * from a MailAlertInvoker, and onPostExecute routes it to one of the two callbacks. The listener
 * has to be set before execute, since it is called without a null check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.MailAlertBean;
import in.talvoto.soulmate.net.invokers.MailAlertInvoker;

import java.util.HashMap;

public class MailAlertTask extends AsyncTask<String, Integer, MailAlertBean> {

	private HashMap<String, String> urlParams;
	private MailAlertTaskListener mailAlertTaskListener;

	public MailAlertTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected MailAlertBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The query map is the first argument and null the second.
		MailAlertInvoker mailAlertInvoker = new MailAlertInvoker(urlParams, null);
		return mailAlertInvoker.invokeMailAlertWS();
	}

	@Override
	protected void onPostExecute(MailAlertBean result) {
		super.onPostExecute(result);
		// A null bean means failure. Any other bean is passed on without being checked.
		if (result != null) {
			mailAlertTaskListener.dataDownloadedSuccessfully(result);
		} else {
			mailAlertTaskListener.dataDownloadFailed();
		}
	}

	public MailAlertTaskListener getMailAlertTaskListener() {
		return mailAlertTaskListener;
	}

	public void setMailAlertTaskListener(MailAlertTaskListener mailAlertTaskListener) {
		this.mailAlertTaskListener = mailAlertTaskListener;
	}

	public interface MailAlertTaskListener {
		public void dataDownloadedSuccessfully(MailAlertBean response);

		public void dataDownloadFailed();
	}

}
