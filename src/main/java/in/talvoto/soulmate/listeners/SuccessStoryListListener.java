/*
 * Callback that receives a loaded SuccessStoryListBean page on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.SuccessStoryListBean;

public interface SuccessStoryListListener {

    public void onLoadCompleted(SuccessStoryListBean data);

    public void onLoadFailed(String message);

}
