/*
 * Submits personal details in the background and delivers the result to a listener once the task
 * completes. The constructor stores the JSON body. The worker thread passes it to the invoker, and
 * the main thread then reports a null bean as failure and any other bean as success. An AsyncTask
 * instance can be executed only once, so each submission needs a new task.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.AddPersonalDetailsInvoker;

import org.json.JSONObject;

public class AddPersonalDetailsTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;

    public AddPersonalDetailsTask(JSONObject postData) {
        this.postData = postData;
    }

    /**
     * Dereferenced unchecked in onPostExecute; leaving it unset makes completion throw.
     */
    private AddPersonalDetailsTaskListener addPersonalDetailsTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Arguments passed to execute play no part; only postData reaches the invoker, as its
        // second argument.
        AddPersonalDetailsInvoker addPersonalDetailsInvoker = new AddPersonalDetailsInvoker(null, postData);
        return addPersonalDetailsInvoker.invokeAddPersonalDetailsWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            addPersonalDetailsTaskListener.dataDownloadedSuccessfully(result);
        } else {
            addPersonalDetailsTaskListener.dataDownloadFailed();
        }
    }

    public AddPersonalDetailsTaskListener getAddPersonalDetailsTaskListener() {
        return addPersonalDetailsTaskListener;
    }

    public void setAddPersonalDetailsTaskListener(AddPersonalDetailsTaskListener addPersonalDetailsTaskListener) {
        this.addPersonalDetailsTaskListener = addPersonalDetailsTaskListener;
    }

    public interface AddPersonalDetailsTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
