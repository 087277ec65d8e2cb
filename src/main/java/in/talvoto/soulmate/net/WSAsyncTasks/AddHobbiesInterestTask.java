/*
 * Sends the hobbies-and-interests update off the main thread and reports the outcome to a listener
 * on the main thread. The JSON body is fixed at construction. doInBackground hands it to the
 * invoker and returns the resulting bean, and onPostExecute maps null to dataDownloadFailed and
 * anything else to dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.AddHobbiesInterestInvoker;

import org.json.JSONObject;

public class AddHobbiesInterestTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;

    public AddHobbiesInterestTask(JSONObject postData) {
        this.postData = postData;
    }

    /**
     * Must be set before the task finishes, because onPostExecute calls it with no null check.
     */
    private AddHobbiesInterestTaskListener addHobbiesInterestTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The params given to execute are ignored; the invoker receives null first and the stored
        // body second.
        AddHobbiesInterestInvoker addHobbiesInterestInvoker = new AddHobbiesInterestInvoker(null, postData);
        return addHobbiesInterestInvoker.invokeAddHobbiesInterestWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            addHobbiesInterestTaskListener.dataDownloadedSuccessfully(result);
        } else {
            addHobbiesInterestTaskListener.dataDownloadFailed();
        }
    }

    public AddHobbiesInterestTaskListener getAddHobbiesInterestTaskListener() {
        return addHobbiesInterestTaskListener;
    }

    public void setAddHobbiesInterestTaskListener(AddHobbiesInterestTaskListener addHobbiesInterestTaskListener) {
        this.addHobbiesInterestTaskListener = addHobbiesInterestTaskListener;
    }

    public interface AddHobbiesInterestTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
