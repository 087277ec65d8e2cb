/*
 * Sends a profile deactivation request on a background thread using the JSON body given at
 * construction, and reports the result on the main thread. doInBackground wraps postData in a
 * DeactivateProfileInvoker and returns its BasicBean, and onPostExecute picks the success or
 * failure callback from that bean. Call setDeactivateProfileTaskListener before execute, because
 * the callbacks run on the listener without a null check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.DeactivateProfileInvoker;

import org.json.JSONObject;

public class DeactivateProfileTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private DeactivateProfileTaskListener deactivateProfileTaskListener;

	public DeactivateProfileTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		// The body goes in as the invoker's second argument, with null in the first position,
		// where the query-map tasks pass their map.
		DeactivateProfileInvoker deactivateProfileInvoker = new DeactivateProfileInvoker(null, postData);
		return deactivateProfileInvoker.invokeDeactivateProfileWS();
	}

	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		// Success means only that a bean came back; its contents are not inspected here.
		if (result != null) {
			deactivateProfileTaskListener.dataDownloadedSuccessfully(result);
		} else {
			deactivateProfileTaskListener.dataDownloadFailed();
		}
	}

	public DeactivateProfileTaskListener getDeactivateProfileTaskListener() {
		return deactivateProfileTaskListener;
	}

	public void setDeactivateProfileTaskListener(DeactivateProfileTaskListener deactivateProfileTaskListener) {
		this.deactivateProfileTaskListener = deactivateProfileTaskListener;
	}

	public interface DeactivateProfileTaskListener {
		public void dataDownloadedSuccessfully(BasicBean response);

		public void dataDownloadFailed();
	}
}
