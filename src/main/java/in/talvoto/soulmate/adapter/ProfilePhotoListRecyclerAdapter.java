/*
 * Shows profile photos from a ProfileListBean as a RecyclerView of ImageViews loaded with Glide.
 * The constructor converts one density-independent pixel into screen pixels, and
 * setLayoutProfilePhoto scales that into a 5dp corner radius. On each bind, the profile at that
 * position picks one of two Glide requests. A protected photo without a granted request is
 * blurred; any other photo loads plain. Both requests crop to centre and round the corners.
 * Callers can set and read the list, the load-more flag and the listener through the accessors.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

public class ProfilePhotoListRecyclerAdapter extends RecyclerView.Adapter<ProfilePhotoListRecyclerAdapter.ViewHolder> {
    private static final String TAG = "ProfilePhotoListRecyclerAdapter";
    private final Activity mContext;
    private final Resources r;
    /**
     * Screen pixels per dp: at density 2.0 this is 2.0, so the 5dp radius becomes 10 pixels; at
     * 1.5 it is 7.5, cut to 7 by the int cast.
     */
    private final float px;


    /**
     * Kept by reference; setProfileListBean does not notify, so the caller must refresh the
     * adapter before the new list shows.
     */
    private ProfileListBean profileListBean;
    private boolean isLoadMore;

    private ProfilePhotoListRecyclerAdapterListener profilePhotoListRecyclerAdapterListener;

    public ProfilePhotoListRecyclerAdapter(Activity mContext, ProfileListBean profileListBean) {
        this.mContext = mContext;
        this.profileListBean = profileListBean;
        r = mContext.getResources();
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

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_photo, parent, false);
        ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        setLayoutProfilePhoto(holder, position);
    }



    @Override
    public int getItemCount() {
        int i=0;
        try{
            // A null bean or null profile list throws here, and the exception is swallowed, so the
            // count stays 0 and nothing is bound.
            i=profileListBean.getProfiles().size();
        }catch(Exception e){}
        return i;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the slot and not the profile.
        return position;
    }



    private void setLayoutProfilePhoto(final ViewHolder holder, final int position) {
        // position is always below getItemCount, so it indexes the same profile list that was
        // counted.
        ProfileBean profileBean=profileListBean.getProfiles().get(position);

        // Protected photos are blurred until the photo request is granted
        if(profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) {
            // Transforms run in the order listed: blur, then centre crop, then rounded corners.
            // The placeholder shows while loading and the default profile drawable shows if the
            // load fails. The application context ties the load to the app lifecycle rather than
            // this activity's.
            Glide.with(mContext.getApplicationContext())
                    .load(profileBean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(
                            new BlurTransformation(mContext.getApplicationContext()),
                            new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0)
                    )
                    .into(holder.ivPhoto);
        }else{
            // Same request without the blur. Each bind calls into() again, and Glide replaces any
            // earlier load aimed at this recycled ImageView, so an old photo cannot land on a
            // reused row.
            Glide.with(mContext.getApplicationContext())
                    .load(profileBean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(
                            new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0)
                    )
                    .into(holder.ivPhoto);
        }
    }

    public ProfilePhotoListRecyclerAdapterListener getProfilePhotoListRecyclerAdapterListener() {
        return profilePhotoListRecyclerAdapterListener;
    }

    public void setProfilePhotoListRecyclerAdapterListener(ProfilePhotoListRecyclerAdapterListener profilePhotoListRecyclerAdapterListener) {
        this.profilePhotoListRecyclerAdapterListener = profilePhotoListRecyclerAdapterListener;
    }

    public interface ProfilePhotoListRecyclerAdapterListener {

        void onSwipeRefreshingChange(boolean isSwipeResfreshing);

        void onSnackBarShow(String message);
    }

    /**
     * Inner class holding the single photo ImageView, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View lytItem) {
            super(lytItem);
            ivPhoto = (ImageView) lytItem.findViewById(R.id.iv_item_profile_photo_pic);

        }
    }
}
