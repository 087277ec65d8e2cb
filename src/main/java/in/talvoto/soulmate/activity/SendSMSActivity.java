/*
 * Takes the message typed for a member and opens the phone's SMS app with the text and the
 * member's number filled in; this screen does not send it. The screen closes once the SMS app has
 * been opened.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;

/**
 * Writes an SMS to a member and hands it to the phone's SMS app. The member's phone and name come
 * as the extras "phone" and "name".
 */
public class SendSMSActivity extends BaseAppCompatNoDrawerActivity {

    private EditText etxtSMS;
    private String phone, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);

        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");

        etxtSMS = (EditText) findViewById(R.id.etxt_send_sms);
        Button btnSubmit = (Button) findViewById(R.id.btn_send_sms_submit);
        etxtSMS.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        // Without a "name" extra the title falls back to "Send SMS".
        getSupportActionBar().setTitle(name == null ? "Send SMS" : "SMS to " + name);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    public void onSendSMSSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Only an empty box is refused; a message made of spaces passes this check.
        if (etxtSMS.getText().toString().equals("")) {
            Snackbar.make(coordinatorLayout, "Enter a message to send.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (phone == null || phone.equals("")) {
            Snackbar.make(coordinatorLayout, "This member has no phone number.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            // ACTION_SENDTO with an smsto: URI is offered to SMS apps, and the sms_body extra
            // pre-fills the text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", etxtSMS.getText().toString());
            try {
                // startActivity throws when no app handles the intent. finish comes after it, so
                // on failure the screen stays open with the typed text.
                startActivity(intent);
                finish();
            } catch (Exception ex) {
                Snackbar.make(coordinatorLayout, "No SMS app found.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        }
    }
}
