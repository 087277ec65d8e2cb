/*
 * Sends a JSON request body through RequestPhotoInvoker away from the UI thread and passes the
 * resulting BasicBean to a RequestPhotoTaskListener. doInBackground produces the bean, and
 * onPostExecute, on the UI thread, picks the callback by whether the bean is null. The listener
 * must be set before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.RequestPhotoInvoker;

import org.json.JSONObject;

public class RequestPhotoTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private RequestPhotoTaskListener requestPhotoTaskListener;

	public RequestPhotoTask(JSONObject postData) {
		this.postData = postData;
	}

	/**
	 * The invoker is given null as its first argument and the stored postData as its second.
	 * Arguments passed to execute are not read.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		RequestPhotoInvoker requestPhotoInvoker = new RequestPhotoInvoker(null, postData);
		return requestPhotoInvoker.invokeRequestPhotoWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			requestPhotoTaskListener.dataDownloadedSuccessfully(result);
		} else {
			requestPhotoTaskListener.dataDownloadFailed();
		}
	}

	public RequestPhotoTaskListener getRequestPhotoTaskListener() {
		return requestPhotoTaskListener;
	}

	/**
	 * Replacing the listener before onPostExecute runs sends the callback to the new listener.
	 */
	public void setRequestPhotoTaskListener(RequestPhotoTaskListener requestPhotoTaskListener) {
		this.requestPhotoTaskListener = requestPhotoTaskListener;
	}

	public interface RequestPhotoTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
