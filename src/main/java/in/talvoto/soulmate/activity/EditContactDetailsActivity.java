/*
 * Lets the user change the account email and phone. The current values are shown from Config, and
 * only non-empty new values go to the profile-edit endpoint. Submit validates the email, checks
 * connectivity through the base class, then posts the JSON built by getEditContactInfoJSObj. On
 * success the sent values are written back into Config and the screen closes; on failure the
 * server error is shown in a Snackbar.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "deprecation"})
public class EditContactDetailsActivity extends BaseAppCompatNoDrawerActivity {

	private EditText etxtEmail;
	private EditText etxtPhone;
	private Button btnSubmit;
	private TextView txtEmail;
	private TextView txtPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contact_details);
		initViews();
		getSupportActionBar().setTitle("Edit Contact Info");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	private void initViews(){
		btnSubmit = (Button)findViewById(R.id.btn_edit_contact_info_submit);
		etxtPhone = (EditText)findViewById(R.id.etxt_edit_contact_info_new_phone);
		etxtEmail = (EditText)findViewById(R.id.etxt_edit_contact_info_new_email);
		txtPhone = (TextView)findViewById(R.id.txt_edit_contact_info_current_phone);
		txtEmail = (TextView)findViewById(R.id.txt_edit_contact_info_current_email_address);
		etxtEmail.setTypeface(typeface);
		etxtPhone.setTypeface(typeface);
		btnSubmit.setTypeface(typeface);
		// The current values come from the Config singleton, which onLoadCompleted below updates
		// after a successful edit.
		txtEmail.setText(Config.getInstance().getEmail());
		txtPhone.setText(Config.getInstance().getPhone());
	}
	
	// Only gives haptic feedback; it changes no state.
	public void onEditContactPreferenceEmailEditClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
	
	// Only gives haptic feedback; it changes no state.
	public void onEditContactPreferencePhoneEditClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
	
	public void onEditContactInfoSubmitClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Validation runs first and && short-circuits, so the connectivity check runs only for
		// valid input, and the request is sent only when that check returns 0.
		if (collectEditContactInfoData() && getServerConnectionAvailableStatus(true)==0) {
			performEditContactInfo();
		}
	}
	
	private boolean collectEditContactInfoData(){
		boolean flag = false;
		if (!etxtEmail.getText().toString().equals("") && 
				!Patterns.EMAIL_ADDRESS.matcher(etxtEmail.getText().toString()).matches())
			Snackbar.make(coordinatorLayout,"Enter A Valid Email Address",Snackbar.LENGTH_LONG).
			setAction("Dismiss", snackBarDismissOnClickListener).show();
		else
			flag = true;
		
		return flag;
	}
	
	private void performEditContactInfo(){
		swipeView.setRefreshing(true);
		// Kept final so the listener below reads the same object that was posted.
		final JSONObject postData = getEditContactInfoJSObj();
		DataManager.performProfileEdit(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				// The saved email and phone become the session's, as in EditEmailAddressActivity.
				Config.getInstance().setEmail(postData.optString("email", Config.getInstance().getEmail()));
				// optString falls back to the current Config value when a key was left out because
				// its field was empty, so entering only a phone leaves the stored email unchanged.
				Config.getInstance().setPhone(postData.optString("phone", Config.getInstance().getPhone()));
				App.saveToken(getApplicationContext());
				Snackbar.make(coordinatorLayout,
						"Contact Details Edited Successfully", 
						Snackbar.LENGTH_LONG).
		        		setAction("Dismiss", snackBarDismissOnClickListener).show();
				finish();
			}
			
			@Override
			public void onLoadFailed(String error) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout,error, Snackbar.LENGTH_LONG).
	        	setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
	}
	
	// Adds a key only for a non-empty field, so an empty form yields {} and a form with only a
	// phone yields an object holding just "phone". A JSONException is only printed, so the
	// returned object may be partly filled.
	private JSONObject getEditContactInfoJSObj(){
		JSONObject postData = new JSONObject();
		try {
			if (!etxtEmail.getText().toString().equals(""))
				postData.put("email", etxtEmail.getText().toString());
			if (!etxtPhone.getText().toString().equals(""))
				postData.put("phone", etxtPhone.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
	}
	
}
