/*
 * Runs the contact filter web-service call on a background thread with the query map given at
 * construction, then hands the outcome to a listener on the main thread. doInBackground returns
 * the BasicBean from a fresh ContactFilterInvoker, and onPostExecute turns that bean into one of
 * two listener callbacks. The listener must be set before execute, since onPostExecute calls it
 * without a null check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ContactFilterInvoker;

import java.util.HashMap;

public class ContactFilterTask extends AsyncTask<String, Integer, BasicBean> {

	private HashMap<String, String> urlParams;
	private ContactFilterTaskListener contactFilterTaskListener;

	public ContactFilterTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// Only the query map is passed to the invoker, with null as its second argument.
		ContactFilterInvoker contactFilterInvoker = new ContactFilterInvoker(urlParams, null);
		return contactFilterInvoker.invokeContactFilterWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// A null bean is the only failure signal; any non-null bean counts as success, whatever it
		// holds.
		if (result != null) {
			contactFilterTaskListener.dataDownloadedSuccessfully(result);
		} else {
			contactFilterTaskListener.dataDownloadFailed();
		}
	}

	public ContactFilterTaskListener getContactFilterTaskListener() {
		return contactFilterTaskListener;
	}

	public void setContactFilterTaskListener(ContactFilterTaskListener contactFilterTaskListener) {
		this.contactFilterTaskListener = contactFilterTaskListener;
	}

	public interface ContactFilterTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}

}
