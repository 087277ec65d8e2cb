/*
 * Sends an interest acceptance request on a background thread from the JSON body given at
 * construction, and reports the result on the main thread. doInBackground returns the BasicBean
 * from an InterestAcceptInvoker, and onPostExecute chooses the success or failure callback by
 * whether that bean is null. The listener is used without a null check, so set it before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.InterestAcceptInvoker;

import org.json.JSONObject;

public class InterestAcceptTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private InterestAcceptTaskListener interestAcceptTaskListener;

	public InterestAcceptTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// postData is the second argument, after null.
		InterestAcceptInvoker interestAcceptInvoker = new InterestAcceptInvoker(null, postData);
		return interestAcceptInvoker.invokeInterestAcceptWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// Success here only means a non-null bean came back.
		if (result != null) {
			interestAcceptTaskListener.dataDownloadedSuccessfully(result);
		} else {
			interestAcceptTaskListener.dataDownloadFailed();
		}
	}

	public InterestAcceptTaskListener getInterestAcceptTaskListener() {
		return interestAcceptTaskListener;
	}

	public void setInterestAcceptTaskListener(InterestAcceptTaskListener interestAcceptTaskListener) {
		this.interestAcceptTaskListener = interestAcceptTaskListener;
	}

	public interface InterestAcceptTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}
}
