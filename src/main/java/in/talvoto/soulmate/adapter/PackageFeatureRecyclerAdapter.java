/*
 * Shows a list of package feature strings in a RecyclerView, one TextView row per string.
 * onCreateViewHolder inflates item_package_feature, and setLayoutFeatures fills each row from
 * featureList by position. The constructor keeps a reference to the list rather than a copy, and
 * both the count and every bind read it. Changes to that list therefore appear once the adapter is
 * notified.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.talvoto.soulmate.R;

import java.util.ArrayList;

public class PackageFeatureRecyclerAdapter extends RecyclerView.Adapter<PackageFeatureRecyclerAdapter.ViewHolder> {
    private static final String TAG = "PackageFeatureRAdapter";
    private final Activity mContext;

    /**
     * Kept by reference and may be null, which getItemCount treats as an empty list.
     */
    private ArrayList<String> featureList;

    private PackageFeatureRecyclerAdapterListener packageFeatureRecyclerAdapterListener;

    public PackageFeatureRecyclerAdapter(Activity mContext,ArrayList<String> featureList) {
        this.mContext = mContext;
        this.featureList = featureList;
        Log.i(TAG, "PackageFeatureRecyclerAdapter: Feature List : "+featureList);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_feature, parent, false);
        ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        setLayoutFeatures(holder, position);
    }



    @Override
    public int getItemCount() {
        // A null featureList makes size() throw a NullPointerException, which is swallowed, so the
        // count stays 0 and no row is bound.
        int i=0;
        try{
            i=featureList.size();
        }catch(Exception e){}
        return i;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to the slot and not to the feature string
        // shown in it.
        return position;
    }



    private void setLayoutFeatures(final ViewHolder holder, final int position) {
        // position runs from 0 to size-1, because RecyclerView binds only positions below
        // getItemCount.
        holder.txtTitle.setText(featureList.get(position));
    }

    public PackageFeatureRecyclerAdapterListener getPackageFeatureRecyclerAdapterListener() {
        return packageFeatureRecyclerAdapterListener;
    }

    public void setPackageFeatureRecyclerAdapterListener(PackageFeatureRecyclerAdapterListener packageFeatureRecyclerAdapterListener) {
        this.packageFeatureRecyclerAdapterListener = packageFeatureRecyclerAdapterListener;
    }

    public interface PackageFeatureRecyclerAdapterListener {
        void onSwipeRefreshingChange(boolean isSwipeResfreshing);

        void onSnackBarShow(String message);
    }

    /**
     * Inner class that finds the title TextView once per inflated row, so each bind skips the
     * lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        ViewHolder(View lytItem) {
            super(lytItem);

            txtTitle = (TextView) lytItem.findViewById(R.id.txt_item_package_feature);

        }
    }
}
