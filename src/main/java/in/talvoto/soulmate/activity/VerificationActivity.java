/*
 * Runs the phone verification screen: it shows the stored user ID and phone, and lets the user
 * change the number, request a new code or submit the code they received. Each action builds a
 * small JSON body from the input and the Config singleton, hands it to DataManager with a
 * BasicListener, and updates the views, Config and saved token in the callback. Resend and verify
 * send the phone kept in Config, so a changed number only reaches them once the server accepts the
 * edit. A successful verification leaves for the next screen chosen by the is_registration extra.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationActivity extends BaseAppCompatNoDrawerActivity {

    private Button btnResendPin, btnVerify;
    private EditText etxtPhoneEdit, etxtCode;
    private LinearLayout llPhone, llPhoneEdit;
    private TextView txtPhone, txtID;

    /**
     * Read from the is_registration intent extra in onCreate, defaulting to false. After a
     * successful verification, true leads to AddProfilePhotoActivity and is passed on to it; false
     * leads to HomeActivity.
     */
    private boolean isRegistration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks in it.
        setContentView(R.layout.activity_verification);

        isRegistration = getIntent().getBooleanExtra("is_registration", false);

        initViews();

        getSupportActionBar().setTitle("Successfully Registered");
    }

    /**
     * Binds the widgets and applies the base activity's typeface. The ID and phone labels are
     * filled from Config, so they show whatever was stored before this screen opened.
     */
    private void initViews() {
        btnResendPin = (Button) findViewById(R.id.btn_verification_resend_pin);
        btnVerify = (Button) findViewById(R.id.btn_verification_verify);

        txtPhone = (TextView) findViewById(R.id.txt_verification_phone);
        txtID = (TextView) findViewById(R.id.txt_verification_id);

        etxtPhoneEdit = (EditText) findViewById(R.id.etxt_verification_phone);
        etxtCode = (EditText) findViewById(R.id.etxt_verification_code);

        llPhone = (LinearLayout) findViewById(R.id.ll_verification_phone);
        llPhoneEdit = (LinearLayout) findViewById(R.id.ll_verification_phone_edit);

        btnResendPin.setTypeface(typeface);
        btnVerify.setTypeface(typeface);
        etxtPhoneEdit.setTypeface(typeface);
        etxtCode.setTypeface(typeface);

        txtID.setText("ID : " + Config.getInstance().getUserID());
        txtPhone.setText(Config.getInstance().getPhone());
    }

    /**
     * Public with one View argument, the signature Android needs for a layout onClick handler.
     * Swaps the read-only phone row for the edit row; nothing is sent yet.
     */
    public void onVerificationPhoneEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        llPhone.setVisibility(View.GONE);
        llPhoneEdit.setVisibility(View.VISIBLE);
    }

    public void onVerificationPhoneEditConfirmClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Only an empty field is refused here; any other text, even spaces, is sent as the new
        // number.
        if (!etxtPhoneEdit.getText().toString().equals("")) {
            performPhoneEdit(etxtPhoneEdit.getText().toString());
        }
        else {
            Snackbar.make(coordinatorLayout, "Enter new phone number to verify", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    /**
     * Shows the refresh spinner and posts the new number; phone is final so the callback can write
     * it to the label and Config. Both callbacks stop the spinner, but only success switches back
     * to the read-only row.
     */
    private void performPhoneEdit(final String phone) {
        swipeView.setRefreshing(true);
        JSONObject postData = getPhoneEditJSObj(phone);
        DataManager.performPhoneEdit(postData, new BasicListener() {

            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);

                llPhone.setVisibility(View.VISIBLE);
                llPhoneEdit.setVisibility(View.GONE);

                txtPhone.setText(phone);

                // Config changes only after the server accepts the edit, and App.saveToken then
                // persists it. From then on, resend and verify requests use the new number.
                Config.getInstance().setPhone(phone);
                App.saveToken(getApplicationContext());

                Snackbar.make(coordinatorLayout, "Mobile number changed. OTP is sent to the new mobile number.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

            @Override
            public void onLoadFailed(String message) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Builds {"phone": phone, "id": stored user ID}. On a JSONException the trace is printed and
     * the object is returned with whatever keys were already set.
     */
    private JSONObject getPhoneEditJSObj(String phone) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("phone", phone);
            postData.put("id", Config.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * Requests a new code for the number stored in Config, not the text in the edit field. It
     * leaves the spinner alone, so only the snackbar reports the result.
     */
    public void onVerificationResendPinClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        JSONObject postData = getResendJSObj();
        DataManager.peformResendVerificationCode(postData, new BasicListener() {

            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                Snackbar.make(coordinatorLayout, "Verification Code send to your mobile number", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

            @Override
            public void onLoadFailed(String message) {
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getResendJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("phone", Config.getInstance().getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * As with the phone edit, only an empty code is rejected before the request.
     */
    public void onVerificationVerifyClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        if (!etxtCode.getText().toString().equals("")) {
            performVerification(etxtCode.getText().toString());
        }
        else {
            Snackbar.make(coordinatorLayout, "Enter verification code to verify", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    /**
     * On success the phone is marked verified in Config and saved before the next activity starts.
     * finish() then drops this screen from the back stack in both branches.
     */
    private void performVerification(String code) {
        swipeView.setRefreshing(true);
        JSONObject postData = getVerificationJSObj(code);
        DataManager.performVerification(postData, new BasicListener() {

            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);

                Config.getInstance().setPhoneVerified(true);
                App.saveToken(getApplicationContext());

                if (isRegistration) {
                    startActivity(new Intent(VerificationActivity.this, AddProfilePhotoActivity.class).putExtra("is_registration", isRegistration));
                    finish();
                }
                else {
                    startActivity(new Intent(VerificationActivity.this, HomeActivity.class));
                    finish();
                }
            }

            @Override
            public void onLoadFailed(String message) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Pairs the typed code with the phone stored in Config, e.g. {"code": "1234", "phone": stored
     * phone}.
     */
    private JSONObject getVerificationJSObj(String code) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("code", code);
            postData.put("phone", Config.getInstance().getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }
}
