/*
 * Loads a SavedSearchListBean on a background thread using a map of URL parameters and delivers it
 * to a SavedSearchListTaskListener on the UI thread. The map is the invoker's first argument and
 * null is its second, so the map alone defines the request. The listener is set through the setter
 * before execute and then receives either the bean or a failure call.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.net.invokers.SavedSearchListInvoker;

import java.util.HashMap;

public class SavedSearchListTask extends AsyncTask<String, Integer, SavedSearchListBean> {

	private HashMap<String, String> urlParams;
	private SavedSearchListTaskListener savedSearchListTaskListener;

	public SavedSearchListTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected SavedSearchListBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SavedSearchListInvoker savedSearchListInvoker = new SavedSearchListInvoker(urlParams, null);
		return savedSearchListInvoker.invokeSavedSearchListWS();
	}

	/**
	 * A null bean from invokeSavedSearchListWS is reported through dataDownloadFailed. Any other
	 * value goes to dataDownloadedSuccessfully.
	 */
	@Override
	protected void onPostExecute(SavedSearchListBean result) {
		super.onPostExecute(result);
		if (result != null) {
			savedSearchListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			savedSearchListTaskListener.dataDownloadFailed();
		}
	}

	public SavedSearchListTaskListener getSavedSearchListTaskListener() {
		return savedSearchListTaskListener;
	}

	public void setSavedSearchListTaskListener(SavedSearchListTaskListener savedSearchListTaskListener) {
		this.savedSearchListTaskListener = savedSearchListTaskListener;
	}

	public interface SavedSearchListTaskListener {

		public void dataDownloadedSuccessfully(SavedSearchListBean bean);

		public void dataDownloadFailed();
	}

}
