/*
 * Lists profiles in a vertical RecyclerView: either a general list or, when the intent's "type"
 * extra equals AppConstants.TYPE_SEARCH, search results filtered by the SearchPreferenceBean held
 * in Config. Every onResume calls onRefresh, which marks the load as a refresh and calls
 * fetchProfileList. That method turns the preferences into query parameters and sends them through
 * DataManager; on success it passes the response to setProfileListBean and then to
 * populateProfileList. The isRefreshing flag is shared across these steps: it makes the response
 * replace the list instead of extending it, and it keeps the page parameter out.
 * populateProfileList clears it. Further pages are requested through the adapter's
 * onRequestNextPage callback.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.ProfileRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileListActivity extends BaseAppCompatNoDrawerActivity {

    /* Constants */
    private final static String TAG = "PLActivity";

    /* View Elements */
    private RecyclerView rvProfileList;

    /* Layout Managers */
    private LinearLayoutManager linearLayoutManager;

    /* Utils */
    private int type = 0;
    /**
     * The list currently shown: replaced on a refresh and extended on a load-more.
     */
    private ProfileListBean profileListBean;
    /**
     * Created on the first successful load and reused for every later one.
     */
    private ProfileRecyclerAdapter adapter;
    /**
     * Read from Config only for search results; it stays null for other types, which skips every
     * search parameter.
     */
    private SearchPreferenceBean searchPreferenceBean;

    /**
     * True from onRefresh until populateProfileList finishes. While it is set, no page number is
     * sent and responses replace the list instead of being appended. A failed load returns through
     * onLoadFailed without clearing it.
     */
    private boolean isRefreshing;

    /* Overriden Methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_proflie_list);

        // get arg
        type = getIntent().getIntExtra("type", 0);

        if (type == AppConstants.TYPE_SEARCH) {
            // search result
            searchPreferenceBean = Config.getInstance().getSearchPreferenceBean();
        }

        initViews();

        getSupportActionBar().setTitle("Profile List");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloads from the first page on every resume, so changes made on other screens show up
        // when the user returns.
        onRefresh();

    }

    public void onRefresh() {

        isRefreshing = true;

        fetchProfileList(false, 0);

    }

    private void initViews() {

        rvProfileList = (RecyclerView) findViewById(R.id.rv_profile_list);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProfileList.setLayoutManager(linearLayoutManager);
        rvProfileList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Pull-to-refresh is enabled only while the list rests at its top, so a downward swipe in
        // the middle of the list scrolls it instead of starting a refresh.
        rvProfileList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int ydy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // The check runs only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {

                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));

                        // Enable swipe view if we are on top of the recycler view
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i(TAG, "SwipteViewEnabled : true");
                            swipeView.setEnabled(true);
                        } else {
                            Log.i(TAG, "SwipteViewEnabled : false");
                            // disable when scrolled down
                            swipeView.setEnabled(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    private void fetchProfileList(boolean isLoadMore, int currentPage) {

        // The refresh spinner is shown for every request, and both callbacks turn it off.
        swipeView.setRefreshing(true);

        HashMap<String, String> urlParams = new HashMap<>();

        // session auth token
        urlParams.put("auth_token", Config.getInstance().getAuthToken());

        // add search params if search result
        if (type == AppConstants.TYPE_SEARCH && searchPreferenceBean != null) {

            // Reused for each list filter below, each joined with commas: a marital status list of
            // ["A","B","C"] becomes "A,B,C".
            String tPrms;

            // marital status
            if (searchPreferenceBean.getMaritalStatus() != null && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
                tPrms = searchPreferenceBean.getMaritalStatus().get(0);
                for (int i = 1; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getMaritalStatus().get(i);
                }
                urlParams.put("maritial_status", tPrms);
            }

            // religion
            if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
                tPrms = searchPreferenceBean.getReligion().get(0);
                for (int i = 1; i < searchPreferenceBean.getReligion().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getReligion().get(i);
                }
                urlParams.put("religion", tPrms);
            }

            // mother tongue
            if (searchPreferenceBean.getMotherTongue() != null && !searchPreferenceBean.getMotherTongue().isEmpty()) {
                tPrms = searchPreferenceBean.getMotherTongue().get(0);
                for (int i = 1; i < searchPreferenceBean.getMotherTongue().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getMotherTongue().get(i);
                }
                urlParams.put("mother_tongue", tPrms);
            }

            // caste
            if (searchPreferenceBean.getCastes() != null && !searchPreferenceBean.getCastes().isEmpty()) {
                tPrms = searchPreferenceBean.getCastes().get(0);
                for (int i = 1; i < searchPreferenceBean.getCastes().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getCastes().get(i);
                }
                urlParams.put("caste", tPrms);
            }

            // star
            if (searchPreferenceBean.getStars() != null && !searchPreferenceBean.getStars().isEmpty()) {
                tPrms = searchPreferenceBean.getStars().get(0);
                for (int i = 1; i < searchPreferenceBean.getStars().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getStars().get(i);
                }
                urlParams.put("star", tPrms);
            }

            // country
            if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
                tPrms = searchPreferenceBean.getCountries().get(0);
                for (int i = 1; i < searchPreferenceBean.getCountries().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getCountries().get(i);
                }
                urlParams.put("country", tPrms);
            }

            // states
            if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
                tPrms = searchPreferenceBean.getStates().get(0);
                for (int i = 1; i < searchPreferenceBean.getStates().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getStates().get(i);
                }
                urlParams.put("state", tPrms);
            }

            // city/district
            if (searchPreferenceBean.getCities() != null && !searchPreferenceBean.getCities().isEmpty()) {
                tPrms = searchPreferenceBean.getCities().get(0);
                for (int i = 1; i < searchPreferenceBean.getCities().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getCities().get(i);
                }
                urlParams.put("city", tPrms);
            }

            // education
            if (searchPreferenceBean.getEducations() != null && !searchPreferenceBean.getEducations().isEmpty()) {
                tPrms = searchPreferenceBean.getEducations().get(0);
                for (int i = 1; i < searchPreferenceBean.getEducations().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getEducations().get(i);
                }
                urlParams.put("education", tPrms);
            }

            // occupation
            if (searchPreferenceBean.getOccupations() != null && !searchPreferenceBean.getOccupations().isEmpty()) {
                tPrms = searchPreferenceBean.getOccupations().get(0);
                for (int i = 1; i < searchPreferenceBean.getOccupations().size(); i++) {
                    tPrms = tPrms + ',' + searchPreferenceBean.getOccupations().get(i);
                }
                urlParams.put("occupation", tPrms);
            }

            // query string
            if (searchPreferenceBean.getQuery() != null && !searchPreferenceBean.getQuery().equalsIgnoreCase("")) {
                urlParams.put("query", searchPreferenceBean.getQuery());
            }

            // min age
            if (searchPreferenceBean.getMinAge() > 0) {
                urlParams.put("min_age", String.valueOf(searchPreferenceBean.getMinAge()));
            }

            // max age
            if (searchPreferenceBean.getMaxAge() > 0) {
                urlParams.put("max_age", String.valueOf(searchPreferenceBean.getMaxAge()));
            }

            // min height
            if (searchPreferenceBean.getMinHeight() != null && Integer.parseInt(searchPreferenceBean.getMinHeight()) > 0) {
                urlParams.put("min_height", String.valueOf(searchPreferenceBean.getMinHeight()));
            }

            // max height
            if (searchPreferenceBean.getMaxHeight() != null && Integer.parseInt(searchPreferenceBean.getMaxHeight()) > 0) {
                urlParams.put("max_height", String.valueOf(searchPreferenceBean.getMaxHeight()));
            }

        }

        // set page number
        if (!isRefreshing && isLoadMore) {
            // details on next page
            urlParams.put("page", String.valueOf(currentPage + 1));
        }

        // The callbacks below use the isLoadMore value captured from this call, so each response
        // knows whether it should be appended.
        DataManager.fetchProfileList(urlParams, type, new ProfileListListener() {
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

        // During a refresh the response always replaces the list, even when isLoadMore is true.
        if (!isRefreshing) {

            // Appends only when asked to load more and a non-empty list is already held; otherwise
            // the response becomes the whole list.
            if (isLoadMore && profileListBean != null && profileListBean.getProfiles() != null && !profileListBean.getProfiles().isEmpty()) {

                // existing profile list
                ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();

                // profile list from server
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();

                // add new list to existing list
                listExisting.addAll(listFromWS);

                // update existing list, while updating other private members
                profileListBean = profileListBeanWS;
                // Keeps the response's other fields together with the merged list: 20 existing
                // profiles plus a page of 20 gives 40.
                profileListBean.setProfiles(listExisting);

            } else {
                // set profile list with response object of profile
                profileListBean = profileListBeanWS;
            }

        } else {
            profileListBean = profileListBeanWS;
        }

    }

    private void populateProfileList() {

        // The adapter and its listener are created once; later loads rebind the new bean and
        // notify the adapter instead.
        if (adapter == null) {
            // populate list on the UI
            adapter = new ProfileRecyclerAdapter(this, profileListBean);
            adapter.setProfileRecyclerAdapterListener(new ProfileRecyclerAdapter.ProfileRecyclerAdapterListener() {

                @Override
                public void onProfileViewed() {
                }

                @Override
                public void onShortListAdded() {
                }

                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    // The adapter passes the page it last loaded, and fetchProfileList adds one to
                    // it.
                    fetchProfileList(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    // Unlike the activity's onRefresh, this does not set isRefreshing; the
                    // response still replaces the list because isLoadMore is false.
                    fetchProfileList(false, 0);
                }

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
            rvProfileList.setAdapter(adapter);
        } else {
            // update the view of adapter
            adapter.setProfileListBean(profileListBean);
            // Clears the adapter's load-more flag now that the page has arrived.
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        // Ends the refresh started by onRefresh; this is reached only after a successful load.
        isRefreshing = false;

    }

}
