/*
 * Loads the caste list off the main thread from a map of URL parameters and delivers the bean to a
 * listener. The map is handed to the invoker as its first argument and the second is null. On
 * completion, the main thread reports a null bean as a failed download.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.CasteListInvoker;

import java.util.HashMap;

public class CasteListTask extends AsyncTask<String, Integer, BasicBean> {

    private HashMap<String, String> urlParams;

    public CasteListTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Must be set before the task completes; onPostExecute has no null check.
     */
    private CasteListTaskListener casteListTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // execute's arguments are ignored; the map stored at construction is the only input.
        CasteListInvoker casteListInvoker = new CasteListInvoker(urlParams, null);
        return casteListInvoker.invokeCasteListWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            casteListTaskListener.dataDownloadedSuccessfully(result);
        } else {
            casteListTaskListener.dataDownloadFailed();
        }
    }

    public CasteListTaskListener getCasteListTaskListener() {
        return casteListTaskListener;
    }

    public void setCasteListTaskListener(CasteListTaskListener casteListTaskListener) {
        this.casteListTaskListener = casteListTaskListener;
    }

    public interface CasteListTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
