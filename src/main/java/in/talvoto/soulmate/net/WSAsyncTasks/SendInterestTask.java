/*
 * Sends a JSON body through SendInterestInvoker off the UI thread and reports the BasicBean it
 * returns to a SendInterestTaskListener once AsyncTask is back on the UI thread. The task holds
 * just the body and the listener, and the listener must be set before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SendInterestInvoker;

import org.json.JSONObject;

public class SendInterestTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SendInterestTaskListener sendInterestTaskListener;

	public SendInterestTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * Execute arguments are unused. Null goes in the invoker's first argument, where the map-based
	 * tasks pass their URL parameters, and postData goes in the second.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SendInterestInvoker sendInterestInvoker = new SendInterestInvoker(null, postData);
		return sendInterestInvoker.invokeSendInterestWS();
	}

	/**
	 * Null means failure. The listener must be non-null here, since both branches call it.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			sendInterestTaskListener.dataDownloadedSuccessfully(result);
		} else {
			sendInterestTaskListener.dataDownloadFailed();
		}
	}

	public SendInterestTaskListener getSendInterestTaskListener() {
		return sendInterestTaskListener;
	}

	public void setSendInterestTaskListener(SendInterestTaskListener sendInterestTaskListener) {
		this.sendInterestTaskListener = sendInterestTaskListener;
	}

	public interface SendInterestTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
