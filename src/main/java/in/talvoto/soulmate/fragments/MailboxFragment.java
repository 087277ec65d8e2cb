/*
 * Shows one mailbox list, chosen by the integer "type" fragment argument, in a vertical
 * RecyclerView and loads it page by page through DataManager. onCreateView reads the type, builds
 * the list view and starts the first fetch. fetchMailbox sends the auth token, the type as "id"
 * and sometimes a page number. Its callback merges the result through setMailboxListBean, and then
 * populateMailboxList binds it to the adapter. The adapter calls back into fetchMailbox for later
 * pages and refreshes, and the fragment forwards its other adapter events to the host listener.
 * The isRefreshing flag, set by onRefresh, makes the next load replace the list instead of adding
 * to it.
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
import in.talvoto.soulmate.adapter.MailboxRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.MailboxListListener;
import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MatchesFragmentListener} interface
 * to handle interaction events.
 */
public class MailboxFragment extends Fragment {

    private static final String TAG = "MailboxPendingFragment";

    /**
     * Host callback, set in onAttach and nulled in onDetach. Most uses check it for null because
     * network callbacks can arrive after the fragment has detached.
     */
    private MatchesFragmentListener mListener;

    private RecyclerView rvMailbox;
    private MailboxRecyclerAdapter adapter;

    /**
     * The list currently shown. After a load-more it holds the newest server response, with the
     * accumulated profile list put into it.
     */
    private MailboxListBean mailboxListBean;
    /**
     * True from onRefresh until a load completes or fails. While it is set, no page parameter is
     * sent and the response replaces the list rather than extending it.
     */
    private boolean isRefreshing;
    private int type = 0;
    private LinearLayoutManager linearLayoutManager;

    public MailboxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mailbox, container, false);

        // getArguments() must be non-null here. A bundle without a "type" key gives 1, so the
        // field's initial 0 only lasts until this line.
        type = getArguments().getInt("type", 1);

        intiView(rootView);

        // First load: isLoadMore is false, so no page parameter is sent and the response becomes
        // the whole list.
        fetchMailbox(false, 0);

        return rootView;
    }

    private void intiView(View rootView) {
        rvMailbox = (RecyclerView) rootView.findViewById(R.id.rv_fragment_mailbox);

        // Set layout manager for recycler view
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMailbox.setLayoutManager(linearLayoutManager);

        rvMailbox.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        rvMailbox.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The swipe state is only re-evaluated once scrolling stops, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception in this block is caught and only printed, including the one
                    // thrown when mListener is already null after detach.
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

    public void onRefresh() {
        isRefreshing = true;
        fetchMailbox(false, 0);
    }

    /**
     * Appends only for a load-more that is not a refresh, and only when a non-empty list already
     * exists. For example, 10 shown plus 10 received gives a 20-item list held in the new response
     * bean, so the count and other fields come from the latest page. Every other case replaces the
     * bean outright.
     */
    private void setMailboxListBean(MailboxListBean mailboxListBeanWS, boolean isLoadMore) {
        if (!isRefreshing) {
            if (isLoadMore && this.mailboxListBean != null && this.mailboxListBean.getMailboxProfileList() != null && !this.mailboxListBean.getMailboxProfileList().isEmpty()) {
                List<MailboxProfileBean> listExisting = this.mailboxListBean.getMailboxProfileList();
                List<MailboxProfileBean> listFromWS = mailboxListBeanWS.getMailboxProfileList();
                // A page with a null list leaves the existing items as they are.
                if (listFromWS != null) {
                    listExisting.addAll(listFromWS);
                }
                this.mailboxListBean = mailboxListBeanWS;
                this.mailboxListBean.setMailboxProfileList(listExisting);
            } else {
                mailboxListBean = mailboxListBeanWS;
            }
        } else {
            mailboxListBean = mailboxListBeanWS;
        }
    }

    /**
     * Turns on the refresh indicator, then builds the request. The page parameter is currentPage +
     * 1, and only for a load-more outside a refresh; for example, the adapter reporting page 2
     * requests page 3.
     */
    private void fetchMailbox(final boolean isLoadMore, int currentPage) {
        if (mListener != null) {
            mListener.onSwipeRefreshChange(true);
        }

        HashMap<String, String> urlParams = new HashMap<>();

        urlParams.put("auth_token", Config.getInstance().getAuthToken());

        // The type is sent as the "id" parameter and is also passed separately to DataManager.
        urlParams.put("id", String.valueOf(type));

        if (!isRefreshing && isLoadMore) {
            urlParams.put("page", String.valueOf(currentPage + 1));
        }

        DataManager.fetchMailboxList(urlParams, type, new MailboxListListener() {
            @Override
            public void onLoadCompleted(MailboxListBean mailboxListBean) {
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                }

                // isLoadMore is captured from the call that started this request, so each response
                // is merged the way its own request asked for.
                setMailboxListBean(mailboxListBean, isLoadMore);

                // Binding is skipped once the fragment has no activity, but the response has
                // already been stored above.
                if (getActivity() != null) {
                    populateMailboxList();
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
     * Creates the adapter on the first load and wires its callbacks to this fragment and the host.
     * Later loads reuse it: they reattach it if the RecyclerView holds a different adapter, give
     * it the new bean, clear its load-more state and redraw.
     */
    private void populateMailboxList() {
        if (adapter == null) {
            adapter = new MailboxRecyclerAdapter(getActivity(), mailboxListBean);

            adapter.setMailboxRecyclerAdapterListener(new MailboxRecyclerAdapter.MailboxRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchMailbox(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    fetchMailbox(false, 0);
                }

                @Override
                public void onCallInitiated(String phone) {
                    if (mListener != null) {
                        mListener.onCallInitiated(phone);
                    }
                }

                @Override
                public void onInterestDeclined() {
                    if (mListener != null) {
                        mListener.onInterestDeclined();
                    }
                }

                @Override
                public void onInterestAccepted() {
                    if (mListener != null) {
                        mListener.onInterestAccepted();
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

            rvMailbox.setAdapter(adapter);
        } else {
            if (rvMailbox.getAdapter() != adapter)
                rvMailbox.setAdapter(adapter);
            adapter.setMailboxListBean(mailboxListBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }
        // Cleared after every load, failed ones included, so the next fetch pages and merges.
        isRefreshing = false;

        // Reports this mailbox type's total count to the host after each successful load.
        mListener.onCountUpdate(type, mailboxListBean.getCount());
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
        // fails at once rather than at the first callback.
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
     * Host-side callbacks: refresh indicator, swipe enable state, snackbar messages, per-type
     * counts, and the call and interest actions passed on from the adapter.
     */
    public interface MatchesFragmentListener {
        void onSwipeRefreshChange(boolean isRefreshing);

        void onSwipeEnabled(boolean isSwipteEnabled);

        void onSnackbarShow(String message);

        void onCountUpdate(int type, int count);

        void onCallInitiated(String phone);

        void onInterestDeclined();

        void onInterestAccepted();
    }
}
