/*
 * Shows a vertical list of matching profiles and loads it page by page through DataManager,
 * filtered by search preferences while Config reports a search in progress. onCreateView builds
 * the view and reads the preferences, but the first load comes from onResume, which refreshes on
 * every resume. onSearch replaces the preferences and fetches again. fetchMatches turns each
 * non-empty preference into a request parameter. Its callback merges the result through
 * setProfileListBean, and then populateProfileList binds it to the adapter. The isRefreshing flag,
 * set by onRefresh, makes the next load replace the list instead of adding to it, and adapter
 * events are forwarded to the host listener.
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MatchesFragmentListener} interface
 * to handle interaction events.
 */
public class MatchesFragment extends Fragment {

    private static final String TAG = "MatchesFragment";

    /**
     * Host callback, set in onAttach and nulled in onDetach. Most uses check it for null because
     * network callbacks can arrive after detach.
     */
    private MatchesFragmentListener mListener;

    private RecyclerView rvMatches;
    private ProfileRecyclerAdapter adapter;

    /**
     * The list currently shown. After a load-more it is the newest response bean holding all items
     * loaded so far.
     */
    private ProfileListBean profileListBean;
    /**
     * True from onRefresh until a load completes or fails. While it is set, no page parameter is
     * sent and the response replaces the list.
     */
    private boolean isRefreshing;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Filters applied to every fetch. While it is null, the request carries only the auth token
     * and, for a load-more, the page.
     */
    private SearchPreferenceBean searchPreferenceBean;

