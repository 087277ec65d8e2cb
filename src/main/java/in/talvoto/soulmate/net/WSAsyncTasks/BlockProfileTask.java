/*
 * Blocks a profile by sending a JSON body through the invoker on a background thread. The listener
 * then hears the result on the main thread: success with the returned bean, or failure when the
 * bean is null. Each request needs a fresh task, because an AsyncTask runs only once.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.BlockProfileInvoker;

import org.json.JSONObject;

public class BlockProfileTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;

    public BlockProfileTask(JSONObject postData) {
        this.postData = postData;
    }

    /**
     * Must be assigned before completion; it is dereferenced without a null check.
     */
    private BlockProfileTaskListener blockProfileTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // Varargs from execute are ignored; the invoker gets null and the stored body.
        BlockProfileInvoker blockProfileInvoker = new BlockProfileInvoker(null, postData);
        return blockProfileInvoker.invokeBlockProfileWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            blockProfileTaskListener.dataDownloadedSuccessfully(result);
        } else {
            blockProfileTaskListener.dataDownloadFailed();
        }
    }

    public BlockProfileTaskListener getBlockProfileTaskListener() {
        return blockProfileTaskListener;
    }

    public void setBlockProfileTaskListener(BlockProfileTaskListener blockProfileTaskListener) {
        this.blockProfileTaskListener = blockProfileTaskListener;
    }

    public interface BlockProfileTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
