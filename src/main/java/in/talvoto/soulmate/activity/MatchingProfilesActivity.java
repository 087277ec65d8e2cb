/*
 * Shows a two-column grid of profiles fetched from the server, lets the user tick profiles in it,
 * and sends interest for the ticked ones. onResume starts the first fetch only while
 * profileListBean is null. The fetch callback stores the result through setProfileListBean, and
 * populateProfileList then creates the adapter once and reuses it on later loads. Adapter
 * callbacks add and remove entries in selectedProfileList, and getSendInterestJSObj turns that
 * list into the request body when the send-interest handler runs. Skip, back and view-more each
 * open HomeActivity.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.MatchingProfilesRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.GalleryItemDecorator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchingProfilesActivity extends BaseAppCompatNoDrawerActivity {

	private RecyclerView rvMatches;
	private GridLayoutManager layoutManager;
	private MatchingProfilesRecyclerAdapter adapter;
	private ProfileListBean profileListBean;
	/**
	 * Profiles ticked in the grid. The adapter callbacks check contains (ProfileBean equality)
	 * before adding or removing, so each profile appears at most once.
	 */
	private ArrayList<ProfileBean> selectedProfileList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matching_profiles);
		initViews();
		getSupportActionBar().setTitle("Matching Profiles");
	}
	
	@Override
	public void onBackPressed(){
		// HomeActivity is started first, and then the default back handling closes this screen.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Fetches only when nothing has been loaded yet, so returning to this screen keeps the
        // loaded list and the current selection instead of reloading.
        if(profileListBean == null){
        	setProgressScreenVisibility(true, true);
        	getData(false);
        }
    }
	
	private void getData(boolean isSwipeRefreshing){
		swipeView.setRefreshing(isSwipeRefreshing);
		// The request is made only when the status check returns 0. For any other value nothing is
		// fetched here.
		if(getServerConnectionAvailableStatus(true) == 0){
			// Always asks for the default first page. The load-more path with a page number is not
			// reached from here.
			fetchMatches(false,0);
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_profile_photo, menu);
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue;
        
        switch (item.getItemId()) {
            // action_skip is the only item handled here. Other items go to the superclass.
            case R.id.action_skip:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
	
	private void initViews(){
		final Button btnViewMoreMatches = (Button)findViewById(R.id.btn_matching_profiles_view_more_matches);
		
		rvMatches = (RecyclerView)findViewById(R.id.rv_matching_profiles);
		layoutManager = new GridLayoutManager(this, 2);
		rvMatches.setLayoutManager(layoutManager);
		// The spacing is 10 scaled by px, and the span of 2 matches the two-column grid set above.
		rvMatches.addItemDecoration(new GalleryItemDecorator((int)(px*10.0F), 2));
		
		
		btnViewMoreMatches.setTypeface(typeface);
		selectedProfileList = new ArrayList<>();
	}
	
	private void fetchMatches(final boolean isLoadMore, final int currentPage) {
			
		HashMap<String,String> urlParams = new HashMap<>();
		urlParams.put("auth_token", Config.getInstance().getAuthToken());
		// A page parameter is added only for load-more, as the next page after currentPage. For
		// example, currentPage 2 sends "page"="3". Without it the server's default page is
		// returned.
		if(isLoadMore){
			urlParams.put("page", String.valueOf(currentPage + 1));
		}
		
		DataManager.fetchProfileList(urlParams, 0, new ProfileListListener() {
			
			@Override
			public void onLoadFailed(String message) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
				.setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
			
			@Override
			public void onLoadCompleted(ProfileListBean profileListBeanWS) {
				swipeView.setRefreshing(false);
				setProfileListBean(profileListBeanWS, isLoadMore);
				populateProfileList();
			}
		});
		
	}
	
	private void setProfileListBean(ProfileListBean profileListBeanWS, final boolean isLoadMore){
		// On load-more with a non-empty existing list, the new page's profiles are appended to the
		// old list, and that combined list is attached to the new bean so its other fields come
		// from the latest response. Example: 10 existing plus 10 new gives a bean with 20
		// profiles. In every other case the new bean replaces the old one.
		if(isLoadMore && profileListBean != null
				&& profileListBean.getProfiles() != null && !profileListBean.getProfiles().isEmpty()){
			
			ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();
			ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
			listExisting.addAll(listFromWS);
			profileListBean = profileListBeanWS;
			profileListBean.setProfiles(listExisting);
			
		}else{
			profileListBean = profileListBeanWS;
		}
	}
	
	private void populateProfileList() {
		
		// The first load creates the adapter and registers the selection listener. Later loads
		// push the new bean into the same adapter, clear its load-more state and redraw, so the
		// listener and selection survive.
		if (adapter == null) {
			adapter = new MatchingProfilesRecyclerAdapter(this, profileListBean);
			adapter.setMatchingProfilesRecyclerAdapterListener(new MatchingProfilesRecyclerAdapter.MatchingProfilesRecyclerAdapterListener() {
				
				@Override
				public void onSwipeRefreshingChange(boolean isSwipeRefreshing) {
					swipeView.setRefreshing(isSwipeRefreshing);
				}
				
				@Override
				public void onSnackBarShow(String message) {
					Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
				}

				@Override
				public void onItemSelected(int position, ProfileBean profileBean) {
					
					// The guard keeps a profile from being added twice if selection is reported
					// again.
					if(!selectedProfileList.contains(profileBean)){
						selectedProfileList.add(profileBean);
					}
				}

				@Override
				public void onItemSelectionRemoved(int position, ProfileBean profileBean) {
					if(selectedProfileList.contains(profileBean)){
						selectedProfileList.remove(profileBean);
					}
				}
			});
			rvMatches.setAdapter(adapter);
		} else {
			adapter.setProfileListBean(profileListBean);
			adapter.setLoadMore(false);
			adapter.notifyDataSetChanged();
		}
		
		setProgressScreenVisibility(false, false);
		swipeView.setRefreshing(false);
	}
	
	private void performSendInterest(){
		
		// The spinner shows while the request runs. Both callbacks clear it.
		swipeView.setRefreshing(true);
		JSONObject postData = getSendInterestJSObj();
		DataManager.performSendInterest(postData, new BasicListener() {
			
			@Override
			public void onLoadFailed(String message) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
			
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, "Interest sent to selected Profiles.", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
	}
	
	private JSONObject getSendInterestJSObj(){
		
		// Builds {"profiles":[id, ...]} in selection order. With nothing selected an empty array
		// is sent. A JSONException is only printed, and whatever was built up to that point is
		// returned.
		JSONObject postData = new JSONObject();
		try {
			
			JSONArray profiles = new JSONArray();
			for(ProfileBean bean : selectedProfileList){
				profiles.put(bean.getId());
			}
			postData.put("profiles", profiles);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return postData;
	}
	
	public void onMatchingProfilesSendInterestClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Same status-code gate as getData: interest is sent only when the check returns 0.
		if(getServerConnectionAvailableStatus(true) == 0){
			performSendInterest();
		}
	}
	
	public void onMatchingProfilesViewMoreMatchesClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		// finish() removes this screen, so back from home does not return here.
		finish();
		
	}
}
