/*
 * Shows the user's blocked profiles in a vertical RecyclerView and reloads them from DataManager
 * each time the screen resumes. onResume and the Retry action go through getData, which fetches
 * the first page only when the base class connection check returns 0. Each response is merged into
 * the shared profileListBean by setBlockedProfileBean and then handed to
 * populateBlockedProfileList. That method builds the adapter on first use and otherwise swaps in
 * the new bean. Paging, refresh and removals come back from the adapter through its listener, and
 * a scroll listener turns the swipe-to-refresh control on only while dragging at the top of the
 * list.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.BlockedProfileListRecyclerAdapter;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class BlockedProfilesActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "BlockedPActivity";

    //Variables
    private View.OnClickListener snackBarRefreshOnClickListener;
    /**
     * Holds the profiles shown so far; a first-page load replaces it and a load-more appends to
     * its list, and the adapter's removal callback edits its list.
     */
    private ProfileListBean profileListBean;

    //Controls
    private RecyclerView rvBlockedProfiles;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until the first successful load, so populateBlockedProfileList can tell whether
     * to build the adapter or only rebind it.
     */
    private BlockedProfileListRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_profiles);

        initViews();

        getSupportActionBar().setTitle("Account Settings");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    /**
     * Runs on every return to the screen, so the list is always reloaded from the first page
     * rather than kept from an earlier visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setProgressScreenVisibility(true, true);
        getData(false);
    }

    /**
     * The refresh indicator is set before the connection check, so it reflects the requested state
     * even when no request is sent.
     */
    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        // Only a status of 0 lets the request go out; a fresh load always asks for page 0 without
        // a load-more flag.
        if (getServerConnectionAvailableStatus(true) == 0) {
            fetchBlockedProfileList(false, 0);
        }
    }

    private void initViews() {
        // Shared by the Retry actions of failure snackbars; it shows the progress screen again and
        // repeats the first-page load.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        rvBlockedProfiles = (RecyclerView) findViewById(R.id.rv_blocked_profiles);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlockedProfiles.setLayoutManager(linearLayoutManager);
        rvBlockedProfiles.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // Decides when pulling down may trigger swipe-to-refresh, so that a downward drag in the
        // middle of the list scrolls it instead of refreshing.
        rvBlockedProfiles.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Carries the previous dy between onScrolled calls so a change in scroll speed can be
            // measured.
            int previousDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    try {
                        // A direction of -1 asks whether the list can still scroll up; false means
                        // the top is reached, so refresh is allowed when a drag starts there.
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                            swipeView.setEnabled(true);
                        } else {
                            Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                            swipeView.setEnabled(false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                boolean canFetchData;

                int bottomOfScroll = 30;
                int topOfScroll = 30;

                // Difference between this and the last scroll step, e.g. dy 45 after 10 gives 35,
                // which passes the 30 threshold used below.
                int dxy = dy - previousDy;

                previousDy = dy;

                // Refresh is enabled only when the first item is fully visible, the user is
                // dragging, and the step change exceeds topOfScroll; any other case disables it.
                canFetchData = (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                        recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && dxy > topOfScroll);

                if (canFetchData) {
                    swipeView.setEnabled(true);
                } else {
                    swipeView.setEnabled(false);

                    canFetchData = (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getChildCount() - 1 &&
                            recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && dxy < -bottomOfScroll);

                    if (!canFetchData) {
                        swipeView.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Without isLoadMore no page parameter is sent; with it the next page is requested, so
     * currentPage 2 sends page "3".
     */
    private void fetchBlockedProfileList(final boolean isLoadMore, int currentPage) {
        HashMap<String, String> urlParams = new HashMap<>();
        if (isLoadMore) {
            urlParams.put("page", String.valueOf(currentPage + 1));
        }
        // The fixed value 6 is passed unchanged to DataManager together with the URL parameters.
        DataManager.fetchProfileList(urlParams, 6, new ProfileListListener() {
            @Override
            public void onLoadCompleted(ProfileListBean profileListBean) {
                // Must run before populating, because in the load-more case it writes the merged
                // list into the very bean that is then passed to the adapter.
                setBlockedProfileBean(profileListBean, isLoadMore);
                populateBlockedProfileList(profileListBean);
            }

            @Override
            public void onLoadFailed(String error) {
                // An indefinite snackbar keeps the Retry action visible until the user acts, since
                // there is no other way back into the load from here.
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener)
                        .show();
            }
        });
    }

    /**
     * A first-page load replaces the stored bean. A load-more keeps the response bean's other
     * fields but gives it the old list plus the new profiles, e.g. 10 existing and 10 fetched
     * leave one bean holding 20.
     */
    private void setBlockedProfileBean(ProfileListBean profileListBeanWS, boolean isLoadMore) {
        if (!isLoadMore) {
            profileListBean = profileListBeanWS;
        } else {
            // With nothing loaded yet there is nothing to append to, so the response simply
            // becomes the stored bean.
            if (profileListBean == null || profileListBean.getProfiles() == null || profileListBean.getProfiles().isEmpty()) {
                profileListBean = profileListBeanWS;
            } else {
                ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();

                // Appends in place to the list already held, then attaches that list to the newer
                // bean so order stays old-then-new.
                listExisting.addAll(listFromWS);

                profileListBean = profileListBeanWS;
                profileListBean.setProfiles(listExisting);
            }
        }
    }

    private void populateBlockedProfileList(final ProfileListBean profileListBean) {
        // The listener is attached only here, once, so later loads reuse the same callbacks
        // instead of stacking new ones.
        if (adapter == null) {
            adapter = new BlockedProfileListRecyclerAdapter(this, profileListBean);
            adapter.setBlockedProfileListRecyclerAdapterListener(new BlockedProfileListRecyclerAdapter.BlockedProfileListRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPage) {
                    fetchBlockedProfileList(isLoadMore, currentPage);
                }

                @Override
                public void onRefresh() {
                    fetchBlockedProfileList(false, 0);
                }

                @Override
                public void onItemRemoved(int position, ProfileBean profileBean) {
                    // Removes by equality from the activity's copy of the list so that a later
                    // load-more append does not bring the removed profile back.
                    BlockedProfilesActivity.this.profileListBean.getProfiles().remove(profileBean);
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
            rvBlockedProfiles.setAdapter(adapter);
        } else {
            // Replacing the bean, clearing the adapter's load-more flag and then notifying lets
            // the adapter redraw from the merged data.
            adapter.setProfileListBean(profileListBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        // Runs after either branch, so the first-load progress screen and any pull-to-refresh
        // spinner are both cleared once data arrives.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

}
