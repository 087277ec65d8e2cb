/*
 * Loads one success story, chosen by the id given to the constructor, through SuccessStoryInvoker
 * on a background thread and hands the SuccessStoryBean to SuccessStoryTaskListener on the UI
 * thread.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.net.invokers.SuccessStoryInvoker;

import java.util.HashMap;

public class SuccessStoryTask extends
		AsyncTask<String, Integer, SuccessStoryBean> {

	private SuccessStoryTaskListener successStoryTaskListener;
	private HashMap<String, String> urlParams;
	/**
	 * Fixed at construction and passed to invokeSuccessStoryWS rather than to the invoker's
	 * constructor, so one task instance always asks for the same id.
	 */
	private final String id;

	public SuccessStoryTask(HashMap<String, String> urlParams,
			final String id) {
		this.urlParams = urlParams;
		this.id=id;
	}

	@Override
	protected SuccessStoryBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SuccessStoryInvoker successStoryInvoker = new SuccessStoryInvoker(
				urlParams, null);
		return successStoryInvoker.invokeSuccessStoryWS(id);
	}

	@Override
	protected void onPostExecute(SuccessStoryBean result) {
		super.onPostExecute(result);

		// A null bean goes to dataDownloadFailed and any other bean to dataDownloadedSuccessfully.
		// The listener must be set before this runs.
		if (result != null) {
			successStoryTaskListener.dataDownloadedSuccessfully(result);
		} else {
			successStoryTaskListener.dataDownloadFailed();
		}
	}

	public interface SuccessStoryTaskListener {
		public void dataDownloadedSuccessfully(
				SuccessStoryBean successStoryBean);

		public void dataDownloadFailed();
	}

	public SuccessStoryTaskListener getSuccessStoryTaskListener() {
		return successStoryTaskListener;
	}

	public void setSuccessStoryTaskListener(
			SuccessStoryTaskListener successStoryTaskListener) {
		this.successStoryTaskListener = successStoryTaskListener;
	}

}
