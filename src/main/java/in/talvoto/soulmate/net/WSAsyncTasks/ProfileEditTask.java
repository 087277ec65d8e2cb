/*
 * Posts the stored JSON body through ProfileEditInvoker off the UI thread and reports the
 * BasicBean it returns to a ProfileEditTaskListener. The listener is read only in onPostExecute,
 * which AsyncTask runs on the UI thread, so it must be set before the task completes.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ProfileEditInvoker;

import org.json.JSONObject;

public class ProfileEditTask extends AsyncTask<String, Integer, BasicBean> {

	private JSONObject postData;
	private ProfileEditTaskListener profileEditTaskListener;

	public ProfileEditTask(JSONObject postData) {
		this.postData = postData;
	}

	@Override
	protected BasicBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		ProfileEditInvoker profileEditInvoker = new ProfileEditInvoker(null, postData);
		return profileEditInvoker.invokeProfileEditWS();
	}

	/**
	 * The listener is dereferenced in both branches, so it must be set before this runs. A null
	 * bean from the invoker selects dataDownloadFailed.
	 */
	@Override
	protected void onPostExecute(BasicBean result) {
		super.onPostExecute(result);
		if (result != null) {
			profileEditTaskListener.dataDownloadedSuccessfully(result);
		} else {
			profileEditTaskListener.dataDownloadFailed();
		}
	}

	public ProfileEditTaskListener getProfileEditTaskListener() {
		return profileEditTaskListener;
	}

	public void setProfileEditTaskListener(ProfileEditTaskListener profileEditTaskListener) {
		this.profileEditTaskListener = profileEditTaskListener;
	}

	public interface ProfileEditTaskListener {

		public void dataDownloadedSuccessfully(BasicBean bean);

		public void dataDownloadFailed();
	}

}
