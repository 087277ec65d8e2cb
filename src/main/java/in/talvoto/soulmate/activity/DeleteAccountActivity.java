/*
 * Deletes the user's account after they choose a reason. The submit button starts disabled. It is
 * enabled only when a SelectDialog returns a reason, which is shown in txtReason. On submit, that
 * displayed text is posted to the server. On success, the same sequence as deactivation follows: a
 * farewell Snackbar, then after 5 seconds app data is cleared, the user is logged out and
 * SplashActivity starts in a new, cleared task.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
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
 * Delete Account Activity
 */
public class DeleteAccountActivity extends BaseAppCompatNoDrawerActivity {

    private TextView txtReason;
    /**
     * Stays disabled until a reason is picked, which is the main guard against sending the
     * placeholder text.
     */
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        initViews();
        getSupportActionBar().setTitle("Account Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        txtReason = (TextView) findViewById(R.id.txt_delete_account_reason);
        btnSubmit = (Button) findViewById(R.id.btn_delete_account_submit);

        btnSubmit.setTypeface(typeface);

        // Disabled from the start; the dialog's success callback is the only place in this class
        // that enables it.
        btnSubmit.setEnabled(false);
    }

    public void onDeleteAccountReasonClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_DELETE_ACCOUNT_REASON);
        selectDialog.setTitle("Select Reason : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtReason.setText(value);
                // Enables submit and switches its background to the yellow drawable, so the button
                // visibly changes once a reason exists.
                btnSubmit.setEnabled(true);
                btnSubmit.setBackgroundResource(R.drawable.btn_click_yellow_rectangle);

            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onDeleteAccountSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        String reason = txtReason.getText().toString();
        // A second guard on the reason: an empty label or the placeholder "Select Reason",
        // compared ignoring case, sends nothing and shows no message.
        if (!reason.equalsIgnoreCase("") && !reason.equalsIgnoreCase("Select Reason")) {
            // The delete request is sent only when the inherited status check returns 0.
            if (getServerConnectionAvailableStatus(true) == 0) {
                performDeleteAccount();
            }
        }
    }

    /**
     * Perform Delete Account On Server
     */
    private void performDeleteAccount() {
        JSONObject postData = getDeleteAccountJSObj();
        DataManager.performDeleteAccount(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar.make(coordinatorLayout, "Account Deleted! Good Bye!!",
                        Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                // The delay of 5000 ms keeps the farewell message visible before the session ends.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // Data is cleared before logout, and the cleared-task Splash
                                // launch stops Back from returning to the deleted account's
                                // screens.
                                App.clearApplicationData(getApplicationContext());
                                App.logout(getApplicationContext());
                                startActivity(new Intent(DeleteAccountActivity.this,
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

    private JSONObject getDeleteAccountJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // The body carries the label text, which is the value string the dialog returned, not
            // its position.
            postData.put("reason", txtReason.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
