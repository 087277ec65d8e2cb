/*
 * Fetches a state list through StateListInvoker on a background thread, using the URL parameter
 * map given to the constructor, and delivers the resulting BasicBean to StateListTaskListener on
 * the UI thread.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.StateListInvoker;

import java.util.HashMap;

public class StateListTask extends AsyncTask<String, Integer, BasicBean> {

	private StateListTaskListener stateListTaskListener;
	private HashMap<String, String> urlParams;

	public StateListTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// Here the map goes first and the second argument is null, the reverse of the tasks that
		// post a JSON body.
		StateListInvoker stateListInvoker = new StateListInvoker(urlParams,
				null);
		return stateListInvoker.invokeStateListWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);

		// A null result from the invoker selects dataDownloadFailed.
		if (result != null) {
			stateListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			stateListTaskListener.dataDownloadFailed();
		}
	}

	public interface StateListTaskListener {
		public void dataDownloadedSuccessfully(BasicBean basicBean);

		public void dataDownloadFailed();
	}

	public StateListTaskListener getStateListTaskListener() {
		return stateListTaskListener;
	}

	public void setStateListTaskListener(
			StateListTaskListener stateListTaskListener) {
		this.stateListTaskListener = stateListTaskListener;
	}

}
