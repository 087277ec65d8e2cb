/*
 * Shows six notification switches, loads their saved state from the server each time the screen
 * resumes, and posts the current switch states back when Submit is tapped. A load goes from
 * onResume or the Retry action to getData and a connectivity check, then to
 * fetchNotificationSettings. A successful fetch stores the returned bean and hands it to
 * populateNotificationSettings, which sets the switches and hides the progress screen. A failed
 * fetch leaves the progress screen up and shows a snackbar with a Retry action. Saving reads the
 * switches directly rather than the bean, so any toggles not yet submitted are what gets sent.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.HapticFeedbackConstants;
import android.view.View;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.NotificationSettingsListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.NotificationSettingsBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsActivity extends BaseAppCompatNoDrawerActivity {
    private SwitchCompat switchDailyRecommendation, switchAllNotifications, switchNewMatchingProfiles, switchSMSAlerts,
            switchWhoShortlistedMe, switchWhoViewedMyProfile;

    private View.OnClickListener snackBarRefreshOnClickListener;

    private NotificationSettingsBean notificationSettingsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        // onResume follows onCreate and shows the progress screen again. The screen stays up until
        // populateNotificationSettings hides it.
        setProgressScreenVisibility(true, true);
        initViews();
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setProgressScreenVisibility(true, true);
        // Runs on every resume, so the switches are reloaded from the server each time the user
        // comes back, and unsaved toggles are overwritten.
        getData(false);
    }

    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        // The fetch only happens when the base class's status check returns 0. Any other value
        // leaves the switches and progress screen as they are.
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchNotificationSettings();
        }
    }

    private void initViews() {
        // The Retry action repeats the same load onResume does, with the progress screen shown
        // again.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };
        switchDailyRecommendation = (SwitchCompat) findViewById(R.id.switch_notification_settings_daily_recommendation);
        switchAllNotifications = (SwitchCompat) findViewById(R.id.switch_notification_settings_all_notifications);
        switchNewMatchingProfiles = (SwitchCompat) findViewById(R.id.switch_notification_settings_new_matching_profile);
        switchSMSAlerts = (SwitchCompat) findViewById(R.id.switch_notification_settings_sms_alert);
        switchWhoShortlistedMe = (SwitchCompat) findViewById(R.id.switch_notification_settings_who_shortlisted_me);
        switchWhoViewedMyProfile = (SwitchCompat) findViewById(R.id.switch_notification_settings_who_viewd_my_profile);
        // A default bean, so the field is not null before the first fetch succeeds.
        notificationSettingsBean = new NotificationSettingsBean();
    }

    private void fetchNotificationSettings() {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("type", AppConstants.TYPE_SETTINGS_NOTIFICATION);

        DataManager.fetchNotificationSettings(urlParams, new NotificationSettingsListener() {
            @Override
            public void onLoadCompleted(NotificationSettingsBean notificationSettingsBeanWS) {
                // The whole bean is replaced with the server's copy, which
                // populateNotificationSettings then reads.
                notificationSettingsBean = notificationSettingsBeanWS;

                populateNotificationSettings();
            }

            @Override
            public void onLoadFailed(String error) {
                // LENGTH_INDEFINITE keeps the error up until Retry is tapped, because on failure
                // the progress screen is not hidden.
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    private void populateNotificationSettings() {
        switchWhoViewedMyProfile.setChecked(notificationSettingsBean.isWhoViewedMyProfileEnabled());
        switchAllNotifications.setChecked(notificationSettingsBean.isAllNotificationsEnabled());
        switchDailyRecommendation.setChecked(notificationSettingsBean.isDailyRecommendationsEnabled());
        switchNewMatchingProfiles.setChecked(notificationSettingsBean.isNewMatchingProfileEnabled());
        switchWhoShortlistedMe.setChecked(notificationSettingsBean.isShortlistedMeEnabled());
        switchSMSAlerts.setChecked(notificationSettingsBean.isSMSAlertsEnabled());

        // Only here is the progress screen hidden, so it stays up after a failed load.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    public void onNotificationSettingsSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (getServerConnectionAvailableStatus(true) == 0) {
            performSetNotificationSettings();
        }
    }

    private void performSetNotificationSettings() {
        // The refresh spinner shows as a busy sign while the save runs. Both callbacks clear it.
        swipeView.setRefreshing(true);

        // The body comes from the switches as they are now, not from notificationSettingsBean,
        // which this save does not update.
        JSONObject postData = getNotificationSettingsJSObj();
        DataManager.performSetNotificationSettings(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, "Notification Settings Updated", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getNotificationSettingsJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // The same type constant as the fetch's URL parameter, followed by one boolean key per
            // switch.
            postData.put("type", AppConstants.TYPE_SETTINGS_NOTIFICATION);
            postData.put("is_daily_recommendations_enabled", switchDailyRecommendation.isChecked());
            postData.put("is_all_notifications_enabled", switchAllNotifications.isChecked());
            postData.put("is_new_matching_profiles_enabled", switchNewMatchingProfiles.isChecked());
            postData.put("is_sms_alerts_enabled", switchSMSAlerts.isChecked());
            postData.put("is_shortlisted_me_enabled", switchWhoShortlistedMe.isChecked());
            postData.put("is_who_viewed_my_profile_enabled", switchWhoViewedMyProfile.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
