/*
 * Shows a grid of named interest items, each with an icon, and lets the user toggle them on and
 * off. Tapping a cell adds or removes its name from selectedHobbyList, reports the change to the
 * listener and rebinds the cell. The rebound icon's tint then shows whether the name is in that
 * list. Selection is tracked by name, not position, so both lists can be swapped through the
 * setters and still bind correctly. type picks which App icon lookup turns a name into a drawable.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;

import java.util.ArrayList;

public class AddHobbiesInterestRecyclerAdapter extends RecyclerView.Adapter<AddHobbiesInterestRecyclerAdapter.ViewHolder> {

    private static final String TAG = "AddHIRAdapter";

    public static final String TYPE_HOBBY = "hobby";
    public static final String TYPE_MUSIC = "music";
    public static final String TYPE_SPORTS = "sports";

    private final Activity mContext;
    private ArrayList<String> hobbyList;
    private ArrayList<String> selectedHobbyList;
    private AddHobbiesInterestRecyclerAdapterListener addHobbiesInterestRecyclerAdapterListener;
    /**
     * Size of 1 dp in pixels, used as the unit for the margins taken off the cell width.
     */
    private final float px;
    private final int width, height;
    private final RecyclerView.LayoutParams param;
    private boolean isLoadMore;
    /**
     * While false, taps still give haptic feedback but leave the selection unchanged.
     */
    private boolean isSelectionEnabled = true;
    private final String type;

    public AddHobbiesInterestRecyclerAdapter(Activity context, ArrayList<String> hobbyList, String type) {
        this.mContext = context;
        this.hobbyList = hobbyList;
        this.type = type;

        selectedHobbyList = new ArrayList<>();

        Resources r = context.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        width = r.getDisplayMetrics().widthPixels;
        height = r.getDisplayMetrics().heightPixels;

        // Four items per row, minus the surrounding margins
        int widthOfImages = (int) ((width - px * 55) / 4);

        // Every cell gets this fixed width and wraps its height. E.g. a 1080 px wide screen at 3
        // px per dp gives (1080 - 55 * 3) / 4 = 228.75, cast to 228 px.
        param = new RecyclerView.LayoutParams(widthOfImages, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ArrayList<String> getHobbyList() {
        return hobbyList;
    }

    public void setHobbyList(ArrayList<String> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public ArrayList<String> getSelectedHobbyList() {
        return selectedHobbyList;
    }

    public void setSelectedHobbyList(ArrayList<String> selectedHobbyList) {
        this.selectedHobbyList = selectedHobbyList;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public boolean isSelectionEnabled() {
        return isSelectionEnabled;
    }

    public void setSelectionEnabled(boolean isSelectionEnabled) {
        this.isSelectionEnabled = isSelectionEnabled;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHobby;
        TextView txtName;

        ViewHolder(View item) {
            super(item);

            ivHobby = (ImageView) item.findViewById(R.id.iv_item_hobby);
            txtName = (TextView) item.findViewById(R.id.txt_item_hobby);

            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // getLayoutPosition gives the cell's current position in the layout, which
                    // indexes its name in hobbyList.
                    String hobby = hobbyList.get(getLayoutPosition());
                    if (isSelectionEnabled) {
                        // Toggling works on the name: remove(Object) drops the first equal string,
                        // so two cells with the same name share one selected state. The listener
                        // is called on every toggle, so it has to be set before the grid can be
                        // tapped.
                        if (selectedHobbyList.contains(hobby)) {
                            selectedHobbyList.remove(hobby);
                            addHobbiesInterestRecyclerAdapterListener.onItemSelectionRemoved(getLayoutPosition(), hobby);
                        }
                        else {
                            selectedHobbyList.add(hobby);
                            addHobbiesInterestRecyclerAdapterListener.onItemSelected(getLayoutPosition(), hobby);
                        }
                        // Rebinding the cell is what redraws its tint; without this the selection
                        // would change but the icon would not.
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hobby, viewGroup, false);
        // One LayoutParams instance is shared by all cells, fixing each width as computed in the
        // constructor.
        v.setLayoutParams(param);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        setLayoutHobby(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null hobbyList makes size() throw; the exception is swallowed and the grid shows no
        // items.
        try {
            return hobbyList.size();
        } catch (Exception e){}
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setLayoutHobby(final ViewHolder viewHolder, final int i) {
        String hobby = hobbyList.get(i);

        viewHolder.txtName.setText(hobby);

        int hobbyIcon;
        // String cases match exactly: "hobbies", TYPE_MUSIC and TYPE_SPORTS choose their lookups.
        // Any other value, including TYPE_HOBBY's "hobby", falls to the hobby lookup.
        switch (type) {
            case "hobbies": hobbyIcon = App.getHobbyIcon(hobby); break;
            case TYPE_MUSIC: hobbyIcon = App.getMusicIcon(hobby); break;
            case TYPE_SPORTS: hobbyIcon = App.getSportsIcon(hobby); break;
            default: hobbyIcon = App.getHobbyIcon(hobby);
        }
        Glide.with(mContext.getApplicationContext()).load(hobbyIcon).into(viewHolder.ivHobby);
        // The tint is set on every bind, selected or not, so a recycled cell never keeps the
        // previous item's color.
        if (selectedHobbyList.contains(hobby))
            viewHolder.ivHobby.setColorFilter(ContextCompat.getColor(mContext.getApplicationContext(), R.color.hobbies_selected));
        else
            viewHolder.ivHobby.setColorFilter(ContextCompat.getColor(mContext.getApplicationContext(), R.color.hobbies_unselected));
    }

    public AddHobbiesInterestRecyclerAdapterListener getAddHobbiesInterestRecyclerAdapterListener() {
        return addHobbiesInterestRecyclerAdapterListener;
    }

    public void setAddHobbiesInterestRecyclerAdapterListener(AddHobbiesInterestRecyclerAdapterListener addHobbiesInterestRecyclerAdapterListener) {
        this.addHobbiesInterestRecyclerAdapterListener = addHobbiesInterestRecyclerAdapterListener;
    }

    /**
     * The two selection callbacks receive the cell position and name after selectedHobbyList has
     * already changed.
     */
    public interface AddHobbiesInterestRecyclerAdapterListener {

        void onItemSelected(int position, String hobby);
        void onItemSelectionRemoved(int position, String hobby);
        void onSwipeRefreshingChange(boolean isRefreshing);
        void onSnackBarShow(String message);
    }
}
