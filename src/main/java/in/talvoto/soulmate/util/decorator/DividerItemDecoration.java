package in.talvoto.soulmate.util.decorator;

import android.content.Context;

/**
 * A divider between the rows of a RecyclerView: the support library's divider under the name the
 * screens import.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
