/*
 * Edits the "about family" section of a profile. The ProfileBean comes from the Intent extra
 * "bean" and, through populateProfile, prefills the EditText. Submitting checks that the text is
 * not empty and that the connection-status check returns 0. It then posts the text under
 * "family_about" through DataManager.performProfileEdit. The screen finishes on success and shows
 * the error Snackbar on failure.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit Profile-about family Activity
 */
public class EditAboutFamilyActivity extends BaseAppCompatNoDrawerActivity {

    private Button btnSubmit;
    private EditText etxtAboutFamily;
    /**
     * Received serialized through the launching Intent and read only by populateProfile.
     */
    private ProfileBean profileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_about_family);

        // The assignment happens only when the extra exists; initViews runs next and reads the
        // bean.
        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
        }

        // Order matters: the field is prefilled from profileBean inside this call, so the bean
        // must already be read.
        initViews();

        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }


    private void initViews() {
        etxtAboutFamily = (EditText) findViewById(R.id.etxt_edit_about_family);
        btnSubmit = (Button) findViewById(R.id.btn_edit_about_family_submit);

        etxtAboutFamily.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        // Prefilling runs after the views are found, since populateProfile writes into
        // etxtAboutFamily.
        populateProfile();
    }

    private void populateProfile() {
        etxtAboutFamily.setText(profileBean.getAboutFamily());
    }

    public void onEditAboutFamilySubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (collectEditAboutFamilyData()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performEditAboutFamily();
            }
        }
    }

    /**
     * Collecting Profile about family data
     */
    private boolean collectEditAboutFamilyData() {
        boolean isValid = false;
        // Rejects only an exactly empty string; spaces alone count as content.
        if (etxtAboutFamily.getText().toString().equals("")) {
            Snackbar.make(coordinatorLayout, "Enter something about your family.",
                    Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Submit Profile <i>About Family</i> On Server
     */
    private void performEditAboutFamily() {
        // The refresh indicator shows the request in progress and is reset in both callbacks.
        swipeView.setRefreshing(true);
        JSONObject postData = getEditAboutFamilyJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Profile Successfully Edited", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                // Closes only on success; a failure keeps the activity and the typed text so the
                // user can submit again.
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

    private JSONObject getEditAboutFamilyJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // Only the family text is sent, under the "family_about" key, through the same
            // profile-edit call that EditAboutActivity uses for "about_you".
            postData.put("family_about", etxtAboutFamily.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
