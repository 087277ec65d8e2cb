/*
 * Builds the whole dialog once in the constructor, so show() can be called again on the same
 * instance to reopen it. A tap on either button gives haptic feedback, dismisses the dialog and
 * only then calls the listener. The listener field is read at tap time, so it may be set before or
 * after construction.
 */
package in.talvoto.soulmate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.TypefaceCache;

/**
 * Asks where a photo should come from: Gallery or Camera. Either button tells the listener and
 * closes the dialog; picking and uploading the photo is left to the caller.
 */
public class SelectPhotoDialog {
    private Context mContext;
    private Typeface typeface;
    private Dialog dialogSelectPhoto;

    private SelectPhotoDialogActionListener selectPhotoDialogActionListener;

    public SelectPhotoDialog(Context mContext) {
        this.mContext = mContext;
        // If loading fails the typeface stays null, and both buttons keep the platform default.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSelectPhotoDialog();
    }

    public void show() {
        dialogSelectPhoto.show();
    }

    private void setSelectPhotoDialog() {
        // The window uses mContext itself, while the font is loaded through the application
        // context, so the caller's context must be one that can show a dialog.
        dialogSelectPhoto = new Dialog(mContext);
        // Android requires the title feature to be requested before setContentView adds the
        // content, or it throws.
        dialogSelectPhoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPhoto.setContentView(R.layout.dialog_select_photo);

        // Both ids must exist in dialog_select_photo. If either lookup returns null, setTypeface
        // below throws and the constructor fails.
        Button btnGallery = (Button) dialogSelectPhoto.findViewById(R.id.btn_dialog_select_photo_gallery);
        Button btnCamera = (Button) dialogSelectPhoto.findViewById(R.id.btn_dialog_select_photo_camera);

        btnGallery.setTypeface(typeface);
        btnCamera.setTypeface(typeface);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Dismissing before the callback means this dialog is already closing when the
                // listener starts its own work.
                dialogSelectPhoto.dismiss();
                // With no listener set, a tap only closes the dialog.
                if (selectPhotoDialogActionListener != null) {
                    selectPhotoDialogActionListener.onSelectGalleryClick();
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dialogSelectPhoto.dismiss();
                if (selectPhotoDialogActionListener != null) {
                    selectPhotoDialogActionListener.onSelectCameraClick();
                }
            }
        });
    }

    /**
     * onSnackBarShow and onSwipeRefreshChange are never called by this dialog, which has nothing
     * to report.
     */
    public interface SelectPhotoDialogActionListener {
        void onSelectGalleryClick();

        void onSelectCameraClick();

        void onSnackBarShow(String msg);

        void onSwipeRefreshChange(boolean isSwipeRefreshing);
    }

    public SelectPhotoDialogActionListener getSelectPhotoDialogActionListener() {
        return selectPhotoDialogActionListener;
    }

    /**
     * Passing null detaches the listener, and taps then just close the dialog.
     */
    public void setSelectPhotoDialogActionListener(SelectPhotoDialogActionListener selectPhotoDialogActionListener) {
        this.selectPhotoDialogActionListener = selectPhotoDialogActionListener;
    }
}
