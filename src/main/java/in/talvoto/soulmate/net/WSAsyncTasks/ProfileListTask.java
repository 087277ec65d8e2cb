/*
 * Fetches a ProfileListBean on a background thread from query parameters and a list type, then
 * passes it to a ProfileListTaskListener on the UI thread. Unlike the JSON-body tasks, the map is
 * given as the invoker's first argument with null as its second. The final type field is forwarded
 * unchanged to invokeProfileListWS.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.invokers.ProfileListInvoker;

import java.util.HashMap;

public class ProfileListTask extends AsyncTask<String, Integer, ProfileListBean> {

	private HashMap<String, String> urlParams;
	private final int type;
	private ProfileListTaskListener profileListTaskListener;

	public ProfileListTask(HashMap<String, String> urlParams, int type) {
		this.urlParams = urlParams;
		this.type = type;
	}

	/**
	 * Strings passed to execute are not used, so the map and type fixed at construction decide the
	 * request.
	 */
	@Override
	protected ProfileListBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		ProfileListInvoker profileListInvoker = new ProfileListInvoker(
				urlParams, null);
		return profileListInvoker.invokeProfileListWS(type);
	}

	/**
	 * A null bean selects dataDownloadFailed. The listener must already be set because both
	 * branches call it.
	 */
	@Override
	protected void onPostExecute(ProfileListBean result) {
		super.onPostExecute(result);
		if (result != null) {
			profileListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			profileListTaskListener.dataDownloadFailed();
		}
	}

	public ProfileListTaskListener getProfileListTaskListener() {
		return profileListTaskListener;
	}

	public void setProfileListTaskListener(
			ProfileListTaskListener profileListTaskListener) {
		this.profileListTaskListener = profileListTaskListener;
	}

	public interface ProfileListTaskListener {

		public void dataDownloadedSuccessfully(ProfileListBean bean);

		public void dataDownloadFailed();
	}

}
