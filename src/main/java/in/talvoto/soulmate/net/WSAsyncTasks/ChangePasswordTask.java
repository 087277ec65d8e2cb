/*
 * Sends a password change request as a JSON body on a worker thread and reports the returned bean
 * to a listener on the main thread. The body is captured in the constructor and handed to the
 * invoker unchanged. A null result triggers dataDownloadFailed, and any other result triggers
 * dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.ChangePasswordInvoker;

import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;

    public ChangePasswordTask(JSONObject postData) {
        this.postData = postData;
    }

    /**
     * Called without a null check when the task completes, so assign it before execute.
     */
    private ChangePasswordTaskListener changePasswordTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The invoker receives null first and the body second; execute's params play no part.
        ChangePasswordInvoker changePasswordInvoker = new ChangePasswordInvoker(null, postData);
        return changePasswordInvoker.invokeChangePasswordWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            changePasswordTaskListener.dataDownloadedSuccessfully(result);
        } else {
            changePasswordTaskListener.dataDownloadFailed();
        }
    }

    public ChangePasswordTaskListener getChangePasswordTaskListener() {
        return changePasswordTaskListener;
    }

    public void setChangePasswordTaskListener(ChangePasswordTaskListener changePasswordTaskListener) {
        this.changePasswordTaskListener = changePasswordTaskListener;
    }

    public interface ChangePasswordTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
