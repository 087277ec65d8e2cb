/*
 * Callback told, for each request code, whether the permission check ended in a grant.
 */
package in.talvoto.soulmate.listeners;

public interface PermissionListener {

    public void onPermissionCheckCompleted(int requestCode, boolean isPermissionGranted);


}
