/*
 * Runs the UserInfoInvoker request on a background thread and reports to a listener on the UI
 * thread: a non-null UserBean goes to dataDownloadedSuccessfully, null goes to dataDownloadFailed.
 * Because onPostExecute uses the listener unchecked, it must be set before the task finishes.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.UserBean;
import in.talvoto.soulmate.net.invokers.UserInfoInvoker;

import java.util.HashMap;

public class UserInfoTask extends AsyncTask<String, Integer, UserBean> {

    private HashMap<String, String> urlParams;

    public UserInfoTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    private UserInfoTaskListener userInfoTaskListener;

    @Override
    protected UserBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Arguments passed to execute are ignored; only the query parameters from the constructor
        // reach the invoker, with no body.
        return new UserInfoInvoker(urlParams, null).invokeUserInfoWS();
    }

    @Override
    protected void onPostExecute(UserBean result) {
        super.onPostExecute(result);
        if (result != null) {
            userInfoTaskListener.dataDownloadedSuccessfully(result);
        } else {
            userInfoTaskListener.dataDownloadFailed();
        }
    }

    public UserInfoTaskListener getUserInfoTaskListener() {
        return userInfoTaskListener;
    }

    public void setUserInfoTaskListener(UserInfoTaskListener userInfoTaskListener) {
        this.userInfoTaskListener = userInfoTaskListener;
    }

    public interface UserInfoTaskListener {

        public void dataDownloadedSuccessfully(UserBean bean);

        public void dataDownloadFailed();
    }
}
