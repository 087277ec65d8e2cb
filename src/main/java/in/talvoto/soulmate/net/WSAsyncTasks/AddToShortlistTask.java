/*
 * Adds a profile to the shortlist off the main thread and reports to a listener when done. The
 * JSON body given at construction is the only input that reaches the invoker. Whatever bean comes
 * back is routed on the main thread: null goes to dataDownloadFailed, and any other value goes to
 * dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.AddToShortlistInvoker;

import org.json.JSONObject;

public class AddToShortlistTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;

    public AddToShortlistTask(JSONObject postData) {
        this.postData = postData;
    }

    /**
     * Set this before execute completes, since the result is delivered to it without a null check.
     */
    private AddToShortlistTaskListener addToShortlistTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        AddToShortlistInvoker addToShortlistInvoker = new AddToShortlistInvoker(null, postData);
        return addToShortlistInvoker.invokeAddToShortlistWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        // A null bean signals failure regardless of its cause inside the invoker, so no error
        // detail reaches the listener.
        if (result != null) {
            addToShortlistTaskListener.dataDownloadedSuccessfully(result);
        } else {
            addToShortlistTaskListener.dataDownloadFailed();
        }
    }

    public AddToShortlistTaskListener getAddToShortlistTaskListener() {
        return addToShortlistTaskListener;
    }

    public void setAddToShortlistTaskListener(AddToShortlistTaskListener addToShortlistTaskListener) {
        this.addToShortlistTaskListener = addToShortlistTaskListener;
    }

    public interface AddToShortlistTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
