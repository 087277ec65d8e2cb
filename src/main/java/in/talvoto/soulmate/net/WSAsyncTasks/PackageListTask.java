/*
 * Fetches a package list on a background thread and returns it to a listener on the main thread as
 * a PackageListBean. The query map and an int type are fixed at construction, and type is
 * forwarded unchanged to invokePackageListWS. onPostExecute picks the success or failure callback
 * by whether the bean is null, so the listener must be set before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.net.invokers.PackageListInvoker;

import java.util.HashMap;

public class PackageListTask extends AsyncTask<String, Integer, PackageListBean> {

	private HashMap<String, String> urlParams;
	private PackageListTaskListener packageListTaskListener;
	/**
	 * final, so every run of this task uses the type given to the constructor.
	 */
	private final int type;

	public PackageListTask(HashMap<String, String> urlParams, int type) {
		this.urlParams = urlParams;
		this.type = type;
	}

	@Override
	protected PackageListBean doInBackground(String... params) {
		System.out.println(">>>>>>>>>doInBackground");
		PackageListInvoker packageListInvoker = new PackageListInvoker(urlParams, null);
		// Only type goes to the call; the map was given to the constructor.
		return packageListInvoker.invokePackageListWS(type);
	}

	@Override
	protected void onPostExecute(PackageListBean result) {
		super.onPostExecute(result);
		if (result != null) {
			// A null bean is the only failure case.
			packageListTaskListener.dataDownloadedSuccessfully(result);
		} else {
			packageListTaskListener.dataDownloadFailed();
		}
	}

	public PackageListTaskListener getPackageListTaskListener() {
		return packageListTaskListener;
	}

	public void setPackageListTaskListener(PackageListTaskListener packageListTaskListener) {
		this.packageListTaskListener = packageListTaskListener;
	}

	public interface PackageListTaskListener {
		public void dataDownloadedSuccessfully(PackageListBean response);

		public void dataDownloadFailed();
	}

}
