/*
 * Shows and sends the messages of one conversation between the signed-in user (from Config) and
 * another profile whose id, matrimony ID, name and photo come from intent extras, using the
 * Firebase Realtime Database. onCreate derives the chat and recent-chat keys, and each onStart
 * attaches a child listener on chat/<chatID> that is detached again in onStop. Every added,
 * changed or removed message flows into the shared chatListBean and the adapter through
 * updateChatList and removeChatBean. Sending writes the message plus flags under users and
 * recent_chat. fetchChat performs a one-off read that setChatListBean merges and populateChatList
 * sorts and renders, creating the adapter on first use.
 */
package in.talvoto.soulmate.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.ChatListRecyclerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.ChatBean;
import in.talvoto.soulmate.model.ChatListBean;
import in.talvoto.soulmate.model.PaginationBean;
import in.talvoto.soulmate.util.AppConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "ChatA";

    /**
     * Prepended as decimal digits to the sender ID in getNotificationID to form the notification
     * number that gets cancelled.
     */
    private static final int NOTIFICATION_ID_USER_PREFIX = 85;

    private EditText etxtChat;
    private RecyclerView rvChat;
    private ChatListRecyclerAdapter adapterChatList;
    private ChatListBean chatListBean;
    /**
     * Set by performRefreshChat and read by setChatListBean to choose a merge-by-id instead of a
     * plain replacement; fetch failures also clear it.
     */
    private boolean isRefreshing;
    /**
     * Turned on by the adapter's onLoadMoreShow callback and off by onLoadMoreClick; gates showing
     * the load-more header when the list is scrolled to the top.
     */
    private boolean canShowLoadMore;
    private LinearLayout llLoadMore;
    private String profileID;
    /**
     * matrimonyID and name default to empty strings, so the title and the chat keys are still
     * built when the extras are missing.
     */
    private String matrimonyID = "";
    private String name = "";
    private String profilePhoto;
    private String chatID = "";
    private String recentChatID = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the list size at the moment load-more is clicked.
     */
    private int currentTopPosition;
    /**
     * Reassigned in every initFirebase call; onStop removes the listener from whichever reference
     * was set last.
     */
    private DatabaseReference mChatReference;
    private ChildEventListener chatEventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);


        if (getIntent().hasExtra("id")) {
            this.profileID = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("matrimony_id")) {
            this.matrimonyID = getIntent().getStringExtra("matrimony_id");
        }
        if (getIntent().hasExtra("name")) {
            this.name = getIntent().getStringExtra("name");
        }
        if (getIntent().hasExtra("profile_photo")) {
            this.profilePhoto = getIntent().getStringExtra("profile_photo");
        }
        // Both keys depend on the signed-in user's matrimony ID and the other profile's, so they
        // can only be computed after the extras are read.
        chatID = App.getChatID(Config.getInstance().getMatrimonyID(), matrimonyID);
        recentChatID = App.getRecentChatID(Config.getInstance().getMatrimonyID(), matrimonyID);

        initViews();

        getSupportActionBar().setTitle(name + " (" + matrimonyID + ")");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }



    @Override
    public void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop keeps only one child listener active across
        // stop/start cycles.
        initFirebase();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (chatEventListener != null) {
            mChatReference.removeEventListener(chatEventListener);
        }
        if (adapterChatList != null) {
            adapterChatList.clearListener();
        }
    }

    private void initFirebase() {
        // Get a reference to the messages of this chat
        mChatReference = mDatabase.child("chat").child(App.getChatID(Config.getInstance().getMatrimonyID(), matrimonyID));
        // keepSynced keeps the local cache of this node up to date even while no listener is
        // attached.
        mChatReference.keepSynced(true);
        // Attach a listener to read the data at the chat reference
        chatEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "onChildAdded:" + dataSnapshot.getKey());
                // A new message has been added, add it to the displayed list
                ChatBean chatBean = dataSnapshot.getValue(ChatBean.class);
                chatBean.setId(dataSnapshot.getKey());
                // Direction is decided by a case-insensitive comparison of the sender's matrimony
                // ID with the signed-in user's. Own messages get the local photo and name as
                // sender. Incoming ones get the extras' photo and name.
                if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(chatBean.getSenderMatrimonyID())) {
                    chatBean.setSenderProfilePhoto(Config.getInstance().getProfilePhoto());
                    chatBean.setReceiverProfilePhoto(profilePhoto);

                    chatBean.setSenderName(Config.getInstance().getName());
                    chatBean.setReceiverName(name);
                } else {
                    chatBean.setSenderProfilePhoto(profilePhoto);
                    chatBean.setReceiverProfilePhoto(Config.getInstance().getProfilePhoto());

                    chatBean.setSenderName(name);
                    chatBean.setReceiverName(Config.getInstance().getName());
                }
                // For incoming messages this also marks them read in the database and cancels
                // their system notification.
                updateChatList(chatBean);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "onChildChanged:" + dataSnapshot.getKey());
                // A message has changed, use the key to determine if we are displaying this
                // message and if so display the changed message.
                ChatBean newChatBean = dataSnapshot.getValue(ChatBean.class);
                // Only photos are filled in here; names stay as stored in the database.
                newChatBean.setId(dataSnapshot.getKey());

                if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(newChatBean.getSenderMatrimonyID())) {
                    newChatBean.setSenderProfilePhoto(Config.getInstance().getProfilePhoto());
                    newChatBean.setReceiverProfilePhoto(profilePhoto);
                } else {
                    newChatBean.setSenderProfilePhoto(profilePhoto);
                    newChatBean.setReceiverProfilePhoto(Config.getInstance().getProfilePhoto());
                }
                updateChatList(newChatBean);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "onChildRemoved:" + dataSnapshot.getKey());
                // A message has been removed, use the key to determine if we are displaying this
                // message and if so remove it.
                ChatBean newChatBean = dataSnapshot.getValue(ChatBean.class);
                newChatBean.setId(dataSnapshot.getKey());
                // Removal matches by ChatBean equality, not by the id set above.
                removeChatBean(newChatBean);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "onChildMoved:" + dataSnapshot.getKey());
                ChatBean newChatBean = dataSnapshot.getValue(ChatBean.class);
                String chatBeanKey = dataSnapshot.getKey();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener is only logged; the list keeps whatever it already shows.
                Log.w(TAG, "postChatBeans:onCancelled", databaseError.toException());
            }
        };
        mChatReference.addChildEventListener(chatEventListener);

    }

    private void initViews() {

        // Starting with an empty list and a default PaginationBean lets the scroll and focus
        // handlers read sizes and page numbers before any data arrives.
        chatListBean = new ChatListBean();
        chatListBean.setChatList(new ArrayList<ChatBean>());
        chatListBean.setPagination(new PaginationBean());

        etxtChat = (EditText) findViewById(R.id.etxt_chat);
        llLoadMore = (LinearLayout) findViewById(R.id.ll_header_loadmore);

        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(linearLayoutManager);
        // Each time scrolling stops, the listener checks whether the list can still scroll up. At
        // the top it enables swipe-to-refresh and may show the load-more header; anywhere else it
        // disables swipe and hides the header.
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolling has stopped
                    try {
                        Log.i("ChatA", "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            Log.i("ChatA", "SwipteViewEnabled : " + true);
                            swipeView.setEnabled(true);
                            // The header appears only if the adapter has announced more data, is
                            // not already loading, and the current page is below the total page
                            // count.
                            if (canShowLoadMore && !adapterChatList.isLoadMore() && chatListBean.getPagination().getCurrentPage() < chatListBean.getPagination().getTotalPages()) {
                                llLoadMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.i("ChatA", "SwipteViewEnabled : " + false);
                            swipeView.setEnabled(false);
                            llLoadMore.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        etxtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Enter on a hardware keyboard arrives as IME_NULL with a KeyEvent. Only
                // ACTION_DOWN is handled, so one key press sends only once. The chat action of a soft
                // keyboard may come with no KeyEvent at all.
                if ((actionId == R.id.ime_chat || actionId == EditorInfo.IME_NULL) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    final String strChat = etxtChat.getText().toString();
                    // Text is sent and cleared only while App reports a network; when offline the
                    // typed text stays in the field.
                    if (App.isNetworkAvailable(getApplicationContext())) {
                        // Empty input is never sent but still clears the field.
                        if (!strChat.equalsIgnoreCase("")) {
                            performSendChat(strChat, matrimonyID);
                        }
                        etxtChat.setText("");
                    }
                    // The event is consumed even when nothing was sent, so the editor does not act
                    // on it further.
                    handled = true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    final String strChat = etxtChat.getText().toString();
                    // This branch checks the base class's server status instead of
                    // App.isNetworkAvailable and proceeds only when it returns 0.
                    if (getServerConnectionAvailableStatus(true) == 0) {
                        if (!strChat.equalsIgnoreCase("")) {
                            performSendChat(strChat, matrimonyID);
                        }
                        etxtChat.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });
        etxtChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // When the field gains focus while the last message is already visible, the list
                // re-scrolls to that message. If the user had scrolled up, the position is left
                // alone.
                if (isFocused) {
                    if (linearLayoutManager.findLastVisibleItemPosition() == (chatListBean.getChatList().size() - 1)) {
                        rvChat.scrollToPosition((chatListBean.getChatList().size() - 1));
                    }
                }
            }
        });

    }




    public void onLoadMoreClick(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Clears the refresh flag so setChatListBean takes the load-more merge path, and hides the
        // header until the adapter announces more again.
        isRefreshing = false;
        canShowLoadMore = false;
        llLoadMore.setVisibility(View.GONE);
        currentTopPosition = chatListBean.getChatList().size();
        if (isNetworkAvailable()) {
            // fetchChat reads the whole chat node and does not use the page argument.
            fetchChat(true, chatListBean.getPagination().getCurrentPage());
        }
        // Marks the adapter as loading even when no fetch was started; populateChatList resets
        // this after a fetch completes.
        adapterChatList.setLoadMore(true);
    }

    public void onChatSendClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Unlike the keyboard path, the button shows a snackbar when offline and keeps the typed
        // text.
        if (App.isNetworkAvailable(getApplicationContext())) {
            String strChat = etxtChat.getText().toString();
            if (!strChat.equalsIgnoreCase("")) {
                performSendChat(strChat, matrimonyID);
            }
            etxtChat.setText("");
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    private void performRefreshChat() {
        if (getServerConnectionAvailableStatus(true) == 0) {
            // The flag makes the next setChatListBean merge fetched messages into the shown list
            // by id instead of replacing it.
            isRefreshing = true;
            fetchChat(false, 0);
        }
    }

    private void setChat(ChatBean chatBean) {
        // push() generates a new unique child key on the client, and the message is then written
        // under that key.
        String key = mDatabase.child("chat").child(chatID).push().getKey();
        mDatabase.child("chat").child(chatID).child(key).setValue(chatBean);

        // Both users get the conversation flagged under recent_chat, and in the lines after each
        // is flagged as already contacted by the other.
        mDatabase.child("users").child(Config.getInstance().getMatrimonyID()).child("recent_chat").child(recentChatID).setValue(true);
        mDatabase.child("users").child(matrimonyID).child("recent_chat").child(recentChatID).setValue(true);

        mDatabase.child("users").child(Config.getInstance().getMatrimonyID()).child("already_contacted").child(matrimonyID).setValue(true);
        mDatabase.child("users").child(matrimonyID).child("already_contacted").child(Config.getInstance().getMatrimonyID()).setValue(true);

        // The same bean is reused for the conversation's single recent_chat entry, now carrying
        // recentChatID as its id. Each send overwrites that entry with the latest message.
        chatBean.setId(recentChatID);
        mDatabase.child("recent_chat").child(recentChatID).setValue(chatBean);
        // Flags an unread notification for the receiver keyed by chatID; updateChatList removes
        // the signed-in user's own flag when a message to them is shown.
        mDatabase.child("users").child(matrimonyID).child("notifications").child(chatID).setValue(true);
    }

    private void performSendChat(String strChat, String matrimonyID) {
        ChatBean tempChatBean = new ChatBean();
        tempChatBean.setMessage(strChat);
        tempChatBean.setSenderName(Config.getInstance().getName());
        tempChatBean.setSenderMatrimonyID(Config.getInstance().getMatrimonyID());
        tempChatBean.setSenderProfilePhoto(Config.getInstance().getProfilePhoto());
        tempChatBean.setSenderID(Config.getInstance().getUserID());
        tempChatBean.setDate(Calendar.getInstance().getTimeInMillis());

        tempChatBean.setReceiverID(profileID);
        tempChatBean.setReceiverName(name);
        tempChatBean.setReceiverMatrimonyID(matrimonyID);
        tempChatBean.setReceiverProfilePhoto(profilePhoto);

        // Guarantees a list exists before the write, because the Firebase child listener may
        // deliver the new message into it.
        if (chatListBean == null) {
            chatListBean = new ChatListBean();
        }
        if (chatListBean.getChatList() == null || chatListBean.getChatList().isEmpty()) {
            chatListBean.setChatList(new ArrayList<ChatBean>());
        }

        // The message reaches the displayed list through the child listener's onChildAdded.
        // populateChatList here only re-sorts and refreshes.
        setChat(tempChatBean);
        populateChatList();
    }

    private void fetchChat(final boolean isLoadMore, int currentPage) {
        // The chat node holds the whole conversation, so one read gives every message.
        mDatabase.child("chat").child(chatID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Results go into a fresh bean with default pagination; setChatListBean decides
                // how it combines with what is already shown.
                ChatListBean chatListBeanWS = new ChatListBean();
                chatListBeanWS.setChatList(new ArrayList<ChatBean>());
                chatListBeanWS.setPagination(new PaginationBean());
                if (dataSnapshot.getValue() != null) {
                    // The node's value is a map keyed by message id. Its iteration order does not
                    // matter because populateChatList sorts the list afterwards.
                    for (Object key : ((Map<?, ?>) dataSnapshot.getValue()).keySet()) {
                        // Each child is deserialized separately so its key can be stored as the
                        // bean's id.
                        ChatBean chatBean = dataSnapshot.child((String) key).getValue(ChatBean.class);
                        chatBean.setId((String) key);
                        chatListBeanWS.getChatList().add(chatBean);
                    }
                }
                setChatListBean(chatListBeanWS, isLoadMore);
                populateChatList();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "fetchChat:onCancelled", databaseError.toException());
                // Resets refresh and load-more state and stops the swipe spinner so the user can
                // try again.
                isRefreshing = false;
                if (adapterChatList != null) {
                    adapterChatList.setLoadMore(false);
                }
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, databaseError.getMessage(), Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }



    private void updateChatList(ChatBean chatBean) {
        // A message addressed to the signed-in user is marked read in memory, on its chat entry
        // and on the recent_chat entry. The user's notification flag for this chat is then removed
        // and the matching system notification is cancelled. This runs for every such message the
        // listener delivers, including those replayed when it attaches.
        if (chatBean.getReceiverMatrimonyID().equalsIgnoreCase(Config.getInstance().getMatrimonyID())) {

            chatBean.setRead(true);
            mDatabase.child("chat").child(chatID).child(chatBean.getId()).child("read").setValue(chatBean.isRead());
            mDatabase.child("recent_chat").child(recentChatID).child("read").setValue(chatBean.isRead());
            mDatabase.child("users").child(Config.getInstance().getMatrimonyID()).child("notifications").child(chatID).removeValue();

            // Set Notification Cancel
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
            notificationManager.cancel(getNotificationID(chatBean));
        }
        // Messages are matched by a case-insensitive id comparison in a linear scan. A match is
        // replaced in place; otherwise the message is appended at the end and the list scrolls to
        // it. Appends are not re-sorted here.
        if (chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
            int k = 0;
            boolean existing = false;
            for (k = 0; k < chatListBean.getChatList().size(); k++) {
                if (chatBean.getId().equalsIgnoreCase(chatListBean.getChatList().get(k).getId())) {
                    existing = true;
                    break;
                }
            }
            if (existing) {
                chatListBean.getChatList().set(k, chatBean);
                if (adapterChatList != null) {
                    adapterChatList.notifyItemChanged(k);
                } else {
                    populateChatList();
                }
            } else {
                chatListBean.getChatList().add(chatBean);
                if (adapterChatList != null) {
                    adapterChatList.notifyItemInserted(chatListBean.getChatList().size() - 1);
                    rvChat.scrollToPosition((chatListBean.getChatList().size() - 1));
                } else {
                    populateChatList();
                }
            }
        } else {
            if (chatListBean == null) {
                chatListBean = new ChatListBean();
            }
            // An empty list is replaced by a new one before the first message is added.
            if (chatListBean.getChatList() == null || chatListBean.getChatList().isEmpty()) {
                chatListBean.setChatList(new ArrayList<ChatBean>());
            }
            chatListBean.getChatList().add(chatBean);
            if (adapterChatList != null) {
                adapterChatList.notifyItemInserted(chatListBean.getChatList().size() - 1);
                rvChat.scrollToPosition((chatListBean.getChatList().size() - 1));
            } else {
                populateChatList();
            }
        }
    }

    private void removeChatBean(ChatBean chatBean) {

        if (chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty() && chatListBean.getChatList().contains(chatBean)) {
            // The index is taken before removal so notifyItemRemoved receives the message's old
            // position.
            int removePosition = chatListBean.getChatList().indexOf(chatBean);
            chatListBean.getChatList().remove(chatBean);
            if (adapterChatList != null) {
                adapterChatList.notifyItemRemoved(removePosition);
            } else {
                populateChatList();
            }

        }
    }

    /**
     * Three cases apply. A refresh with a non-empty list merges fetched messages by id, replacing
     * or appending. A load-more with a non-empty list replaces matches and prepends the rest.
     * Otherwise the fetched bean replaces the current one outright. Every fetched message is
     * marked unread in both merge paths.
     */
    private void setChatListBean(final ChatListBean chatListBeanWS, boolean loadMore) {
        try {
            if (isRefreshing && chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
                isRefreshing = false;
                for (int i = 0; i < chatListBeanWS.getChatList().size(); i++) {
                    boolean existing = false;
                    int k = 0;
                    for (k = 0; k < chatListBean.getChatList().size(); k++) {
                        if (chatListBeanWS.getChatList().get(i).getId().equalsIgnoreCase(chatListBean.getChatList().get(k).getId())) {
                            existing = true;
                            break;
                        }
                    }
                    if (existing) {
                        chatListBeanWS.getChatList().get(i).setRead(false);
                        chatListBean.getChatList().set(k, chatListBeanWS.getChatList().get(i));
                    } else {
                        chatListBeanWS.getChatList().get(i).setRead(false);
                        chatListBean.getChatList().add(chatListBeanWS.getChatList().get(i));
                    }
                }
                List<ChatBean> listExisting = chatListBean.getChatList();
                // The fetched bean's pagination is kept, but its list is swapped for the merged
                // one, so the displayed messages survive the swap.
                chatListBean = chatListBeanWS;
                chatListBean.setChatList(listExisting);
            } else if (loadMore && chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
                // Walking the fetched list backwards while inserting at index 0 keeps the fetched
                // order at the front. With fetched [a, b] and shown [c], b is inserted first and a
                // then goes before it, giving [a, b, c].
                for (int i = chatListBeanWS.getChatList().size() - 1; i >= 0; i--) {
                    boolean existing = false;
                    int k = 0;
                    for (k = 0; k < chatListBean.getChatList().size(); k++) {
                        if (chatListBeanWS.getChatList().get(i).getId().equalsIgnoreCase(chatListBean.getChatList().get(k).getId())) {
                            existing = true;
                            break;
                        }
                    }
                    if (existing) {
                        chatListBeanWS.getChatList().get(i).setRead(false);
                        chatListBean.getChatList().set(k, chatListBeanWS.getChatList().get(i));
                    } else {
                        chatListBeanWS.getChatList().get(i).setRead(false);
                        chatListBean.getChatList().add(0, chatListBeanWS.getChatList().get(i));
                    }
                }
                List<ChatBean> listExisting = chatListBean.getChatList();
                chatListBean = chatListBeanWS;
                chatListBean.setChatList(listExisting);
            } else {
                chatListBean = chatListBeanWS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateChatList() {

        if (chatListBean != null && chatListBean.getChatList() != null && !chatListBean.getChatList().isEmpty()) {
            // Sorting uses ChatBean's natural ordering and runs before every render, which
            // restores order after unordered fetches.
            Collections.sort(chatListBean.getChatList());
        }

        // The adapter is created once with the shared bean and a listener. Later calls hand it the
        // current bean, clear its load-more state and redraw everything.
        if (adapterChatList == null) {
            adapterChatList = new ChatListRecyclerAdapter(ChatActivity.this, chatListBean, matrimonyID);

            adapterChatList.setChatListRecyclerAdapterListener(new ChatListRecyclerAdapter.ChatListRecyclerAdapterListener() {
                @Override
                public void onRequestNextPage(boolean isMoreCall, int currentPage) {
                    // Page requests fetch only when the base class's server status is 0, passing
                    // the next page number; the read itself still returns every message.
                    if (getServerConnectionAvailableStatus(true) == 0) {
                        fetchChat(isMoreCall, currentPage + 1);
                    }
                }


                @Override
                public void onRefresh() {
                    fetchChat(false, 0);
                }

                @Override
                public void onSnackBarShow(String message) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }

                @Override
                public void onLoadMoreShow() {
                    // The load-more header is not shown here; the scroll listener shows it the
                    // next time the list rests at the top.
                    canShowLoadMore = true;
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeRefreshing) {
                    // The spinner is stopped whatever value the adapter passes.
                    swipeView.setRefreshing(false);
                }
            });
            rvChat.setAdapter(adapterChatList);
        } else {
            adapterChatList.setChatListBean(chatListBean);
            adapterChatList.setLoadMore(false);
            adapterChatList.notifyDataSetChanged();
        }
    }

    private int getNotificationID(ChatBean chatBean) {
        int notificationID = -999;
        // The prefix and sender ID are joined as text and parsed. For example, sender ID "123"
        // gives "85123", which is 85123. A non-numeric ID, or a result beyond int range, fails to
        // parse, and -999 is returned instead.
        String notificationString = NOTIFICATION_ID_USER_PREFIX + "" + chatBean.getSenderID();
        try {
            notificationID = Integer.parseInt(notificationString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return notificationID;
    }

}
