/*
 * Sends a JSON body through SetMailAlertInvoker on a background thread and reports the BasicBean
 * outcome to a SetMailAlertTaskListener on the UI thread. The order of use is: construct the task
 * with the body, set the listener, then execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SetMailAlertInvoker;

import org.json.JSONObject;

public class SetMailAlertTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SetMailAlertTaskListener setMailAlertTaskListener;

	public SetMailAlertTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * Nothing passed to execute reaches the invoker. The invoker gets null as its first argument
	 * and postData as its second.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SetMailAlertInvoker setMailAlertInvoker = new SetMailAlertInvoker(null,
				postData);
		return setMailAlertInvoker.invokeSetMailAlertWS();
	}

	/**
	 * Null from the invoker selects dataDownloadFailed. The listener must be set, or this throws
	 * NullPointerException.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			setMailAlertTaskListener.dataDownloadedSuccessfully(result);
		} else {
			setMailAlertTaskListener.dataDownloadFailed();
		}
	}

	public SetMailAlertTaskListener getSetMailAlertTaskListener() {
		return setMailAlertTaskListener;
	}

	public void setSetMailAlertTaskListener(
			SetMailAlertTaskListener setMailAlertTaskListener) {
		this.setMailAlertTaskListener = setMailAlertTaskListener;
	}

	public interface SetMailAlertTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
