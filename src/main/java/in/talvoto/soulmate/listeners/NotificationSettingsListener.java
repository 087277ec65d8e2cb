/*
 * Callback that receives loaded NotificationSettingsBean flags on success, or a message string
 * when loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.NotificationSettingsBean;

public interface NotificationSettingsListener {

	public void onLoadCompleted(NotificationSettingsBean data);

    public void onLoadFailed(String message);

}
