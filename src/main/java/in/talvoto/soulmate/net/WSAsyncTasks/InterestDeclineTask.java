/*
 * Sends an interest decline request on a background thread from the JSON body given at
 * construction, then calls back on the main thread. doInBackground returns the BasicBean from an
 * InterestDeclineInvoker, and onPostExecute passes a non-null bean to dataDownloadedSuccessfully
 * and otherwise calls dataDownloadFailed. Because onPostExecute calls the listener directly,
 * setInterestDeclineTaskListener must be called before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.InterestDeclineInvoker;

import org.json.JSONObject;

public class InterestDeclineTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;
    private InterestDeclineTaskListener interestDeclineTaskListener;

    public InterestDeclineTask(JSONObject postData) {
        this.postData = postData;
    }

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The JSON body is the invoker's second argument, with null in the first position.
        InterestDeclineInvoker interestDeclineInvoker = new InterestDeclineInvoker(null, postData);
        return interestDeclineInvoker.invokeInterestDeclineWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        // Only null signals failure, so the failure callback carries no reason; the listener must
        // read the bean to learn more.
        if (result != null) {
            interestDeclineTaskListener.dataDownloadedSuccessfully(result);
        } else {
            interestDeclineTaskListener.dataDownloadFailed();
        }
    }

    public InterestDeclineTaskListener getInterestDeclineTaskListener() {
        return interestDeclineTaskListener;
    }

    public void setInterestDeclineTaskListener(InterestDeclineTaskListener interestDeclineTaskListener) {
        this.interestDeclineTaskListener = interestDeclineTaskListener;
    }

    public interface InterestDeclineTaskListener {
        public void dataDownloadedSuccessfully(BasicBean response);

        public void dataDownloadFailed();
    }
}
