/*
 * Fetches basic data in the background from a map of URL parameters and reports a BasicDataBean to
 * a listener on the main thread. Unlike the body-posting tasks, the map goes to the invoker as its
 * first argument, with null as the second. A null bean is reported as failure.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.net.invokers.BasicDataInvoker;

import java.util.HashMap;

public class BasicDataTask extends AsyncTask<String, Integer, BasicDataBean> {

    private HashMap<String, String> urlParams;

    public BasicDataTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Needed by onPostExecute, which calls it directly and would fail if it were never set.
     */
    private BasicDataTaskListener basicDataTaskListener;

    @Override
    protected BasicDataBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The map is passed as stored, so later changes the caller makes to it before this runs
        // are seen here.
        BasicDataInvoker basicDataInvoker = new BasicDataInvoker(urlParams, null);
        return basicDataInvoker.invokeBasicDataWS();
    }

    @Override
    protected void onPostExecute(BasicDataBean result) {
        super.onPostExecute(result);
        if (result != null) {
            basicDataTaskListener.dataDownloadedSuccessfully(result);
        } else {
            basicDataTaskListener.dataDownloadFailed();
        }
    }

    public BasicDataTaskListener getBasicDataTaskListener() {
        return basicDataTaskListener;
    }

    public void setBasicDataTaskListener(BasicDataTaskListener basicDataTaskListener) {
        this.basicDataTaskListener = basicDataTaskListener;
    }

    public interface BasicDataTaskListener {

        public void dataDownloadedSuccessfully(BasicDataBean basicDataBean);

        public void dataDownloadFailed();
    }
}
