/*
 * Loads parish list data on a background thread with the query map given at construction and
 * reports back on the main thread. doInBackground returns the BasicBean from a ParishListInvoker,
 * and onPostExecute sends a non-null bean to dataDownloadedSuccessfully and a null one to
 * dataDownloadFailed. Because the listener is used without a null check, set it before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ParishListInvoker;

import java.util.HashMap;

public class ParishListTask extends AsyncTask<String, Integer, BasicBean> {

	private HashMap<String, String> urlParams;
	private ParishListTaskListener parishListTaskListener;

	public ParishListTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The query map is the first argument; the second is null.
		ParishListInvoker parishListInvoker = new ParishListInvoker(urlParams, null);
		return parishListInvoker.invokeParishListWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// Only null signals failure, and the failure callback carries no detail.
		if (result != null) {
			parishListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			parishListTaskListener.dataDownloadFailed();
		}
	}

	public ParishListTaskListener getParishListTaskListener() {
		return parishListTaskListener;
	}

	public void setParishListTaskListener(ParishListTaskListener parishListTaskListener) {
		this.parishListTaskListener = parishListTaskListener;
	}

	public interface ParishListTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}
}
