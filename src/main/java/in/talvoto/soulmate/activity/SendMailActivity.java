/*
 * Sends a typed message to another member. The launching intent may carry "id" and "matrimony_id"
 * extras, which are stored and posted together with the message. The post happens only once the
 * text is non-empty and the base class's status check returns 0. Success shows a snackbar and
 * finishes; failure shows the error and keeps the message so it can be resubmitted.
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
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMailActivity extends BaseAppCompatNoDrawerActivity {

    private EditText etxtMail;
    private Button btnSubmit;
    /**
     * Each stays null when its extra is absent from the intent.
     */
    private String profileID, matrimonyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mail);

        if (getIntent().hasExtra("id")) {
            profileID = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("matrimony_id")) {
            matrimonyID = getIntent().getStringExtra("matrimony_id");
        }

        initViews();

        // Setup the toolbar.
        getSupportActionBar().setTitle("Send Mail");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        etxtMail = (EditText) findViewById(R.id.etxt_send_mail);
        btnSubmit = (Button) findViewById(R.id.btn_send_mail_submit);
        etxtMail.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);
    }

    public void onSendMailSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Validation runs before the status check, so an empty message is reported without the
        // connection check being called.
        if (collectSendMailData()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performSendMail();
            }
        }
    }

    private boolean collectSendMailData() {
        boolean allFieldsFilled = false;
        // Only empty text is rejected; whitespace-only text passes and is sent as typed.
        if (etxtMail.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(coordinatorLayout, "Enter a message to send.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            allFieldsFilled = true;
        }
        return allFieldsFilled;
    }

    private void performSendMail() {
        // Only the spinner marks the request as in flight, and both callbacks turn it off.
        swipeView.setRefreshing(true);
        JSONObject postData = getSendMailJSObj();
        DataManager.performSendMail(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Mail send to the User", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getSendMailJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("message", etxtMail.getText().toString());
            // org.json's put with a null value removes the key instead of storing null, so an
            // absent extra leaves that key out of the body.
            postData.put("id", profileID);
            postData.put("matrimony_id", matrimonyID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

}
