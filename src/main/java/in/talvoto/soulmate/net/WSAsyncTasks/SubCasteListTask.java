/*
 * Fetches a sub-caste list through SubCasteListInvoker on a background thread with the URL
 * parameters stored at construction, then reports to SubCasteListTaskListener on the UI thread.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SubCasteListInvoker;

import java.util.HashMap;

public class SubCasteListTask extends AsyncTask<String, Integer, BasicBean> {

	private SubCasteListTaskListener subCasteListTaskListener;
	private HashMap<String, String> urlParams;

	/**
	 * The map is kept by reference and only handed to the invoker in doInBackground, so entries
	 * changed before the task runs are the ones the invoker receives.
	 */
	public SubCasteListTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SubCasteListInvoker subCasteListInvoker = new SubCasteListInvoker(
				urlParams, null);
		return subCasteListInvoker.invokeSubCasteListWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		// The listener has no null check, so it must be set before the result of execute arrives.
		if (result != null) {
			subCasteListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			subCasteListTaskListener.dataDownloadFailed();
		}
	}

	public interface SubCasteListTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public SubCasteListTaskListener getSubCasteListTaskListener() {
		return subCasteListTaskListener;
	}

	public void setSubCasteListTaskListener(
			SubCasteListTaskListener subCasteListTaskListener) {
		this.subCasteListTaskListener = subCasteListTaskListener;
	}

}
