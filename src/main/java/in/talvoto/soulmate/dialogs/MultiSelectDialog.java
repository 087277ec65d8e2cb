package in.talvoto.soulmate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.TypefaceCache;
import in.talvoto.soulmate.model.SelectResultBean;

/**
 * Titled list with checkboxes over the options of one AppConstants.ACTION_CHOOSE_* action (the same
 * options as SelectDialog). OK passes the checked options to the listener, in option order, and
 * closes the dialog.
 *
 * Each returned SelectResultBean carries the text shown as value and, as id, the id of the
 * BasicDataBean item (religion, caste, sub-caste, country, state, city, language, education,
 * occupation ...) or, for plain string lists (marital status, habits, star, raasi, dosham ...), the
 * 1-based position as a string.
 */
public class MultiSelectDialog {
    private static final String MSG_NO_BASIC_DATA = "Data is still loading. Please try again.";
    private static final String MSG_NO_OPTIONS = "No options available.";

    private Context mContext;
    private Typeface typeface;
    private Dialog dialogMultiSelect;
    private TextView txtTitle;
    private ListView lvOptions;

    private List<SelectResultBean> selectedItems;
    private String action;
    private List<String> parentIDs;

    private MultiSelectDialogActionListener multiSelectDialogActionListener;

    /**
     * @param selectedItems items to show checked; may be null
     */
    public MultiSelectDialog(Context mContext, List<SelectResultBean> selectedItems, String action) {
        this(mContext, selectedItems, action, null);
    }

    /**
     * @param parentIDs religions, castes, countries or states whose castes, sub-castes, states or
     *                  cities are offered, the children of each parent in parent order
     */
    public MultiSelectDialog(Context mContext, List<SelectResultBean> selectedItems, String action, List<String> parentIDs) {
        this.mContext = mContext;
        this.selectedItems = selectedItems;
        this.action = action;
        this.parentIDs = parentIDs;
        // If loading fails the typeface stays null, and the views keep the platform default.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setMultiSelectDialog();
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * The options are read when the dialog is shown. Without options the listener's actionFailed
     * is called and nothing is shown.
     */
    public void show() {
        final List<SelectResultBean> options = SelectDialog.getOptions(mContext, action, parentIDs);
        if (options == null || options.isEmpty()) {
            if (multiSelectDialogActionListener != null) {
                multiSelectDialogActionListener.actionFailed(options == null ? MSG_NO_BASIC_DATA : MSG_NO_OPTIONS);
            }
            return;
        }

        List<String> values = new ArrayList<String>();
        for (SelectResultBean option : options) {
            values.add(option.getValue());
        }
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvOptions.setAdapter(SelectDialog.getRowAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, values, typeface));
        lvOptions.clearChoices();
        if (selectedItems != null) {
            for (SelectResultBean item : selectedItems) {
                int position = findOption(options, item);
                if (position >= 0) {
                    lvOptions.setItemChecked(position, true);
                }
            }
        }

        Button btnOk = (Button) dialogMultiSelect.findViewById(R.id.btn_dialog_multi_select_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                List<SelectResultBean> checkedItems = new ArrayList<SelectResultBean>();
                for (int i = 0; i < options.size(); i++) {
                    if (lvOptions.isItemChecked(i)) {
                        checkedItems.add(options.get(i));
                    }
                }
                dialogMultiSelect.dismiss();
                if (multiSelectDialogActionListener != null) {
                    multiSelectDialogActionListener.actionCompletedSuccessfully(checkedItems);
                }
            }
        });
        dialogMultiSelect.show();
    }

    private void setMultiSelectDialog() {
        dialogMultiSelect = new Dialog(mContext);
        // The title is a view of the layout, so the window's own title bar is not used.
        dialogMultiSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMultiSelect.setContentView(R.layout.dialog_multi_select);

        txtTitle = (TextView) dialogMultiSelect.findViewById(R.id.txt_dialog_multi_select_title);
        lvOptions = (ListView) dialogMultiSelect.findViewById(R.id.lv_dialog_multi_select_list);
        Button btnOk = (Button) dialogMultiSelect.findViewById(R.id.btn_dialog_multi_select_ok);

        txtTitle.setTypeface(typeface);
        btnOk.setTypeface(typeface);
    }

    /**
     * Position of the option a pre-selected item stands for, or -1. Callers build these items
     * either from ids and names of the basic data or from a saved list of names with list
     * positions as ids, and a few with a wrong name, so the match goes: same id and same name,
     * else same name (case and surrounding spaces ignored), else same id.
     */
    private static int findOption(List<SelectResultBean> options, SelectResultBean item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < options.size(); i++) {
            if (sameID(options.get(i), item) && sameValue(options.get(i), item)) {
                return i;
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (sameValue(options.get(i), item)) {
                return i;
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (sameID(options.get(i), item)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameID(SelectResultBean a, SelectResultBean b) {
        return a.getId() != null && b.getId() != null && a.getId().trim().equals(b.getId().trim());
    }

    private static boolean sameValue(SelectResultBean a, SelectResultBean b) {
        return a.getValue() != null && b.getValue() != null && a.getValue().trim().equalsIgnoreCase(b.getValue().trim());
    }

    public interface MultiSelectDialogActionListener {
        void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList);

        void actionFailed(String errorMsg);
    }

    public MultiSelectDialogActionListener getMultiSelectDialogActionListener() {
        return multiSelectDialogActionListener;
    }

    public void setMultiSelectDialogActionListener(MultiSelectDialogActionListener multiSelectDialogActionListener) {
        this.multiSelectDialogActionListener = multiSelectDialogActionListener;
    }
}
