/*
 * Loads the user's membership details from the server each time the screen resumes, and fills six
 * text views with them. getData passes the connection check and calls fetchMembershipDetails. On
 * success the bean is stored and populateMembershipDetails writes the fields and hides the
 * progress screen. On failure the progress screen is hidden and a Retry snackbar runs getData
 * again. The renew handler opens MembershipPackagesActivity on top of this screen.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.listeners.MembershipDetailsListener;
import in.talvoto.soulmate.model.MembershipDetailsBean;
import in.talvoto.soulmate.net.DataManager;

import java.util.HashMap;

public class MembershipDetailsActivity extends BaseAppCompatNoDrawerActivity {

	/**
	 * Shared by the failure snackbar. It re-shows the full progress screen and fetches again.
	 */
	private View.OnClickListener snackBarRefreshOnClickListener;
	private TextView txtMatrimonyID;
	private TextView txtMembershipType;
	private TextView txtMembershipStatus;
	private TextView txtValidity;
	private TextView txtLastRenewed;
	private TextView txtDueDate;
	private MembershipDetailsBean membershipDetailsBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membership_details);
		initViews();
		getSupportActionBar().setTitle("Account Settings");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Unlike the matching list, details are refetched on every resume. Coming back from the
        // packages screen therefore shows fresh values.
        setProgressScreenVisibility(true, true);
		getData(false);
    }
	
	private void getData(boolean isSwipeRefreshing){
		swipeView.setRefreshing(isSwipeRefreshing);
		// The fetch runs only when the status check returns 0. Otherwise the progress screen stays
		// as set by the caller.
		if(getServerConnectionAvailableStatus(true) == 0){
			fetchMembershipDetails();
		}
	}
	
	private void initViews(){
		
		snackBarRefreshOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				setProgressScreenVisibility(true, true);
				getData(false);
			}
		};
		txtMatrimonyID = (TextView)findViewById(R.id.txt_membership_details_matrimony_id);
		txtMembershipType = (TextView)findViewById(R.id.txt_membership_details_membership_type);
		txtMembershipStatus = (TextView)findViewById(R.id.txt_membership_details_membership_status);
		txtValidity = (TextView)findViewById(R.id.txt_membership_details_validity);
		txtLastRenewed = (TextView)findViewById(R.id.txt_membership_details_last_renewed);
		txtDueDate = (TextView)findViewById(R.id.txt_membership_details_renewal_due_date);
		final Button btnSubmit = (Button)findViewById(R.id.btn_membership_details_submit);
		btnSubmit.setTypeface(typeface);
	}
	
	private void fetchMembershipDetails(){
		
		HashMap<String,String> urlParams = new HashMap<>();
		DataManager.fetchMembershipDetails(urlParams, new MembershipDetailsListener() {
			
			@Override
			public void onLoadFailed(String message) {
				setProgressScreenVisibility(false, false);
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
				.setAction("Retry", snackBarRefreshOnClickListener).show();
			}
			
			@Override
			public void onLoadCompleted(MembershipDetailsBean membershipDetailsBeanWS) {
				// The bean is stored before populating because populateMembershipDetails reads
				// this field rather than a parameter.
				membershipDetailsBean = membershipDetailsBeanWS;
				populateMembershipDetails();
			}
		});
	}
	
	/**
	 * Each text view takes one bean getter. Progress and the spinner are cleared only after all
	 * six are set.
	 */
	private void populateMembershipDetails(){
		txtMatrimonyID.setText(membershipDetailsBean.getMatrimonyID());
		txtMembershipStatus.setText(membershipDetailsBean.getMembershipStatus());
		txtMembershipType.setText(membershipDetailsBean.getMembershipType());
		txtValidity.setText(membershipDetailsBean.getValidity());
		txtDueDate.setText(membershipDetailsBean.getRenewalDueDate());
		txtLastRenewed.setText(membershipDetailsBean.getLastRenewed());
		setProgressScreenVisibility(false, false);
		swipeView.setRefreshing(false);
	}
	
	/**
	 * This screen is not finished, so back from the packages screen returns here and onResume
	 * refetches the details.
	 */
	public void onMembershipDetailsRenewMembershipClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent intent = new Intent(this, MembershipPackagesActivity.class);
		startActivity(intent);
	}
}
