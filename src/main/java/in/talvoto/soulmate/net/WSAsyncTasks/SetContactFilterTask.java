/*
 * Posts the stored JSON body through SetContactFilterInvoker away from the UI thread and gives the
 * BasicBean back to a SetContactFilterTaskListener on the UI thread. The listener field is read
 * only when the background call finishes. It may therefore be set after construction, but it must
 * be set before that point.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.SetContactFilterInvoker;

import org.json.JSONObject;

public class SetContactFilterTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private SetContactFilterTaskListener setContactFilterTaskListener;

	public SetContactFilterTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		SetContactFilterInvoker setContactFilterInvoker = new SetContactFilterInvoker(null, postData);
		return setContactFilterInvoker.invokeSetContactFilterWS();
	}

	/**
	 * Both branches call the listener. A null return from invokeSetContactFilterWS is how a
	 * failure reaches dataDownloadFailed.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			setContactFilterTaskListener.dataDownloadedSuccessfully(result);
		} else {
			setContactFilterTaskListener.dataDownloadFailed();
		}
	}

	public SetContactFilterTaskListener getSetContactFilterTaskListener() {
		return setContactFilterTaskListener;
	}

	public void setSetContactFilterTaskListener(SetContactFilterTaskListener setContactFilterTaskListener) {
		this.setContactFilterTaskListener = setContactFilterTaskListener;
	}

	public interface SetContactFilterTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
