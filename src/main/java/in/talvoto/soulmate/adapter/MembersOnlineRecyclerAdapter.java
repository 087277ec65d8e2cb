/*
 * Lists members with name, matrimony ID, city and photo, and keeps each row's online dot current
 * from a Firebase node under usersRef keyed by the member's matrimony ID. Binding loads the photo
 * (blurred, with a request button shown, when protected and not granted) and attaches a
 * ValueEventListener. The listener is recorded in listenerMap so that rebinding the same member
 * swaps out the old listener and clearListener can detach them all. The request button posts a
 * photo request through DataManager and reports progress and outcome through
 * MembersOnlineRecyclerAdapterListener, and tapping a row opens ChatActivity for that member.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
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
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.model.SimpleUserBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersOnlineRecyclerAdapter extends RecyclerView.Adapter<MembersOnlineRecyclerAdapter.ViewHolder> {

    private static final String TAG = "MemORAdptr";
    private final Activity mContext;
    private final Resources r;
    /**
     * Pixels in one dp at this screen's density, used for the photo corner radius.
     */
    private final float px;
    private MembersOnlineRecyclerAdapterListener membersOnlineRecyclerAdapterListener;
    private ProfileListBean profileListBean;

    /**
     * Parent node whose children, keyed by matrimony ID, hold each member's live id, matrimony_id,
     * name, profile_photo and is_online fields.
     */
    private DatabaseReference usersRef;
    /**
     * Maps a matrimony ID to the listener currently attached to that member's node, at most one
     * per ID.
     */
    private HashMap<String, ValueEventListener> listenerMap;

    private boolean isLoadMore;

    public MembersOnlineRecyclerAdapter(Activity context, ProfileListBean profileListBean, DatabaseReference usersRef) {
        this.mContext = context;
        this.profileListBean = profileListBean;
        this.usersRef = usersRef;

        listenerMap = new HashMap<>();

        r = context.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
    }

    public ProfileListBean getProfileListBean() {
        return profileListBean;
    }

    public void setProfileListBean(ProfileListBean profileListBean) {
        this.profileListBean = profileListBean;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Detaches every recorded listener from its child node so rows stop receiving updates. The map
     * entries themselves are left in place.
     */
    public void clearListener(){

        Iterator<Map.Entry<String, ValueEventListener>> it = listenerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ValueEventListener> mapEnt = it.next();
            usersRef.child(mapEnt.getKey()).removeEventListener(mapEnt.getValue());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_members_online, parent, false);

        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        setLayoutMembersOnline(holder, position);

    }

    @Override
    public int getItemCount() {
        // Returns 0 when profileListBean or its profile list is null, because any exception from
        // the lookup is swallowed.
        int i = 0;
        try {
            i = profileListBean.getProfiles().size();
        } catch (Exception e) {
        }
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setLayoutMembersOnline(final ViewHolder holder, int position) {
        final ProfileBean bean = profileListBean.getProfiles().get(position);
        holder.txtName.setText(bean.getName());
        holder.txtMatrimonyID.setText(bean.getMatrimonyID());
        holder.txtLocation.setText(bean.getCity());

        if (bean.isPhotoProtected() && !bean.isPhotoRequestGranted()) {
            Glide.with(mContext.getApplicationContext()).load(bean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (px * 5), 0))
                    .into(holder.ivProfilePhoto);
            // The request button is shown only for a locked photo and set to GONE otherwise, so a
            // recycled holder never keeps a stale button.
            holder.btnRequestPhoto.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext.getApplicationContext()).load(bean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (px * 5), 0))
                    .into(holder.ivProfilePhoto);
            holder.btnRequestPhoto.setVisibility(View.GONE);
        }


        // Firebase calls onDataChange once with the current value on attach and again on every
        // change. It writes into the holder captured at bind time while that holder still shows
        // this member.
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Guards against recycling. If this holder was rebound to another member, its ID
                // text no longer matches this bean, so a late update for the old member is dropped
                // instead of overwriting the new row.
                if (!bean.getMatrimonyID().equals(holder.txtMatrimonyID.getText().toString())) {
                    return;
                }
                SimpleUserBean simpleUserBean = new SimpleUserBean();
                simpleUserBean.setId((String) dataSnapshot.child("id").getValue());
                simpleUserBean.setMatrimonyID((String) dataSnapshot.child("matrimony_id").getValue());
                simpleUserBean.setName((String) dataSnapshot.child("name").getValue());
                simpleUserBean.setProfilePhoto((String) dataSnapshot.child("profile_photo").getValue());
                // A missing is_online value counts as offline; a present value is cast to Boolean.
                simpleUserBean.setOnline(dataSnapshot.child("is_online").getValue() != null && (Boolean) dataSnapshot.child("is_online").getValue());

                Log.i(TAG, "onDataChange: is Online : " + dataSnapshot.child("is_online").getValue());

                // The name is overwritten only when the node has one, so the bound name stays
                // otherwise.
                if (dataSnapshot.child("name").getValue() != null) {
                    holder.txtName.setText(simpleUserBean.getName());
                }


                // A green dot means online; yellow covers offline and a missing value.
                if (simpleUserBean.isOnline()) {
                    holder.ivStatus.setImageResource(R.drawable.circle_green);
                } else {
                    holder.ivStatus.setImageResource(R.drawable.circle_yellow);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // put returns the listener this member had before. Detaching it before attaching the new
        // one keeps one live listener per member across rebinds.
        ValueEventListener previousListener = listenerMap.put(bean.getMatrimonyID(), valueEventListener);
        if (previousListener != null) {
            usersRef.child(bean.getMatrimonyID()).removeEventListener(previousListener);
        }
        usersRef.child(bean.getMatrimonyID()).addValueEventListener(valueEventListener);
    }

    /**
     * Turns the refresh indicator on, sends the request, and on either outcome turns it off and
     * shows a snackbar: fixed text on success, the error text on failure.
     */
    private void performRequestPhoto(String id) {
        membersOnlineRecyclerAdapterListener.onSwipeRefreshingChange(true);
        JSONObject postData = getRequestPhotoJSObj(id);

        DataManager.performRequestPhoto(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                membersOnlineRecyclerAdapterListener.onSwipeRefreshingChange(false);
                membersOnlineRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
            }

            @Override
            public void onLoadFailed(String error) {
                membersOnlineRecyclerAdapterListener.onSwipeRefreshingChange(false);
                membersOnlineRecyclerAdapterListener.onSnackBarShow(error);
            }
        });
    }

    /**
     * Builds a body with the single ID in a "profiles" array; for an id X it yields
     * {"profiles":["X"]}. On a JSONException the stack trace is printed and the object is returned
     * as built so far.
     */
    private JSONObject getRequestPhotoJSObj(String id) {

        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        try {
            profiles.put(id);
            postData.put("profiles", profiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return postData;
    }

    public MembersOnlineRecyclerAdapterListener getMembersOnlineRecyclerAdapterListener() {
        return membersOnlineRecyclerAdapterListener;
    }

    public void setMembersOnlineRecyclerAdapterListener(MembersOnlineRecyclerAdapterListener membersOnlineRecyclerAdapterListener) {
        this.membersOnlineRecyclerAdapterListener = membersOnlineRecyclerAdapterListener;
    }

    public interface MembersOnlineRecyclerAdapterListener {
        void onSwipeRefreshingChange(boolean b);

        void onRequestNextPage(boolean fromPagination, int page);

        void onRefresh();

        void onSnackBarShow(String message);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfilePhoto, ivStatus;
        TextView txtName, txtMatrimonyID, txtLocation;
        Button btnRequestPhoto;

        ViewHolder(View lytItem) {
            super(lytItem);

            ivProfilePhoto = (ImageView) lytItem.findViewById(R.id.iv_item_members_online_photo);
            ivStatus = (ImageView) lytItem.findViewById(R.id.iv_item_members_online_status);
            txtName = (TextView) lytItem.findViewById(R.id.txt_item_members_online_name);
            txtMatrimonyID = (TextView) lytItem.findViewById(R.id.txt_item_members_online_ID);
            txtLocation = (TextView) lytItem.findViewById(R.id.txt_item_members_online_location);
            btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_members_online_request_photo);

            btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // Resolves the member from the holder's current layout position at click time.
                    ProfileBean bean = profileListBean.getProfiles().get(getLayoutPosition());

                    // Without a network, only a snackbar is shown and no request is sent.
                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        performRequestPhoto(bean.getMatrimonyID());
                    } else {
                        membersOnlineRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ProfileBean bean = profileListBean.getProfiles().get(getLayoutPosition());

                    // Opens the chat screen with the member's id, matrimony ID, name and photo as
                    // extras.
                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("matrimony_id", bean.getMatrimonyID())
                            .putExtra("name", bean.getName())
                            .putExtra("profile_photo", bean.getProfilePhoto()));
                }
            });

        }
    }


}
