/*
 * Callback that receives a loaded PackageListBean on success, or a message string when loading
 * fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.PackageListBean;

public interface PackageListListener {

	public void onLoadCompleted(PackageListBean data);

    public void onLoadFailed(String message);

}
