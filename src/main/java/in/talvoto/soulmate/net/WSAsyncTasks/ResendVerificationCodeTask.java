/*
 * Calls invokeResendVerificationCodeWS with a JSON body on a background thread and reports the
 * returned BasicBean to a ResendVerificationCodeTaskListener on the UI thread. The body is fixed
 * at construction and passed as the invoker's second argument, with null as the first. The
 * listener field is the only other state and must be assigned before execute so that onPostExecute
 * can call it.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ResendVerificationCodeInvoker;

import org.json.JSONObject;

public class ResendVerificationCodeTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private ResendVerificationCodeTaskListener resendVerificationCodeTaskListener;

	public ResendVerificationCodeTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * Values passed to execute are never read, and a new invoker is built for each run.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		ResendVerificationCodeInvoker resendVerificationCodeInvoker = new ResendVerificationCodeInvoker(
				null, postData);
		return resendVerificationCodeInvoker.invokeResendVerificationCodeWS();
	}

	/**
	 * A null bean is the failure signal: it selects dataDownloadFailed instead of
	 * dataDownloadedSuccessfully.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			resendVerificationCodeTaskListener.dataDownloadedSuccessfully(result);
		} else {
			resendVerificationCodeTaskListener.dataDownloadFailed();
		}
	}

	public ResendVerificationCodeTaskListener getResendVerificationCodeTaskListener() {
		return resendVerificationCodeTaskListener;
	}

	public void setResendVerificationCodeTaskListener(
			ResendVerificationCodeTaskListener resendVerificationCodeTaskListener) {
		this.resendVerificationCodeTaskListener = resendVerificationCodeTaskListener;
	}

	public interface ResendVerificationCodeTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
