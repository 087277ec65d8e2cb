/*
 * Deactivates the profile for a period the user picks. A SelectDialog returns a list position,
 * which getSelectedDaysCount turns into a day count stored in selectedDays. On submit,
 * collectDeactivateProfileData rejects a count of 0. The count is then posted to the server. On
 * success a confirmation appears, and after 5 seconds the app's data is cleared, the user is
 * logged out and SplashActivity starts in a fresh task.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile Deactivate Activity
 */
public class DeactivateProfileActivity extends BaseAppCompatNoDrawerActivity {

    private TextView txtDeactivateDays;
    /**
     * A value of 0 means no period has been chosen; submit is blocked until the dialog callback
     * sets 15, 30, 60 or 90.
     */
    private int selectedDays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivate_profile);
        initView();
        getSupportActionBar().setTitle("Profile Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initView() {
        txtDeactivateDays = (TextView) findViewById(R.id.txt_deactivate_profile_select_days);
    }

    public void onDeactivateProfileSelectDaysClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The action constant tells SelectDialog which list to show; the callback receives the
        // tapped position and its display text.
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_DEACTIVATE_DAYS);
        selectDialog.setTitle("Select Days : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtDeactivateDays.setText(value);
                // The label shows the dialog text, while the count comes from the position, e.g.
                // position 2 stores 60.
                selectedDays = getSelectedDaysCount(position);
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Maps dialog positions 0 to 3 to 15, 30, 60 and 90 days. Any other position yields 0, which
     * validation then treats as nothing selected.
     */
    private int getSelectedDaysCount(int position) {
        int days;
        switch (position) {
            case 0:
                days = 15;
                break;
            case 1:
                days = 30;
                break;
            case 2:
                days = 60;
                break;
            case 3:
                days = 90;
                break;
            default:
                days = 0;
        }
        return days;
    }

    public void onDeactivateProfileSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Validation runs first, so a missing period shows its Snackbar without checking the
        // connection; the request is sent only when the status check also returns 0.
        if (collectDeactivateProfileData()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performDeactivateProfile();
            }
        }
    }

    private void performDeactivateProfile() {
        JSONObject postData = getDeactivateProfileJSObj();
        DataManager.performDeactivateProfile(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                // The message embeds the stored count, e.g. choosing 30 gives "Profile Deactivated
                // for 30 Days. We Will Miss You!!!".
                Snackbar.make(coordinatorLayout, "Profile Deactivated for " +
                                selectedDays + " Days. We Will Miss You!!!",
                        Snackbar.LENGTH_LONG).setAction("Dismiss",
                        snackBarDismissOnClickListener).show();
                // The 5000 ms delay leaves the confirmation on screen before the session is torn
                // down and the user is sent away.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // Data is cleared and the session logged out before the Splash
                                // screen starts. FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK removes
                                // every activity in the current task, so Back cannot return to
                                // these settings screens.
                                App.clearApplicationData(getApplicationContext());
                                App.logout(getApplicationContext());
                                startActivity(new Intent(DeactivateProfileActivity.this,
                                        SplashActivity.class).
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.
                                                FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        },
                        5000);
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getDeactivateProfileJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // Sends the day count as a JSON number; validation guarantees it is nonzero here.
            postData.put("days", selectedDays);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return postData;
    }

    private boolean collectDeactivateProfileData() {
        boolean isValid = false;
        // Zero is the only rejected value, and it covers both "never chosen" and an unmapped
        // position.
        if (selectedDays == 0) {
            Snackbar.make(coordinatorLayout, "Select Deactivation Period In Days.",
                    Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            isValid = true;
        }
        return isValid;
    }
}
