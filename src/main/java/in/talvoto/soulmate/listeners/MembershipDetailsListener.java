/*
 * Callback that receives a loaded MembershipDetailsBean on success, or a message string when
 * loading fails.
 */
package in.talvoto.soulmate.listeners;

import in.talvoto.soulmate.model.MembershipDetailsBean;

public interface MembershipDetailsListener {

	public void onLoadCompleted(MembershipDetailsBean data);

    public void onLoadFailed(String message);

}
