/*
 * Posts a JSON body through SaveSearchInvoker on a background thread and hands the BasicBean
 * result to a SaveSearchTaskListener on the UI thread. The setter must run before execute, because
 * onPostExecute calls the listener in both of its branches.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SaveSearchInvoker;

import org.json.JSONObject;

public class SaveSearchTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SaveSearchTaskListener saveSearchTaskListener;

	public SaveSearchTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * Only postData shapes the request. The invoker's first argument is null, and execute
	 * parameters are ignored.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SaveSearchInvoker saveSearchInvoker = new SaveSearchInvoker(null, postData);
		return saveSearchInvoker.invokeSaveSearchWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			saveSearchTaskListener.dataDownloadedSuccessfully(result);
		} else {
			saveSearchTaskListener.dataDownloadFailed();
		}
	}

	public SaveSearchTaskListener getSaveSearchTaskListener() {
		return saveSearchTaskListener;
	}

	public void setSaveSearchTaskListener(SaveSearchTaskListener saveSearchTaskListener) {
		this.saveSearchTaskListener = saveSearchTaskListener;
	}

	public interface SaveSearchTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
