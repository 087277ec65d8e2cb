/*
 * Shows the user's recent chats, one row per conversation, and keeps each row's name, online dot
 * and photo current by watching the other party's user node in the database. Binding decides who
 * the other party is by comparing the signed-in user's ID with the sender's ID. It fills the
 * message text and dates from the chat entry, then attaches a value listener under usersRef for
 * that party's ID. listenerMap and each holder's own listener field are the shared state that
 * rebinding and clearListener use to detach those listeners. Tapping a row opens ChatActivity for
 * the other party. The request button posts a photo request through DataManager and reports
 * progress and results through RecentChatRecyclerAdapterListener, which must be set before the
 * button is used.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.firebase.database.ValueEventListener;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.ChatActivity;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentChatRecyclerAdapter extends RecyclerView.Adapter<RecentChatRecyclerAdapter.ViewHolder> {

    private static final String TAG = "RecentCRAdapter";

    private final Activity mContext;
    private boolean isLoadMore;
    private ChatListBean chatListBean;
    private RecentChatRecyclerAdapterListener recentChatRecyclerAdapterListener;
    private final DatabaseReference usersRef;
    /**
     * Maps a party's matrimony ID to the listener currently attached at usersRef.child(id); a
     * rebind that replaces or detaches a listener updates this map, and clearListener walks it.
     */
    private HashMap<String, ValueEventListener> listenerMap;
    private final Resources r;
    /**
     * Number of screen pixels in one density-independent pixel; on a display with density 2.0 this
     * is 2.0, so the 5 * px corner radius used below becomes 10 pixels.
     */
    private final float px;

    public RecentChatRecyclerAdapter(Activity context, ChatListBean chatListBean, DatabaseReference usersRef) {
        mContext = context;
        this.chatListBean = chatListBean;
        this.usersRef = usersRef;
        listenerMap = new HashMap<>();
        r = context.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
    }

    /**
     * Detaches every listener recorded in listenerMap from its user node, so no further database
     * callbacks write into row views; call it when the list is torn down.
     */
    public void clearListener() {
        for (Map.Entry<String, ValueEventListener> mapEnt : listenerMap.entrySet())
            usersRef.child(mapEnt.getKey()).removeEventListener(mapEnt.getValue());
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_chat, parent, false);

        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        setLayoutChat(holder, position);
    }

    @Override
    public int getItemCount() {
        // Any exception, such as a null chatListBean or chat list, is swallowed and the list is
        // treated as empty.
        int size = 0;
        try {
            size = chatListBean.getChatList().size();
        } catch (Exception e) {
            // do nothing.
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * Fills a row from the chat entry at the position, then replaces the row's database listener
     * with one for the party it now shows.
     */
    private void setLayoutChat(final ViewHolder holder, int position) {
        final ChatBean bean = chatListBean.getChatList().get(position);

        // A recycled holder still carries the listener of the party it showed before; detach it.
        if (holder.valueEventListener != null && holder.matrimonyID != null) {
            usersRef.child(holder.matrimonyID).removeEventListener(holder.valueEventListener);
            // The map entry is removed only while it still points to this holder's listener;
            // another holder may since have bound the same ID and replaced the entry, and removing
            // it would lose track of that live listener.
            if (listenerMap.get(holder.matrimonyID) == holder.valueEventListener)
                listenerMap.remove(holder.matrimonyID);
            holder.valueEventListener = null;
        }

        // The read marker is shown only for entries flagged as read; otherwise it is GONE and
        // takes no space.
        if (bean.isRead())
            holder.ivReadStatus.setVisibility(View.VISIBLE);
        else
            holder.ivReadStatus.setVisibility(View.GONE);

        // If the signed-in user sent the entry, the other party is the receiver, else the sender;
        // case is ignored, so own ID "x1" and sender "X1" still pick the receiver. matrimonyID is
        // set here and later keys the listener.
        if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(bean.getSenderMatrimonyID())) {
            holder.txtName.setText(bean.getReceiverName());
            holder.txtMatrimonyID.setText(bean.getReceiverMatrimonyID());
            holder.matrimonyID = bean.getReceiverMatrimonyID();
        } else {
            holder.txtName.setText(bean.getSenderName());
            holder.txtMatrimonyID.setText(bean.getSenderMatrimonyID());
            holder.matrimonyID = bean.getSenderMatrimonyID();
        }
        // The day-of-week label comes from the Calendar that App builds from the entry's date; the
        // date text is formatted separately by App from the same value.
        Calendar cal = App.getUserTime(bean.getDate());
        holder.txtDayOfWeek.setText(App.getDayOFWeek(cal.get(Calendar.DAY_OF_WEEK)));
        holder.txtDate.setText(App.getUserDateFromChatUnix(bean.getDate()));
        holder.txtMessage.setText(bean.getMessage());

        // Runs once with the node's current data and again on each change, rebuilding a
        // SimpleUserBean from the node's child values.
        final ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                SimpleUserBean simpleUserBean = new SimpleUserBean();
                simpleUserBean.setId((String) dataSnapshot.child("id").getValue());
                simpleUserBean.setMatrimonyID((String) dataSnapshot.child("matrimony_id").getValue());
                simpleUserBean.setName((String) dataSnapshot.child("name").getValue());
                simpleUserBean.setProfilePhoto((String) dataSnapshot.child("profile_photo").getValue());
                // A missing is_online or is_photo_protected value counts as false; a present value
                // is cast to boolean.
                simpleUserBean.setOnline(dataSnapshot.child("is_online").getValue() != null && (boolean) dataSnapshot.child("is_online").getValue());
                simpleUserBean.setPhotoProtected(dataSnapshot.child("is_photo_protected").getValue() != null && (boolean) dataSnapshot.child("is_photo_protected").getValue());

                // The granted flag is computed only when the node has a matrimony_id, by checking
                // it against the granted profiles held in Config; otherwise the bean keeps its
                // default.
                if (dataSnapshot.child("matrimony_id").getValue() != null) {
                    simpleUserBean.setPhotoRequestGranted(Config.getInstance().getPhotoRequestGrantedProfiles().contains(dataSnapshot.child("matrimony_id").getValue()));
                }
                Log.i(TAG, "onDataChange: is Online : " + dataSnapshot.child("is_online").getValue());
                // The name from the chat entry stays unless the node supplies one.
                if (dataSnapshot.child("name").getValue() != null) {
                    holder.txtName.setText(simpleUserBean.getName());
                }

                // The dot is green only when is_online is true and yellow otherwise, including
                // when the value is missing.
                if (simpleUserBean.isOnline()) {
                    holder.ivOnlineStatus.setImageResource(R.drawable.circle_green);
                } else {
                    holder.ivOnlineStatus.setImageResource(R.drawable.circle_yellow);
                }

                // When the node has a profile photo it is loaded; otherwise the photo stored in
                // the chat entry for the other party is used.
                if (dataSnapshot.child("profile_photo").getValue() != null) {

                    // A protected photo whose request has not been granted is blurred before it is
                    // center-cropped and rounded, and the request button is shown; in every other
                    // case the photo is plain and the button hidden.
                    if (simpleUserBean.isPhotoProtected() && !simpleUserBean.isPhotoRequestGranted()) {
                        Glide.with(mContext.getApplicationContext()).load(simpleUserBean.getProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(
                                        new BlurTransformation(mContext.getApplicationContext()),
                                        new CenterCrop(mContext.getApplicationContext()),
                                        new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.VISIBLE);

                    } else {
                        Glide.with(mContext.getApplicationContext()).load(simpleUserBean.getProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(
                                        new CenterCrop(mContext.getApplicationContext()),
                                        new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);
                        holder.btnRequestPhoto.setVisibility(View.GONE);
                    }

                } else {

                    if (simpleUserBean.isPhotoProtected() && !simpleUserBean.isPhotoRequestGranted()) {
                        // Picks the receiver's or sender's photo from the chat entry by the same
                        // own-ID comparison used when binding the name.
                        Glide.with(mContext.getApplicationContext()).load(Config.getInstance().getMatrimonyID().equalsIgnoreCase(bean.getSenderMatrimonyID()) ? bean.getReceiverProfilePhoto() : bean.getSenderProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(
                                        new BlurTransformation(mContext.getApplicationContext()),
                                        new CenterCrop(mContext.getApplicationContext()),
                                        new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.VISIBLE);

                    } else {
                        Glide.with(mContext.getApplicationContext()).load(Config.getInstance().getMatrimonyID().equalsIgnoreCase(bean.getSenderMatrimonyID()) ? bean.getReceiverProfilePhoto() : bean.getSenderProfilePhoto())
                                .placeholder(R.drawable.bg_gray_rectangle)
                                .error(R.drawable.ic_profile_photo_default)
                                .bitmapTransform(
                                        new CenterCrop(mContext.getApplicationContext()),
                                        new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                                .into(holder.ivProfilePhoto);

                        holder.btnRequestPhoto.setVisibility(View.GONE);
                    }
                }
            }

            // Database errors are ignored, and the row keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // do nothing.
            }
        };

        // Keyed by matrimony ID; the listener that an earlier bind kept for this ID is detached
        // as this one replaces it.
        ValueEventListener previous = listenerMap.put(holder.matrimonyID, valueEventListener);
        // Kept on the holder so the next bind of this holder can detach it.
        holder.valueEventListener = valueEventListener;
        if (previous != null)
            usersRef.child(holder.matrimonyID).removeEventListener(previous);

        // The listener is attached only after the bookkeeping above, so every attached listener is
        // recorded both in the map and on the holder.
        usersRef.child(holder.matrimonyID)
                .addValueEventListener(valueEventListener);
    }

    /**
     * Turns the refresh indicator on, posts the request, and on either outcome turns it off and
     * shows a snack bar with a fixed success text or the failure message.
     */
    private void performRequestPhoto(String id) {
        recentChatRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getRequestPhotoJSObj(id);

        DataManager.performRequestPhoto(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                recentChatRecyclerAdapterListener.onSwipeRefreshingChange(false);

                recentChatRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
            }

            @Override
            public void onLoadFailed(String message) {
                recentChatRecyclerAdapterListener.onSwipeRefreshingChange(false);
                recentChatRecyclerAdapterListener.onSnackBarShow(message);
            }
        });
    }

    /**
     * Builds a body of the form {"profiles": [value]}; on a JSONException only the stack trace is
     * printed, and the object is returned as far as it was built.
     */
    private JSONObject getRequestPhotoJSObj(String value) {
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();

        try {
            profiles.put(value);

            postData.put("profiles", profiles);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    public RecentChatRecyclerAdapterListener getRecentChatRecyclerAdapterListener() {
        return recentChatRecyclerAdapterListener;
    }

    public void setRecentChatRecyclerAdapterListener(RecentChatRecyclerAdapterListener recentChatRecyclerAdapterListener) {
        this.recentChatRecyclerAdapterListener = recentChatRecyclerAdapterListener;
    }

    /**
     * Inner class, so its click handlers can read the adapter's chat list, context and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfilePhoto;
        ImageView ivReadStatus;
        ImageView ivOnlineStatus;
        TextView txtName;
        TextView txtMatrimonyID;
        TextView txtDate;
        TextView txtDayOfWeek;
        TextView txtMessage;
        Button btnRequestPhoto;
        /**
         * The other party's matrimony ID from the last bind; together with valueEventListener it
         * tells the next bind which node to detach from.
         */
        String matrimonyID;
        String profilePhoto;
        ValueEventListener valueEventListener;


        ViewHolder(View lytItem) {
            super(lytItem);
            ivProfilePhoto = (ImageView) lytItem.findViewById(R.id.iv_item_recent_chat_photo);
            ivReadStatus = (ImageView) lytItem.findViewById(R.id.iv_item_recent_chat_read_status);
            ivOnlineStatus = (ImageView) lytItem.findViewById(R.id.iv_item_recent_chat_status);
            txtName = (TextView) lytItem.findViewById(R.id.txt_item_recent_chat_name);
            txtMatrimonyID = (TextView) lytItem.findViewById(R.id.txt_item_recent_chat_ID);
            txtDate = (TextView) lytItem.findViewById(R.id.txt_item_recent_chat_date);
            txtDayOfWeek = (TextView) lytItem.findViewById(R.id.txt_item_recent_chat_day_of_week);
            txtMessage = (TextView) lytItem.findViewById(R.id.txt_item_recent_chat_message);
            btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_recent_chat_request_photo);

            btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // The entry is read at click time by layout position, so it follows the list
                    // as currently laid out.
                    ChatBean bean = chatListBean.getChatList().get(getLayoutPosition());

                    // Without a network only the no-network snack bar is shown and no request is
                    // sent.
                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        // The request targets the other party, chosen by the same sender
                        // comparison used when binding.
                        if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(bean.getSenderMatrimonyID())) {
                            performRequestPhoto(bean.getReceiverMatrimonyID());
                        } else {
                            performRequestPhoto(bean.getSenderMatrimonyID());
                        }
                    } else {
                        recentChatRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            // Opens ChatActivity with the other party's id, matrimony_id, name and profile_photo
            // as extras, taken from the chat entry.
            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ChatBean bean = chatListBean.getChatList().get(getLayoutPosition());

                    if (Config.getInstance().getMatrimonyID().equalsIgnoreCase(bean.getSenderMatrimonyID())) {
                        mContext.startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("id", bean.getReceiverID())
                                .putExtra("matrimony_id", bean.getReceiverMatrimonyID())
                                .putExtra("name", bean.getReceiverName())
                                .putExtra("profile_photo", bean.getReceiverProfilePhoto()));
                    } else {
                        mContext.startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("id", bean.getSenderID())
                                .putExtra("matrimony_id", bean.getSenderMatrimonyID())
                                .putExtra("name", bean.getSenderName())
                                .putExtra("profile_photo", bean.getSenderProfilePhoto()));
                    }
                }
            });
        }
    }

    /**
     * Within this adapter only onSwipeRefreshingChange and onSnackBarShow are called, both from
     * the photo request flow.
     */
    public interface RecentChatRecyclerAdapterListener {

        void onRequestNextPage(boolean isOnlyRefresh, int page);

        void onSwipeRefreshingChange(boolean isRefreshing);

        void onSnackBarShow(String message);

        void onRefresh();
    }
}
