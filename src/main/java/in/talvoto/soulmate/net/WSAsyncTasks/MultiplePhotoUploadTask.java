/*
 * Uploads photos on a background thread, using a JSON body and a string list that are both given
 * at construction, and reports the result on the main thread. doInBackground gives postData to a
 * MultiplePhotoUploadInvoker and passes fileList to invokeMultiplePhotoUploadWS. onPostExecute
 * then chooses the callback by whether the returned BasicBean is null. Set the listener before
 * execute, because onPostExecute calls it without a null check.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.MultiplePhotoUploadInvoker;

import java.util.List;

import org.json.JSONObject;

public class MultiplePhotoUploadTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;
    /**
     * Stored as a reference, not copied, so changes the caller makes to the list before the
     * background step runs reach the upload.
     */
    private List<String> fileList;
    private MultiplePhotoUploadTaskListener multiplePhotoUploadTaskListener;

    public MultiplePhotoUploadTask(JSONObject postData, List<String> fileList) {
        this.postData = postData;
        this.fileList = fileList;
    }

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The JSON body is the invoker's second argument, after null; the list goes to the call,
        // not the constructor.
        MultiplePhotoUploadInvoker multiplePhotoUploadInvoker = new MultiplePhotoUploadInvoker(null, postData);
        return multiplePhotoUploadInvoker.invokeMultiplePhotoUploadWS(fileList);
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        // Only null counts as failure; a non-null bean reaches the success callback unchanged.
        if (result != null) {
            multiplePhotoUploadTaskListener.dataDownloadedSuccessfully(result);
        } else {
            multiplePhotoUploadTaskListener.dataDownloadFailed();
        }
    }

    public MultiplePhotoUploadTaskListener getMultiplePhotoUploadTaskListener() {
        return multiplePhotoUploadTaskListener;
    }

    public void setMultiplePhotoUploadTaskListener(MultiplePhotoUploadTaskListener multiplePhotoUploadTaskListener) {
        this.multiplePhotoUploadTaskListener = multiplePhotoUploadTaskListener;
    }

    public interface MultiplePhotoUploadTaskListener {
        public void dataDownloadedSuccessfully(BasicBean response);

        public void dataDownloadFailed();
    }
}
