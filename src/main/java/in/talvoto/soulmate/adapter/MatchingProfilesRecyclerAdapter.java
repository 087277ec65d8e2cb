/*
 * Shows a list of profile cards, each with an ID, age and height, a photo and a select button, and
 * lets the user select profiles or open one. The constructor derives a fixed item width from the
 * screen width, and onCreateViewHolder gives every inflated item a copy of that width. Binding
 * reads the profile at the position from profileListBean and loads its photo with Glide, blurred
 * when the photo is protected and access is not granted. Selections are kept in
 * selectedProfileList: the select button toggles membership, reports the change to the listener
 * and rebinds the item so its icon follows.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class MatchingProfilesRecyclerAdapter extends RecyclerView.Adapter<MatchingProfilesRecyclerAdapter.ViewHolder> {


    private static final String TAG = "MatchingProfilesRecyclerAdapter";
    /**
     * Used to start ProfileActivity; Glide is given its application context instead.
     */
    private final Activity mContext;
    /**
     * Pixels in one dp at this screen's density, used to scale the width margin and the corner
     * radius.
     */
    private final float px;
    private final RecyclerView.LayoutParams param;
    private final int width;
    private final int height;
    private MatchingProfilesRecyclerAdapterListener matchingProfilesRecyclerAdapterListener;
    private ProfileListBean profileListBean;

    /**
     * Profiles the user has selected. contains and remove match entries with ProfileBean.equals.
     */
    private List<ProfileBean> selectedProfileList;

    private boolean isLoadMore;

    public MatchingProfilesRecyclerAdapter(Activity context, ProfileListBean profileListBean) {
        this.mContext = context;
        this.profileListBean = profileListBean;

        selectedProfileList = new ArrayList<>();

        Resources r = context.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());

        width = r.getDisplayMetrics().widthPixels;
        height = r.getDisplayMetrics().heightPixels;

        // Half of the screen width left after taking off 50dp. For example, 1080 px wide at 3 px
        // per dp gives (1080 - 150) / 2 = 465 px.
        int widthOfImages = (int) (((float) width - px * 50) / 2.0f);


        // A template LayoutParams that each item copies. Width is fixed to widthOfImages
        // and height wraps the content.
        param = new RecyclerView.LayoutParams(widthOfImages, RecyclerView.LayoutParams.WRAP_CONTENT);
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matching_profile, parent, false);

        // Each item gets its own copy, so changing one item's params never touches the template or
        // other items.
        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(param));

        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        setLayoutProfile(holder, position);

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
        // The id is the adapter position itself, so it follows the slot and not the profile.
        return position;
    }

    private void setLayoutProfile(ViewHolder holder, int position) {
        // position must be a valid index into getProfiles().
        ProfileBean bean = profileListBean.getProfiles().get(position);
        holder.txtID.setText(bean.getMatrimonyID());
        holder.txtDetails.setText(bean.getAge() + " Yrs, " + bean.getHeight());

        // The icon is recomputed from selectedProfileList on every bind, so a recycled holder
        // shows its current profile's state and not the previous one's.
        if (selectedProfileList.contains(bean)) {
            holder.ibSelect.setImageResource(R.drawable.ic_matching_profiles_selected);
        } else {
            holder.ibSelect.setImageResource(R.drawable.ic_matching_profiles_unselected);
        }

        // Blur is applied only when the photo is protected and no request has been granted. The
        // transforms run in order, and the corner radius is 5dp, e.g. 15 px at 3 px per dp.
        if (bean.isPhotoProtected() && !bean.isPhotoRequestGranted()) {
            Glide.with(mContext.getApplicationContext()).load(bean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (px * 5), 0))
                    .into(holder.ivDP);
        } else {
            Glide.with(mContext.getApplicationContext()).load(bean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (px * 5), 0))
                    .into(holder.ivDP);
        }

    }

    public MatchingProfilesRecyclerAdapterListener getMatchingProfilesRecyclerAdapterListener() {
        return matchingProfilesRecyclerAdapterListener;
    }

    public void setMatchingProfilesRecyclerAdapterListener(MatchingProfilesRecyclerAdapterListener matchingProfilesRecyclerAdapterListener) {
        this.matchingProfilesRecyclerAdapterListener = matchingProfilesRecyclerAdapterListener;
    }

    public interface MatchingProfilesRecyclerAdapterListener {
        void onItemSelected(int position, ProfileBean bean);

        void onItemSelectionRemoved(int position, ProfileBean bean);

        void onSnackBarShow(String error);

        void onSwipeRefreshingChange(boolean b);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDP;
        ImageButton ibSelect;
        TextView txtDetails, txtID;

        /**
         * The click handlers look up the bean through getLayoutPosition at click time, so they act
         * on the profile the holder shows now and not the one it first bound.
         */
        ViewHolder(View lytItem) {
            super(lytItem);

            ivDP = (ImageView) lytItem.findViewById(R.id.iv_item_matching_profile);
            ibSelect = (ImageButton) lytItem.findViewById(R.id.ib_item_matching_profile_select);
            txtDetails = (TextView) lytItem.findViewById(R.id.txt_item_matching_profile_details);
            txtID = (TextView) lytItem.findViewById(R.id.txt_item_matching_profile_id);

            ibSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ProfileBean bean = profileListBean.getProfiles().get(getLayoutPosition());
                    if (selectedProfileList.contains(bean)) {
                        selectedProfileList.remove(bean);
                        // The listener is called without a null check, so it must be set before
                        // the select button is tapped.
                        matchingProfilesRecyclerAdapterListener.onItemSelectionRemoved(getLayoutPosition(), bean);
                    } else {
                        selectedProfileList.add(bean);
                        matchingProfilesRecyclerAdapterListener.onItemSelected(getLayoutPosition(), bean);
                    }

                    // Rebinding just this item redraws its select icon from the updated
                    // selectedProfileList.
                    notifyItemChanged(getLayoutPosition());

                }
            });

            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ProfileBean bean = profileListBean.getProfiles().get(getLayoutPosition());
                    // Opens the profile screen, passing the profile's id and matrimony ID as the
                    // "id" and "matrimony_id" extras.
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("id", bean.getId()).putExtra("matrimony_id", bean.getMatrimonyID()));
                }
            });

        }
    }


}
