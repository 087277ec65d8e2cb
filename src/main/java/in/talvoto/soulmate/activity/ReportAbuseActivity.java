/*
 * Lets the user report another member. The ID field is prefilled from the launching intent's
 * "matrimony_id" extra, a reason is picked from a SelectDialog into a text view, and an optional
 * comment is typed. Submitting validates the ID and the reason, then posts ID, reason and comment
 * as JSON. Success shows a snackbar and finishes; failure shows the error and keeps the form.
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
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAbuseActivity extends BaseAppCompatNoDrawerActivity {

    private EditText etxtComments, etxtID;
    private TextView txtAbuse;
    private Button btnSubmit;
    /**
     * Only seeds the ID field; the request reads the field's current text, so a user edit replaces
     * this value.
     */
    private String matrimonyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_abuse);
        matrimonyID = getIntent().getStringExtra("matrimony_id");
        initViews();

        // Setup the toolbar.
        getSupportActionBar().setTitle("Report Abuse");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        txtAbuse = (TextView) findViewById(R.id.txt_report_abuse_reason);
        etxtComments = (EditText) findViewById(R.id.etxt_report_abuse_comment);
        etxtID = (EditText) findViewById(R.id.etxt_report_abuse_id);
        btnSubmit = (Button) findViewById(R.id.btn_report_abuse_submit);
        // typeface is inherited from the base activity, and the same one is applied to the button
        // and both edit fields.
        btnSubmit.setTypeface(typeface);
        etxtComments.setTypeface(typeface);
        etxtID.setTypeface(typeface);
        etxtID.setText(matrimonyID);
    }

    public void onReportAbuseReasonClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The action constant selects which list the dialog offers; the chosen value's text goes
        // straight into txtAbuse, which the submit check later reads, and the position is not
        // used.
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_REPORT_ABUSE_REASON);
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtAbuse.setText(value);
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

        });
        selectDialog.show();
    }

    public void onReportAbuseSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // No base-class status check runs here; validation alone decides whether the request is
        // sent.
        if (collectReportAbuseData()) {
            performReportAbuse();
        }
    }

    private boolean collectReportAbuseData() {
        boolean allAllFieldsFilled= false;
        // Checks run in order and stop at the first failure, so at most one snackbar appears. An
        // empty ID is reported first, then a reason that is empty or equals "Abuse" ignoring case.
        // For example, ID "M1" with reason text "abuse" shows the reason message and returns
        // false. Whitespace-only text is not empty and passes.
        if (etxtID.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(coordinatorLayout, "Enter the matrimony ID of the user", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (txtAbuse.getText().toString().equalsIgnoreCase("Abuse") || txtAbuse.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(coordinatorLayout, "Select the reason for reporting the profile", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            allAllFieldsFilled = true;
        }
        return allAllFieldsFilled;
    }

    private void performReportAbuse() {
        JSONObject postData = getReportAbuseJSObj();
        DataManager.performReportAbuse(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar.make(coordinatorLayout, "Profile is Reported For Abusing", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getReportAbuseJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // All three values come from getText().toString(), so none is null; an empty comment
            // is sent as "".
            postData.put("matrimony_id", etxtID.getText().toString());
            postData.put("reason", txtAbuse.getText().toString());
            postData.put("comment", etxtComments.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

}
