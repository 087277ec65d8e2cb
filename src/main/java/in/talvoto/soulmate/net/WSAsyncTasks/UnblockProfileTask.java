/*
 * Posts a JSON body through UnblockProfileInvoker on a background thread and reports the BasicBean
 * result to UnblockProfileTaskListener on the UI thread.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.UnblockProfileInvoker;

import org.json.JSONObject;

public class UnblockProfileTask extends AsyncTask<String, Integer, BasicBean> {

	private UnblockProfileTaskListener unblockProfileTaskListener;
	private JSONObject postData;

	public UnblockProfileTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The invoker gets null first and postData second, and the params from execute are not
		// used.
		UnblockProfileInvoker unblockProfileInvoker = new UnblockProfileInvoker(
				null, postData);
		return unblockProfileInvoker.invokeUnblockProfileWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		// Only a null result counts as failure. The listener is dereferenced either way, so
		// setUnblockProfileTaskListener must be called before the task completes.
		if (result != null) {
			unblockProfileTaskListener.dataDownloadedSuccessfully(result);
		} else {
			unblockProfileTaskListener.dataDownloadFailed();
		}
	}

	public interface UnblockProfileTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public UnblockProfileTaskListener getUnblockProfileTaskListener() {
		return unblockProfileTaskListener;
	}

	public void setUnblockProfileTaskListener(
			UnblockProfileTaskListener unblockProfileTaskListener) {
		this.unblockProfileTaskListener = unblockProfileTaskListener;
	}

}
