/*
 * Fetches history page data on a background thread with the query map given at construction and
 * delivers it on the main thread as a MailboxProfileBean. Unlike the BasicBean tasks, both the
 * result type and the listener's success callback are typed to MailboxProfileBean. doInBackground
 * returns the bean from a HistoryPageInvoker, and onPostExecute routes it by null or non-null. The
 * listener must be set before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.invokers.HistoryPageInvoker;

import java.util.HashMap;

public class HistoryPageTask extends AsyncTask<String, Integer, MailboxProfileBean> {

    private HashMap<String, String> urlParams;
    private HistoryPageTaskListener historyPageTaskListener;

    public HistoryPageTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    @Override
    protected MailboxProfileBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The query map is the first argument; the second is null.
        HistoryPageInvoker historyPageInvoker = new HistoryPageInvoker(urlParams, null);
        return historyPageInvoker.invokeHistoryPageWS();
    }

    @Override
    protected void onPostExecute(MailboxProfileBean result) {
        super.onPostExecute(result);
        // A null bean from the invoker is reported as failure. A bean that is not null goes to the
        // success callback unchanged.
        if (result != null) {
            historyPageTaskListener.dataDownloadedSuccessfully(result);
        } else {
            historyPageTaskListener.dataDownloadFailed();
        }
    }

    public HistoryPageTaskListener getHistoryPageTaskListener() {
        return historyPageTaskListener;
    }

    public void setHistoryPageTaskListener(HistoryPageTaskListener historyPageTaskListener) {
        this.historyPageTaskListener = historyPageTaskListener;
    }

    public interface HistoryPageTaskListener {
        public void dataDownloadedSuccessfully(MailboxProfileBean response);

        public void dataDownloadFailed();
    }
}
