/*
 * Shows the welcome screen once the basic data set has been fetched, and routes to login or
 * sign-up. onResume starts the fetch whenever no data is held yet, and the progress screen covers
 * the page until it arrives. After a missing network or a failed load, a Retry snackbar restarts
 * the same path. A successful load is kept in the field, in the Config singleton and on file
 * through FileOp.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicDataListener;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.HashMap;

public class WelcomeActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * Stays null until a fetch succeeds. onResume uses that to decide whether to load again, so
     * coming back to the screen after a failure tries once more.
     */
    private BasicDataBean basicDataBean;

    private View.OnClickListener snackBarRefreshOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        getSupportActionBar().hide();

        swipeView.setPadding(0, 0, 0, 0);
        setProgressScreenVisibility(true, true);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (basicDataBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        }
    }

    /**
     * Every call here passes false, so the swipe spinner is turned off and the progress screen
     * alone shows the wait. Without a network no request is made; an indefinite Retry snackbar is
     * shown instead.
     */
    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        if (App.isNetworkAvailable(getApplicationContext())) {
            fetchBasicData();
        }
        else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
        }
    }

    private void initViews() {
        // Created here, before the first getData call from onResume, because getData and the
        // failure callback attach it as the Retry action.
        snackBarRefreshOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        Button btnLogin = (Button) findViewById(R.id.btn_welcome_login);
        Button btnSignUp = (Button) findViewById(R.id.btn_welcome_signup);

        btnLogin.setTypeface(typeface);
        btnSignUp.setTypeface(typeface);
    }

    public void onWelcomeLoginClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        finish();
    }

    public void onWelcomeSignUpClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Login opens without a check, but sign-up needs the network first; otherwise the user
        // stays here with a dismissable message.
        if (App.isNetworkAvailable(getApplicationContext())) {
            startActivity(new Intent(WelcomeActivity.this, RegistrationActivity.class));
            finish();
        }
        else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    private void fetchBasicData() {
        // Sent with an empty parameter map.
        HashMap<String,String> urlParams = new HashMap<>();

        DataManager.fetchBasicData(urlParams, new BasicDataListener() {

            @Override
            public void onLoadCompleted(BasicDataBean basicDataBeanWS) {
                // Held in the field so onResume stops refetching. It is also shared through Config
                // and written to file with FileOp before the progress screen is hidden.
                basicDataBean = basicDataBeanWS;

                Config.getInstance().setBasicDataBean(basicDataBean);
                new FileOp(getApplicationContext()).writeBasicDataBean(basicDataBean);

                populateWelcomePage();
            }

            @Override
            public void onLoadFailed(String message) {
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    /**
     * Only hides the progress screen; the login and sign-up buttons are already part of the
     * layout.
     */
    private void populateWelcomePage() {
        setProgressScreenVisibility(false, false);
    }
}
