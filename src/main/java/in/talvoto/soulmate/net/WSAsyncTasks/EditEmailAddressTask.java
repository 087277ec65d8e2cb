/*
 * Sends an email address change request on a background thread using the JSON body given at
 * construction, then notifies a listener on the main thread. doInBackground returns the BasicBean
 * from an EditEmailAddressInvoker, and onPostExecute selects the callback by whether that bean is
 * null. Set the listener before calling execute, because onPostExecute calls it unconditionally.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.EditEmailAddressInvoker;

import org.json.JSONObject;

public class EditEmailAddressTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private EditEmailAddressTaskListener editEmailAddressTaskListener;

	public EditEmailAddressTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The JSON body is the invoker's second argument; the first is null.
		EditEmailAddressInvoker editEmailAddressInvoker = new EditEmailAddressInvoker(null, postData);
		return editEmailAddressInvoker.invokeEditEmailAddressWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// Any non-null bean goes to the success callback as is; a null bean becomes
		// dataDownloadFailed with no details.
		if (result != null) {
			editEmailAddressTaskListener.dataDownloadedSuccessfully(result);
		} else {
			editEmailAddressTaskListener.dataDownloadFailed();
		}
	}

	public EditEmailAddressTaskListener getEditEmailAddressTaskListener() {
		return editEmailAddressTaskListener;
	}

	public void setEditEmailAddressTaskListener(EditEmailAddressTaskListener editEmailAddressTaskListener) {
		this.editEmailAddressTaskListener = editEmailAddressTaskListener;
	}

	public interface EditEmailAddressTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}
}
