/*
 * Lists subscription packages from a PackageListBean as expandable cards, each with a price, a
 * ribbon colour and a nested feature list. onCreateViewHolder inflates item_package, and the
 * ViewHolder sets up its layout manager and click handlers once. setLayoutPackage then fills the
 * card on every bind. Expansion state lives in each PackageBean rather than in the holder: a card
 * tap flips those flags and calls notifyItemChanged, and the rebind shows or hides llOptions.
 * Subscribe opens PaymentActivity with the tapped package, and callbacks from the nested feature
 * adapter are forwarded to the listener set here.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.PaymentActivity;
import in.talvoto.soulmate.model.PackageBean;
import in.talvoto.soulmate.model.PackageListBean;

import java.util.ArrayList;

public class PackageRecyclerAdapter extends RecyclerView.Adapter<PackageRecyclerAdapter.ViewHolder> {
    private static final String TAG = "PackageRAdapter";
    private final Activity mContext;

    /**
     * Read on every count, bind and click. setPackageListBean does not notify the adapter, so the
     * caller must refresh it before the new list shows.
     */
    private PackageListBean packageListBean;
    private boolean isLoadMore;

    private PackageRecyclerAdapterListener packageRecyclerAdapterListener;

    public PackageRecyclerAdapter(Activity mContext, PackageListBean packageListBean) {
        this.mContext = mContext;
        this.packageListBean = packageListBean;
    }

    public PackageListBean getPackageListBean() {
        return packageListBean;
    }

    public void setPackageListBean(PackageListBean packageListBean) {
        this.packageListBean = packageListBean;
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
                .inflate(R.layout.item_package, parent, false);
        ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        setLayoutPackage(holder, position);
    }



    @Override
    public int getItemCount() {
        // A null bean or null package list makes this call throw; the exception is swallowed and
        // the count stays 0.
        int i=0;
        try{
            i=packageListBean.getPackages().size();
        }catch(Exception e){}
        return i;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a package's id changes if it moves in the list.
        return position;
    }



    private void setLayoutPackage(final ViewHolder holder, final int position) {
        // position is always below getItemCount, so it indexes the same package list the count was
        // taken from.
        PackageBean packageBean=packageListBean.getPackages().get(position);
        holder.txtTitle.setText(packageBean.getName());
        holder.txtCost.setText("₹ "+packageBean.getTotalCost());
        holder.txtCostPerMonth.setText("₹ "+packageBean.getPerMonthCost()+" / month");
        holder.txtCostPerMonth.setText("");

        // Ribbon colours cycle every four cards: position 5 gives 5 % 4 = 1, green, and position 8
        // gives 0, yellow.
        switch (position%4){
            case 0:holder.ivRibbon.setImageResource(R.drawable.ic_ribbon_yellow);break;
            case 1:holder.ivRibbon.setImageResource(R.drawable.ic_ribbon_green);break;
            case 2:holder.ivRibbon.setImageResource(R.drawable.ic_ribbon_blue);break;
            case 3:holder.ivRibbon.setImageResource(R.drawable.ic_ribbon_app);break;
        }

        // Both branches set visibility, because a recycled holder may still carry the previous
        // card's expanded state.
        if(packageBean.isExpanded()){
            holder.llOptions.setVisibility(View.VISIBLE);
        }else{
            holder.llOptions.setVisibility(View.GONE);
        }

        // The feature adapter is built again on every bind, so a recycled holder shows the
        // features of the package it is now bound to.
        // The cast requires getFeatures() to return an ArrayList at runtime, or a
        // ClassCastException is thrown.
        holder.adapter=new PackageFeatureRecyclerAdapter(mContext,(ArrayList<String>)packageBean.getFeatures());
        // Each callback forwards to packageRecyclerAdapterListener, which must be set before any
        // callback fires or the call throws a NullPointerException.
        holder.adapter.setPackageFeatureRecyclerAdapterListener(new PackageFeatureRecyclerAdapter.PackageFeatureRecyclerAdapterListener() {
            @Override
            public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                packageRecyclerAdapterListener.onSwipeRefreshingChange(isSwipeResfreshing);
            }

            @Override
            public void onSnackBarShow(String message) {
                packageRecyclerAdapterListener.onSnackBarShow(message);
            }
        });
        // Setting a fresh adapter makes the nested list drop the old rows and show this package's
        // features.
        holder.rvFeatures.setAdapter(holder.adapter);
    }

    public PackageRecyclerAdapterListener getPackageRecyclerAdapterListener() {
        return packageRecyclerAdapterListener;
    }

    public void setPackageRecyclerAdapterListener(PackageRecyclerAdapterListener packageRecyclerAdapterListener) {
        this.packageRecyclerAdapterListener = packageRecyclerAdapterListener;
    }

    public interface PackageRecyclerAdapterListener {
        void onRefresh();

        void onRequestNextPage(boolean isNetworkIssue,int page);

        void onSwipeRefreshingChange(boolean isSwipeResfreshing);

        void onSnackBarShow(String message);
    }

    /**
     * Inner, non-static class, so its click handlers can read packageListBean and mContext and
     * call the outer adapter's notifyItemChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRibbon;
        TextView txtTitle,txtCost,txtCostPerMonth;
        Button btnSubscribe;
        LinearLayout llOptions;
        RecyclerView rvFeatures;
        PackageFeatureRecyclerAdapter adapter;
        LinearLayoutManager linearLayoutManager;
        ViewHolder(View lytItem) {
            super(lytItem);

            ivRibbon = (ImageView) lytItem.findViewById(R.id.iv_item_package_ribbon);
            txtTitle = (TextView) lytItem.findViewById(R.id.txt_item_package_title);
            txtCost = (TextView) lytItem.findViewById(R.id.txt_item_package_cost);
            txtCostPerMonth = (TextView) lytItem.findViewById(R.id.txt_item_package_cost_per_month);
            rvFeatures = (RecyclerView) lytItem.findViewById(R.id.rv_item_package);
            llOptions = (LinearLayout) lytItem.findViewById(R.id.ll_item_package_options);
            btnSubscribe=(Button)lytItem.findViewById(R.id.btn_item_package_subscribe);


            // The layout manager is created once per holder and kept across binds;
            // setLayoutPackage swaps only the adapter.
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFeatures.setLayoutManager(linearLayoutManager);

            btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // getLayoutPosition gives the card's place in the latest layout pass, which is
                    // used to index the current package list.
                    PackageBean packageBean=packageListBean.getPackages().get(getLayoutPosition());
                    // PaymentActivity receives the whole tapped PackageBean as the extra keyed
                    // "bean".
                    mContext.startActivity(new Intent(mContext, PaymentActivity.class).putExtra("bean",packageBean));
                }
            });

            // Expand the tapped package and collapse any other expanded one
            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    PackageBean packageBean=packageListBean.getPackages().get(getLayoutPosition());
                    // Example: card 2 is expanded and card 0 is tapped; the loop sets card 2
                    // collapsed and rebinds it, then card 0 flips to expanded.
                    for(int i=0;i<packageListBean.getPackages().size();i++){
                        if(i!=getLayoutPosition() && packageListBean.getPackages().get(i).isExpanded()){
                            packageListBean.getPackages().get(i).setExpanded(false);
                            notifyItemChanged(i);
                        }
                    }
                    // The loop skips the tapped card, so its own flag is inverted here; a second
                    // tap on an open card therefore closes it and leaves the others collapsed.
                    packageListBean.getPackages().get(getLayoutPosition()).setExpanded(packageBean.isExpanded()?false:true);
                    notifyItemChanged(getLayoutPosition());

                }
            });
        }
    }
}
