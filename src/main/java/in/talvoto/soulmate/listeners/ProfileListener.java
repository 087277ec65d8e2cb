/*
 * Callback that receives one loaded ProfileBean on success, or a message string when loading
 * fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.ProfileBean;

public interface ProfileListener {

    public void onLoadCompleted(ProfileBean data);

    public void onLoadFailed(String message);

}
