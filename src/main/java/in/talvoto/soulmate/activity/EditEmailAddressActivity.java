/*
 * Edits the account email. The field is pre-filled from Config, and submit validates it, checks
 * connectivity and posts it through DataManager.performEditEmailAddress. Validation stores the
 * accepted text in the email field, which both the request body and the success handler read, so
 * collectEditEmailData must succeed before performEditEmailAddress runs. On success Config takes
 * the new email and the screen closes; on failure the server message is shown.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation","unchecked"})
public class EditEmailAddressActivity extends BaseAppCompatNoDrawerActivity {

	private EditText etxtEmail;
	private Button btnSave;
	private Button btnReset;
	
	// Set only when collectEditEmailData accepts the input; it stays null until then.
	private String email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_email_address);
		initViews();
		getSupportActionBar().setTitle("Profile Settings");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	private void initViews(){
		etxtEmail = (EditText)findViewById(R.id.etxt_edit_email_address_email);
		btnSave = (Button)findViewById(R.id.btn_edit_email_address_submit);
		btnReset = (Button)findViewById(R.id.btn_edit_email_address_reset);
		etxtEmail.setTypeface(typeface);
		btnSave.setTypeface(typeface);
		btnReset.setTypeface(typeface);
		etxtEmail.setText(Config.getInstance().getEmail());
	}
	
	public void onEditEmailAddressSubmitClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// && short-circuits, so an empty or malformed address never reaches the connectivity check
		// or the request.
		if (collectEditEmailData() && getServerConnectionAvailableStatus(true)==0)  {
			performEditEmailAddress();
		}
	}
	
	private void performEditEmailAddress(){
		swipeView.setRefreshing(true);
		JSONObject postData = getEditEmailAddresJSObj();
		DataManager.performEditEmailAddress(postData, new BasicListener() {

			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				// Uses the validated field rather than re-reading the EditText, so text typed
				// while the request is pending does not reach Config.
				Config.getInstance().setEmail(email);
				App.saveToken(getApplicationContext());
				Snackbar.make(coordinatorLayout,
						"Email Address Changed", 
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
	
	private JSONObject getEditEmailAddresJSObj(){
		JSONObject postData = new JSONObject();
		try {
			// Reads the field set by collectEditEmailData, so this body matches the value later
			// stored in Config.
			postData.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
	}
	
	private boolean collectEditEmailData(){
		boolean flag = false;
		
		if (etxtEmail.getText().toString()==null || etxtEmail.getText().toString().equals("")) {
			Snackbar.make(coordinatorLayout,"Enter Email Address", Snackbar.LENGTH_LONG).
			setAction("Dismiss", snackBarDismissOnClickListener).show();
		} else if (!Patterns.EMAIL_ADDRESS.matcher(etxtEmail.getText().toString()).matches()) {
			Snackbar.make(coordinatorLayout,"Enter A Valid Email Address", Snackbar.LENGTH_LONG).
			setAction("Dismiss", snackBarDismissOnClickListener).show();
		} else {
			email = etxtEmail.getText().toString();
			flag = true;
		}
			
		return flag;
	}
	
	// Clears only the text field; Config and the email field keep their values until a later
	// submit succeeds.
	public void onEmailEditAddressResetClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		etxtEmail.setText("");
	}
	
}
