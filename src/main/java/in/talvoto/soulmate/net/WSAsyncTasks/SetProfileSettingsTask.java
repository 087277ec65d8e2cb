/*
 * Posts a JSON body through SetProfileSettingsInvoker on a background thread and hands the result
 * to a listener on the UI thread. A null result counts as failure and calls dataDownloadFailed,
 * and anything else goes to dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SetProfileSettingsInvoker;

import org.json.JSONObject;

public class SetProfileSettingsTask extends
		AsyncTask<String, Integer, BasicBean> {

	private SetProfileSettingsTaskListener setProfileSettingsTaskListener;
	private JSONObject postData;

	public SetProfileSettingsTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// Arguments passed to execute are ignored. The body comes only from the constructor and is
		// given as the invoker's second argument, with the first left null.
		SetProfileSettingsInvoker setProfileSettingsInvoker = new SetProfileSettingsInvoker(
				null, postData);
		return setProfileSettingsInvoker.invokeSetProfileSettingsWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		if (result != null) {
			// The listener is called without a null check, so setSetProfileSettingsTaskListener
			// must run before the task finishes.
			setProfileSettingsTaskListener.dataDownloadedSuccessfully(result);
		} else {
			setProfileSettingsTaskListener.dataDownloadFailed();
		}
	}

	public interface SetProfileSettingsTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public SetProfileSettingsTaskListener getSetProfileSettingsTaskListener() {
		return setProfileSettingsTaskListener;
	}

	public void setSetProfileSettingsTaskListener(
			SetProfileSettingsTaskListener setProfileSettingsTaskListener) {
		this.setProfileSettingsTaskListener = setProfileSettingsTaskListener;
	}

}
