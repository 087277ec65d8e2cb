/*
 * Submits a JSON body through SetNotificationSettingsInvoker on a background thread and hands its
 * BasicBean to a SetNotificationSettingsTaskListener on the UI thread. The body is fixed at
 * construction and passed as the invoker's second argument, with null as the first. The listener
 * is assigned by its setter before execute and receives the bean on success, or a failure call
 * when the invoker returns null.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SetNotificationSettingsInvoker;

import org.json.JSONObject;

public class SetNotificationSettingsTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SetNotificationSettingsTaskListener setNotificationSettingsTaskListener;

	public SetNotificationSettingsTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SetNotificationSettingsInvoker setNotificationSettingsInvoker = new SetNotificationSettingsInvoker(
				null, postData);
		return setNotificationSettingsInvoker.invokeSetNotificationSettingsWS();
	}

	/**
	 * AsyncTask runs this on the UI thread, so listener callbacks can update views directly. The
	 * listener must not be null here.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			setNotificationSettingsTaskListener.dataDownloadedSuccessfully(result);
		} else {
			setNotificationSettingsTaskListener.dataDownloadFailed();
		}
	}

	public SetNotificationSettingsTaskListener getSetNotificationSettingsTaskListener() {
		return setNotificationSettingsTaskListener;
	}

	public void setSetNotificationSettingsTaskListener(
			SetNotificationSettingsTaskListener setNotificationSettingsTaskListener) {
		this.setNotificationSettingsTaskListener = setNotificationSettingsTaskListener;
	}

	public interface SetNotificationSettingsTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
