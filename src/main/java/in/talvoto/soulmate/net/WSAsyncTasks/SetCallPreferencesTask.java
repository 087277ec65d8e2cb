/*
 * Submits a JSON body through SetCallPreferencesInvoker on a background thread and passes the
 * resulting BasicBean to a SetCallPreferencesTaskListener on the UI thread. The body is stored at
 * construction and the listener through its setter, and both must be in place before execute.
 * onPostExecute routes a non-null bean to the success callback and null to the failure callback.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SetCallPreferencesInvoker;

import org.json.JSONObject;

public class SetCallPreferencesTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SetCallPreferencesTaskListener setCallPreferencesTaskListener;

	public SetCallPreferencesTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * A new invoker is created for each run, with null as the first argument and the body as the
	 * second. Execute arguments are ignored.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SetCallPreferencesInvoker setCallPreferencesInvoker = new SetCallPreferencesInvoker(null,
				postData);
		return setCallPreferencesInvoker.invokeSetCallPreferencesWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			setCallPreferencesTaskListener.dataDownloadedSuccessfully(result);
		} else {
			setCallPreferencesTaskListener.dataDownloadFailed();
		}
	}

	public SetCallPreferencesTaskListener getSetCallPreferencesTaskListener() {
		return setCallPreferencesTaskListener;
	}

	public void setSetCallPreferencesTaskListener(
			SetCallPreferencesTaskListener setCallPreferencesTaskListener) {
		this.setCallPreferencesTaskListener = setCallPreferencesTaskListener;
	}

	public interface SetCallPreferencesTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
