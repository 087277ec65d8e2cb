/*
 * Runs the login request on a background thread and hands the outcome to a listener on the UI
 * thread: a non-null AuthBean goes to dataDownloadedSuccessfully, null goes to dataDownloadFailed.
 * The listener must be set before the task finishes, since onPostExecute calls it without a null
 * check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.invokers.LoginInvoker;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Integer, AuthBean> {

    private JSONObject postData;

    public LoginTask(JSONObject postData) {
        this.postData = postData;
    }

    private LoginTaskListener loginTaskListener;

    @Override
    protected AuthBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Arguments passed to execute are ignored; the JSON body given to the constructor is the
        // whole request.
        return new LoginInvoker(null, postData).invokeLoginWS();
    }

    @Override
    protected void onPostExecute(AuthBean result) {
        super.onPostExecute(result);
        if (result != null) {
            loginTaskListener.dataDownloadedSuccessfully(result);
        } else {
            loginTaskListener.dataDownloadFailed();
        }
    }

    public LoginTaskListener getLoginTaskListener() {
        return loginTaskListener;
    }

    public void setLoginTaskListener(LoginTaskListener loginTaskListener) {
        this.loginTaskListener = loginTaskListener;
    }

    public interface LoginTaskListener {

        public void dataDownloadedSuccessfully(AuthBean bean);

        public void dataDownloadFailed();
    }
}
