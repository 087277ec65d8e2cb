package in.talvoto.soulmate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.TypefaceCache;

/**
 * Date picker with an OK button that passes the picked date to the listener and closes the
 * dialog. The picker starts at the date given to setCurrentDate, else at today.
 */
public class SelectDateDialog {
    private Context mContext;
    private Typeface typeface;
    private Dialog dialogSelectDate;
    private DatePicker dpDate;

    private SelectDateDialogActionListener selectDateDialogActionListener;

    public SelectDateDialog(Context mContext) {
        this.mContext = mContext;
        // If loading fails the typeface stays null, and the button keeps the platform default.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSelectDateDialog();
    }

    /**
     * Moves the picker to a "yyyy-MM-dd" date, such as the session DOB. A null or unreadable date
     * leaves the picker where it is.
     */
    public void setCurrentDate(String date) {
        if (date == null) {
            return;
        }
        try {
            String[] parts = date.trim().split("-");
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]);
            dpDate.updateDate(year, month - 1, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        dialogSelectDate.show();
    }

    private void setSelectDateDialog() {
        dialogSelectDate = new Dialog(mContext);
        dialogSelectDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectDate.setContentView(R.layout.dialog_select_date);

        dpDate = (DatePicker) dialogSelectDate.findViewById(R.id.dp_dialog_select_date);
        Button btnOk = (Button) dialogSelectDate.findViewById(R.id.btn_dialog_select_date_ok);

        btnOk.setTypeface(typeface);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Commits a value typed into a spinner field before it is read.
                dpDate.clearFocus();
                // Midnight GMT of the picked day, so both the calendar's fields and a GMT
                // formatting of its time give the picked date.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                cal.clear();
                cal.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth());
                dialogSelectDate.dismiss();
                if (selectDateDialogActionListener != null) {
                    selectDateDialogActionListener.actionCompletedSuccessfully(cal);
                }
            }
        });
    }

    public interface SelectDateDialogActionListener {
        void actionCompletedSuccessfully(Calendar cal);

        void actionFailed(String errorMsg);
    }

    public SelectDateDialogActionListener getSelectDateDialogActionListener() {
        return selectDateDialogActionListener;
    }

    public void setSelectDateDialogActionListener(SelectDateDialogActionListener selectDateDialogActionListener) {
        this.selectDateDialogActionListener = selectDateDialogActionListener;
    }
}
