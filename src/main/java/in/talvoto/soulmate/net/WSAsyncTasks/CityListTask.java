/*
 * Retrieves the city list in the background from a map of URL parameters and hands the outcome to
 * a listener on the main thread. The map becomes the invoker's first argument, and null its
 * second. A null bean is reported as failure, and any other bean as success.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.invokers.CityListInvoker;

import java.util.HashMap;

public class CityListTask extends AsyncTask<String, Integer, BasicBean> {

    private HashMap<String, String> urlParams;

    public CityListTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Dereferenced unchecked in onPostExecute, so it must be set before completion.
     */
    private CityListTaskListener cityListTaskListener;

    @Override
    protected BasicBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        CityListInvoker cityListInvoker = new CityListInvoker(urlParams, null);
        // Arguments given to execute are not read; only the stored map reaches the invoker.
        return cityListInvoker.invokeCityListWS();
    }

    @Override
    protected void onPostExecute(BasicBean result) {
        super.onPostExecute(result);
        if (result != null) {
            cityListTaskListener.dataDownloadedSuccessfully(result);
        } else {
            cityListTaskListener.dataDownloadFailed();
        }
    }

    public CityListTaskListener getCityListTaskListener() {
        return cityListTaskListener;
    }

    public void setCityListTaskListener(CityListTaskListener cityListTaskListener) {
        this.cityListTaskListener = cityListTaskListener;
    }

    public interface CityListTaskListener {

        public void dataDownloadedSuccessfully(BasicBean basicBean);

        public void dataDownloadFailed();
    }
}
