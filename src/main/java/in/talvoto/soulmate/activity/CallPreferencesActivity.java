/*
 * Loads the user's call preference from the server, shows it as one of five radio buttons, and
 * sends the chosen one back. Each resume fetches the current value through DataManager once the
 * base class connection check returns 0. populateCallPreferences checks the button for the
 * returned number. On submit, getPreference turns the checked button id back into a number, and
 * the activity closes after the server accepts it. Both directions use the same numbers: 0 never,
 * 1 any time, and 15, 30 or 60 days.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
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

public class CallPreferencesActivity extends BaseAppCompatNoDrawerActivity {

    //Variables
    private View.OnClickListener snackBarRefreshOnClickListener;

    //Controls
    private RadioGroup rbg;
    /**
     * Kept as fields so the server's number can be shown by checking the matching button and the
     * per-button click handlers can check them directly.
     */
    private RadioButton rbAnyTime;
    private RadioButton rb15Days;
    private RadioButton rb30Days;
    private RadioButton rb60Days;
    private RadioButton rbNever;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_preferences);

        initViews();

        getSupportActionBar().setTitle("Account Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    /**
     * Every resume shows the progress screen and reloads, so the buttons reflect the server value
     * rather than an unsaved earlier choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setProgressScreenVisibility(true, true);
        getData(false);
    }

    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        // Nothing is requested unless the base class connection check returns 0; in that case the
        // progress screen set in onResume is left as it is.
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchCallPreferences();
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

        rbg = (RadioGroup) findViewById(R.id.rbg_call_preferences);
        rbAnyTime = (RadioButton) findViewById(R.id.rb_call_preference_any_time);
        rb15Days = (RadioButton) findViewById(R.id.rb_call_preference_15_days);
        rb30Days = (RadioButton) findViewById(R.id.rb_call_preference_30_days);
        rb60Days = (RadioButton) findViewById(R.id.rb_call_preference_60_days);
        rbNever = (RadioButton) findViewById(R.id.rb_call_preference_never);
        btnSubmit = (Button) findViewById(R.id.btn_call_preferences_submit);
        btnSubmit.setTypeface(typeface);
    }

    /**
     * The same settings type constant is sent on this read and on the later write, tying both
     * requests to the call-preference setting.
     */
    private void fetchCallPreferences() {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("type", AppConstants.TYPE_SETTINGS_CALL_PREFERENCES);
        DataManager.fetchCallPreferences(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                populateCallPreferences(basicBean);
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener)
                        .show();
            }
        });
    }

    private void populateCallPreferences(BasicBean basicBean) {
        // Maps the server's number onto a button, e.g. 30 checks rb30Days, and checking one button
        // in the RadioGroup unchecks the others.
        switch (basicBean.getCallPreference()) {
            case 0:
                rbNever.setChecked(true);
                break;
            case 1:
                rbAnyTime.setChecked(true);
                break;
            case 15:
                rb15Days.setChecked(true);
                break;
            case 30:
                rb30Days.setChecked(true);
                break;
            case 60:
                rb60Days.setChecked(true);
                break;
            // An unrecognised number checks nothing, so the group keeps whatever selection it had,
            // yet the progress screen is still hidden below.
            default:
                break;
        }
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    /**
     * The write is sent only when the connection check returns 0; otherwise the click does nothing
     * beyond haptic feedback.
     */
    public void onCallPreferenceSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (getServerConnectionAvailableStatus(true) == 0) {
            performSetCallPreferences();
        }
    }

    private void performSetCallPreferences() {
        JSONObject postData = getSetCallPreferencesJSObj();
        // The request body is built from the checked button at the moment of the click, not from
        // the value loaded earlier.
        DataManager.performSetCallPreferences(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar.make(coordinatorLayout, "Contact Filter Is updated", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                // The activity closes right after the success snackbar is made, so that message is
                // requested on a layout that is being torn down.
                CallPreferencesActivity.this.finish();
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
    }

    /**
     * A JSONException only prints its trace, so the object is returned with whatever keys were put
     * before the failure.
     */
    private JSONObject getSetCallPreferencesJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", AppConstants.TYPE_SETTINGS_CALL_PREFERENCES);
            postData.put("call_preference", getPreference(rbg.getCheckedRadioButtonId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    private int getPreference(int checkedRadioButtonId) {
        // Starts at 1, so the any-time button, or no checked button at all (id -1), is sent as 1.
        int preference = 1;
        switch (checkedRadioButtonId) {
            case R.id.rb_call_preference_15_days:
                preference = 15;
                break;
            case R.id.rb_call_preference_30_days:
                preference = 30;
                break;
            case R.id.rb_call_preference_60_days:
                preference = 60;
                break;
            // Never is sent as 0, the value populateCallPreferences maps back to rbNever.
            case R.id.rb_call_preference_never:
                preference = 0;
                break;
            default:
                break;
        }
        return preference;
    }

    /**
     * Each of these handlers takes a View and checks one button, so tapping a row's label selects
     * its option just as the radio button itself does.
     */
    public void onCallPreferenceAnyTimeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        rbAnyTime.setChecked(true);
    }

    public void onCallPreference15DaysClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        rb15Days.setChecked(true);
    }

    public void onCallPreference30DaysClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        rb30Days.setChecked(true);
    }

    public void onCallPreference60DaysClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        rb60Days.setChecked(true);
    }

    public void onCallPreferenceNeverClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        rbNever.setChecked(true);
    }
}
