/*
 * Posts a JSON body through SendMailInvoker on a background thread and returns the BasicBean
 * result to a SendMailTaskListener on the UI thread. The caller constructs the task with the body,
 * sets the listener, then executes it.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SendMailInvoker;

import org.json.JSONObject;

public class SendMailTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SendMailTaskListener sendMailTaskListener;

	public SendMailTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SendMailInvoker sendMailInvoker = new SendMailInvoker(null, postData);
		return sendMailInvoker.invokeSendMailWS();
	}

	/**
	 * dataDownloadedSuccessfully receives any non-null bean and dataDownloadFailed covers null, so
	 * an unset listener throws NullPointerException in either case.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			sendMailTaskListener.dataDownloadedSuccessfully(result);
		} else {
			sendMailTaskListener.dataDownloadFailed();
		}
	}

	public SendMailTaskListener getSendMailTaskListener() {
		return sendMailTaskListener;
	}

	public void setSendMailTaskListener(SendMailTaskListener sendMailTaskListener) {
		this.sendMailTaskListener = sendMailTaskListener;
	}

	public interface SendMailTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
