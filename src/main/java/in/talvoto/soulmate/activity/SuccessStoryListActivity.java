/*
 * Lists success stories in a RecyclerView fed by paged requests to
 * DataManager.fetchSuccessStories. The adapter drives paging and refresh through its listener:
 * onRequestNextPage fetches the page after the given one and the result is appended to the held
 * list, while onRefresh and onResume fetch without a page and replace it. populateSuccessStoryList
 * creates the adapter on the first successful load and afterwards swaps the updated bean into it.
 * A scroll listener allows pull-to-refresh only when the list is at its top, and a failed load
 * shows a Retry snackbar.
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
import in.talvoto.soulmate.adapter.SuccessStoryListRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.SuccessStoryListListener;
import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.model.SuccessStoryListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

public class SuccessStoryListActivity extends BaseAppCompatNoDrawerActivity {
    private static final String TAG = "SSLActivity";

    /**
     * Holds the result of all loaded pages; null until the first successful load, which makes
     * onResume show the full progress screen.
     */
    private SuccessStoryListBean successStoryListBean;

    private View.OnClickListener snackBarRefreshOnClickListener;

    //Views
    private RecyclerView rvSuccessStories;


    private SuccessStoryListRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * When true, a load omits the page parameter and replaces the list rather than appending;
     * populateSuccessStoryList sets it back to false after each successful load.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_story_list);

        setProgressScreenVisibility(true, true);

        initViews();

        getSupportActionBar().setTitle("Success Stories");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (successStoryListBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        } else {
            getData(true);
        }
    }

    /**
     * Gets the data from the cloud
     *
     * @param isSwipeRefreshing The Swipe Refresh Indicator
     */
    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        // Only a status of 0 starts the request, and it is a first load with no page parameter,
        // since isLoadMore is false.
        if (getServerConnectionAvailableStatus(true) == 0)
            fetchSuccessStories(false, 0);
    }

    /**
     * Initializes the Views in the Screen
     */
    private void initViews() {
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        //Recycler View of the Success Stories
        rvSuccessStories = (RecyclerView) findViewById(R.id.rv_success_stories);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSuccessStories.setLayoutManager(linearLayoutManager);
        rvSuccessStories.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvSuccessStories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops: canScrollVertically(-1) is false when the
                // list is at its top, so pull-to-refresh is enabled there and disabled anywhere
                // below, keeping a downward drag inside the list from starting a refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i(TAG, "SwipteViewEnabled : true");
                            swipeView.setEnabled(true);
                        } else {
                            Log.i(TAG, "SwipteViewEnabled : false");
                            swipeView.setEnabled(false);
                        }
                    } catch (Exception ex) {
                        // An exception from the check is printed and the swipe state stays as it
                        // was.
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    //region Load Success Stories

    /**
     * Sets the fetched Success Stories from the Cloud and combines the list with the current list of stories
     *
     * @param successStoryListBeanWS The Fetched Success Story List Model
     * @param isLoadMore             The Load More Indicator
     */
    private void setSuccessStoryListBean(SuccessStoryListBean successStoryListBeanWS, boolean isLoadMore) {
        if (!isRefreshing) {
            // Replaces the held list for a non-load-more result or when there is nothing to append
            // to, and appends otherwise; for example, 10 stories held plus a load-more page of 10
            // gives one list of 20.
            if (!isLoadMore || successStoryListBean == null || successStoryListBean.getSuccessStories() == null || successStoryListBean.getSuccessStories().isEmpty())
                this.successStoryListBean = successStoryListBeanWS;
            else {
                List<SuccessStoryBean> listExisting = this.successStoryListBean.getSuccessStories();
                List<SuccessStoryBean> listFromWS = successStoryListBeanWS.getSuccessStories();
                // addAll changes the held list in place; the new bean is then kept, so its other
                // fields come from the latest response, and the combined list is set into it.
                listExisting.addAll(listFromWS);
                this.successStoryListBean = successStoryListBeanWS;
                this.successStoryListBean.setSuccessStories(listExisting);
            }
        } else
            this.successStoryListBean = successStoryListBeanWS;
    }

    /**
     * Fetches the Required Success Stories from the Cloud
     *
     * @param isLoadMore  The Load More Indicator
     * @param currentPage The Current Page Number
     */
    private void fetchSuccessStories(final boolean isLoadMore, int currentPage) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());

        // The page sent is one past the adapter's current page, so currentPageNumber 2 requests
        // page 3; refreshes and first loads send no page.
        if (!isRefreshing && isLoadMore)
            urlParams.put("page", String.valueOf(currentPage + 1));

        DataManager.fetchSuccessStories(urlParams, new SuccessStoryListListener() {
            @Override
            public void onLoadCompleted(SuccessStoryListBean successStoryListBean) {
                // The bean is merged or replaced before populating, so the adapter receives the
                // updated list.
                setSuccessStoryListBean(successStoryListBean, isLoadMore);
                populateSuccessStoryList();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    /**
     * Initializes the Views with the value from the Success Story List Model
     */
    private void populateSuccessStoryList() {
        // The first successful load creates the adapter and wires its paging, refresh, swipe and
        // snackbar callbacks back to this activity; later loads reuse the same adapter.
        if (adapter == null) {
            adapter = new SuccessStoryListRecyclerAdapter(SuccessStoryListActivity.this, successStoryListBean);
            adapter.setSuccessStoryListRecyclerAdapterListener(new SuccessStoryListRecyclerAdapter.SuccessStoryListRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchSuccessStories(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    // An adapter refresh is a first-page load, whose result replaces the list on
                    // arrival.
                    fetchSuccessStories(false, 0);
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
            rvSuccessStories.setAdapter(adapter);
        } else {
            // Later loads hand the updated bean to the existing adapter, clear its load-more flag
            // now that the requested page has arrived, and redraw all rows.
            adapter.setSuccessStoryListBean(successStoryListBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        // Reset only on success; a failed load leaves isRefreshing and the held list unchanged.
        isRefreshing = false;
        swipeView.setRefreshing(false);
        setProgressScreenVisibility(false, false);
    }
    //endregion

}
