/*
 * Callback that receives a loaded BasicBean on success, or a message string when loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.BasicBean;

public interface BasicListener {

	public void onLoadCompleted(BasicBean data);

    public void onLoadFailed(String message);

}
