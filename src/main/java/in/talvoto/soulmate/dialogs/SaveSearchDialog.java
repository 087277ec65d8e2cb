/*
 * Wraps a Dialog that asks for a name under which to save a search. The constructor loads the
 * Roboto typeface and builds the dialog straight away, so show() can be called any time
 * afterwards. The save button hands a non-empty name to the registered listener and then closes
 * the dialog. That listener must be set before a name is submitted.
 */
package in.talvoto.soulmate.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.TypefaceCache;

public class SaveSearchDialog {
    private Activity mContext;
    private Typeface typeface;
    private Dialog dialogSaveSearch;

    private SaveSearchDialogActionListener saveSearchDialogActionListener;

    public SaveSearchDialog(Activity mContext) {
        this.mContext = mContext;
        // If loading the typeface fails, the stack trace is printed and typeface stays null. That
        // null is then passed to the button's setTypeface.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSaveSearchDialog();
    }

    public void show() {
        dialogSaveSearch.show();
    }

    private void setSaveSearchDialog() {
        dialogSaveSearch = new Dialog(mContext);
        dialogSaveSearch.setContentView(R.layout.dialog_save_search);
        dialogSaveSearch.setTitle("SaveSearch : ");

        final EditText etxtName = (EditText) dialogSaveSearch.findViewById(R.id.etxt_dialog_save_search_name);
        Button btnSubmit = (Button) dialogSaveSearch.findViewById(R.id.btn_dialog_save_search_save);

        btnSubmit.setTypeface(typeface);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Empty text keeps the dialog open with no callback. Text made only of spaces
                // still counts as a name. The dialog is dismissed only after the listener returns.
                if (!etxtName.getText().toString().equalsIgnoreCase("")) {
                    saveSearchDialogActionListener.actionCompletedSuccessfully(etxtName.getText().toString());
                    dialogSaveSearch.dismiss();
                }
            }
        });
    }

    public interface SaveSearchDialogActionListener {
        void actionCompletedSuccessfully(String value);

        void actionFailed(String message);

        void onSnackBarShow(String message);

        void onSwipeRefreshChange(boolean value);
    }

    public SaveSearchDialogActionListener getSaveSearchDialogActionListener() {
        return saveSearchDialogActionListener;
    }

    public void setSaveSearchDialogActionListener(SaveSearchDialogActionListener saveSearchDialogActionListener) {
        this.saveSearchDialogActionListener = saveSearchDialogActionListener;
    }
}
