/*
 * Shows the member's recent chats as a list fed by the realtime database. Keys under
 * users/<matrimony ID>/recent_chat name entries of the top-level recent_chat node. fetchRecentChat
 * reads them once when the view is created. initFirebase, run on every start, adds a child
 * listener that keeps one value listener on recent_chat/<key> for each key added or changed. Every
 * snapshot ends in updateChatList, which marks incoming messages read, replaces or appends the
 * entry by id, and builds the adapter through populateRecentChat on first use. onStop removes the
 * child listener, every value listener in listenerMap and the adapter's own listeners.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.RecentChatRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.ChatBean;
import in.talvoto.soulmate.model.ChatListBean;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentChatFragment extends Fragment {

    private static final String TAG = "RecentCF";

    private RecentChatFragmentListener mListener;

    private RecyclerView rvRecentChat;
    private LinearLayoutManager linearLayoutManager;
    private RecentChatRecyclerAdapter adapterChat;
    private ChatListBean chatListBean;

    /**
     * Database root, set in onCreateView. initFirebase and fetchRecentChat both build on it, and
     * the fragment lifecycle runs onCreateView before onStart.
     */
    private DatabaseReference mDatabase;
    /**
     * Kept so onStop can remove exactly this listener from userRecentChatRef.
     */
    private ChildEventListener recentChatChildListener;
    private DatabaseReference userRecentChatRef;
    private DatabaseReference recentChatRef;
    private DatabaseReference usersRef;
    /**
     * Maps a chat key to the value listener attached on recent_chat/<key>. onChildChanged swaps
     * entries, so each key holds at most one listener.
     */
    private HashMap<String, ValueEventListener> listenerMap;

    public RecentChatFragment() {
        // Required empty public constructor
    }

    public static RecentChatFragment newInstance(String param1, String param2) {
        RecentChatFragment fragment = new RecentChatFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_recent_chat, container, false);
        intiView(rootView);
        // The adapter outlives view recreation, so it is attached to the new RecyclerView and the
        // old rows show at once.
        if (adapterChat != null) {
            rvRecentChat.setAdapter(adapterChat);
        }
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // This one-shot read can deliver the same chats as the live listeners, but updateChatList
        // matches by id, so overlapping entries are replaced rather than duplicated.
        fetchRecentChat(false, 0);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Live listeners are added on every start and removed in onStop, so they exist only while
        // the fragment is started.
        initFirebase();
    }

    @Override
    public void onStop() {
        super.onStop();
        // We're not listening anymore
        if (recentChatChildListener != null) {
            // The listener is null before the first onStart.
            userRecentChatRef.removeEventListener(recentChatChildListener);
        }
        clearListener();
        if (adapterChat != null) {
            adapterChat.clearListener();
        }
    }

    /**
     * Detaches each stored value listener from recent_chat/<key>. It needs initFirebase to have
     * run first, because listenerMap and recentChatRef are set only there. The map is not emptied
     * here; the next initFirebase replaces it with a new one.
     */
    public void clearListener() {
        for (Map.Entry<String, ValueEventListener> mapEnt : listenerMap.entrySet()) {
            recentChatRef.child(mapEnt.getKey()).removeEventListener(mapEnt.getValue());
        }
    }

    private void initFirebase() {

        userRecentChatRef = mDatabase.child("users/" + Config.getInstance().getMatrimonyID() +
                "/recent_chat");
        // Keeps this node's local copy synced with the server even while no listener is attached.
        userRecentChatRef.keepSynced(true);
        recentChatRef = mDatabase.child("recent_chat");
        usersRef = mDatabase.child("users");
        // A new map on every start, matching the listeners onStop removed.
        listenerMap = new HashMap<>();
        recentChatChildListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                Log.i(TAG, "onChildAdded: " + previousChildName);

                // Fires once with the chat's current value and again on each later change, passing
                // the chat's key as its id.
                ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ChatBean chatBean = dataSnapshot.getValue(ChatBean.class);
                        if (chatBean != null) {
                            chatBean.setId(dataSnapshot.getKey());
                            updateChatList(chatBean);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // Stored before attaching, so clearListener can detach it in onStop.
                listenerMap.put(dataSnapshot.getKey(), listener);
                recentChatRef.child(dataSnapshot.getKey()).addValueEventListener(listener);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                Log.i(TAG, "onChildAdded: " + previousChildName);
                ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ChatBean chatBean = dataSnapshot.getValue(ChatBean.class);
                        if (chatBean != null) {
                            chatBean.setId(dataSnapshot.getKey());
                            updateChatList(chatBean);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // put returns the listener already stored for this key, and that listener is
                // detached. Without this, each change would stack another listener on the same
                // chat, and updateChatList would run once for each.
                ValueEventListener previous = listenerMap.put(dataSnapshot.getKey(), listener);
                if (previous != null) {
                    recentChatRef.child(dataSnapshot.getKey()).removeEventListener(previous);
                }
                recentChatRef.child(dataSnapshot.getKey()).addValueEventListener(listener);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        userRecentChatRef.addChildEventListener(recentChatChildListener);

    }

    private void intiView(View rootView) {

        rvRecentChat = (RecyclerView) rootView.findViewById(R.id.rv_fragment_chat);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecentChat.setLayoutManager(linearLayoutManager);
        rvRecentChat.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    public void onRefresh() {
        fetchRecentChat(false, 0);
    }

    private void fetchRecentChat(boolean isLoadMore, int currentPage) {
        // One read of the member's chat keys, then one of each chat's last message.
        mDatabase.child("users/" + Config.getInstance().getMatrimonyID() + "/recent_chat").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A member with no recent_chat node gets no requests and no list.
                if (dataSnapshot.getValue() == null) {
                    return;
                }
                // Only the keys of the map are used, each cast to String as a chat id; the values
                // are ignored.
                for (Object key : ((Map<?, ?>) dataSnapshot.getValue()).keySet()) {
                    mDatabase.child("recent_chat").child((String) key).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            ChatBean chatBean = dataSnapshot.getValue(ChatBean.class);
                            if (chatBean != null) {
                                chatBean.setId(dataSnapshot.getKey());
                                updateChatList(chatBean);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void updateChatList(ChatBean chatBean) {
        // When this member is the receiver, the message is marked read locally and written to
        // recent_chat/<id>/read. That write also reaches the value listener on the same chat.
        if (chatBean.getReceiverMatrimonyID().equalsIgnoreCase(Config.getInstance().getMatrimonyID())) {
            chatBean.setRead(true);
            mDatabase.child("recent_chat").child(chatBean.getId()).child("read").
                    setValue(chatBean.isRead());
        }
        // Linear search by id, ignoring case. For example, with ids [a, b, c], an incoming "B"
        // replaces index 1 and notifies item 1. An incoming "d" is appended at index 3, and the
        // list scrolls there.
        if (chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
            boolean flag = false;
            int i;
            for (i = 0; i < chatListBean.getChatList().size(); i++) {
                if (chatBean.getId().equalsIgnoreCase(chatListBean.getChatList().get(i).getId())) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                chatListBean.getChatList().set(i, chatBean);
                if (adapterChat != null) {
                    adapterChat.notifyItemChanged(i);
                } else {
                    // With no adapter yet, populateRecentChat builds it from the whole list.
                    populateRecentChat();
                }
            } else {
                chatListBean.getChatList().add(chatBean);
                if (adapterChat != null) {
                    adapterChat.notifyItemInserted(chatListBean.getChatList().size() - 1);
                    rvRecentChat.scrollToPosition(chatListBean.getChatList().size() - 1);
                } else {
                    populateRecentChat();
                }
            }

        } else {
            // The first entry creates the bean and a new list before adding.
            if (chatListBean == null) {
                chatListBean = new ChatListBean();
            }
            if (chatListBean.getChatList() == null || chatListBean.getChatList().isEmpty()) {
                chatListBean.setChatList(new ArrayList<ChatBean>());
            }
            chatListBean.getChatList().add(chatBean);

            if (adapterChat != null) {
                adapterChat.notifyItemInserted(chatListBean.getChatList().size() - 1);
                rvRecentChat.scrollToPosition(chatListBean.getChatList().size() - 1);
            } else {
                populateRecentChat();
            }
        }
    }

    /**
     * Relies on ChatBean's equals for contains and indexOf. The index is taken before removal so
     * the adapter is told the old position.
     */
    private void removeChatBean(ChatBean chatBean) {
        if (chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
            if (chatListBean.getChatList().contains(chatBean)) {
                int index = chatListBean.getChatList().indexOf(chatBean);
                chatListBean.getChatList().remove(chatBean);
                if (adapterChat != null) {
                    adapterChat.notifyItemRemoved(index);
                } else {
                    populateRecentChat();
                }
            }
        }
    }


    /**
     * On load-more with an existing non-empty list, new items are appended to the old list object,
     * which is then set on the new bean. For example, 5 held plus 5 fetched gives 10. Otherwise
     * the bean is replaced.
     */
    private void setChatListBean(int type, ChatListBean chatListBeanWS, boolean isLoadMore) {
        if (isLoadMore && chatListBean != null && chatListBean.getChatList() != null
                && !chatListBean.getChatList().isEmpty()) {
            List<ChatBean> listExisting = chatListBean.getChatList();
            List<ChatBean> listFromWS = chatListBeanWS.getChatList();
            listExisting.addAll(listFromWS);
            chatListBean = chatListBeanWS;
            chatListBean.setChatList(listExisting);
        } else {
            chatListBean = chatListBeanWS;
        }

    }

    /**
     * The first call builds the adapter from the current list and usersRef. Its listener sends
     * refresh and next-page requests to fetchRecentChat, and spinner and snackbar events to the
     * host. Later calls give the adapter the current list and redraw it all.
     */
    private void populateRecentChat() {
        if (adapterChat == null) {
            // usersRef is set in initFirebase. This call comes only from database callbacks, which
            // run after onStart, so it is already set.
            adapterChat = new RecentChatRecyclerAdapter(getActivity(), chatListBean, usersRef);
            adapterChat.setRecentChatRecyclerAdapterListener(new RecentChatRecyclerAdapter.RecentChatRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    fetchRecentChat(isLoadMore, currentPageNumber);
                }

                @Override
                public void onRefresh() {
                    fetchRecentChat(false, 0);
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
            rvRecentChat.setAdapter(adapterChat);
        } else {
            adapterChat.setChatListBean(chatListBean);
            // Clears the adapter's load-more state before the full redraw.
            adapterChat.setLoadMore(false);
            adapterChat.notifyDataSetChanged();

        }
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
        if (getActivity() instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) getActivity();
        } else if (getParentFragment() instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) getParentFragment();
        } else if (context instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) getActivity();
        } else if (getParentFragment() instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) getParentFragment();
        } else if (context instanceof RecentChatFragmentListener) {
            mListener = (RecentChatFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks after detach do not reach the host.
        mListener = null;
    }

    /**
     * Host callbacks for the refresh spinner state and snackbar messages.
     */
    public interface RecentChatFragmentListener {
        void onSwipeRefreshChange(boolean isSwipeResfreshing);

        void onSnackbarShow(String message);

        void onSwipeEnabled(boolean isEnable);

    }


}
