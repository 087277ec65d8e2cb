/*
 * Shows a premium-services screen with a sideways strip of profile photos and two buttons: one
 * opens membership packages, the other skips ahead to matching profiles. Loading starts in
 * onResume, which calls getData only while no list is held. fetchMatches sends the session token
 * through DataManager, and its success callback merges the result in setProfileListBean and then
 * hands it to populateProfileList. populateProfileList builds the adapter the first time and only
 * rebinds it afterwards. The swipe view, coordinator layout, typeface and progress helpers come
 * from BaseAppCompatNoDrawerActivity.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.ProfilePhotoListRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PremiumServicesActivity extends BaseAppCompatNoDrawerActivity {

    /* View Elements */
    private RecyclerView rvProfilePhoto;

    /* Utils */
    private ProfileListBean profileListBean;
    /**
     * Created by populateProfileList on the first successful load; a non-null value means the
     * RecyclerView already has its adapter.
     */
    private ProfilePhotoListRecyclerAdapter adapter;

    /* Layout Managers */
    private LinearLayoutManager layoutManager;

    /* Overriden Methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_services);
        // Only populateProfileList hides the progress screen, and only after a successful load.
        setProgressScreenVisibility(true, true);

        initViews();

        getSupportActionBar().setTitle("Premium Services");

    }

    @Override
    public void onBackPressed() {

        // Home is started before super.onBackPressed finishes this activity, so pressing back
        // opens the home screen instead of only closing this one.
        startActivity(new Intent(PremiumServicesActivity.this, HomeActivity.class));

        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The list is null only until the first successful load, so returning here from another
        // activity does not fetch again; after a failed load, the next resume tries again.
        if (profileListBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        }

    }

    /* Custom Methods */
    private void getData(boolean isSwipeRefreshing) {

        // set swipe view refresing state
        swipeView.setRefreshing(isSwipeRefreshing);

        // get data from server
        if (getServerConnectionAvailableStatus(true) == 0) {
            // fetch request from server if device is connected to server
            fetchMatches(false, 0);
        }

    }

    private void initViews() {

        Button btnViewPackages, btnDoLater;

        btnViewPackages = (Button) findViewById(R.id.btn_premium_services_view_packages);
        btnDoLater = (Button) findViewById(R.id.btn_premium_services_do_later);

        // profile photos
        rvProfilePhoto = (RecyclerView) findViewById(R.id.rv_premium_service);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the profile photos out in a single row that scrolls
        // sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProfilePhoto.setLayoutManager(layoutManager);

        btnDoLater.setTypeface(typeface);
        btnViewPackages.setTypeface(typeface);

    }

    private void fetchMatches(boolean isLoadMore, int currentPage) {

        HashMap<String, String> urlParams = new HashMap<>();

        // token auth
        urlParams.put("auth_token", Config.getInstance().getAuthToken());

        // With currentPage 2 the request asks for page "3"; getData always passes false, so the
        // first page is requested without a page key.
        if (isLoadMore) {
            // details on next page
            urlParams.put("page", String.valueOf(currentPage + 1));
        }

        // Type 0 is passed here, while ProfileListActivity passes its intent type; the callbacks
        // below use the isLoadMore value captured from this call.
        DataManager.fetchProfileList(urlParams, 0, new ProfileListListener() {
            @Override
            public void onLoadCompleted(ProfileListBean profileListBean) {
                // on response finished
                swipeView.setRefreshing(false);
                // set/update profile list
                setProfileListBean(profileListBean, isLoadMore);
                // update list on the ui
                populateProfileList();
            }

            @Override
            public void onLoadFailed(String error) {
                // on response failed
                swipeView.setRefreshing(false);
                // display snack bar
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });

    }

    private void setProfileListBean(ProfileListBean profileListBeanWS, boolean isLoadMore) {

        // Profiles are appended only for a load-more when a non-empty list is already held;
        // otherwise the response replaces the current bean.
        if (isLoadMore && profileListBean != null && profileListBean.getProfiles() != null && !profileListBean.getProfiles().isEmpty()) {

            // existing profile list
            ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();

            // profile list from server
            ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();

            // add new list to existing list
            listExisting.addAll(listFromWS);

            // update existing list, while updating other private members
            profileListBean = profileListBeanWS;
            // The response bean is kept for its other fields but given the merged list: 10 held
            // profiles plus 10 from the next page leaves 20.
            profileListBean.setProfiles(listExisting);

        } else {
            // set profile list with response object of profile
            profileListBean = profileListBeanWS;
        }

    }

    private void populateProfileList() {

        // The adapter is built once with its listener and attached; later loads reuse it, so the
        // RecyclerView keeps the same adapter.
        if (adapter == null) {
            // populate list on the UI
            adapter = new ProfilePhotoListRecyclerAdapter(this, profileListBean);
            adapter.setProfilePhotoListRecyclerAdapterListener(new ProfilePhotoListRecyclerAdapter.ProfilePhotoListRecyclerAdapterListener() {
                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    swipeView.setRefreshing(isSwipeResfreshing);
                }

                @Override
                public void onSnackBarShow(String message) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener)
                            .show();
                }
            });
            rvProfilePhoto.setAdapter(adapter);
        } else {
            // update the view of adapter
            adapter.setProfileListBean(profileListBean);
            // Clears the adapter's load-more flag now that the requested data has arrived.
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        // display list
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);

    }

    /* Event Handlers */
    public void onPremiumServicesViewPackagesClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Opens the packages screen with is_registration set to true; this activity stays on the
        // back stack beneath it.
        startActivity(new Intent(this, MembershipPackagesActivity.class).putExtra("is_registration", true));

    }

    public void onPremiumServicesDoLaterClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        startActivity(new Intent(this, MatchingProfilesActivity.class));
        // Finishing removes this screen from the back stack, so going back from the matching
        // profiles does not return here.
        finish();

    }

}
