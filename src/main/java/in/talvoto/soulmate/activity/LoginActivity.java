/*
 * Checks the typed email and password and, when the network is up, posts them through
 * DataManager.performLogin. A successful reply is stored with App.saveToken before the next screen
 * starts, so Home or Verification finds the session in Config; the login screen then finishes. A
 * failed reply shows the server's message in a Snackbar.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.listeners.LoginListener;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

/**
 * Logs in with email and password. A good login stores the session and opens Home, or
 * Verification while the phone is not verified.
 */
public class LoginActivity extends BaseAppCompatNoDrawerActivity {

    private EditText etxtEmail, etxtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();

        // getSupportActionBar is non-null here only because setContentView has made the toolbar
        // the action bar.
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        etxtEmail = (EditText) findViewById(R.id.etxt_login_email);
        etxtPassword = (EditText) findViewById(R.id.etxt_login_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login_submit);
        etxtEmail.setTypeface(typeface);
        etxtPassword.setTypeface(typeface);
        btnLogin.setTypeface(typeface);
    }

    public void onLoginSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The email is trimmed but the password is not, so spaces typed into a password are sent
        // as they are.
        String email = etxtEmail.getText().toString().trim();
        String password = etxtPassword.getText().toString();
        String error = null;
        // Checks run in order and the first failure wins: an empty email hides an empty password,
        // and a malformed address such as "name@" reports invalid credentials.
        if (email.isEmpty()) {
            error = AppConstants.USER_MSG_USERNAME_EMPTY;
        } else if (password.isEmpty()) {
            error = AppConstants.USER_MSG_PASSWORD_EMPTY;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = AppConstants.USER_MSG_INVALID_CREDENTIALS;
        }
        if (error != null) {
            Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (getServerConnectionAvailableStatus(true) == 0) {
            performLogin(email, password);
        }
    }

    private void performLogin(String email, String password) {
        // The SwipeRefreshLayout's spinner is the busy indicator while the request runs; both
        // callbacks turn it off.
        swipeView.setRefreshing(true);
        JSONObject postData = new JSONObject();
        try {
            postData.put("email", email);
            postData.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataManager.performLogin(postData, new LoginListener() {
            @Override
            public void onLoadCompleted(AuthBean authBean) {
                swipeView.setRefreshing(false);
                // The session is stored before the next screen starts, because that screen reads
                // it from Config.
                App.saveToken(getApplicationContext(), authBean);
                if (authBean.isPhoneVerified()) {
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                } else {
                    startActivity(new Intent(LoginActivity.this, VerificationActivity.class));
                }
                // Finishing removes the login screen from the back stack, so back from Home does
                // not return here.
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }
}
