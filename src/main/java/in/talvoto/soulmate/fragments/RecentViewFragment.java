/*
 * Shows a vertical list of profiles fetched from the server and lets the host activity or parent
 * fragment drive and react to it. onResume, onSearch, or the adapter's paging and refresh
 * callbacks call fetchRecentView, which builds request parameters from the auth token, the
 * optional search preferences and a page number, and calls DataManager.fetchProfileList. The
 * result is either swapped in or appended in setProfileListBean, then handed to a
 * ProfileRecyclerAdapter that is created once and updated afterwards. The isRefreshing flag,
 * shared between these methods, decides both whether a page parameter is sent and whether results
 * replace or extend the list. Spinner state, errors, scroll-position hints and adapter events are
 * reported to the host through RecentViewFragmentListener.
 */
package in.talvoto.soulmate.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.ProfileRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentViewFragment extends Fragment {

    private static final String TAG = "RecentViewFragment";

    /**
     * The list currently shown; across load-more calls it holds every page fetched so far, not
     * only the latest response.
     */
    private ProfileListBean profileListBean;

    private RecyclerView rvRecentView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept on the fragment rather than the view, so it survives a recreated view and is reattached
     * in intiView.
     */
    private ProfileRecyclerAdapter adapter;

    private SearchPreferenceBean searchPreferenceBean;

    /**
     * Set in onAttach and cleared in onDetach, so every use except the scroll listener checks it
     * for null first.
     */
    private RecentViewFragmentListener mListener;

    /**
     * True from onRefresh until the next load finishes; while set, no page parameter is sent and
     * the response replaces the list outright.
     */
    private boolean isRefreshing;

    public RecentViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recent_view, container, false);

        intiView(rootView);

        return rootView;
    }

    /**
     * Each resume reloads from the first page. Preferences are only taken from Config while it
     * reports a search in progress; otherwise whatever onSearch last set is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Config.getInstance().isSearching()){
            searchPreferenceBean = Config.getInstance().getSearchPreferenceBean();
        }

        onRefresh();
    }

    /**
     * The fragment instance can outlive its view, so an adapter built during an earlier view is
     * attached to the new RecyclerView here instead of waiting for the next load.
     */
    private void intiView(View rootView) {
        rvRecentView = (RecyclerView)rootView.findViewById(R.id.rv_fragment_recent_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecentView.setLayoutManager(linearLayoutManager);
        rvRecentView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        if (adapter != null) {
            rvRecentView.setAdapter(adapter);
        }
        rvRecentView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int ydy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Swipe-to-refresh is only allowed while the list is at its top
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // mListener is not null-checked inside this block; the catch turns a call made
                    // after onDetach into a printed stack trace instead of a crash.
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));

                        // canScrollVertically with -1 asks whether content remains above, so false
                        // means the list is at its top.
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)){
                            Log.i(TAG, "SwipteViewEnabled : true");
                            mListener.onSwipeEnabled(true);
                        }else {
                            Log.i(TAG, "SwipteViewEnabled : false");
                            mListener.onSwipeEnabled(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    /**
     * Setting isRefreshing before the fetch makes the response replace the whole list, even if
     * more pages were loaded earlier.
     */
    public void onRefresh(){
        isRefreshing = true;
        fetchRecentView(false,0);
    }

    /**
     * currentPage is the page the adapter last loaded and is only used when isLoadMore is true and
     * no refresh is pending.
     */
    private void fetchRecentView(final boolean isLoadMore, int currentPage) {

        // Tells the host to show its refresh spinner; both callbacks below turn it off again.
        if (mListener != null){
            mListener.onSwipeRefreshChange(true);
        }

        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        // Each non-empty preference list is joined with commas into one parameter, for example
        // ["A","B","C"] becomes "A,B,C"; null or empty lists leave their parameter out.
        if (searchPreferenceBean != null) {
            if (searchPreferenceBean.getMaritalStatus() != null
                    && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
                String maritalStatusStr = searchPreferenceBean.getMaritalStatus().get(0);
                for (int i = 1; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
                    maritalStatusStr += "," + searchPreferenceBean.getMaritalStatus().get(i);
                }
                urlParams.put("maritial_status", maritalStatusStr);
            }

            if (searchPreferenceBean.getReligion() != null
                    && !searchPreferenceBean.getReligion().isEmpty()) {
                String religionStr = searchPreferenceBean.getReligion().get(0);
                for (int i = 1; i < searchPreferenceBean.getReligion().size(); i++) {
                    religionStr += "," + searchPreferenceBean.getReligion().get(i);
                }
                urlParams.put("religion", religionStr);
            }

            if (searchPreferenceBean.getMotherTongue() != null
                    && !searchPreferenceBean.getMotherTongue().isEmpty()) {
                String motherTongueStr = searchPreferenceBean.getMotherTongue().get(0);
                for (int i = 1; i < searchPreferenceBean.getMotherTongue().size(); i++) {
                    motherTongueStr += "," + searchPreferenceBean.getMotherTongue().get(i);
                }
                urlParams.put("mother_tongue", motherTongueStr);
            }

            if (searchPreferenceBean.getCastes() != null
                    && !searchPreferenceBean.getCastes().isEmpty()) {
                String casteStr = searchPreferenceBean.getCastes().get(0);
                for (int i = 1; i < searchPreferenceBean.getCastes().size(); i++) {
                    casteStr += "," + searchPreferenceBean.getCastes().get(i);
                }
                urlParams.put("caste", casteStr);
            }

            if (searchPreferenceBean.getStars() != null
                    && !searchPreferenceBean.getStars().isEmpty()) {
                String starStr = searchPreferenceBean.getStars().get(0);
                for (int i = 1; i < searchPreferenceBean.getStars().size(); i++) {
                    starStr += "," + searchPreferenceBean.getStars().get(i);
                }
                urlParams.put("star", starStr);
            }

            if (searchPreferenceBean.getCountries() != null
                    && !searchPreferenceBean.getCountries().isEmpty()) {
                String countryStr = searchPreferenceBean.getCountries().get(0);
                for (int i = 1; i < searchPreferenceBean.getCountries().size(); i++) {
                    countryStr += "," + searchPreferenceBean.getCountries().get(i);
                }
                urlParams.put("country", countryStr);
            }

            if (searchPreferenceBean.getStates() != null
                    && !searchPreferenceBean.getStates().isEmpty()) {
                String stateStr = searchPreferenceBean.getStates().get(0);
                for (int i = 1; i < searchPreferenceBean.getStates().size(); i++) {
                    stateStr += "," + searchPreferenceBean.getStates().get(i);
                }
                urlParams.put("state", stateStr);
            }

            if (searchPreferenceBean.getCities() != null
                    && !searchPreferenceBean.getCities().isEmpty()) {
                String cityStr = searchPreferenceBean.getCities().get(0);
                for (int i = 1; i < searchPreferenceBean.getCities().size(); i++) {
                    cityStr += "," + searchPreferenceBean.getCities().get(i);
                }
                urlParams.put("city", cityStr);
            }

            if (searchPreferenceBean.getEducations() != null
                    && !searchPreferenceBean.getEducations().isEmpty()) {
                String educationStr = searchPreferenceBean.getEducations().get(0);
                for (int i = 1; i < searchPreferenceBean.getEducations().size(); i++) {
                    educationStr += "," + searchPreferenceBean.getEducations().get(i);
                }
                urlParams.put("education", educationStr);
            }

            if (searchPreferenceBean.getOccupations() != null
                    && !searchPreferenceBean.getOccupations().isEmpty()) {
                String occupationStr = searchPreferenceBean.getOccupations().get(0);
                for (int i = 1; i < searchPreferenceBean.getOccupations().size(); i++) {
                    occupationStr += "," + searchPreferenceBean.getOccupations().get(i);
                }
                urlParams.put("occupation", occupationStr);
            }

            // An empty query string is treated the same as no query and is not sent.
            if (searchPreferenceBean.getQuery() != null
                    && !searchPreferenceBean.getQuery().equalsIgnoreCase("")) {
                urlParams.put("query", searchPreferenceBean.getQuery());
            }

            // Zero or negative ages mean no bound, so min_age and max_age are only sent when
            // positive.
            if (searchPreferenceBean.getMinAge() > 0) {
                urlParams.put("min_age", String.valueOf(searchPreferenceBean.getMinAge()));
            }
            if (searchPreferenceBean.getMaxAge() > 0) {
                urlParams.put("max_age", String.valueOf(searchPreferenceBean.getMaxAge()));
            }
            // Heights are stored as strings and parsed here; a non-numeric or empty string throws
            // NumberFormatException from this method before any request is made.
            if (searchPreferenceBean.getMinHeight() != null && Integer.parseInt(searchPreferenceBean.getMinHeight()) > 0) {
                urlParams.put("min_height", String.valueOf(searchPreferenceBean.getMinHeight()));
            }
            if (searchPreferenceBean.getMaxHeight() != null && Integer.parseInt(searchPreferenceBean.getMaxHeight()) > 0) {
                urlParams.put("max_height", String.valueOf(searchPreferenceBean.getMaxHeight()));
            }
        }

        // The page sent is one past the adapter's current page, for example currentPage 2 requests
        // page 3; refreshes and first loads omit it.
        if (!isRefreshing && isLoadMore){
            urlParams.put("page", String.valueOf(currentPage+1));
        }

        DataManager.fetchProfileList(urlParams, 2, new ProfileListListener() {


            @Override
            public void onLoadCompleted(ProfileListBean profileListBean) {
                if (mListener != null){
                    mListener.onSwipeRefreshChange(false);
                }
                // The list is merged even when the fragment is detached, but the adapter is only
                // built or updated while an activity is available because it needs one as its
                // context.
                setProfileListBean(profileListBean, isLoadMore);
                if (getActivity() != null) {
                    populateProfileList();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                // Clears the refresh flag here as well, since populateProfileList, which normally
                // clears it, is not reached on failure.
                isRefreshing = false;
                if (mListener != null){
                    mListener.onSwipeRefreshChange(false);
                    mListener.onSnackbarShow(error);
                }
            }
        });
    }

    /**
     * Decides between replacing and appending. A refresh always replaces; a load-more with a
     * non-empty existing list appends the new page, so 20 existing plus 20 fetched gives 40;
     * anything else, such as a search or the adapter's own refresh, replaces.
     */
    private void setProfileListBean(ProfileListBean profileListBeanWS, boolean isLoadMore) {
        if (isRefreshing){
            this.profileListBean = profileListBeanWS;
        }else {
            if (isLoadMore && profileListBean != null && profileListBean.getProfiles() != null && !profileListBean.getProfiles().isEmpty()){
                ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();

                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();

                // addAll extends the existing list object in place before it is moved onto the new
                // response bean.
                listExisting.addAll(listFromWS);

                // The newest response becomes the stored bean so its other fields come from the
                // latest page, while its profiles are swapped for the combined list.
                this.profileListBean = profileListBeanWS;

                this.profileListBean.setProfiles(listExisting);
            }else {
                this.profileListBean = profileListBeanWS;
            }
        }
    }

    /**
     * On the first load this creates the adapter and wires its events to this fragment and the
     * host; later loads reuse that adapter.
     */
    private void populateProfileList() {
        if (adapter == null) {
            adapter = new ProfileRecyclerAdapter(getActivity(), profileListBean);
            adapter.setProfileRecyclerAdapterListener(new ProfileRecyclerAdapter.ProfileRecyclerAdapterListener() {

                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchRecentView(isLoadMore, currentPageNumber);
                }

                // The adapter's refresh fetches page 0 without setting isRefreshing, yet the
                // response still replaces the list because isLoadMore is false.
                @Override
                public void onRefresh() {
                    fetchRecentView(false,0);
                }

                @Override
                public void onShortListAdded() {
                    if (mListener != null) {
                        mListener.onShortListAdded();
                    }
                }

                @Override
                public void onProfileViewed() {
                    if (mListener != null) {
                        mListener.onProfileViewed();
                    }
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    if (mListener != null) {
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }
                }

                @Override
                public void onSnackBarShow(String message) {
                    if (mListener != null) {
                        mListener.onSnackbarShow(message);
                    }
                }
            });
            rvRecentView.setAdapter(adapter);
        }else {
            adapter.setProfileListBean(profileListBean);
            // Clears the adapter's load-more state after new data arrives, presumably so it can
            // ask for the following page on a later scroll.
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        // isRefreshing is cleared after every load, failed ones included, so the next fetch pages
        // and appends.
        isRefreshing = false;
    }

    /**
     * On API 23 and above only onAttach(Context) resolves the listener; below that setListener
     * also runs here, using the same lookup order.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23){
            setListener(activity);
        }
    }

    /**
     * Looks for the listener on the host activity first, then the parent fragment, then the given
     * context, so an activity implementation wins over a parent fragment's. Attaching to a host
     * that implements none of them throws a RuntimeException.
     */
    private void setListener(Context context) {
        if (getActivity() instanceof RecentViewFragmentListener) {
            mListener = (RecentViewFragmentListener) getActivity();
        }else if (getParentFragment() instanceof RecentViewFragmentListener){
            mListener = (RecentViewFragmentListener) getParentFragment();
        }else if (context instanceof RecentViewFragmentListener) {
            mListener = (RecentViewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof RecentViewFragmentListener) {
            mListener = (RecentViewFragmentListener) getActivity();
        }else if (getParentFragment() instanceof RecentViewFragmentListener){
            mListener = (RecentViewFragmentListener) getParentFragment();
        }else if (context instanceof RecentViewFragmentListener) {
            mListener = (RecentViewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener lets network callbacks that finish after detach skip host
     * notifications through their null checks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Replaces the stored search preferences and reloads from page 0; the result replaces the list
     * because isLoadMore is false. A later onResume may overwrite these preferences with Config's
     * while a search is active.
     */
    public void onSearch(SearchPreferenceBean searchPreferenceBeanWS) {
        searchPreferenceBean = searchPreferenceBeanWS;
        fetchRecentView(false, 0);
    }

    /**
     * Implemented by the host activity or parent fragment to control swipe-to-refresh and its
     * spinner, show error snackbars and receive shortlist and profile-view events forwarded from
     * the adapter.
     */
    public interface RecentViewFragmentListener {
        void onSwipeEnabled(boolean isEnabled);

        void onSwipeRefreshChange(boolean isSwipeRefreshing);

        void onSnackbarShow(String message);

        void onShortListAdded();

        void onProfileViewed();
    }
}
