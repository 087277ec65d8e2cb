/*
 * Runs SkipDailyRecommendationInvoker with a JSON body off the main thread and reports back
 * through SkipDailyRecommendationTaskListener. The constructor stores the body, doInBackground
 * makes the call, and onPostExecute, which AsyncTask runs on the UI thread, chooses the callback.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SkipDailyRecommendationInvoker;

import org.json.JSONObject;

public class SkipDailyRecommendationTask extends
		AsyncTask<String, Integer, BasicBean> {

	private SkipDailyRecommendationTaskListener skipDailyRecommendationTaskListener;
	private JSONObject postData;

	public SkipDailyRecommendationTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// A new invoker is built for every run. Its first argument is null and the stored postData
		// goes second.
		SkipDailyRecommendationInvoker skipDailyRecommendationInvoker = new SkipDailyRecommendationInvoker(
				null, postData);
		return skipDailyRecommendationInvoker.invokeSkipDailyRecommendationWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		// Only null is treated as failure, so any non-null bean is reported as success whatever it
		// holds. The listener must already be set when this runs.
		if (result != null) {
			skipDailyRecommendationTaskListener
					.dataDownloadedSuccessfully(result);
		} else {
			skipDailyRecommendationTaskListener.dataDownloadFailed();
		}
	}

	public interface SkipDailyRecommendationTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public SkipDailyRecommendationTaskListener getSkipDailyRecommendationTaskListener() {
		return skipDailyRecommendationTaskListener;
	}

	public void setSkipDailyRecommendationTaskListener(
			SkipDailyRecommendationTaskListener skipDailyRecommendationTaskListener) {
		this.skipDailyRecommendationTaskListener = skipDailyRecommendationTaskListener;
	}

}
