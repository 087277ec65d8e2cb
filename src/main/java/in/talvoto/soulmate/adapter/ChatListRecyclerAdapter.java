/*
 * Shows a list of chat messages in a RecyclerView. Each row is a sent or a received row, chosen by
 * comparing the message's sender ID with the current user's ID from Config. Received rows
 * subscribe to the sender's node under "users" in Firebase Realtime Database. On each update they
 * load the sender's photo with Glide, blurring it and showing a request button when the photo is
 * protected and no grant is recorded. Tapping that button posts a photo request through
 * DataManager and reports progress and results to the host through
 * ChatListRecyclerAdapterListener. Listeners attached while binding are tracked both in a map and
 * on the received holders, so clearListener can detach them later.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ChatBean;
import in.talvoto.soulmate.model.ChatListBean;
import in.talvoto.soulmate.model.SimpleUserBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChatListRecyclerAdapter";
    /**
     * Held as an Activity so both getResources and getApplicationContext are available; Glide and
     * the network check use only the application context.
     */
    private final Activity mContext;
    private final Resources r;
    /**
     * Pixels per density-independent pixel on this display, used to scale the 5dp corner radius of
     * every photo.
     */
    private final float px;

    private LayoutInflater inflater;
    private ChatListRecyclerAdapterListener chatListRecyclerAdapterListener;
    /**
     * Keyed by sender matrimony ID, so a second binding for the same sender replaces the earlier
     * entry in the map.
     */
    private HashMap<String, ValueEventListener> listenerMap;
    /**
     * Every received holder created by onCreateViewHolder is kept here, so clearListener can reach
     * the listener each one currently holds.
     */
    private final List<ViewHolderReceived> receivedHolders = new ArrayList<ViewHolderReceived>();
    private DatabaseReference mDatabase;
    private DatabaseReference usersRef;

    private ChatListBean chatListBean;
    private boolean isLoadMore;
    private String chatID;

    /**
     * Captures the display density and the "users" reference once, so binding does no repeated
     * lookups.
     */
    public ChatListRecyclerAdapter(Activity mContext, ChatListBean chatListBean, String chatID) {
        this.mContext = mContext;
        this.chatListBean = chatListBean;
        this.chatID = chatID;
        r = mContext.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        listenerMap = new HashMap<String, ValueEventListener>();

        mDatabase = FirebaseDatabase.getInstance().getReference();
        usersRef = mDatabase.child("users");
    }

    /**
     * Detaches listeners from two sources: every entry in listenerMap, then the current listener
     * of each created received holder. A listener may appear in both, and each removal targets the
     * same users child it was added to.
     */
    public void clearListener() {
        Iterator<HashMap.Entry<String, ValueEventListener>> it = listenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ValueEventListener> mapEnt = it.next();
            usersRef.child(mapEnt.getKey()).removeEventListener(mapEnt.getValue());
        }
        for (ViewHolderReceived received : receivedHolders) {
            if (received.userListener != null)
                usersRef.child(received.userListenerID).removeEventListener(received.userListener);
        }
    }

    public ChatListBean getChatListBean() {
        return chatListBean;
    }

    public void setChatListBean(ChatListBean chatListBean) {
        this.chatListBean = chatListBean;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Callbacks to the host screen; the adapter itself invokes only onSwipeRefreshingChange and
     * onSnackBarShow.
     */
    public interface ChatListRecyclerAdapterListener {

        void onRefresh();

        void onSwipeRefreshingChange(boolean isRefreshing);

        void onLoadMoreShow();

        void onSnackBarShow(String message);

        void onRequestNextPage(boolean isLoadMore, int page);
    }

    /**
     * Returns 1 when the current user sent the message and 0 otherwise. The comparison ignores
     * case, so a sender ID "ab12" matches a stored ID "AB12" and gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        ChatBean chatBean = chatListBean.getChatList().get(position);
        return Config.getInstance().getMatrimonyID().equalsIgnoreCase(chatBean.getSenderMatrimonyID()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // The inflater is created on the first call and reused for every later row.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            View itemLayout = inflater.inflate(R.layout.item_chat_received, parent, false);
            ViewHolderReceived received = new ViewHolderReceived(itemLayout);
            // The holder is recorded before it is returned, so clearListener covers holders that
            // RecyclerView is still recycling.
            receivedHolders.add(received);
            holder = received;
        } else {
            View myLayout = inflater.inflate(R.layout.item_chat_send, parent, false);
            holder = new ViewHolderSent(myLayout);
        }

        return holder;
    }

    /**
     * Repeats the same sender test as getItemViewType, so the holder type always matches the
     * layout method that casts it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatBean chatBean = chatListBean.getChatList().get(position);

        if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(chatBean.getSenderMatrimonyID())) {
            setLayoutSent(holder, chatBean, position);
        } else {
            setLayoutReceived(holder, chatBean, position);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // If chatListBean or its list is null, the thrown exception is swallowed and the count
        // stays 0, so an adapter without data shows an empty list.
        try {
            size = chatListBean.getChatList().size();
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Uses the row position itself as the item ID.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolderSent extends RecyclerView.ViewHolder {

        ImageView ivProfilePhoto;
        TextView txtDate;
        TextView txtMessage;

        ViewHolderSent(View lytItem) {
            super(lytItem);
            ivProfilePhoto = (ImageView) lytItem.findViewById(R.id.iv_item_chat_sent);
            txtDate = (TextView) lytItem.findViewById(R.id.txt_item_chat_sent_date);
            txtMessage = (TextView) lytItem.findViewById(R.id.txt_item_chat_sent_message);
        }

    }

    /**
     * Besides the views, it remembers the value listener it currently owns and the sender ID that
     * listener is attached to, so the listener can be detached from the right child.
     */
    private class ViewHolderReceived extends RecyclerView.ViewHolder {

        ImageView ivProfilePhoto;
        TextView txtDate;
        TextView txtMessage;
        Button btnRequestPhoto;
        ValueEventListener userListener;
        String userListenerID;


        ViewHolderReceived(View lytItem) {
            super(lytItem);
            ivProfilePhoto = (ImageView) lytItem.findViewById(R.id.iv_item_chat_received);
            txtDate = (TextView) lytItem.findViewById(R.id.txt_item_chat_received_date);
            txtMessage = (TextView) lytItem.findViewById(R.id.txt_item_chat_received_message);
            btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_chat_received_request_photo);

            // getLayoutPosition is read at click time, so the tap maps to the message now shown in
            // this recycled row.
            btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ChatBean chatBean = chatListBean.getChatList().get(getLayoutPosition());
                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        // Requests are sent only for messages from another user; a row whose
                        // sender is the current user does nothing here.
                        if (!Config.getInstance().getMatrimonyID().equalsIgnoreCase(chatBean.getSenderMatrimonyID()))
                            performRequestPhoto(chatBean.getSenderMatrimonyID());
                    } else
                        chatListRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                }
            });

        }

    }

    /**
     * Sent rows show the chat bean's own sender photo without blur and never subscribe to
     * Firebase.
     */
    private void setLayoutSent(RecyclerView.ViewHolder holderParent, ChatBean chatBean, int position) {

        ViewHolderSent holder = (ViewHolderSent) holderParent;
        // The numeric date is turned into a string before App formats it as the user's local chat
        // time.
        holder.txtDate.setText(App.getUserTimeFromChatUnix(String.valueOf(chatBean.getDate())));
        holder.txtMessage.setText(chatBean.getMessage());

        // At a density of 2.0, px is 2.0, so the corner radius is (int)(5 * 2.0) = 10 pixels.
        Glide.with(mContext.getApplicationContext()).load(chatBean.getSenderProfilePhoto())
                .placeholder(R.drawable.bg_gray_rectangle)
                .error(R.drawable.ic_profile_photo_default)
                .bitmapTransform(new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                .into(holder.ivProfilePhoto);

    }

    private void setLayoutReceived(RecyclerView.ViewHolder holderParent, final ChatBean chatBean, final int position) {

        final ViewHolderReceived holder = (ViewHolderReceived) holderParent;
        holder.txtDate.setText(App.getUserTimeFromChatUnix(String.valueOf(chatBean.getDate())));
        holder.txtMessage.setText(chatBean.getMessage());

        // A recycled holder may still listen to a previous sender, so that listener is removed
        // before a new one is attached.
        if (holder.userListener != null)
            usersRef.child(holder.userListenerID).removeEventListener(holder.userListener);

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Ignores callbacks from a listener this holder no longer owns, so a late update
                // for an old sender cannot overwrite the photo of the row's current message.
                if (holder.userListener != this) return;

                SimpleUserBean userBean = new SimpleUserBean();
                userBean.setId((String) dataSnapshot.child("id").getValue());
                userBean.setMatrimonyID((String) dataSnapshot.child("matrimony_id").getValue());
                userBean.setName((String) dataSnapshot.child("name").getValue());
                userBean.setProfilePhoto((String) dataSnapshot.child("profile_photo").getValue());
                // A missing is_online or is_photo_protected value is treated as false; a present
                // value is cast directly to boolean.
                userBean.setOnline((dataSnapshot.child("is_online").getValue() != null && (boolean) dataSnapshot.child("is_online").getValue()));
                userBean.setPhotoProtected((dataSnapshot.child("is_photo_protected").getValue() != null && (boolean) dataSnapshot.child("is_photo_protected").getValue()));

                // A grant is looked up only when matrimony_id exists in the snapshot; the lookup
                // checks whether Config's granted set contains that ID.
                if (dataSnapshot.child("matrimony_id").getValue() != null)
                    userBean.setPhotoRequestGranted(Config.getInstance().getPhotoRequestGrantedProfiles().contains((String) dataSnapshot.child("matrimony_id").getValue()));

                // When the snapshot has profile_photo, that URL is used; otherwise the photo
                // stored on the chat bean is the fallback.
                if (dataSnapshot.child("profile_photo").getValue() != null) {
                    // Protected and not granted gives a blurred image plus a visible request
                    // button; any other combination gives a sharp image and hides the button.
                    if (userBean.isPhotoProtected() && !userBean.isPhotoRequestGranted()) {
                        Glide.with(mContext.getApplicationContext()).load(userBean.getProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext.getApplicationContext()).load(userBean.getProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.GONE);
                    }
                } else {
                    if (userBean.isPhotoProtected() && !userBean.isPhotoRequestGranted()) {
                        Glide.with(mContext.getApplicationContext()).load(chatBean.getSenderProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext.getApplicationContext()).load(chatBean.getSenderProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.GONE);
                    }
                }
            }

            // Cancellation is ignored, so the row keeps whatever image it already has.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        };

        // The holder keeps its listener and the sender's ID so a rebind or clearListener can detach
        // it from the same users child. Value listeners stay attached until removed, so
        // clearListener should run when the list goes away.
        listenerMap.put(chatBean.getSenderMatrimonyID(), valueEventListener);
        holder.userListener = valueEventListener;
        holder.userListenerID = chatBean.getSenderMatrimonyID();
        // A value listener fires once with the current data and again on every change, until it is
        // removed.
        usersRef.child(chatBean.getSenderMatrimonyID()).addValueEventListener(valueEventListener);

        // Shows the chat bean's photo unblurred right away; the listener's first callback then
        // replaces it and sets the button visibility.
        Glide.with(mContext.getApplicationContext()).load(chatBean.getSenderProfilePhoto())
                .placeholder(R.drawable.bg_gray_rectangle)
                .error(R.drawable.ic_profile_photo_default)
                .bitmapTransform(new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                .into(holder.ivProfilePhoto);
    }

    /**
     * Turns on the host's refresh indicator, then turns it off on both success and failure. The
     * host must have set the adapter listener first, because every step calls it without a null
     * check.
     */
    private void performRequestPhoto(String matrimonyID) {
        chatListRecyclerAdapterListener.onSwipeRefreshingChange(true);
        JSONObject postData = getRequestPhotoJSObj(matrimonyID);
        DataManager.performRequestPhoto(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                chatListRecyclerAdapterListener.onSwipeRefreshingChange(false);
                chatListRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
            }

            @Override
            public void onLoadFailed(String errorMessage) {
                chatListRecyclerAdapterListener.onSwipeRefreshingChange(false);
                chatListRecyclerAdapterListener.onSnackBarShow(errorMessage);
            }
        });
    }

    /**
     * Builds a body of the form {"profiles": [matrimonyID]}, with a one-element array. On a
     * JSONException the stack trace is printed and the object built so far is still returned.
     */
    private JSONObject getRequestPhotoJSObj(String matrimonyID) {
        JSONObject postData = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(matrimonyID);
            postData.put("profiles", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    public ChatListRecyclerAdapterListener getChatListRecyclerAdapterListener() {
        return chatListRecyclerAdapterListener;
    }

    public void setChatListRecyclerAdapterListener(ChatListRecyclerAdapterListener chatListRecyclerAdapterListener) {
        this.chatListRecyclerAdapterListener = chatListRecyclerAdapterListener;
    }
}
