/*
 * Shows success stories in a RecyclerView, one card per story with the couple's names, a formatted
 * marriage date, the story text and a rounded photo loaded by Glide. The rows and their pagination
 * come from a SuccessStoryListBean. setSuccessStoryListBean only replaces the reference, so the
 * owner must notify the adapter after swapping it. Binding the last row asks the registered
 * listener for more stories, but only while the pagination reports pages left and isLoadMore is
 * false. Tapping a card opens SuccessStoryActivity with that story's id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.SuccessStoryActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.model.PaginationBean;
import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.model.SuccessStoryListBean;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

public class SuccessStoryListRecyclerAdapter extends RecyclerView.Adapter<SuccessStoryListRecyclerAdapter.ViewHolder> {
    private static final String TAG = SuccessStoryListRecyclerAdapter.class.getSimpleName();
    private final Activity mContext;
    private final Resources r;
    /**
     * Pixels per density-independent pixel, worked out once from the display metrics. On a screen
     * with density 2.0 this is 2.0, so the 5 dp corner radius used for photos becomes 10 px.
     */
    private final float px;
    private SuccessStoryListBean successStoryListBean;
    /**
     * The owner sets this while a page request is in flight. While it is true, binding the last
     * row issues no further request, so repeated binds of that row do not fire duplicate fetches.
     */
    private boolean isLoadMore;

    private SuccessStoryListRecyclerAdapterListener successStoryListRecyclerAdapterListener;

    public SuccessStoryListRecyclerAdapter(Activity context, SuccessStoryListBean successStoryListBean) {
        this.mContext = context;
        this.successStoryListBean = successStoryListBean;
        this.r = mContext.getResources();
        this.px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
    }

    public SuccessStoryListBean getSuccessStoryListBean() {
        return successStoryListBean;
    }

    public void setSuccessStoryListBean(SuccessStoryListBean successStoryListBean) {
        this.successStoryListBean = successStoryListBean;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_success_story, parent, false);
        ViewHolder holder = new ViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        setLayoutDummy(holder, position);

        // Binding the last row asks for the next page while the server has more.
        PaginationBean pagination = successStoryListBean.getPagination();
        // Example: with 10 stories, binding position 9 on page 1 of 3 calls
        // onRequestNextPage(true, 1). On page 3 of 3, or with no pagination, nothing is requested.
        // The current page is passed unchanged, so the listener picks the page to fetch. The
        // listener must be set before this point.
        if (!isLoadMore && pagination != null && position + 1 == getItemCount()
                && pagination.getCurrentPage() < pagination.getTotalPages()) {
            successStoryListRecyclerAdapterListener.onRequestNextPage(true, pagination.getCurrentPage());
        }
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when the bean or its story list is null, because the exception thrown is
        // caught and dropped.
        int size = 0;
        try {
            size = successStoryListBean.getSuccessStories().size();
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes whenever stories shift in the
        // list.
        return position;
    }

    public interface SuccessStoryListRecyclerAdapterListener {
        void onRequestNextPage(boolean isFirstFetchLocal, int page);

        void onSnackBarShow(String message);

        void onSwipeRefreshingChange(boolean value);

        void onRefresh();
    }

    private void setLayoutDummy(ViewHolder holder, int position) {
        // The position indexes straight into the bean's story list, so it has to stay within the
        // size getItemCount last reported.
        SuccessStoryBean bean = successStoryListBean.getSuccessStories().get(position);
        holder.txtName.setText(bean.getCoupleNames());
        // The raw marriage date value is turned into a String, formatted by
        // App.getUserDateFromUnix and prefixed with a label.
        holder.txtMarriageDate.setText("Marriage Date : " + App.getUserDateFromUnix(String.valueOf(bean.getMarriageDate())));
        holder.txtStory.setText(bean.getStory());

        // The default profile drawable shows while the image loads and if loading fails. The image
        // is center cropped first and then given 5 dp rounded corners, loaded through the
        // application context.
        Glide.with(mContext.getApplicationContext())
                .load(bean.getPhoto())
                .error(R.drawable.ic_profile_photo_default)
                .placeholder(R.drawable.ic_profile_photo_default)
                .centerCrop()
                .bitmapTransform(
                        new CenterCrop(mContext.getApplicationContext()),
                        new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                .into(holder.ivPhoto);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView txtName;
        TextView txtMarriageDate;
        TextView txtStory;
        TextView txtMore;

        ViewHolder(View lytItem) {
            super(lytItem);
            ivPhoto = (ImageView) lytItem.findViewById(R.id.iv_item_success_story_photo);
            txtName = (TextView) lytItem.findViewById(R.id.txt_item_success_story_name);
            txtMarriageDate = (TextView) lytItem.findViewById(R.id.txt_item_success_story_marriage_date);
            txtStory = (TextView) lytItem.findViewById(R.id.txt_item_success_story_description);
            txtMore = (TextView) lytItem.findViewById(R.id.txt_item_success_story_more);
            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // Looks the story up by the holder's layout position at click time, not the
                    // position it was bound at.
                    SuccessStoryBean bean = successStoryListBean.getSuccessStories().get(getLayoutPosition());
                    mContext.startActivity(new Intent(mContext, SuccessStoryActivity.class).putExtra("id", bean.getId()));
                }
            });
        }
    }

    public SuccessStoryListRecyclerAdapterListener getSuccessStoryListRecyclerAdapterListener() {
        return successStoryListRecyclerAdapterListener;
    }

    public void setSuccessStoryListRecyclerAdapterListener(SuccessStoryListRecyclerAdapterListener successStoryListRecyclerAdapterListener) {
        this.successStoryListRecyclerAdapterListener = successStoryListRecyclerAdapterListener;
    }
}
