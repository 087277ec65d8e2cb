/*
 * Sends an account deletion request on a background thread, built from the JSON body passed to the
 * constructor, and reports back on the main thread. doInBackground returns the BasicBean from a
 * DeleteAccountInvoker, and onPostExecute forwards a non-null bean to dataDownloadedSuccessfully
 * and a null one to dataDownloadFailed. A listener has to be set first, as onPostExecute
 * dereferences it directly.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.DeleteAccountInvoker;

import org.json.JSONObject;

public class DeleteAccountTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private DeleteAccountTaskListener deleteAccountTaskListener;

	public DeleteAccountTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// postData is passed as the second argument, with null ahead of it.
		DeleteAccountInvoker deleteAccountInvoker = new DeleteAccountInvoker(null, postData);
		return deleteAccountInvoker.invokeDeleteAccountWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// Only null is treated as failure; the bean is passed on without being read.
		if (result != null) {
			deleteAccountTaskListener.dataDownloadedSuccessfully(result);
		} else {
			deleteAccountTaskListener.dataDownloadFailed();
		}
	}

	public DeleteAccountTaskListener getDeleteAccountTaskListener() {
		return deleteAccountTaskListener;
	}

	public void setDeleteAccountTaskListener(DeleteAccountTaskListener deleteAccountTaskListener) {
		this.deleteAccountTaskListener = deleteAccountTaskListener;
	}

	public interface DeleteAccountTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}
}
