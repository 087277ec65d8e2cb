package in.talvoto.soulmate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.TypefaceCache;

/**
 * A message in a dialog, in one of two forms: a titled message with an OK button that only closes
 * it (show(title, message, long)), or a question with Yes and No buttons that report the answer to
 * the PopupActionListener (show(message, int)). Every button closes the dialog.
 */
public class PopupMessage {
    private Context mContext;
    private Typeface typeface;
    private Dialog dialogPopupMessage;

    private PopupActionListener popupActionListener;

    public PopupMessage(Context mContext) {
        this.mContext = mContext;
        // If loading fails the typeface stays null, and the buttons keep the platform default.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a title and a (possibly long, scrollable) message with an OK button. The listener is
     * not called.
     *
     * @param unused not used; callers pass 0L
     */
    public void show(String title, String message, long unused) {
        setPopupMessageDialog(title, message, false);
        dialogPopupMessage.show();
    }

    /**
     * Shows the message with Yes and No buttons: Yes calls actionCompletedSuccessfully(true), No
     * calls actionFailed().
     *
     * @param type not used; callers pass 0
     */
    public void show(String message, int type) {
        setPopupMessageDialog(null, message, true);
        dialogPopupMessage.show();
    }

    private void setPopupMessageDialog(String title, String message, boolean isQuestion) {
        dialogPopupMessage = new Dialog(mContext);
        dialogPopupMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPopupMessage.setContentView(R.layout.dialog_popup_message);

        TextView txtTitle = (TextView) dialogPopupMessage.findViewById(R.id.txt_dialog_popup_message_title);
        TextView txtMessage = (TextView) dialogPopupMessage.findViewById(R.id.txt_dialog_popup_message_message);
        Button btnOk = (Button) dialogPopupMessage.findViewById(R.id.btn_dialog_popup_message_ok);
        View llYesNo = dialogPopupMessage.findViewById(R.id.ll_dialog_popup_message_yes_no);
        Button btnYes = (Button) dialogPopupMessage.findViewById(R.id.btn_dialog_popup_message_yes);
        Button btnNo = (Button) dialogPopupMessage.findViewById(R.id.btn_dialog_popup_message_no);

        txtTitle.setTypeface(typeface);
        txtMessage.setTypeface(typeface);
        btnOk.setTypeface(typeface);
        btnYes.setTypeface(typeface);
        btnNo.setTypeface(typeface);

        if (title != null) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        txtMessage.setText(message);

        btnOk.setVisibility(isQuestion ? View.GONE : View.VISIBLE);
        llYesNo.setVisibility(isQuestion ? View.VISIBLE : View.GONE);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dialogPopupMessage.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dialogPopupMessage.dismiss();
                if (popupActionListener != null) {
                    popupActionListener.actionCompletedSuccessfully(true);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dialogPopupMessage.dismiss();
                if (popupActionListener != null) {
                    popupActionListener.actionFailed();
                }
            }
        });
    }

    public interface PopupActionListener {
        void actionCompletedSuccessfully(boolean result);

        void actionFailed();
    }

    public PopupActionListener getPopupActionListener() {
        return popupActionListener;
    }

    public void setPopupActionListener(PopupActionListener popupActionListener) {
        this.popupActionListener = popupActionListener;
    }
}
