/*
 * Callback that receives one loaded SuccessStoryBean on success, or a message string when loading
 * fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.SuccessStoryBean;

public interface SuccessStoryListener {

    public void onLoadCompleted(SuccessStoryBean data);

    public void onLoadFailed(String message);

}
