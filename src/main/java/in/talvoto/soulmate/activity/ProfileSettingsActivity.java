/*
 * Shows a profile settings menu. Each click handler gives haptic feedback and then opens a
 * separate activity for email address, password, mail alerts, contact filter, profile settings or
 * deactivation. No handler calls finish, so this screen stays on the back stack beneath each one
 * and back returns here. The action bar title and up navigation are set once the layout is
 * inflated.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import in.talvoto.soulmate.R;

public class ProfileSettingsActivity extends BaseAppCompatNoDrawerActivity {


    /* Overriden Methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_settings);

        getSupportActionBar().setTitle("Profile Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    /* Event Handlers */
    public void onProfileSettingsEditEmailAddressClick(View view) {

        // VIRTUAL_KEY feedback gives the same touch response as a key press before the next screen
        // opens.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(ProfileSettingsActivity.this, EditEmailAddressActivity.class));

    }

    public void onProfileSettingsChangePasswordClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(ProfileSettingsActivity.this, ChangePasswordActivity.class));

    }

    public void onProfileSettingsManageMailAlertClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(ProfileSettingsActivity.this, ManageMailAlertActivity.class));

    }

    public void onProfileSettingsContactFilterClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(ProfileSettingsActivity.this, ContactFilterActivity.class));

    }

    public void onProfileSettingsProfileSettingsClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(ProfileSettingsActivity.this, ProfileSettingsProfileSettingsActivity.class));

    }

    public void onProfileSettingsDeactivateProfileClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Like the other handlers, this only starts the next activity; any deactivation happens on
        // that screen.
        startActivity(new Intent(ProfileSettingsActivity.this, DeactivateProfileActivity.class));

    }

}
