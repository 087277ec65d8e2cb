/*
 * Callback that receives a loaded ProfileListBean page on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.ProfileListBean;

public interface ProfileListListener {

	public void onLoadCompleted(ProfileListBean data);

    public void onLoadFailed(String message);

}
