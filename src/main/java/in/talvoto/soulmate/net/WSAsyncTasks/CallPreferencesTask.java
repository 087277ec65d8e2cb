/*
 * Calls the preferences service in the background using a map of URL parameters and passes the
 * result to a listener on the main thread. The map travels to the invoker as its first constructor
 * argument, with null in place of a body. onPostExecute reports a null bean through
 * dataDownloadFailed and any other bean through dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.CallPreferencesInvoker;

import java.util.HashMap;

public class CallPreferencesTask extends AsyncTask<String, Integer, BasicBean> {

    private HashMap<String, String> urlParams;

    public CallPreferencesTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Invoked unchecked once the task finishes, so it has to be set before then.
     */
    private CallPreferencesTaskListener callPreferencesTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Nothing passed to execute is used; only the constructor's map reaches the invoker.
        CallPreferencesInvoker callPreferencesInvoker = new CallPreferencesInvoker(urlParams, null);
        return callPreferencesInvoker.invokeCallPreferencesWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            callPreferencesTaskListener.dataDownloadedSuccessfully(result);
        } else {
            callPreferencesTaskListener.dataDownloadFailed();
        }
    }

    public CallPreferencesTaskListener getCallPreferencesTaskListener() {
        return callPreferencesTaskListener;
    }

    public void setCallPreferencesTaskListener(CallPreferencesTaskListener callPreferencesTaskListener) {
        this.callPreferencesTaskListener = callPreferencesTaskListener;
    }

    public interface CallPreferencesTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
