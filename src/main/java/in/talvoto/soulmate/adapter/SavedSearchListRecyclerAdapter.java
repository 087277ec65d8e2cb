/*
 * Lists saved searches by name and loads further pages as the user scrolls. Every bind checks
 * whether the last loaded row is being shown while more pages remain, and if so asks the listener
 * for the next page. Page counters are copied from the bean's pagination at construction and on
 * each setSavedSearchListBean. Tapping a row stores that search in the Config singleton first and
 * only then opens ProfileListActivity with type 7.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.ProfileListActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.SavedSearchListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;

public class SavedSearchListRecyclerAdapter extends RecyclerView.Adapter<SavedSearchListRecyclerAdapter.ViewHolder> {

    private static final String TAG = "SavedSearchListRecyclerAdapter";

    private final Activity mContext;
    private boolean isLoadMore;
    private SavedSearchListBean savedSearchListBean;
    private SavedSearchListRecyclerAdapterListener savedSearchListRecyclerAdapterListener;
    /**
     * Copied from the bean's pagination; they decide whether binding the last row asks for another
     * page.
     */
    private int currentPage = 0;
    private int totalPages = 0;

    public SavedSearchListRecyclerAdapter(Activity context, SavedSearchListBean savedSearchListBean) {
        mContext = context;
        this.savedSearchListBean = savedSearchListBean;
        // Any exception, such as a null bean or missing pagination, sets both counters to 0, so
        // currentPage < totalPages is false and no page is ever requested.
        try {
            this.currentPage = savedSearchListBean.getPagination().getCurrentPage();
            this.totalPages = savedSearchListBean.getPagination().getTotalPages();
        } catch (Exception e) {
            this.currentPage = 0;
            this.totalPages = 0;
        }
    }

    public SavedSearchListBean getSavedSearchesBean() {
        return savedSearchListBean;
    }

    /**
     * Replaces the data and re-reads the page counters by the same rule as the constructor.
     */
    public void setSavedSearchListBean(SavedSearchListBean savedSearchListBean) {
        this.savedSearchListBean = savedSearchListBean;
        try {
            this.currentPage = savedSearchListBean.getPagination().getCurrentPage();
            this.totalPages = savedSearchListBean.getPagination().getTotalPages();
        } catch (Exception e) {
            this.currentPage = 0;
            this.totalPages = 0;
        }
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * While true, onBindViewHolder asks for no further page; callers can set it during a load to
     * avoid repeat requests.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved_search, parent, false);

        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        setLayoutSavedSearchList(holder, position);

        // All four conditions must hold. With 20 searches, currentPage 1 and totalPages 3, binding
        // position 19 gives 19 + 1 == 20 and 1 < 3, so onRequestNextPage(true, 1) is called. It
        // passes currentPage itself, not currentPage + 1. The listener must be set for this call.
        if (App.isNetworkAvailable(mContext.getApplicationContext())
                && !isLoadMore
                && position + 1 == savedSearchListBean.getSavedSearches().size()
                && currentPage < totalPages)
            savedSearchListRecyclerAdapterListener.onRequestNextPage(true, currentPage);
    }

    @Override
    public int getItemCount() {
        // Any exception, such as a null bean or list, yields 0 rows.
        int size = 0;
        try {
            size = savedSearchListBean.getSavedSearches().size();
        } catch (Exception e) {
            // do nothing.
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows only the saved search's name; the rest of the SearchPreferenceBean is used when the
     * row is tapped.
     */
    private void setLayoutSavedSearchList(ViewHolder holder, int position) {
        SearchPreferenceBean searchPreferenceBean = savedSearchListBean.getSavedSearches().get(position);

        holder.txtTitle.setText(searchPreferenceBean.getName());
    }

    public SavedSearchListRecyclerAdapterListener getSavedSearchesRecyclerAdapterListener() {
        return savedSearchListRecyclerAdapterListener;
    }

    public void setSavedSearchListRecyclerAdapterListener(SavedSearchListRecyclerAdapterListener savedSearchListRecyclerAdapterListener) {
        this.savedSearchListRecyclerAdapterListener = savedSearchListRecyclerAdapterListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;

        ViewHolder(View lytItem) {
            super(lytItem);
            txtTitle = (TextView) lytItem.findViewById(R.id.txt_item_saved_search_name);

            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // The search is read at click time by layout position, so it follows the list
                    // as currently laid out.
                    SearchPreferenceBean bean = savedSearchListBean.getSavedSearches().get(getLayoutPosition());

                    // Stored before the activity starts, so it is in Config by the time
                    // ProfileListActivity is launched.
                    Config.getInstance().setSearchPreferenceBean(bean);

                    mContext.startActivity(new Intent(mContext, ProfileListActivity.class)
                            .putExtra("type", 7));
                }
            });
        }
    }

    public interface SavedSearchListRecyclerAdapterListener {

        void onRequestNextPage(boolean isOnlyRefresh, int page);

        void onSwipeRefreshingChange(boolean isRefreshing);

        void onSnackBarShow(String message);

        void onRefresh();
    }
}
