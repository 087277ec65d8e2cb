/*
 * Shows picked photos as a square grid, followed by one extra cell for adding another. Positions 0
 * to size-1 bind images from imageList, and the position equal to its size binds the add cell.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all split on that same index. The
 * adapter never edits the list itself: the add cell and each photo's clear button only call the
 * listener, which decides what happens to imageList.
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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.ArrayList;

public class AddMultiplePhotoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AMPRAdapter";

    private Activity mContext;
    private ArrayList<String> imageList;
    private LayoutInflater inflater;
    private AddMultiplePhotoRecyclerAdapterListener addMultiplePhotoRecyclerAdapterListener;
    /**
     * Pixels per dp, used for the grid margins and the corner radius.
     */
    private final float px;
    private final int width, height;
    private final RecyclerView.LayoutParams param;
    private boolean isLoadMore;

    public AddMultiplePhotoRecyclerAdapter(Activity context, ArrayList<String> imageList) {
        this.mContext = context;
        this.imageList = imageList;

        Resources r = context.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        width = r.getDisplayMetrics().widthPixels;
        height = r.getDisplayMetrics().heightPixels;

        // Three square items per row, minus the surrounding margins
        int widthOfImages = (int) ((width - px * 60) / 3);

        // Width and height both get the computed size, so cells are square. E.g. 1080 px at 3 px
        // per dp gives (1080 - 60 * 3) / 3 = 300 px per side.
        param = new RecyclerView.LayoutParams(widthOfImages, widthOfImages);
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    // The extra last position holds the "add photo" item
    @Override
    public int getItemViewType(int position) {
        // With two images, positions 0 and 1 are type 0 (photo) and position 2 is type 1 (add);
        // onCreateViewHolder relies on exactly these two values.
        return (position == imageList.size()) ? 1 : 0;
    }

    private class ViewHolderAddPhoto extends RecyclerView.ViewHolder {

        ImageView ivAddPhoto;

        ViewHolderAddPhoto(View item) {
            super(item);

            ivAddPhoto = (ImageView) item.findViewById(R.id.iv_item_add_photo);

            ivAddPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    addMultiplePhotoRecyclerAdapterListener.onAddPhotoClick();
                }
            });
        }
    }

    private class ViewHolderPhoto extends RecyclerView.ViewHolder {

        ImageView ivPhoto;
        ImageButton ibClear;

        ViewHolderPhoto(View item) {
            super(item);

            ivPhoto = (ImageView) item.findViewById(R.id.iv_item_photo);

            ibClear = (ImageButton) item.findViewById(R.id.ib_item_photo_clear);

            ibClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // Passes the layout position, which is also the image index, since the add
                    // cell always comes last.
                    addMultiplePhotoRecyclerAdapterListener.onRemovePhoto(getLayoutPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder;

        // Created lazily from the first parent's context and reused for every later cell.
        if (inflater == null)
            inflater = LayoutInflater.from(viewGroup.getContext());
        if(i == 0) {
            View lytItem = inflater.inflate(R.layout.item_photo, viewGroup, false);
            // Both view types share the same square LayoutParams.
            lytItem.setLayoutParams(param);
            holder = new ViewHolderPhoto(lytItem);
        }
        else {
            View lytItem = inflater.inflate(R.layout.item_add_photo, viewGroup, false);
            lytItem.setLayoutParams(param);
            holder = new ViewHolderAddPhoto(lytItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParent, int i) {

        // Picks the holder cast by the same index test as getItemViewType, so each cast matches
        // the holder created for that type.
        if (i == imageList.size()) {
            ViewHolderAddPhoto holder = (ViewHolderAddPhoto) holderParent;
            setLayoutAddPhoto(holder, i);
        }
        else {
            ViewHolderPhoto holder = (ViewHolderPhoto) holderParent;
            setLayoutPhoto(holder, i);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // The +1 is the add cell. If imageList is null, size() throws, the exception is
            // swallowed and 1 is returned.
            return imageList.size() + 1;
        } catch (Exception e){}
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setLayoutAddPhoto(final ViewHolderAddPhoto viewHolder, final int i) {
        viewHolder.ivAddPhoto.setImageResource(R.drawable.ic_add_photo);
    }

    private void setLayoutPhoto(final ViewHolderPhoto viewHolder, final int i) {

        // Each entry is handed to Glide as a load source, and a failed load shows the default
        // profile icon. The image is center-cropped and then rounded with a 5 dp radius, e.g. 15
        // px at 3 px per dp.
        Glide.with(mContext.getApplicationContext()).load(imageList.get(i)).
                error(R.drawable.ic_profile_photo_default).
                bitmapTransform(
                        new CenterCrop(mContext.getApplicationContext()),
                        new RoundedCornerTransform(mContext.getApplicationContext(), (int)(px * 5), 0)).
                into(viewHolder.ivPhoto);
    }

    public AddMultiplePhotoRecyclerAdapterListener getAddMultiplePhotoRecyclerAdapterListener() {
        return addMultiplePhotoRecyclerAdapterListener;
    }

    public void setAddMultiplePhotoRecyclerAdapterListener(AddMultiplePhotoRecyclerAdapterListener addMultiplePhotoRecyclerAdapterListener) {
        this.addMultiplePhotoRecyclerAdapterListener = addMultiplePhotoRecyclerAdapterListener;
    }

    /**
     * onAddPhotoClick and onRemovePhoto are called from the cell buttons, so the listener has to
     * be set before the grid can be tapped.
     */
    public interface AddMultiplePhotoRecyclerAdapterListener {

        void onAddPhotoClick();
        void onRemovePhoto(int position);
        void onSwipeRefreshingChange(boolean isRefreshing);
        void onSnackBarShow(String message);
    }
}
