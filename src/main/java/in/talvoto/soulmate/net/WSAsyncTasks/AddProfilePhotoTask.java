/*
 * Uploads a profile photo in the background, combining a JSON body with a list of file paths, and
 * hands the outcome to a listener on the main thread. The body goes to the invoker's constructor,
 * while the list goes to the invoke call itself. A null bean from that call is reported through
 * dataDownloadFailed, and any other bean through dataDownloadedSuccessfully.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.AddProfilePhotoInvoker;

import java.util.List;

import org.json.JSONObject;

public class AddProfilePhotoTask extends AsyncTask<String, Integer, BasicBean> {

    private JSONObject postData;
    /**
     * Passed unchanged to invokeAddProfilePhotoWS on the worker thread; the task does not check it
     * for null or emptiness.
     */
    private List<String> fileList;

    public AddProfilePhotoTask(JSONObject postData, List<String> fileList) {
        this.postData = postData;
        this.fileList = fileList;
    }

    /**
     * Required before completion; onPostExecute calls it without checking for null.
     */
    private AddProfilePhotoTaskListener addProfilePhotoTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        AddProfilePhotoInvoker addProfilePhotoInvoker = new AddProfilePhotoInvoker(null, postData);
        return addProfilePhotoInvoker.invokeAddProfilePhotoWS(fileList);
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            addProfilePhotoTaskListener.dataDownloadedSuccessfully(result);
        } else {
            addProfilePhotoTaskListener.dataDownloadFailed();
        }
    }

    public AddProfilePhotoTaskListener getAddProfilePhotoTaskListener() {
        return addProfilePhotoTaskListener;
    }

    public void setAddProfilePhotoTaskListener(AddProfilePhotoTaskListener addProfilePhotoTaskListener) {
        this.addProfilePhotoTaskListener = addProfilePhotoTaskListener;
    }

    public interface AddProfilePhotoTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
