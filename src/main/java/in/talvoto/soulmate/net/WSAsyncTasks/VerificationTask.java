/*
 * Posts a JSON body through VerificationInvoker on a background thread and passes the BasicBean
 * result to VerificationTaskListener on the UI thread, using null as the failure signal.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.VerificationInvoker;

import org.json.JSONObject;

public class VerificationTask extends AsyncTask<String, Integer, BasicBean> {

	private VerificationTaskListener verificationTaskListener;
	private JSONObject postData;

	/**
	 * The JSON object is kept by reference and is only read when doInBackground runs.
	 */
	public VerificationTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		VerificationInvoker verificationInvoker = new VerificationInvoker(
				null, postData);
		return verificationInvoker.invokeVerificationWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		// The listener has no null check here, so it must be registered before the result of
		// execute is delivered.
		if (result != null) {
			verificationTaskListener.dataDownloadedSuccessfully(result);
		} else {
			verificationTaskListener.dataDownloadFailed();
		}
	}

	public interface VerificationTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public VerificationTaskListener getVerificationTaskListener() {
		return verificationTaskListener;
	}

	public void setVerificationTaskListener(
			VerificationTaskListener verificationTaskListener) {
		this.verificationTaskListener = verificationTaskListener;
	}

}
