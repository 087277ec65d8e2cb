/*
 * Shows the account settings screen and sends each tapped entry to its own screen, after a short
 * haptic tick on the tapped view. Logout does more than navigate: it ends the session, dismisses
 * the app's notifications when a chat service intent exists, and restarts the app at the splash
 * screen with an empty back stack.
 */
package in.talvoto.soulmate.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;

public class AccountSettingsActivity extends BaseAppCompatNoDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        initViews();
        getSupportActionBar().setTitle("Account Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {

    }

    /**
     * Each handler is public and takes the tapped View, the signature a layout needs to bind a
     * click method by name; the view is used only for haptic feedback before the target screen
     * opens.
     */
    public void onAccountSettingsMembershipDetailsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(this, MembershipDetailsActivity.class));
    }

    public void onAccountSettingsCallPreferencesClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(this, CallPreferencesActivity.class));
    }

    public void onAccountSettingsBlockedProfilesClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(this, BlockedProfilesActivity.class));
    }

    public void onAccountSettingsLogoutClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // The session is ended first, before notifications are dismissed and the splash screen is
        // launched.
        App.logout(getApplicationContext());

        //Clear All Chat Notifications
        if (Config.getInstance().getChatServiceIntent() != null) {
            // cancelAll removes every notification this app has posted, not only chat ones. It
            // runs only when a chat service intent is set in Config.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }

        // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK removes every activity in the task
        // before the splash screen starts, so Back cannot return to screens from the ended
        // session; finish() then closes this screen as well.
        startActivity(new Intent(this, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    public void onAccountSettingsDeleteAccountClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(this, DeleteAccountActivity.class));
    }
}
