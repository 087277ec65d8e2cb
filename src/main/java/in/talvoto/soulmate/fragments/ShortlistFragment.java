/*
 * Shows the user's shortlisted profiles in a vertical list, loaded through DataManager with the
 * auth token and any active search filters. onResume and onSearch start a first-page load, and the
 * adapter's callbacks ask for further pages or a reload through fetchShortlist. Each result
 * replaces or extends profileListBean, depending on isRefreshing and the load-more flag. The
 * result is then stored in Config as the shortlisted profiles and pushed into the adapter. The
 * host, found at attach time, gets refresh-indicator, swipe, snackbar and profile events through
 * ShortlistFragmentListener.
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

public class ShortlistFragment extends Fragment {
    private static final String TAG = "ShortListFragment";
    private ProfileRecyclerAdapter adapter;
    /**
     * Profiles shown so far, built up across pages; the same object is handed to Config and to the
     * adapter.
     */
    private ProfileListBean profileListBean;
    /**
     * Set by onRefresh and cleared once a load is shown or fails; while it is set, a result
     * replaces the list and no page parameter is sent.
     */
    private boolean isRefreshing;
    private RecyclerView rvShortList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Host callback set in onAttach and nulled in onDetach, so callers check it for null before
     * use.
     */
    private ShortlistFragmentListener mListener;
    /**
     * Filters added to each request; when null, only the auth token and, for load-more, the page
     * are sent.
     */
    private SearchPreferenceBean searchPreferenceBean;

    public ShortlistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_shortlist, container, false);
        // Sets up rvShortList before any load result can reach populateProfileList, which needs
        // it.
        intiView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes filters from Config only while a search is active; otherwise keeps whatever
        // onSearch or an earlier resume set.
        if (Config.getInstance().isSearching()) {
            searchPreferenceBean = Config.getInstance().getSearchPreferenceBean();
        }
        // Every resume reloads from the first page, replacing the current list.
        onRefresh();
    }

    /**
     * Only sets up layout, dividers and the scroll listener; the adapter is attached after the
     * first load.
     */
    private void intiView(View rootView) {
        rvShortList = (RecyclerView) rootView.findViewById(R.id.rv_fragment_shortlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShortList.setLayoutManager(linearLayoutManager);
        rvShortList.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1));
        rvShortList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops. A -1 direction asks whether content lies above,
                // so the host's swipe is enabled only when the list rests at its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i(TAG, "SwipteViewEnabled : true");
                            mListener.onSwipeEnabled(true);
                        } else {
                            Log.i(TAG, "SwipteViewEnabled : false");
                            mListener.onSwipeEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    public void onRefresh() {
        // Set before the fetch so setProfileListBean replaces the list and fetchShortlist sends no
        // page number.
        isRefreshing = true;
        fetchShortlist(false, 0);
    }

    private void fetchShortlist(final boolean isLoadMore, int currentPage) {
        // Turns the host's refresh indicator on; both load callbacks turn it off again.
        if (mListener != null)
            mListener.onSwipeRefreshChange(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        if (searchPreferenceBean != null) {
            // Each list filter is joined with commas in list order: ["A","B","C"] gives "A,B,C", a
            // single item is sent as it is, and a null or empty list leaves its key out.
            if (searchPreferenceBean.getMaritalStatus() != null && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
                String maritalStatus = searchPreferenceBean.getMaritalStatus().get(0);
                for (int i = 1; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
                    maritalStatus += "," + searchPreferenceBean.getMaritalStatus().get(i);
                }
                urlParams.put("maritial_status", maritalStatus);
            }
            if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
                String religion = searchPreferenceBean.getReligion().get(0);
                for (int i = 1; i < searchPreferenceBean.getReligion().size(); i++) {
                    religion += "," + searchPreferenceBean.getReligion().get(i);
                }
                urlParams.put("religion", religion);
            }
            if (searchPreferenceBean.getMotherTongue() != null && !searchPreferenceBean.getMotherTongue().isEmpty()) {
                String motherTongue = searchPreferenceBean.getMotherTongue().get(0);
                for (int i = 1; i < searchPreferenceBean.getMotherTongue().size(); i++) {
                    motherTongue += "," + searchPreferenceBean.getMotherTongue().get(i);
                }
                urlParams.put("mother_tongue", motherTongue);
            }
            if (searchPreferenceBean.getCastes() != null && !searchPreferenceBean.getCastes().isEmpty()) {
                String caste = searchPreferenceBean.getCastes().get(0);
                for (int i = 1; i < searchPreferenceBean.getCastes().size(); i++) {
                    caste += "," + searchPreferenceBean.getCastes().get(i);
                }
                urlParams.put("caste", caste);
            }
            if (searchPreferenceBean.getStars() != null && !searchPreferenceBean.getStars().isEmpty()) {
                String star = searchPreferenceBean.getStars().get(0);
                for (int i = 1; i < searchPreferenceBean.getStars().size(); i++) {
                    star += "," + searchPreferenceBean.getStars().get(i);
                }
                urlParams.put("star", star);
            }
            if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
                String country = searchPreferenceBean.getCountries().get(0);
                for (int i = 1; i < searchPreferenceBean.getCountries().size(); i++) {
                    country += "," + searchPreferenceBean.getCountries().get(i);
                }
                urlParams.put("country", country);
            }
            if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
                String state = searchPreferenceBean.getStates().get(0);
                for (int i = 1; i < searchPreferenceBean.getStates().size(); i++) {
                    state += "," + searchPreferenceBean.getStates().get(i);
                }
                urlParams.put("state", state);
            }
            if (searchPreferenceBean.getCities() != null && !searchPreferenceBean.getCities().isEmpty()) {
                String city = searchPreferenceBean.getCities().get(0);
                for (int i = 1; i < searchPreferenceBean.getCities().size(); i++) {
                    city += "," + searchPreferenceBean.getCities().get(i);
                }
                urlParams.put("city", city);
            }
            if (searchPreferenceBean.getEducations() != null && !searchPreferenceBean.getEducations().isEmpty()) {
                String education = searchPreferenceBean.getEducations().get(0);
                for (int i = 1; i < searchPreferenceBean.getEducations().size(); i++) {
                    education += "," + searchPreferenceBean.getEducations().get(i);
                }
                urlParams.put("education", education);
            }
            if (searchPreferenceBean.getOccupations() != null && !searchPreferenceBean.getOccupations().isEmpty()) {
                String occupation = searchPreferenceBean.getOccupations().get(0);
                for (int i = 1; i < searchPreferenceBean.getOccupations().size(); i++) {
                    occupation += "," + searchPreferenceBean.getOccupations().get(i);
                }
                urlParams.put("occupation", occupation);
            }
            // An empty query, compared without regard to case, is left out like a missing one.
            if (searchPreferenceBean.getQuery() != null && !searchPreferenceBean.getQuery().equalsIgnoreCase("")) {
                urlParams.put("query", searchPreferenceBean.getQuery());
            }
            // An age of zero or below means no bound, so the key is not sent.
            if (searchPreferenceBean.getMinAge() > 0)
                urlParams.put("min_age", String.valueOf(searchPreferenceBean.getMinAge()));
            if (searchPreferenceBean.getMaxAge() > 0)
                urlParams.put("max_age", String.valueOf(searchPreferenceBean.getMaxAge()));
            // Heights are held as text and must parse as an integer; zero or below leaves the key
            // out, and String.valueOf returns the same text.
            if (searchPreferenceBean.getMinHeight() != null && Integer.parseInt(searchPreferenceBean.getMinHeight()) > 0)
                urlParams.put("min_height", String.valueOf(searchPreferenceBean.getMinHeight()));
            if (searchPreferenceBean.getMaxHeight() != null && Integer.parseInt(searchPreferenceBean.getMaxHeight()) > 0)
                urlParams.put("max_height", String.valueOf(searchPreferenceBean.getMaxHeight()));
        }
        // The page sent is one past the page the adapter reports: currentPage 2 sends page "3".
        // Refreshes and first loads send no page.
        if (!isRefreshing && isLoadMore) {
            urlParams.put("page", String.valueOf(currentPage + 1));
        }
        // Each callback checks mListener and getActivity before it touches the host or the views.
        DataManager.fetchProfileList(urlParams, 1, new ProfileListListener() {

            @Override
            public void onLoadCompleted(ProfileListBean profileListBeanws) {
                if (mListener != null)
                    mListener.onSwipeRefreshChange(false);
                // Merges and stores in Config even when no activity is attached, so Config still
                // gets the latest list.
                setProfileListBean(profileListBeanws, isLoadMore);
                // populateProfileList uses getActivity and the RecyclerView, so it runs only while
                // attached.
                if (getActivity() != null)
                    populateProfileList();
            }

            @Override
            public void onLoadFailed(String description) {
                // Clearing the flag here lets a later load-more send its page number and append.
                isRefreshing = false;
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                    mListener.onSnackbarShow(description);
                }
            }
        });
    }

    /**
     * Chooses between replacing and appending. A refresh always replaces. A load-more onto a
     * non-empty list appends the new profiles to the existing ones. Anything else, such as a
     * search or the adapter's reload, replaces.
     */
    private void setProfileListBean(ProfileListBean profileListBeanWS, boolean isLoadMore) {
        if (isRefreshing) {
            profileListBean = profileListBeanWS;
        } else {
            if (isLoadMore && profileListBean != null && profileListBean.getProfiles() != null && !profileListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = profileListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                // Takes the new response's other fields but keeps the combined list; 10 existing
                // profiles plus 10 fetched leave 20 in profileListBean.
                profileListBean = profileListBeanWS;
                profileListBean.setProfiles(listExisting);
            } else {
                profileListBean = profileListBeanWS;
            }
        }
        // Publishes the final list, replaced or combined, to Config as the shortlisted profiles.
        Config.getInstance().setShortlistedProfiles(profileListBean);
    }

    /**
     * Binds profileListBean to the list. The first call creates the adapter and wires its
     * callbacks. Later calls reuse that adapter and give it the new bean.
     */
    private void populateProfileList() {
        if (adapter == null) {
            adapter = new ProfileRecyclerAdapter(getActivity(), profileListBean);
            adapter.setProfileRecyclerAdapterListener(new ProfileRecyclerAdapter.ProfileRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    // Paging requests leave isRefreshing as it is, so once it has been cleared the
                    // page is sent and the results append.
                    fetchShortlist(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    // Calls fetchShortlist directly without setting isRefreshing; because
                    // isLoadMore is false, the result still replaces the list.
                    fetchShortlist(false, 0);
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
                    // The adapter can drive the host's refresh indicator directly, apart from the
                    // fragment's own loads.
                    if (mListener != null) {
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }
                }

                @Override
                public void onSnackBarShow(String description) {
                    if (mListener != null) {
                        mListener.onSnackbarShow(description);
                    }
                }
            });
            rvShortList.setAdapter(adapter);
        } else {
            // A recreated view brings a new RecyclerView with no adapter, so the kept adapter is
            // attached again.
            if (rvShortList.getAdapter() != adapter)
                rvShortList.setAdapter(adapter);
            adapter.setProfileListBean(profileListBean);
            // Clears the adapter's load-more state now that the requested data has arrived, then
            // redraws every row.
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }
        // isRefreshing is cleared after every load, failed ones included, so a load-more sends
        // its page number and appends.
        isRefreshing = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API levels below 23 the listener is also looked up from this callback.
        if (Build.VERSION.SDK_INT < 23) {
            setListener(activity);
        }
    }

    /**
     * Looks for the listener on the host activity first, then the parent fragment, then the given
     * object. It throws if none of them implements the interface.
     */
    private void setListener(Context activity) {
        if (getActivity() instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) getActivity();
        } else if (getParentFragment() instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) getParentFragment();
        } else if (activity instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the same lookup order as setListener, so a host activity that implements the
        // interface wins over a parent fragment that also does.
        if (getActivity() instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) getActivity();
        } else if (getParentFragment() instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) getParentFragment();
        } else if (context instanceof ShortlistFragmentListener) {
            mListener = (ShortlistFragmentListener) context;
        } else {
            // Fails at attach time rather than later, so a host without the interface is caught at
            // once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once cleared, the null checks skip all host calls from loads that finish after
        // detaching.
        mListener = null;
    }

    /**
     * Replaces the filters and loads the first page without setting isRefreshing; since isLoadMore
     * is false, the result still replaces the list.
     */
    public void onSearch(SearchPreferenceBean searchPreferenceBeanWS) {
        searchPreferenceBean = searchPreferenceBeanWS;
        fetchShortlist(false, 0);
    }

    /**
     * Host-side events: onSwipeEnabled follows the list's top position, onSwipeRefreshChange shows
     * or hides loading, onSnackbarShow carries failure text, and the other two are passed on from
     * the adapter.
     */
    public interface ShortlistFragmentListener {
        void onSwipeEnabled(boolean isSwipeEnabled);

        void onShortListAdded();

        void onProfileViewed();

        void onSnackbarShow(String description);

        void onSwipeRefreshChange(boolean isSwipeRefreshing);

    }
}
