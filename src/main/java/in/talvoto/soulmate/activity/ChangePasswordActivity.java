/*
 * Lets the user change their password by entering the current one and the new one twice.
 * Submitting first runs collectChangePasswordData, which checks the fields in order and stops at
 * the first problem with a snackbar. The request goes out only if every field passes and the base
 * class connection check returns 0. performChangePassword then posts the three values as JSON
 * through DataManager and closes the screen on success. The reset action clears all three fields.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.method.PasswordTransformationMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseAppCompatNoDrawerActivity {

    //Controls
    private EditText etxtCurrentPassword;
    private EditText etxtNewPassword;
    private EditText etxtConfirmNewPassword;
    private Button btnChange;
    private Button btnReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initViews();

        getSupportActionBar().setTitle("Profile Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    private void initViews() {

        etxtCurrentPassword = (EditText) findViewById(R.id.etxt_change_password_current_password);
        etxtNewPassword = (EditText) findViewById(R.id.etxt_change_password_new_password);
        etxtConfirmNewPassword = (EditText) findViewById(R.id.etxt_change_password_confirm_new_password);
        btnChange = (Button) findViewById(R.id.btn_change_password_submit);
        btnReset = (Button) findViewById(R.id.btn_change_password_reset);

        etxtCurrentPassword.setTypeface(typeface);
        etxtNewPassword.setTypeface(typeface);
        etxtConfirmNewPassword.setTypeface(typeface);
        btnChange.setTypeface(typeface);
        btnReset.setTypeface(typeface);

        // Each field gets its own transformation, so typed characters are shown masked in all
        // three inputs.
        etxtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        etxtCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());
        etxtConfirmNewPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    public void onChangePasswordSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Validation runs first and the && short-circuits, so the connection check and request
        // happen only after all three fields pass.
        if (collectChangePasswordData() && getServerConnectionAvailableStatus(true) == 0) {
            performChangePassword();
        }
    }

    /**
     * Closes the activity on success; a failure keeps the screen open with the server's error so
     * the user can edit and resubmit.
     */
    private void performChangePassword() {
        JSONObject postData = getChangePasswordJSObj();
        DataManager.performChangePassword(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar.make(coordinatorLayout, "Password Changed", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                ChangePasswordActivity.this.finish();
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
     * All three field values are sent as typed; a JSONException only prints its trace and the
     * partly filled object is still returned.
     */
    private JSONObject getChangePasswordJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("confirm_new_password", etxtConfirmNewPassword.getText().toString());
            postData.put("current_password", etxtCurrentPassword.getText().toString());
            postData.put("new_password", etxtNewPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Fields are checked in order current, new, confirm; each must be non-empty and at least 8
     * characters, e.g. a 5-character current password stops here with the length message. The
     * first failure shows its snackbar and returns false.
     */
    private boolean collectChangePasswordData() {
        boolean isProceed = false;
        if (etxtCurrentPassword.getText().toString() != null && !etxtCurrentPassword.getText().toString().equals("")) {
            // The same 8-character minimum is applied to each of the three fields.
            if (etxtCurrentPassword.getText().toString().length() < 8) {
                Snackbar.make(coordinatorLayout, "Password should have a minimum of 8 characters", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            } else {
                if (etxtNewPassword.getText().toString() != null && !etxtNewPassword.getText().toString().equals("")) {
                    if (etxtNewPassword.getText().toString().length() < 8) {
                        Snackbar.make(coordinatorLayout, "Password should have a minimum of 8 characters", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    } else {
                        if (etxtConfirmNewPassword.getText().toString() != null && !etxtConfirmNewPassword.getText().toString().equals("")) {
                            if (etxtConfirmNewPassword.getText().toString().length() < 8) {
                                Snackbar.make(coordinatorLayout, "Password should have a minimum of 8 characters", Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();
                            } else {
                                // Reached only when all three fields are non-empty and each is at
                                // least 8 characters long.
                                isProceed = true;
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, "Enter Confirm New Password", Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        }
                    }
                } else {
                    Snackbar.make(coordinatorLayout, "Enter New Password", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener)
                            .show();
                }
            }
        } else {
            Snackbar.make(coordinatorLayout, "Enter Current Password", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
        return isProceed;
    }

    /**
     * Clears all three fields; it does not send anything or close the screen.
     */
    public void onChangePasswordResetClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        etxtCurrentPassword.setText("");
        etxtNewPassword.setText("");
        etxtConfirmNewPassword.setText("");
    }
}
