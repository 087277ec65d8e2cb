/*
 * Shows the membership packages as a vertical list. The list first comes from the fragment's
 * arguments ("type" and a serialized "list"), which are read on every onResume. Later lists come
 * from DataManager.fetchPackageList when a refresh or next-page request arrives, either from the
 * host through onRefresh or from the adapter's listener. Each response goes through
 * setPackageListBean, which appends a page or replaces the list. populatePackageList then builds
 * the adapter once and afterwards only swaps its data. The isRefreshing flag is shared by the
 * refresh, fetch, merge and populate steps, and host callbacks go through mListener.
 */
package in.talvoto.soulmate.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.PackageRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.PackageListListener;
import in.talvoto.soulmate.model.PackageBean;
import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * {@link PackageListFragment.PackageListFragmentListener} interface
 * to handle interaction events.
 */
public class PackageListFragment extends Fragment {

    private static final String TAG = "MPFragment";
    /**
     * Package category read from the "type" argument, default 0, and passed to every
     * DataManager.fetchPackageList call.
     */
    private int type = 0;

    /**
     * Set in onAttach and nulled in onDetach; every use is null-checked because network callbacks
     * can arrive after detach.
     */
    private PackageListFragmentListener mListener;

    private RecyclerView rvPackages;

    private LinearLayoutManager linearLayoutManager;
    private PackageRecyclerAdapter adapter;

    /**
     * Current list shown by the adapter, replaced or extended by setPackageListBean and
     * onPackageListUpdate.
     */
    private PackageListBean packageListBean;


    /**
     * True from onRefresh until the next populate or failed load; while set, no page parameter is
     * sent and the response replaces the list instead of being appended.
     */
    private boolean isRefreshing;


    public PackageListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_membership_package, container, false);
        intiView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() must be non-null here. Each resume resets packageListBean to the argument
        // list, so the list shown after resume is the one passed in, not any fetched pages.
        type = getArguments().getInt("type", 0);
        packageListBean = (PackageListBean) getArguments().getSerializable("list");
        // Without a list in the arguments nothing is drawn, and the adapter stays null until a
        // fetch or onPackageListUpdate supplies data.
        if (packageListBean != null && packageListBean.getPackages() != null) {
            populatePackageList();
        }
    }

    private void intiView(View rootView) {
        rvPackages = (RecyclerView) rootView.findViewById(R.id.rv_fragment_membership_packages);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPackages.setLayoutManager(linearLayoutManager);
        rvPackages.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    public void onRefresh() {
        isRefreshing = true;
        // Page 0 with isLoadMore false, so no "page" parameter is sent and the server's first page
        // replaces the list.
        fetchPackageList(false, 0);
    }

    /**
     * Turns the host's spinner on, then requests one page. For example, isLoadMore true with
     * currentPage 2 sends page "3"; a refresh or a non-load-more call sends only auth_token.
     */
    private void fetchPackageList(final boolean isLoadMore, int currentPage) {
        if (mListener != null) {
            mListener.onSwipeRefreshChange(true);
        }
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        if (!isRefreshing) {
            if (isLoadMore) {
                urlParams.put("page", String.valueOf(currentPage + 1));
            }
        }
        DataManager.fetchPackageList(urlParams, type, new PackageListListener() {

            @Override
            public void onLoadCompleted(PackageListBean packageListBean) {
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                }
                // The list is merged even when the fragment is detached, so the data is current if
                // the view comes back.
                setPackageListBean(packageListBean, isLoadMore);
                // getActivity() is null after detach, and the adapter needs it as a context, so
                // drawing is skipped then.
                if (getActivity() != null) {
                    populatePackageList();
                }
            }


            @Override
            public void onLoadFailed(String error) {
                // Cleared here because populatePackageList, which normally clears it, does not run
                // on failure.
                isRefreshing = false;
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                    mListener.onSnackbarShow(error);
                }
            }
        });
    }

    /**
     * On load-more with an existing non-empty list, the old list object is extended in place and
     * put into the new response bean, so paging fields come from the response. For example, 10
     * held plus 10 fetched gives 20 items. Every other case, including a refresh, simply replaces
     * the bean.
     */
    private void setPackageListBean(PackageListBean packageListBeanWS, boolean isLoadMore) {
        if (!isRefreshing) {
            if (isLoadMore && packageListBean != null && packageListBean.getPackages() != null
                    && !packageListBean.getPackages().isEmpty()) {
                List<PackageBean> listExisting = packageListBean.getPackages();
                List<PackageBean> listFromWS = packageListBeanWS.getPackages();
                listExisting.addAll(listFromWS);
                packageListBean = packageListBeanWS;
                packageListBean.setPackages(listExisting);
            } else {
                packageListBean = packageListBeanWS;
            }
        } else {
            packageListBean = packageListBeanWS;
        }
    }

    /**
     * The first call needs getActivity() and creates the adapter. Its listener sends next-page and
     * refresh requests back to fetchPackageList, and spinner and snackbar events to the host.
     */
    private void populatePackageList() {
        if (adapter == null) {
            adapter = new PackageRecyclerAdapter(getActivity(), packageListBean);
            adapter.setPackageRecyclerAdapterListener(new PackageRecyclerAdapter.PackageRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchPackageList(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    fetchPackageList(false, 0);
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
            rvPackages.setAdapter(adapter);
        } else {
            // After the view is rebuilt, rvPackages is a new RecyclerView with no adapter while
            // the adapter field survives, so it is attached again.
            if (rvPackages.getAdapter() == null) {
                rvPackages.setAdapter(adapter);
            }
            adapter.setPackageListBean(packageListBean);
            // Clears the adapter's load-more state, since the page it was waiting for has now been
            // applied.
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();

        }
        // Reset after either branch, so the next fetch is treated as paging again.
        isRefreshing = false;
    }

    /**
     * Lets the host push a full list; it replaces the current one with no merge.
     */
    public void onPackageListUpdate(PackageListBean packageListBeanWS) {
        packageListBean = packageListBeanWS;
        populatePackageList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API level M the deprecated Activity overload also resolves the listener.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
//noinspection deprecation
            setListener(activity);
        }
    }

    /**
     * Looks for the listener on the activity, then on the parent fragment, then on the context. If
     * none implements it, attaching fails with a RuntimeException.
     */
    private void setListener(Context context) {
        if (getActivity() instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) getActivity();
        } else if (getParentFragment() instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) getParentFragment();
        } else if (context instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) getActivity();
        } else if (getParentFragment() instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) getParentFragment();
        } else if (context instanceof PackageListFragmentListener) {
            mListener = (PackageListFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Host callbacks for the refresh spinner state and snackbar messages.
     */
    public interface PackageListFragmentListener {
        void onSwipeRefreshChange(boolean isSwipeResfreshing);

        void onSnackbarShow(String message);

        void onSwipeEnabled(boolean isEnable);

    }


}
