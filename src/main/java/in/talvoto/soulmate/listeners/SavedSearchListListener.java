/*
 * Callback that receives a loaded SavedSearchListBean page on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.SavedSearchListBean;

public interface SavedSearchListListener {

	public void onLoadCompleted(SavedSearchListBean data);

    public void onLoadFailed(String message);

}
