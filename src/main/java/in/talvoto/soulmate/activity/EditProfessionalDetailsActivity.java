/*
 * Lets the user edit the professional details of a profile passed in the "bean" extra: the
 * free-text fields are edited in place, while education, employed-in and occupation are picked
 * through a SelectDialog. Every change is collected in a lazily created ProfileEditBean that the
 * picker callbacks and the submit check share, so only edited values and the required currency end
 * up in it. On submit, collectEditProfessionalDetailsData validates and fills that bean.
 * performEditBasicData then posts it as one flat JSON object through
 * DataManager.performProfileEdit, showing the refresh indicator until a reply arrives and
 * finishing on success.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileEditBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfessionalDetailsActivity extends BaseAppCompatNoDrawerActivity {
    private EditText etxtCollege;
    private EditText etxtEducationInDetail;
    private EditText etxtOccupationInDetail;
    private EditText etxtCurrency;
    private EditText etxtAnnualIncome;

    private TextView txtEducation;
    private TextView txtOccupation;
    private TextView txtEmployedIn;

    private Button btnSubmit;

    private ProfileBean profileBean;
    /**
     * Supplies the lookup lists that turn a picker position into an id; the cached copy in Config
     * is used when present, otherwise it is read from a file through FileOp.
     */
    private BasicDataBean basicDataBean;
    /**
     * This is created only when the first change or the currency is recorded and is never reset,
     * so values picked or typed before a failed submit are still carried into the next attempt.
     */
    private ProfileEditBean profileEditBean;

    private SelectDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_professional_details);

        if(getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
        }

        initViews();

        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        btnSubmit = (Button) findViewById(R.id.btn_edit_professional_details_submit);

        etxtCollege = (EditText) findViewById(R.id.etxt_edit_professional_details_college);
        etxtEducationInDetail = (EditText) findViewById(R.id.etxt_edit_professional_details_education_in_detail);
        etxtOccupationInDetail = (EditText) findViewById(R.id.etxt_edit_professional_details_occupation_in_detail);
        etxtCurrency = (EditText) findViewById(R.id.etxt_edit_professional_details_currency);
        etxtAnnualIncome = (EditText) findViewById(R.id.etxt_edit_professional_details_annual_income);

        txtEducation = (TextView) findViewById(R.id.txt_edit_professional_details_education);
        txtEmployedIn = (TextView) findViewById(R.id.txt_edit_professional_details_employed_in);
        txtOccupation = (TextView) findViewById(R.id.txt_edit_professional_details_occupation);

        etxtCollege.setTypeface(typeface);
        etxtEducationInDetail.setTypeface(typeface);
        etxtOccupationInDetail.setTypeface(typeface);
        etxtCurrency.setTypeface(typeface);
        etxtAnnualIncome.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        populateProfile();
        // basicDataBean is loaded at the end of initViews, before any picker can open, because the
        // pickers run only on later clicks.
        if(Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }
    }

    private void populateProfile() {
        etxtCollege.setText(profileBean.getCollege());
        etxtEducationInDetail.setText(profileBean.getEducationInDetail());
        etxtOccupationInDetail.setText(profileBean.getOccupationInDetail());
        etxtCurrency.setText(profileBean.getCurrency());
        etxtAnnualIncome.setText(profileBean.getAnnualIncome());

        txtEducation.setText(profileBean.getEducation());
        txtEmployedIn.setText(profileBean.getEmployedIn());
        txtOccupation.setText(profileBean.getOccupation());
    }

    public void onEditProfessionalDetailsEducationClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(EditProfessionalDetailsActivity.this, AppConstants.ACTION_CHOOSE_EDUCATION);
        selectDialog.setTitle("Education :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtEducation.setText(value);

                if(profileEditBean == null) profileEditBean = new ProfileEditBean();
                // The dialog position indexes basicDataBean's education list directly, so the
                // dialog must list its entries in the same order; the id, not the text shown, is
                // what gets sent.
                profileEditBean.setEducation(basicDataBean.getEducations().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar
                        .make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
        selectDialog.show();
    }

    public void onEditProfessionalDetailsEmployedInClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(EditProfessionalDetailsActivity.this, AppConstants.ACTION_CHOOSE_EMPLOYED_IN);
        selectDialog.setTitle("Employed In :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtEmployedIn.setText(value);

                if(profileEditBean == null) profileEditBean = new ProfileEditBean();
                // Unlike education and occupation, employed-in is stored as the displayed text
                // itself, with no id lookup.
                profileEditBean.setEmployedIn(value);
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar
                        .make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
        selectDialog.show();
    }

    public void onEditProfessionalDetailsOccupationClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(EditProfessionalDetailsActivity.this, AppConstants.ACTION_CHOOSE_OCCUPATION);
        selectDialog.setTitle("Occupation :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtOccupation.setText(value);

                if(profileEditBean == null) profileEditBean = new ProfileEditBean();
                // This uses the same position-to-id mapping as education, against the occupations
                // list.
                profileEditBean.setOccupation(basicDataBean.getOccupations().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar
                        .make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
        selectDialog.show();
    }

    public void onEditProfessionalDetailsSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The edit is sent only when validation passes and
        // getServerConnectionAvailableStatus(true) returns 0; validation runs first, so its
        // snackbars appear without a connection check.
        if(collectEditProfessionalDetailsData() && getServerConnectionAvailableStatus(true) == 0) {
            performEditBasicData();
        }
    }

    private boolean collectEditProfessionalDetailsData() {
        boolean isValid = false;


        // A text field is recorded only when it differs from the profile value and is not empty.
        // Example: college "ABC" left as "ABC" is not sent, changed to "XYZ" it is sent as "XYZ",
        // and cleared to "" it is not sent, so clearing a field cannot erase a stored value.
        if(!etxtCollege.getText().toString().equals(profileBean.getCollege()) && !etxtCollege.getText().toString().equals(""))  {

            if(profileEditBean == null) profileEditBean = new ProfileEditBean();
            profileEditBean.setCollege(etxtCollege.getText().toString());
        }
        if(!etxtEducationInDetail.getText().toString().equals(profileBean.getEducationInDetail()) && !etxtEducationInDetail.getText().toString().equals("") ) {
            if(profileEditBean == null) profileEditBean = new ProfileEditBean();
            profileEditBean.setEducationInDetail(etxtEducationInDetail.getText().toString());
        }
        if(!etxtOccupationInDetail.getText().toString().equals(profileBean.getOccupationInDetail()) && !etxtOccupationInDetail.getText().toString().equals("")) {

            if(profileEditBean == null) profileEditBean = new ProfileEditBean();
            profileEditBean.setOccupationInDetail(etxtOccupationInDetail.getText().toString());
        }


        // Currency is required and, when present, is always put into the bean even if unchanged,
        // so every submit that passes carries it.
        if(etxtCurrency.getText().toString().equals("")) {
            Snackbar
                    .make(coordinatorLayout, "Currency is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        } else {
            if(profileEditBean == null) profileEditBean = new ProfileEditBean();
            profileEditBean.setCurrency(etxtCurrency.getText().toString());

            // Annual income is checked only when it differs from the profile value: an unchanged
            // value passes as it is, while changing it to "" stops the submit.
            if(!etxtAnnualIncome.getText().toString().equals(profileBean.getAnnualIncome())) {
                if(etxtAnnualIncome.getText().toString().equals("")) {
                    Snackbar
                            .make(coordinatorLayout, "Annual income is required", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener)
                            .show();
                    // Returning false here leaves the currency and any text fields already written
                    // into profileEditBean; they stay there for the next attempt.
                    return isValid;
                }
                if(profileEditBean == null) profileEditBean = new ProfileEditBean();
                profileEditBean.setAnnualIncome(etxtAnnualIncome.getText().toString());
            }


            if(profileEditBean != null) isValid = true;
            else finish();
        }

        return isValid;
    }

    private void performEditBasicData() {
        // The indicator is switched on before the request and off in both callbacks, so either
        // outcome ends it.
        swipeView.setRefreshing(true);
        JSONObject postData = getEditProfessionalDetailsJSObj();

        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar
                        .make(coordinatorLayout, "Profile Edited Successfully", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar
                        .make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
    }

    /**
     * Every key is read from profileEditBean. If a getter returns null, org.json's put removes
     * that key, so fields never set can be left out of the body. education_id and occupation_id
     * carry list ids, while employed_in carries display text.
     */
    private JSONObject getEditProfessionalDetailsJSObj() {
        JSONObject postData = new JSONObject();

        try {
            postData.put("education_id", profileEditBean.getEducation());
            postData.put("college", profileEditBean.getCollege());
            postData.put("education_detail", profileEditBean.getEducationInDetail());
            postData.put("occupation_id", profileEditBean.getOccupation());
            postData.put("occupation_detail", profileEditBean.getOccupationInDetail());
            postData.put("employed_in", profileEditBean.getEmployedIn());
            postData.put("currency", profileEditBean.getCurrency());
            postData.put("income", profileEditBean.getAnnualIncome());
        } catch (JSONException e) {
            // A JSONException is only printed, and the object built so far is still returned and
            // posted.
            e.printStackTrace();
        }

        return postData;
    }
}
