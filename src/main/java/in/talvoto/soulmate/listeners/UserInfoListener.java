/*
 * Callback that receives a loaded UserBean on success, or a message string when loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.UserBean;

public interface UserInfoListener {

    public void onLoadCompleted(UserBean data);

    public void onLoadFailed(String message);

}
