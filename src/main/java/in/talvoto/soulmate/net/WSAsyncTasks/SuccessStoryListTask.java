/*
 * Loads the success story list through SuccessStoryListInvoker on a background thread and passes
 * the SuccessStoryListBean to SuccessStoryListTaskListener on the UI thread. Unlike the BasicBean
 * tasks, both the result type and the listener's success callback use SuccessStoryListBean.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.SuccessStoryListBean;
import in.talvoto.soulmate.net.invokers.SuccessStoryListInvoker;

import java.util.HashMap;

public class SuccessStoryListTask extends
		AsyncTask<String, Integer, SuccessStoryListBean> {

	private SuccessStoryListTaskListener successStoryListTaskListener;
	private HashMap<String, String> urlParams;

	public SuccessStoryListTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected SuccessStoryListBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SuccessStoryListInvoker successStoryListInvoker = new SuccessStoryListInvoker(
				urlParams, null);
		// Whatever the invoker returns is passed straight through, and AsyncTask delivers it to
		// onPostExecute on the UI thread.
		return successStoryListInvoker.invokeSuccessStoryListWS();
	}

	@Override
	protected void onPostExecute(SuccessStoryListBean result) {
		super.onPostExecute(result);

		// Null means failure. The listener is used without a null check, so it must be set first.
		if (result != null) {
			successStoryListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			successStoryListTaskListener.dataDownloadFailed();
		}
	}

	public interface SuccessStoryListTaskListener {
		public void dataDownloadedSuccessfully(
				SuccessStoryListBean successStoryListBean);

		public void dataDownloadFailed();
	}

	public SuccessStoryListTaskListener getSuccessStoryListTaskListener() {
		return successStoryListTaskListener;
	}

	public void setSuccessStoryListTaskListener(
			SuccessStoryListTaskListener successStoryListTaskListener) {
		this.successStoryListTaskListener = successStoryListTaskListener;
	}

}
