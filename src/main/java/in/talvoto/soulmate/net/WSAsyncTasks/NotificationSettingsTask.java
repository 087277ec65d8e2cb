/*
 * Loads notification settings on a background thread with the query map given at construction and
 * delivers them on the main thread as a NotificationSettingsBean. doInBackground returns the bean
 * from a NotificationSettingsInvoker, and onPostExecute routes a non-null bean to
 * dataDownloadedSuccessfully and a null one to dataDownloadFailed. The listener must be set before
 * execute, since onPostExecute uses it directly.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.NotificationSettingsBean;
import in.talvoto.soulmate.net.invokers.NotificationSettingsInvoker;

import java.util.HashMap;

public class NotificationSettingsTask extends AsyncTask<String, Integer, NotificationSettingsBean> {

	private HashMap<String, String> urlParams;
	private NotificationSettingsTaskListener notificationSettingsTaskListener;

	public NotificationSettingsTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected NotificationSettingsBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The query map is the first argument and null the second.
		NotificationSettingsInvoker notificationSettingsInvoker = new NotificationSettingsInvoker(urlParams, null);
		return notificationSettingsInvoker.invokeNotificationSettingsWS();
	}

	@Override
	protected void onPostExecute(NotificationSettingsBean result) {
		super.onPostExecute(result);
		// A null bean is treated as failure and anything else as success. The bean is not
		// inspected here, so the listener must check its contents itself.
		if (result != null) {
			notificationSettingsTaskListener.dataDownloadedSuccessfully(result);
		} else {
			notificationSettingsTaskListener.dataDownloadFailed();
		}
	}

	public NotificationSettingsTaskListener getNotificationSettingsTaskListener() {
		return notificationSettingsTaskListener;
	}

	public void setNotificationSettingsTaskListener(NotificationSettingsTaskListener notificationSettingsTaskListener) {
		this.notificationSettingsTaskListener = notificationSettingsTaskListener;
	}

	public interface NotificationSettingsTaskListener {
		public void dataDownloadedSuccessfully(NotificationSettingsBean response);

		public void dataDownloadFailed();
	}

}
