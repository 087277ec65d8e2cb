/*
 * Callback that receives a loaded BasicDataBean on success, or a message string when loading
 * fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.BasicDataBean;

public interface BasicDataListener {

	public void onLoadCompleted(BasicDataBean data);
	
	public void onLoadFailed(String message);

}
