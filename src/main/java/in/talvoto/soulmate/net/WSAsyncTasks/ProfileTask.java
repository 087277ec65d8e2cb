/*
 * Fetches a profile on a background thread and reports it to a listener on the UI thread.
 * doInBackground builds a ProfileInvoker with the query parameters and no body, then calls
 * invokeProfileWS with the constructor's type. onPostExecute sends a non-null ProfileBean to
 * dataDownloadedSuccessfully and null to dataDownloadFailed. The listener must be set before the
 * task finishes, as it is called unchecked.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.invokers.ProfileInvoker;

import java.util.HashMap;

public class ProfileTask extends AsyncTask<String, Integer, ProfileBean> {

    private HashMap<String, String> urlParams;
    /**
     * Fixed at construction and passed unchanged to invokeProfileWS.
     */
    private final int type;

    public ProfileTask(HashMap<String, String> urlParams, int type) {
        this.urlParams = urlParams;
        this.type = type;
    }

    private ProfileTaskListener profileTaskListener;

    @Override
    protected ProfileBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Arguments passed to execute are ignored; urlParams is the only request data.
        return new ProfileInvoker(urlParams, null).invokeProfileWS(type);
    }

    @Override
    protected void onPostExecute(ProfileBean result) {
        super.onPostExecute(result);
        if (result != null) {
            profileTaskListener.dataDownloadedSuccessfully(result);
        } else {
            profileTaskListener.dataDownloadFailed();
        }
    }

    public ProfileTaskListener getProfileTaskListener() {
        return profileTaskListener;
    }

    public void setProfileTaskListener(ProfileTaskListener profileTaskListener) {
        this.profileTaskListener = profileTaskListener;
    }

    public interface ProfileTaskListener {

        public void dataDownloadedSuccessfully(ProfileBean bean);

        public void dataDownloadFailed();
    }
}
