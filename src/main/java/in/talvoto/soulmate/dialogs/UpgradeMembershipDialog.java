/*
 * Builds a dialog that prompts an upgrade to premium membership before an action on another
 * member's profile. The constructor stores the action type, the member's name and the photo URL,
 * computes the dp scale and loads the Roboto typeface. It then builds the whole dialog, so show()
 * only displays it. The message depends on the action type, and the photo is blurred when it is
 * protected. Close dismisses the dialog, while Upgrade Now opens MembershipPackagesActivity and
 * leaves the dialog open.
 */
package in.talvoto.soulmate.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.conf.TypefaceCache;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

public class UpgradeMembershipDialog {
    private final Activity mContext;
    /**
     * Pixels per dp for this display. At density 3.0 the 5 dp corner radius becomes 15 px.
     */
    private final float px;
    private final Resources r;
    private Dialog dialogUpgradeMembership;
    private boolean isPhotoProtected;

    private Typeface typeface;
    private String type;
    private String name;
    private String profilePhoto;
    private UpgradeMembershipDialogActionListener upgradeMembershipDialogActionListener;

    public UpgradeMembershipDialog(Activity mContext, String type, String name, String profilePhoto, boolean isPhotoProtected) {
        this.mContext = mContext;
        this.type = type;
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.isPhotoProtected = isPhotoProtected;
        this.r = mContext.getResources();
        this.px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());

        try {
            // If loading the typeface fails, the stack trace is printed and typeface stays null.
            // Both buttons then get that null.
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUpgradeMembershipDialog();
    }

    public void show() {
        dialogUpgradeMembership.show();
    }

    private void setUpgradeMembershipDialog() {
        dialogUpgradeMembership = new Dialog(mContext);
        dialogUpgradeMembership.setContentView(R.layout.dialog_upgrade_membership);

        ImageView ivDP = (ImageView) dialogUpgradeMembership.findViewById(R.id.iv_dialog_upgrade_membership_profile_photo);
        TextView txtMessage = (TextView) dialogUpgradeMembership.findViewById(R.id.txt_dialog_upgrade_membership_message);
        Button btnClose = (Button) dialogUpgradeMembership.findViewById(R.id.btn_dialog_upgrade_membership_close);
        Button btnUpgradeNow = (Button) dialogUpgradeMembership.findViewById(R.id.btn_dialog_upgrade_membership_upgrade_now);

        btnClose.setTypeface(typeface);
        btnUpgradeNow.setTypeface(typeface);

        txtMessage.setText(getMessage());

        // Both branches share the gray placeholder, the default profile error drawable and a 5 dp
        // corner radius. They differ only in the blur step.
        if (!isPhotoProtected) {
            Glide.with(mContext.getApplicationContext())
                    .load(profilePhoto)
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .centerCrop()
                    .bitmapTransform(
                            new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                    .into(ivDP);
        } else {
            // A protected photo is blurred first, then center cropped, then given rounded corners,
            // in the order the transformations are listed.
            Glide.with(mContext.getApplicationContext())
                    .load(profilePhoto)
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .centerCrop()
                    .bitmapTransform(
                            new BlurTransformation(mContext.getApplicationContext()),
                            new CenterCrop(mContext.getApplicationContext()),
                            new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
                    .into(ivDP);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Dismissing is the only effect; no listener callback is made.
                dialogUpgradeMembership.dismiss();
            }
        });

        btnUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // The dialog is not dismissed here, so it is still showing when the user returns
                // from the packages screen.
                mContext.startActivity(new Intent(mContext, MembershipPackagesActivity.class));
            }
        });
    }

    /**
     * Returns text specific to the action. For example, type "chat" with name N gives "To start a
     * conversation with N". Any type not listed keeps the generic premium line. The type must not
     * be null, because a switch on a null String throws NullPointerException.
     */
    private String getMessage() {
        String message = "Get a lot more with a premium membership.";
        switch (type) {
            case "sms":
                // The name is appended as given, so a null name prints as "null".
                message = "To send an SMS to " + name;
                break;
            case "call":
                message = "To make a Call to " + name;
                break;
            case "chat":
                message = "To start a conversation with " + name;
                break;
            case "send_mail":
                message = "To send a personalised message to " + name;
                break;
            case "view_phone":
                message = "To view the contact number of " + name;
                break;
        }
        return message;
    }

    public interface UpgradeMembershipDialogActionListener {
        void actionCompletedSuccessfully(String value);

        void actionFailed(String message);

        void onSnackBarShow(String message);

        void onSwipeRefreshChange(boolean value);
    }

    public UpgradeMembershipDialogActionListener getUpgradeMembershipDialogActionListener() {
        return upgradeMembershipDialogActionListener;
    }

    public void setUpgradeMembershipDialogActionListener(UpgradeMembershipDialogActionListener upgradeMembershipDialogActionListener) {
        this.upgradeMembershipDialogActionListener = upgradeMembershipDialogActionListener;
    }
}
