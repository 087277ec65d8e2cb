/*
 * Callback that receives an AuthBean once loading completes, or a message string when loading
 * fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.AuthBean;

public interface RegistrationListener {

	public void onLoadCompleted(AuthBean data);

    public void onLoadFailed(String message);

}
