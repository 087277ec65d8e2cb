/*
 * Loads the partner description from the profile passed in the "bean" extra into a single editable
 * field and sends the edited text back to the server. On submit, the text is checked for
 * emptiness, then a connection check runs, and only then is the request built and posted through
 * DataManager.performProfileEdit. On success a confirmation snackbar is shown and the activity
 * finishes; on failure it stays open with the error text so the user can try again.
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
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPartnerDescriptionActivity extends BaseAppCompatNoDrawerActivity {
    private EditText etxtPartnerDescription;

    private Button btnSubmit;
    private ProfileBean profileBean;
    private PreferenceBean preferenceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_partner_description);

        // The preference part of the serialized profile is what this screen edits, and initViews
        // runs only after it is read so that populateProfile can fill the field from it.
        if(getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
            preferenceBean = profileBean.getPreference();
        }

        initViews();

        getSupportActionBar().setTitle("Edit Preference");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        etxtPartnerDescription = (EditText) findViewById(R.id.etxt_edit_partner_description);
        btnSubmit = (Button) findViewById(R.id.btn_edit_partner_description_submit);

        etxtPartnerDescription.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        populateProfile();
    }

    private void populateProfile() {
        etxtPartnerDescription.setText(preferenceBean.getPartnerDescription());
    }

    public void onEditPartnerDescriptionSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Validation runs first, so an empty field shows its snackbar without any connection check
        // being made; the edit is sent only when getServerConnectionAvailableStatus(true) also
        // returns 0.
        if(collectEditPartnerDescriptionData() && getServerConnectionAvailableStatus(true) == 0) {
            performEditPartnerDescription();
        }
    }

    private boolean collectEditPartnerDescriptionData() {
        boolean isValid = false;

        // Only an exactly empty string fails here; text made only of spaces, such as " ", counts
        // as valid and is sent as typed.
        if(etxtPartnerDescription.getText().toString().equals("")) {
            Snackbar
                    .make(coordinatorLayout, "Enter something about what you are looking for in your partner.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void performEditPartnerDescription() {
        JSONObject postData = getEditPartnerDescriptionJSObj();
        // The request carries nothing but the description, nested as shown in
        // getEditPartnerDescriptionJSObj, so other preference values are not part of it.
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar
                        .make(coordinatorLayout, "Partner Preference Successfully Edited", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar
                        .make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
    }

    private JSONObject getEditPartnerDescriptionJSObj() {
        JSONObject postData = new JSONObject();
        JSONObject preference = new JSONObject();
        try {
            // Example: typing "Kind and honest" produces {"preferences":{"about_partner":"Kind and
            // honest"}} as the posted body.
            preference.put("about_partner", etxtPartnerDescription.getText().toString());
            postData.put("preferences", preference);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }
}
