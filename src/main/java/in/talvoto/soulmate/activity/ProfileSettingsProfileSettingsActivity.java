/*
 * Loads the user's two profile privacy settings from the server, shows them as a pair of radio
 * buttons and a checkbox, and posts the edited values back. A fetch runs on every resume and again
 * from the Retry action of a failed-load snackbar, each time only when the base class's status
 * check returns 0. A successful load copies the bean into the controls, then hides the progress
 * screen and the refresh spinner. The public submit handler builds a JSON body from the current
 * control states and closes the screen once the server accepts it.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSettingsProfileSettingsActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * Shared by the initial load and the failure snackbar's Retry action, so a retry repeats the
     * same progress-then-fetch sequence.
     */
    private View.OnClickListener snackBarRefreshOnClickListener;
    private RadioGroup rbg;
    private RadioButton rbAnyone, rbMembersOnly;
    private CheckBox cbLetOthersKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_settings_profile_settings);

        setProgressScreenVisibility(true, true);

        initViews();
        // Setup the toolbar.
        getSupportActionBar().setTitle("Profile Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen reloads from the
        // server and replaces any unsaved changes in the controls.
        setProgressScreenVisibility(true, true);
        getData(false);
    }

    private void getData(boolean isSwipeRefreshing) {
        // The spinner is set before the status check; when the check does not return 0, no fetch
        // starts.
        swipeView.setRefreshing(isSwipeRefreshing);
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchProfileSettings();
        }
    }

    private void initViews() {
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };
        cbLetOthersKnow = (CheckBox) findViewById(R.id.cb_profile_settings_let_other_know);
        rbAnyone = (RadioButton) findViewById(R.id.rb_profile_settings_anyone);
        rbMembersOnly = (RadioButton) findViewById(R.id.rb_profile_settings_members_only);
        rbg = (RadioGroup) findViewById(R.id.rbg_profile_settings);
        // When the group reports a new checked id, the matching button is checked explicitly; ids
        // other than these two are ignored.
        rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rbg, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_profile_settings_anyone:
                        rbAnyone.setChecked(true);
                        break;
                    case R.id.rb_profile_settings_members_only:
                        rbMembersOnly.setChecked(true);
                        break;
                }
            }
        });
    }

    private void fetchProfileSettings() {
        HashMap<String, String> urlParams = new HashMap<>();
        // The same type constant also goes into the save body built by getSetProfileSettingsJSObj,
        // so the read and the write name the same settings type.
        urlParams.put("type", AppConstants.TYPE_SETTINGS_PROFILE);
        DataManager.fetchProfileSettings(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                populateMailAlert(basicBean);
            }

            @Override
            public void onLoadFailed(String error) {
                // Both progress indicators are cleared, and the indefinite snackbar stays until
                // the user taps Retry, which reruns getData.
                setProgressScreenVisibility(false, false);
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    private void populateMailAlert(BasicBean basicBean) {
        // A false flag checks Members only, so after a successful load one of the two buttons is
        // always set. For example, a bean reporting false checks rbMembersOnly, and a later save
        // then sends can_anyone_see_my_profile as false.
        if (basicBean.isAllCanSeeMyProfileEnabled()) {
            rbAnyone.setChecked(true);
        } else {
            rbMembersOnly.setChecked(true);
        }
        cbLetOthersKnow.setChecked(basicBean.isLetOtherKnowShortlistedEnabled());
        // Progress is cleared only after all three controls have been set from the bean.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    /**
     * Public with a single View parameter, the shape that Android's onClick layout attribute
     * needs; posting proceeds only when the status check returns 0.
     */
    public void onProfileSettingsSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (getServerConnectionAvailableStatus(true) == 0) {
            performSetProfileSettings();
        }
    }

    private void performSetProfileSettings() {
        // No progress overlay is shown for the save, only the spinner, which both callbacks reset.
        swipeView.setRefreshing(true);
        JSONObject postData = getSetProfileSettingsJSObj();
        DataManager.performSetProfileSettings(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Contact Filter Is updated", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                // On success the screen closes right after the snackbar is shown; on failure it
                // stays open so the user can resubmit.
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Members-only, or no option checked, both send false for can_anyone_see_my_profile. If a
     * put throws, the partly filled object is still returned and posted.
     */
    private JSONObject getSetProfileSettingsJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", AppConstants.TYPE_SETTINGS_PROFILE);
            postData.put("can_anyone_see_my_profile", rbAnyone.isChecked());
            postData.put("can_others_know_i_shortlisted_them", cbLetOthersKnow.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

}
