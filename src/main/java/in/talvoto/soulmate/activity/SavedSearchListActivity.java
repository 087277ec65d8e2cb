/*
 * Shows the user's saved searches in a vertical RecyclerView and keeps them in step with the
 * server. A fetch runs on each resume, but only when the network is reported available; otherwise
 * an indefinite snackbar offers Retry. The first load shows the full progress screen, and later
 * loads show only the swipe spinner. Each response either replaces the held SavedSearchListBean or
 * is appended to it. The bean is then handed to an adapter that is created once and afterwards
 * asks, through its listener, for further pages, refreshes, spinner changes and snackbars. The
 * scroll listener turns pull-to-refresh on or off depending on whether the list is at its top.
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
import in.talvoto.soulmate.adapter.SavedSearchListRecyclerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.SavedSearchListListener;
import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

public class SavedSearchListActivity extends BaseAppCompatNoDrawerActivity {

    private View.OnClickListener snackBarRefreshOnClickListener;
    /**
     * Null until the first successful load; onResume uses this to choose between the full progress
     * screen and a spinner-only refresh.
     */
    private SavedSearchListBean savedSearchListBean;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvSavedSearchList;
    private SavedSearchListRecyclerAdapter adapter;
    /**
     * When true, no page parameter is sent and the response replaces the held list. It is reset to
     * false after each populate.
     */
    private boolean isRefreshing;

    private static final String TAG = "SavedSeachLA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_search_list);

        setProgressScreenVisibility(true, true);

        initViews();

        // Setup the toolbar.
        getSupportActionBar().setTitle("Saved Searches");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (savedSearchListBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        } else {
            getData(true);
        }
    }

    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        if (App.isNetworkAvailable(getApplicationContext())) {
            // A plain load: isLoadMore is false, so no page parameter is sent and the response
            // replaces the held list.
            fetchSavedSearchList(false, 0);
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
        }
    }

    private void initViews() {
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };
        rvSavedSearchList = (RecyclerView) findViewById(R.id.rv_saved_search_list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSavedSearchList.setLayoutManager(linearLayoutManager);
        rvSavedSearchList.addItemDecoration(new DividerItemDecoration(SavedSearchListActivity.this, LinearLayoutManager.VERTICAL));
        rvSavedSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is only enabled while the list is scrolled to the top
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception is only printed, which leaves the swipe view's enabled state
                    // as it was.
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                        // canScrollVertically with -1 asks whether the list can scroll further up;
                        // false means the first row is at the top.
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i(TAG, "SwipteViewEnabled : true");
                            swipeView.setEnabled(true);
                        } else {
                            Log.i(TAG, "SwipteViewEnabled : false");
                            swipeView.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void fetchSavedSearchList(final boolean isLoadMore, int currentPage) {
        // The spinner turns on for every fetch, including load-more requests that come from the
        // adapter.
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        // The adapter's current page number plus one is requested. For example, currentPage 2 with
        // isLoadMore true sends page "3"; plain loads send no page.
        if (!isRefreshing && isLoadMore) {
            urlParams.put("page", String.valueOf(currentPage + 1));
        }
        DataManager.fetchSavedSearchList(urlParams, new SavedSearchListListener() {
            @Override
            public void onLoadCompleted(SavedSearchListBean savedSearchListBean) {
                swipeView.setRefreshing(false);
                setSavedSearchListBean(savedSearchListBean, isLoadMore);
                populateSavedSearchList();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                // A failure leaves the held bean and the adapter unchanged; only the indicators
                // and the snackbar change.
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private void setSavedSearchListBean(SavedSearchListBean savedSearchListBeanWS, boolean isLoadMore) {
        if (!isRefreshing) {
            // Appends only when a non-empty list is already held; otherwise the response is taken
            // whole. For example, with 10 rows held and a page returning 10, listExisting grows to
            // 20. The new bean is then kept with that combined list, so all its other fields come
            // from the latest page.
            if (isLoadMore && savedSearchListBean != null && savedSearchListBean.getSavedSearches() != null && !savedSearchListBean.getSavedSearches().isEmpty()) {
                List<SearchPreferenceBean> listExisting = savedSearchListBean.getSavedSearches();
                List<SearchPreferenceBean> listFromWS = savedSearchListBeanWS.getSavedSearches();
                listExisting.addAll(listFromWS);
                savedSearchListBean = savedSearchListBeanWS;
                savedSearchListBean.setSavedSearches(listExisting);
            } else {
                savedSearchListBean = savedSearchListBeanWS;
            }
        } else {
            savedSearchListBean = savedSearchListBeanWS;
        }
    }

    private void populateSavedSearchList() {
        // The adapter and its listener are built once, on the first successful load; later loads
        // push the new bean into it, set its load-more flag to false and redraw every row.
        if (adapter == null) {
            adapter = new SavedSearchListRecyclerAdapter(SavedSearchListActivity.this, savedSearchListBean);
            adapter.setSavedSearchListRecyclerAdapterListener(new SavedSearchListRecyclerAdapter.SavedSearchListRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    // Passes the adapter's page number through unchanged; fetchSavedSearchList
                    // adds one before sending it.
                    fetchSavedSearchList(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    fetchSavedSearchList(false, 0);
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    swipeView.setRefreshing(isSwipeResfreshing);
                }

                @Override
                public void onSnackBarShow(String message) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }
            });
            rvSavedSearchList.setAdapter(adapter);
        } else {
            adapter.setSavedSearchListBean(savedSearchListBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }
        // Reset here rather than in the fetch callbacks, so it clears only after a successful
        // populate.
        isRefreshing = false;
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

}
