/*
 * Edits the free-text "about" section of a profile. The ProfileBean arrives as the serializable
 * Intent extra "bean" and is used only to prefill the EditText. On submit, the text must be
 * non-empty and the connection check must return 0. The text is then posted as "about_you" through
 * DataManager.performProfileEdit, and the screen closes when the server accepts it.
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
 * Edit Profile-about Activity
 */
public class EditAboutActivity extends BaseAppCompatNoDrawerActivity {

    private Button btnSubmit;
    private EditText etxtAbout;
    /**
     * Read from the launching Intent; used only to prefill the text field.
     */
    private ProfileBean profileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_about);

        // The bean is assigned only when the extra is present, and initViews reads it right
        // afterwards.
        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
        }

        // Must run after the bean is read, because it fills the field from profileBean.getAbout().
        initViews();

        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        etxtAbout = (EditText) findViewById(R.id.etxt_edit_about);
        btnSubmit = (Button) findViewById(R.id.btn_edit_about_submit);

        etxtAbout.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);
        etxtAbout.setText(profileBean.getAbout());
    }

    public void onEditAboutSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (collectEditAboutData()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performEditAbout();
            }
        }
    }

    /**
     * Collecting Profile about data
     */
    private boolean collectEditAboutData() {
        boolean isValid = false;
        // Only an exactly empty string is rejected; text made only of spaces passes and is sent
        // unchanged.
        if (etxtAbout.getText().toString().equals("")) {
            Snackbar.make(coordinatorLayout, "Enter something about yourself.",
                    Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Submit Profile <i>About</i> On Server
     */
    private void performEditAbout() {
        // The refresh indicator marks the request in progress; both callbacks reset it.
        swipeView.setRefreshing(true);
        JSONObject postData = getEditAboutJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Profile Successfully Edited", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                // On success the activity closes and returns to the screen that launched it; on
                // failure it stays open so the user can retry.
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

    private JSONObject getEditAboutJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // Only this one key is sent; EditAboutFamilyActivity uses the same performProfileEdit
            // call with a different key.
            postData.put("about_you", etxtAbout.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
