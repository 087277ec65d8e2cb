/*
 * Runs ProfileSettingsInvoker with a map of URL parameters on a background thread and delivers its
 * BasicBean to a ProfileSettingsTaskListener on the UI thread. The map goes in the invoker's first
 * argument, with null in place of a request body. Callers set the listener before calling execute,
 * since onPostExecute uses it without a check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ProfileSettingsInvoker;

import java.util.HashMap;

public class ProfileSettingsTask extends AsyncTask<String, Integer, BasicBean> {

	private HashMap<String, String> urlParams;
	private ProfileSettingsTaskListener profileSettingsTaskListener;

	public ProfileSettingsTask(HashMap<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	/**
	 * Each execution builds a fresh invoker from the stored map, and execute arguments are
	 * ignored.
	 */
	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		ProfileSettingsInvoker profileSettingsInvoker = new ProfileSettingsInvoker(
				urlParams, null);
		return profileSettingsInvoker.invokeProfileSettingsWS();
	}

	/**
	 * Non-null means success here. A null return from invokeProfileSettingsWS is reported through
	 * dataDownloadFailed.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			profileSettingsTaskListener.dataDownloadedSuccessfully(result);
		} else {
			profileSettingsTaskListener.dataDownloadFailed();
		}
	}

	public ProfileSettingsTaskListener getProfileSettingsTaskListener() {
		return profileSettingsTaskListener;
	}

	public void setProfileSettingsTaskListener(
			ProfileSettingsTaskListener profileSettingsTaskListener) {
		this.profileSettingsTaskListener = profileSettingsTaskListener;
	}

	public interface ProfileSettingsTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
