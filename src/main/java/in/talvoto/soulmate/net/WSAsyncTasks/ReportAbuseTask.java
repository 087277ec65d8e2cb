/*
 * Posts the JSON body held since construction through ReportAbuseInvoker on a background thread
 * and reports the outcome to a ReportAbuseTaskListener on the UI thread. The call order is
 * constructor, then setReportAbuseTaskListener, then execute. The task keeps no other state.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ReportAbuseInvoker;

import org.json.JSONObject;

public class ReportAbuseTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private ReportAbuseTaskListener reportAbuseTaskListener;

	public ReportAbuseTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		ReportAbuseInvoker reportAbuseInvoker = new ReportAbuseInvoker(null, postData);
		return reportAbuseInvoker.invokeReportAbuseWS();
	}

	/**
	 * The listener is dereferenced in both branches, so it must be non-null by the time the
	 * background call returns. A null bean from the invoker means failure.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			reportAbuseTaskListener.dataDownloadedSuccessfully(result);
		} else {
			reportAbuseTaskListener.dataDownloadFailed();
		}
	}

	public ReportAbuseTaskListener getReportAbuseTaskListener() {
		return reportAbuseTaskListener;
	}

	public void setReportAbuseTaskListener(ReportAbuseTaskListener reportAbuseTaskListener) {
		this.reportAbuseTaskListener = reportAbuseTaskListener;
	}

	public interface ReportAbuseTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
