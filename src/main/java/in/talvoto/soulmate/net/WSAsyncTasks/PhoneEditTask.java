/*
 * Sends a JSON request body through PhoneEditInvoker on a background thread and passes the
 * BasicBean it returns to a PhoneEditTaskListener on the UI thread. The caller builds the task
 * with the body, sets the listener, then calls execute. A non-null result reaches
 * dataDownloadedSuccessfully and null reaches dataDownloadFailed.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.PhoneEditInvoker;

import org.json.JSONObject;

public class PhoneEditTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private PhoneEditTaskListener phoneEditTaskListener;

	public PhoneEditTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * Arguments passed to execute are ignored. The invoker gets null as its first argument and
	 * postData as its second.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		PhoneEditInvoker phoneEditInvoker = new PhoneEditInvoker(null, postData);
		return phoneEditInvoker.invokePhoneEditWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			phoneEditTaskListener.dataDownloadedSuccessfully(result);
		} else {
			phoneEditTaskListener.dataDownloadFailed();
		}
	}

	public PhoneEditTaskListener getPhoneEditTaskListener() {
		return phoneEditTaskListener;
	}

	public void setPhoneEditTaskListener(PhoneEditTaskListener phoneEditTaskListener) {
		this.phoneEditTaskListener = phoneEditTaskListener;
	}

	public interface PhoneEditTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
