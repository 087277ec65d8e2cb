/*
 * Edits the family section of a profile passed in the intent. Each tappable row opens a
 * SelectDialog for one attribute. A pick updates that row's label and records the change in
 * profileEditBean, which is created lazily on the first change, so a null bean means nothing was
 * edited. On submit the ancestral-origin text is added if it changed, and the screen simply closes
 * when there is no change. Otherwise the recorded fields go to DataManager.performProfileEdit;
 * success closes the screen and failure shows the server message.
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

@SuppressWarnings({"unchecked", "deprecation"})
public class EditFamilyDetailsActivity extends BaseAppCompatNoDrawerActivity {

	private TextView txtFamilyValue;
	private TextView txtFamilyType;
	private TextView txtFamilyStatus;
	private TextView txtFamilyLocation;
	private TextView txtFathersOccupation;
	private TextView txtMothersOccupation;
	private TextView txtNoOfBrothers;
	private TextView txtNoOfSisters;
	private EditText etxtAncestralOrigin;
	private Button btnSubmit;

	// Must arrive as the "bean" intent extra, because populateProfile and
	// collectEditBasicDetailsData read it without a null check, so the screen needs it to start.
	private ProfileBean profileBean;
	private BasicDataBean basicDataBean;
	// Replaced on every row tap, so it refers only to the most recently opened dialog.
	private SelectDialog selectDialog;
	// Holds only the fields changed in this session; null means no change yet. It is not reset
	// after a failed request, so submitting again resends the same edits.
	private ProfileEditBean profileEditBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_family_details);
		if (getIntent().hasExtra("bean"))
			profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
		initViews();
		getSupportActionBar().setTitle("Edit Profile");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	private void initViews(){
		etxtAncestralOrigin = (EditText)findViewById(R.id.etxt_edit_family_details_ancestral_origin);
		btnSubmit = (Button)findViewById(R.id.btn_edit_family_details_submit);
		txtFamilyValue = (TextView)findViewById(R.id.txt_edit_family_details_family_values);
		txtFamilyType = (TextView)findViewById(R.id.txt_edit_family_details_family_type);
		txtFamilyStatus = (TextView)findViewById(R.id.txt_edit_family_details_family_status);
		// This view is null-checked in populateProfile, so the layout may lack it; no handler here
		// edits its value.
		txtFamilyLocation = (TextView)findViewById(R.id.txtFamilyLocation);
		txtFathersOccupation = (TextView)findViewById(R.id.txt_edit_family_details_fathers_occupation);
		txtMothersOccupation = (TextView)findViewById(R.id.txt_edit_family_details_mothers_occupation);
		txtNoOfBrothers = (TextView)findViewById(R.id.txt_edit_family_details_no_of_brothers);
		txtNoOfSisters = (TextView)findViewById(R.id.txt_edit_family_details_no_of_sisters);
		etxtAncestralOrigin.setTypeface(typeface);
		btnSubmit.setTypeface(typeface);
		populateProfile();
		// Prefers the copy cached in Config and falls back to reading it from a file through
		// FileOp when that is null.
		if (Config.getInstance().getBasicDataBean()!=null)
			basicDataBean = Config.getInstance().getBasicDataBean();
		else
			basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
	}
	
	// Shows the profile's stored values, which are also the baseline that
	// collectEditBasicDetailsData compares the ancestral origin against.
	private void populateProfile(){
		etxtAncestralOrigin.setText(profileBean.getAncestralOrigin());
		txtFamilyValue.setText(profileBean.getFamilyValue());
		txtFamilyType.setText(profileBean.getFamilyType());
		txtFamilyStatus.setText(profileBean.getFamilyStatus());
		if (txtFamilyLocation!=null)
			txtFamilyLocation.setText(profileBean.getFamilyLocation());
		txtFathersOccupation.setText(profileBean.getFathersOccupation());
		txtMothersOccupation.setText(profileBean.getMothersOccupation());
		txtNoOfBrothers.setText(profileBean.getNoOfBrothers());
		txtNoOfSisters.setText(profileBean.getNoOfSisters());
	}
	
	public void onEditFamilyDetailsFamilyValuesClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		 selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
					AppConstants.ACTION_CHOOSE_FAMILY_VALUE);
		 selectDialog.setTitle("Family Values : ");
		 selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			
			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtFamilyValue.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Family value is sent as a 1-based index into the dialog's list, not as the
				// label: picking the third entry (position 2) stores "3".
				profileEditBean.setFamilyValue(String.valueOf(position+1));
			}
			
			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		 selectDialog.show();
	}
	
	public void onEditFamilyDetailsFamilyTypeClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,AppConstants.ACTION_CHOOSE_FAMILY_TYPE);
		selectDialog.setTitle("Family Type : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtFamilyType.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Uses the same 1-based index encoding as family value.
				profileEditBean.setFamilyType(String.valueOf(position+1));
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsFamilyStatusClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
				AppConstants.ACTION_CHOOSE_FAMILY_STATUS);
		selectDialog.setTitle("Family Status : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtFamilyStatus.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Uses the same 1-based index encoding as family value and type.
				profileEditBean.setFamilyStatus(String.valueOf(position+1));
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsFathersOccupationClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
				AppConstants.ACTION_CHOOSE_FATHERS_OCCUPATION);
		selectDialog.setTitle("Father's Occupation : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtFathersOccupation.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Occupations are stored as the chosen label text, unlike family value, type and
				// status, which are stored as indexes.
				profileEditBean.setFathersOccupation(value);
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsMothersOccupationClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
				AppConstants.ACTION_CHOOSE_MOTHERS_OCCUPATION);
		selectDialog.setTitle("Mother's Occupation : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtMothersOccupation.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Stored as label text, the same as the father's occupation.
				profileEditBean.setMothersOccupation(value);
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsNoOfBrothersClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
				AppConstants.ACTION_CHOOSE_NO_OF_SIBLINGS);
		selectDialog.setTitle("No. of Brothers : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtNoOfBrothers.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				profileEditBean.setNoOfBrothers(value);
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsNoOfSistersClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog = new  SelectDialog(EditFamilyDetailsActivity.this,
				AppConstants.ACTION_CHOOSE_NO_OF_SIBLINGS);
		selectDialog.setTitle("No. of Sisters : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

			@Override
			public void actionCompletedSuccessfully(int position, String value) {
				txtNoOfSisters.setText(value);
				if (profileEditBean==null)
					profileEditBean = new ProfileEditBean();
				// Stored as label text, the same as the number of brothers.
				profileEditBean.setNoOfSisters(value);
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
				setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}
	
	public void onEditFamilyDetailsSubmitClick(View view){
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Collection runs first. When it finds no change it has already closed the screen and
		// returns false, so no connectivity check or request follows.
		if (collectEditBasicDetailsData() && getServerConnectionAvailableStatus(true)==0) {
			performEditBasicData();
		}
	}

	// Adds the ancestral origin only when the text is non-empty and differs from the profile's
	// value, so clearing the field is not sent as a change. Returns true when any change exists;
	// otherwise it calls finish() and returns false. Example: if only the family type was chosen
	// and the origin is untouched, it returns true with a bean holding just the type.
	private boolean collectEditBasicDetailsData(){
		
		if (!etxtAncestralOrigin.getText().toString().equals(profileBean.getAncestralOrigin())
				&& !etxtAncestralOrigin.getText().toString().equals("")){
			if (profileEditBean==null)
				profileEditBean = new ProfileEditBean();
			profileEditBean.setAncestralOrigin(etxtAncestralOrigin.getText().toString());
		}
			
		if (profileEditBean!=null)
			return true;
		else {
			finish();
			return false;
		}
	}
	
	private void performEditBasicData(){
		// Starts the refresh indicator, which both callbacks below stop.
		swipeView.setRefreshing(true);
		JSONObject postData = getEditBasicDetailsJSObj();
		DataManager.performProfileEdit(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout,
						"Profile Edited Successfully", 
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
	
	// Relies on profileEditBean being non-null, which the submit path guarantees. Unedited fields
	// come back null, and Android's JSONObject.put removes the key for a null value, so only
	// edited fields are sent.
	private JSONObject getEditBasicDetailsJSObj(){
		JSONObject postData = new JSONObject();
		try {
			postData.put("family_value", profileEditBean.getFamilyValue());
			postData.put("family_type", profileEditBean.getFamilyType());
			postData.put("family_status", profileEditBean.getFamilyStatus());
			// The server keys for the two occupations are father_status and mother_status.
			postData.put("father_status", profileEditBean.getFathersOccupation());
			postData.put("mother_status", profileEditBean.getMothersOccupation());
			postData.put("brothers", profileEditBean.getNoOfBrothers());
			postData.put("sisters", profileEditBean.getNoOfSisters());
			postData.put("family_origin", profileEditBean.getAncestralOrigin());
			
		} catch (JSONException e) {
			// A JSONException is only printed, so a partly filled object may still be posted.
			e.printStackTrace();
		}
		return postData;
	}
	
}