    public MatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matches, container, false);
        intiView(rootView);

        // Read here, before onResume triggers the first fetch, so the first load already uses the
        // stored search filters.
        if (Config.getInstance().isSearching()){
            searchPreferenceBean = Config.getInstance().getSearchPreferenceBean();
        }

        return rootView;
    }

    private void intiView(View rootView) {
        rvMatches = (RecyclerView) rootView.findViewById(R.id.rv_fragment_matches);

        // Set layout manager for recycler view
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMatches.setLayoutManager(linearLayoutManager);

        rvMatches.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        rvMatches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The swipe state is only updated once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception in this block is caught and only printed, including the one
                    // thrown when mListener is null after detach.
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));

                        // Swipe refresh is only allowed when the list is at the top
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

    /**
     * Marks the next load as a refresh and requests the first page, so the response replaces
     * whatever pages were loaded.
     */
    public void onRefresh() {
        isRefreshing = true;
        fetchMatches(false, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh list
        onRefresh();
    }

    /**
     * Appends only for a load-more that is not a refresh, and only when a non-empty list already
     * exists. For example, 20 shown plus 10 received gives 30 items inside the newest response
     * bean, whose other fields replace the old ones. Every other case replaces the bean outright.
     */
    private void setProfileListBean(ProfileListBean profileListBeanWS, boolean isLoadMore) {
        if (!isRefreshing) {
            if (isLoadMore && this.profileListBean != null && this.profileListBean.getProfiles() != null && !this.profileListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = this.profileListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                this.profileListBean = profileListBeanWS;
                this.profileListBean.setProfiles(listExisting);
            } else {
                profileListBean = profileListBeanWS;
            }
        } else {
            profileListBean = profileListBeanWS;
        }
    }

    /**
     * Turns on the refresh indicator, builds the parameters from the auth token, any active
     * filters and an optional page, then starts the request.
     */
    private void fetchMatches(final boolean isLoadMore, int currentPage) {
        if (mListener != null) {
            mListener.onSwipeRefreshChange(true);
        }

        HashMap<String, String> urlParams = new HashMap<>();

        urlParams.put("auth_token", Config.getInstance().getAuthToken());

        // Each list filter is sent only when it is non-empty, as its items joined by commas in
        // list order. For example, religion ids [3, 7, 9] become religion=3,7,9, and a single item
        // is sent unchanged.
        if (searchPreferenceBean != null) {
            if (searchPreferenceBean.getMaritalStatus() != null && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
                String ids = searchPreferenceBean.getMaritalStatus().get(0);
                for (int i = 1; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getMaritalStatus().get(i);
                }
                urlParams.put("maritial_status", ids);
            }
            if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
                String ids = searchPreferenceBean.getReligion().get(0);
                for (int i = 1; i < searchPreferenceBean.getReligion().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getReligion().get(i);
                }
                urlParams.put("religion", ids);
            }
            if (searchPreferenceBean.getMotherTongue() != null && !searchPreferenceBean.getMotherTongue().isEmpty()) {
                String ids = searchPreferenceBean.getMotherTongue().get(0);
                for (int i = 1; i < searchPreferenceBean.getMotherTongue().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getMotherTongue().get(i);
                }
                urlParams.put("mother_tongue", ids);
            }
            if (searchPreferenceBean.getCastes() != null && !searchPreferenceBean.getCastes().isEmpty()) {
                String ids = searchPreferenceBean.getCastes().get(0);
                for (int i = 1; i < searchPreferenceBean.getCastes().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getCastes().get(i);
                }
                urlParams.put("caste", ids);
            }
            if (searchPreferenceBean.getStars() != null && !searchPreferenceBean.getStars().isEmpty()) {
                String ids = searchPreferenceBean.getStars().get(0);
                for (int i = 1; i < searchPreferenceBean.getStars().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getStars().get(i);
                }
                urlParams.put("star", ids);
            }
            if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
                String ids = searchPreferenceBean.getCountries().get(0);
                for (int i = 1; i < searchPreferenceBean.getCountries().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getCountries().get(i);
                }
                urlParams.put("country", ids);
            }
            if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
                String ids = searchPreferenceBean.getStates().get(0);
                for (int i = 1; i < searchPreferenceBean.getStates().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getStates().get(i);
                }
                urlParams.put("state", ids);
            }
            if (searchPreferenceBean.getCities() != null && !searchPreferenceBean.getCities().isEmpty()) {
                String ids = searchPreferenceBean.getCities().get(0);
                for (int i = 1; i < searchPreferenceBean.getCities().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getCities().get(i);
                }
                urlParams.put("city", ids);
            }
            if (searchPreferenceBean.getEducations() != null && !searchPreferenceBean.getEducations().isEmpty()) {
                String ids = searchPreferenceBean.getEducations().get(0);
                for (int i = 1; i < searchPreferenceBean.getEducations().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getEducations().get(i);
                }
                urlParams.put("education", ids);
            }
            if (searchPreferenceBean.getOccupations() != null && !searchPreferenceBean.getOccupations().isEmpty()) {
                String ids = searchPreferenceBean.getOccupations().get(0);
                for (int i = 1; i < searchPreferenceBean.getOccupations().size(); i++) {
                    ids = ids + "," + searchPreferenceBean.getOccupations().get(i);
                }
                urlParams.put("occupation", ids);
            }
            // The free-text query is sent only when it is not empty.
            if (searchPreferenceBean.getQuery() != null && !searchPreferenceBean.getQuery().equalsIgnoreCase("")) {
                urlParams.put("query", searchPreferenceBean.getQuery());
            }
            // An age of 0 or less counts as unset and is left out of the request.
            if (searchPreferenceBean.getMinAge() > 0) {
                urlParams.put("min_age", String.valueOf(searchPreferenceBean.getMinAge()));
            }
            if (searchPreferenceBean.getMaxAge() > 0) {
                urlParams.put("max_age", String.valueOf(searchPreferenceBean.getMaxAge()));
            }
            // Heights are stored as strings and parsed only to check that they are above 0; when
            // they are, the string itself is sent.
            if (searchPreferenceBean.getMinHeight() != null && Integer.parseInt(searchPreferenceBean.getMinHeight()) > 0) {
                urlParams.put("min_height", String.valueOf(searchPreferenceBean.getMinHeight()));
            }
            if (searchPreferenceBean.getMaxHeight() != null && Integer.parseInt(searchPreferenceBean.getMaxHeight()) > 0) {
                urlParams.put("max_height", String.valueOf(searchPreferenceBean.getMaxHeight()));
            }
        }

        // Page numbers follow the same rule as in the mailbox list: currentPage + 1, and only for
        // a load-more outside a refresh. For example, a current page of 1 requests page 2.
        if (!isRefreshing && isLoadMore) {
            urlParams.put("page", String.valueOf(currentPage + 1));
        }

        // Passes 0 as the second argument to fetchProfileList.
        DataManager.fetchProfileList(urlParams, 0, new ProfileListListener() {
            @Override
            public void onLoadCompleted(ProfileListBean profileListBean) {
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                }

                // isLoadMore is captured from the call that started this request, so each response
                // is merged the way its own request asked for.
                setProfileListBean(profileListBean, isLoadMore);

                // Binding is skipped once the fragment has no activity, but the response has
                // already been stored above.
                if (getActivity() != null) {
                    populateProfileList();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                // Clearing the flag here means a refresh that failed does not make the next
                // load-more replace the list.
                isRefreshing = false;
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                    mListener.onSnackbarShow(error);
                }
            }
        });
    }

    /**
     * Creates the adapter on the first load and wires its page, refresh and profile events back to
     * this fragment and the host.
     */
    private void populateProfileList() {
        if (adapter == null) {
            adapter = new ProfileRecyclerAdapter(getActivity(), profileListBean);

            adapter.setProfileRecyclerAdapterListener(new ProfileRecyclerAdapter.ProfileRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchMatches(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    fetchMatches(false, 0);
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

            rvMatches.setAdapter(adapter);
        } else {
            // Later loads reuse the adapter: they give it the new bean, clear its load-more state,
            // redraw, and reattach it if the RecyclerView holds a different adapter.
            adapter.setProfileListBean(profileListBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
            if (rvMatches.getAdapter() != adapter) {
                rvMatches.setAdapter(adapter);
            }
        }
        // Cleared after every load, failed ones included, so the next fetch pages and merges.
        isRefreshing = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolves the listener here only on API levels below 23; the Context overload below
        // resolves it on every level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setListener(activity);
        }
    }

    /**
     * Resolves the listener from the activity, the parent fragment or the given context.
     *
     * @param context
     */
    private void setListener(Context context) {
        // Throws when no candidate implements the interface, so attaching to an unsuitable host
        // fails at once.
        if (getActivity() instanceof MatchesFragmentListener) {
            mListener = (MatchesFragmentListener) getActivity();
        } else if (getParentFragment() instanceof MatchesFragmentListener) {
            mListener = (MatchesFragmentListener) getParentFragment();
        } else {
            if (context instanceof MatchesFragmentListener) {
                mListener = (MatchesFragmentListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MatchesFragmentListener) {
            mListener = (MatchesFragmentListener) getActivity();
        } else if (getParentFragment() instanceof MatchesFragmentListener) {
            mListener = (MatchesFragmentListener) getParentFragment();
        } else {
            if (context instanceof MatchesFragmentListener) {
                mListener = (MatchesFragmentListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled so that late network callbacks, which check for null, no longer reach a detached
        // host.
        mListener = null;
    }

    /**
     * Keeps the new filters only in this fragment; a recreated view reads them from Config again.
     * The fetch has isLoadMore false, so no page is sent and the response replaces the list.
     */
    public void onSearch(SearchPreferenceBean searchPreferenceBeanWS) {
        this.searchPreferenceBean = searchPreferenceBeanWS;
        fetchMatches(false, 0);
    }

    /**
     * Host-side callbacks: refresh indicator, swipe enable state, snackbar messages, and shortlist
     * and profile-view events passed on from the adapter.
     */
    public interface MatchesFragmentListener {
        void onSwipeRefreshChange(boolean isRefreshing);

        void onSwipeEnabled(boolean isSwipteEnabled);

        void onSnackbarShow(String message);

        void onShortListAdded();

        void onProfileViewed();
    }
}
