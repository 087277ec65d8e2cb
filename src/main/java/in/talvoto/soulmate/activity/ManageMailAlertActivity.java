/*
 * Loads the user's mail alert settings into four checkboxes and posts the edited values back.
 * onResume shows the progress screen and calls getData, which fetches only when the connection
 * check returns 0. A successful fetch copies the bean into the checkboxes and hides progress,
 * while a failed one leaves an indefinite snackbar whose Retry action repeats the fetch.
 * Submitting builds a JSON body from the current checkbox states, sends it through DataManager and
 * closes the screen on success.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.MailAlertListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.MailAlertBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity use to perform mail alert settings for the user
 *
 */

public class ManageMailAlertActivity extends BaseAppCompatNoDrawerActivity {

    // Data Elements
    private MailAlertBean mailAlertBean;

    // UI Elements
    private CheckBox cbAutoLogin, cbMatchWatch, cbPromotion, cbWeeklyPhoto;

    // Listeners
    private View.OnClickListener snackBarRefreshOnClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_mail_alert);

        setProgressScreenVisibility(true, true);
        initViews();

        getSupportActionBar().setTitle("Profile Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setProgressScreenVisibility(true, true);
        // Runs on every return to the foreground, so settings are fetched again after the screen
        // is left and reopened.
        getData(false);
    }

    private void getData(boolean isSwipeRefreshing) {

        swipeView.setRefreshing(isSwipeRefreshing);
        // The fetch is started only when the connection check returns 0; for any other value
        // nothing is requested here.
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchMailAlert();
        }
    }


    /**
     * Method use to initialize UI & Data Elements
     */
    private void initViews() {

        // Used by the Retry action of the fetch failure snackbar; it shows the progress screen
        // again and repeats the fetch.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(1);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };


        cbAutoLogin = (CheckBox) findViewById(R.id.cb_manage_mail_alert_auto_login);
        cbMatchWatch = (CheckBox) findViewById(R.id.cb_manage_mail_alert_match_watch);
        cbPromotion = (CheckBox) findViewById(R.id.cb_manage_mail_alert_promotions);
        cbWeeklyPhoto = (CheckBox) findViewById(R.id.cb_manage_mail_alert_weekly_photo);

        Button btnSubmit = (Button) findViewById(R.id.btn_manage_mail_alert_submit);
        btnSubmit.setTypeface(typeface);

        // Holds an empty bean until the first successful fetch replaces it.
        mailAlertBean = new MailAlertBean();


    }

    public void onManageMailAlertSubmitClick(View view) {
        view.performHapticFeedback(1);

        // Submission uses the same connection check as loading; when it does not return 0 nothing
        // is sent.
        if (getServerConnectionAvailableStatus(true) == 0) {

            performManageMailAlert();
        }
    }

    private void performManageMailAlert() {

        swipeView.setRefreshing(true);
        JSONObject postData = getManageMailAlertJSObj();
        DataManager.performManageMailAlert(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {

                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Mail Alerts Updated",
                        Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                // The screen closes right after the snackbar is shown on success.
                finish();
            }

            @Override
            public void onLoadFailed(String error) {

                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getManageMailAlertJSObj() {

        JSONObject postData = new JSONObject();

        // A JSONException is only printed, so the object returned may lack the keys after the
        // failing put.
        try {
            postData.put("type", AppConstants.TYPE_SETTINGS_MAIL_ALERT);
            postData.put("is_auto_login_enabled", cbAutoLogin.isChecked());
            postData.put("is_weekly_photos_enabled", cbWeeklyPhoto.isChecked());
            postData.put("is_weekly_match_watch_enabled", cbMatchWatch.isChecked());
            postData.put("is_promotions_enabled", cbPromotion.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * Row tap handlers each toggle their checkbox, so tapping anywhere on a row flips its setting.
     */
    public void onManageMailAlertAutoLoginClick(View view) {
        view.performHapticFeedback(1);
        cbAutoLogin.toggle();
    }

    public void onManageMailAlertPromotionClick(View view) {
        view.performHapticFeedback(1);
        cbPromotion.toggle();
    }

    public void onManageMailAlertMatchWatchClick(View view) {
        view.performHapticFeedback(1);
        cbMatchWatch.toggle();
    }

    public void onManageMailAlertWeeklyPhotoClick(View view) {

        view.performHapticFeedback(1);
        cbWeeklyPhoto.toggle();
    }


    private void fetchMailAlert() {

        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("type", AppConstants.TYPE_SETTINGS_MAIL_ALERT);
        DataManager.fetchMailAlert(urlParams, new MailAlertListener() {
            @Override
            public void onLoadCompleted(MailAlertBean mailAlertBeanWS) {

                mailAlertBean = mailAlertBeanWS;
                populateMailAlert();
            }

            @Override
            public void onLoadFailed(String error) {

                // The progress screen stays up, and the indefinite snackbar's Retry is the way to
                // load again.
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE).
                        setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    private void populateMailAlert() {

        // Overwrites every checkbox from the fetched bean, then hides progress and stops the
        // refresh spinner.
        cbPromotion.setChecked(mailAlertBean.isPromotionsEnabled());
        cbMatchWatch.setChecked(mailAlertBean.isMatchWatchEnabled());
        cbWeeklyPhoto.setChecked(mailAlertBean.isWeeklyPhotoEnabled());
        cbAutoLogin.setChecked(mailAlertBean.isAutoLoginEnabled());

        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

}
