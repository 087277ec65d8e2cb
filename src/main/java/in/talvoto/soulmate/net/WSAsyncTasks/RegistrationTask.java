/*
 * Runs the registration request on a background thread and passes the result to a listener on the
 * UI thread: a non-null AuthBean goes to dataDownloadedSuccessfully, null goes to
 * dataDownloadFailed. The listener is dereferenced without a check, so it must be set before the
 * task completes.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.invokers.RegistrationInvoker;

import org.json.JSONObject;

public class RegistrationTask extends AsyncTask<String, Integer, AuthBean> {

    private JSONObject postData;

    public RegistrationTask(JSONObject postData) {
        this.postData = postData;
    }

    private RegistrationTaskListener registrationTaskListener;

    @Override
    protected AuthBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Arguments passed to execute are ignored; the JSON body from the constructor is posted,
        // and null stands for the unused query parameters.
        return new RegistrationInvoker(null, postData).invokeRegistrationWS();
    }

    @Override
    protected void onPostExecute(AuthBean result) {
        super.onPostExecute(result);
        if (result != null) {
            registrationTaskListener.dataDownloadedSuccessfully(result);
        } else {
            registrationTaskListener.dataDownloadFailed();
        }
    }

    public RegistrationTaskListener getRegistrationTaskListener() {
        return registrationTaskListener;
    }

    public void setRegistrationTaskListener(RegistrationTaskListener registrationTaskListener) {
        this.registrationTaskListener = registrationTaskListener;
    }

    public interface RegistrationTaskListener {

        public void dataDownloadedSuccessfully(AuthBean bean);

        public void dataDownloadFailed();
    }
}
