/*
 * Lets the user choose who may contact them and saves that choice. Each time the screen resumes,
 * getData asks the server for the current setting. fetchContactFilter passes the result to
 * populateMailAlert, which checks the matching radio button and hides the progress indicators. If
 * the load fails, an indefinite Snackbar offers Retry, which runs the load again. The submit click
 * posts whether "anyone" is checked and closes the screen once the server accepts it.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFilterActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * Holds the two contact-filter choices; the buttons below are looked up separately so code can
     * check them directly.
     */
    private RadioGroup rbg;
    private RadioButton rbAnyone, rbMembersMeetingCriteria;
    /**
     * Built once in initViews and used as the Retry action when loading fails; it shows progress
     * again and repeats the load.
     */
    private View.OnClickListener snackBarRefreshOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_filter);
        // The progress screen covers the layout until populateMailAlert or onLoadFailed hides it;
        // onResume runs right after onCreate and starts the actual load.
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
        // Reloads on every resume, including the first one after onCreate, so the radio state is
        // refreshed from the server each time the screen returns to the front.
        getData(false);
    }

    /**
     * Load Contact Filter from server
     */
    private void getData(boolean isSwipeRefreshing) {
        // flagging refresh initiated
        swipeView.setRefreshing(isSwipeRefreshing);
        // The fetch happens only when the inherited connection-status check returns 0; any other
        // value skips the request.
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchContactFilter();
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

        rbAnyone = (RadioButton) findViewById(R.id.rb_contact_filter_anyone);
        rbMembersMeetingCriteria = (RadioButton) findViewById(R.id.rb_contact_filter_members_meeting_criteria);

        rbg = (RadioGroup) findViewById(R.id.rbg_contact_filter);
        // Maps the newly checked id to its button and checks that button; any other id falls
        // through the switch and changes nothing.
        rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rbg, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_contact_filter_anyone:
                        rbAnyone.setChecked(true);
                        break;
                    case R.id.rb_contact_filter_members_meeting_criteria:
                        rbMembersMeetingCriteria.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * Fetching ContactFilter From Server
     */
    private void fetchContactFilter() {
        HashMap<String, String> urlParams = new HashMap<>();
        // The same type constant is also put in the update body built by getSetContactFilterJSObj,
        // so reads and writes name the same setting.
        urlParams.put("type", AppConstants.TYPE_SETTINGS_CONTACT_FILTER);
        DataManager.fetchContactFilter(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                populateMailAlert(basicBean);
            }

            @Override
            public void onLoadFailed(String error) {
                setProgressScreenVisibility(false, false);
                swipeView.setRefreshing(false);
                // LENGTH_INDEFINITE keeps the error on screen until the user taps Retry or it is
                // replaced, because nothing else restarts the load.
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    /**
     * Despite its name, this applies the contact-filter result: a true flag checks "anyone" and a
     * false one checks "members meeting criteria", so exactly one option is set after a load.
     */
    private void populateMailAlert(BasicBean basicBean) {
        if (basicBean.isAnyOneCanContactMeEnabled()) {
            rbAnyone.setChecked(true);
        } else {
            rbMembersMeetingCriteria.setChecked(true);
        }
        // Both indicators are cleared only after a button is checked, so the form is never shown
        // without a selection coming from the server.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    public void onContactFilterSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // As with loading, the update is sent only when the inherited status check returns 0.
        if (getServerConnectionAvailableStatus(true) == 0) {
            performSetContactFilter();
        }
    }

    /**
     * Sending Update ContactFilter request to server.
     */
    private void performSetContactFilter() {
        // The refresh indicator is the only busy signal during the update; both callbacks turn it
        // off.
        swipeView.setRefreshing(true);
        JSONObject postData = getSetContactFilterJSObj();
        DataManager.performSetContactFilter(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // A Toast is used because finish() follows at once, and a Toast, unlike a Snackbar
                // tied to this layout, stays visible after the activity closes.
                Toast.makeText(ContactFilterActivity.this, "Contact Filter Is updated",
                        Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getSetContactFilterJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", AppConstants.TYPE_SETTINGS_CONTACT_FILTER);
            // Sends true only when "anyone" is checked; any other state, including no selection,
            // sends false.
            postData.put("can_anyone_contact_me", rbAnyone.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
