/*
 * Binds a list of mailbox profiles into RecyclerView rows, each row showing the newest
 * conversation item of one profile and the action buttons that fit that item's type.
 * onBindViewHolder hands off to setLayoutMailbox, which hides every action, reveals the ones for
 * the newest item's type, and loads the profile photo with Glide (blurred while the photo is
 * protected and not granted). The click handlers wired in ViewHolder look up the profile by its
 * current layout position. Depending on network and premium state, they start an activity, open an
 * upgrade dialog, or post a JSON body through DataManager. Progress and results go back through
 * MailboxRecyclerAdapterListener, which must be set before any row is clicked, because every
 * perform method and several handlers call it directly.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.AddProfilePhotoActivity;
import in.talvoto.soulmate.activity.HistoryPageActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.activity.SendMailActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.MailboxItemBean;
import in.talvoto.soulmate.model.MailboxListBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the MailboxListBean by reference and reads it at bind time and again at click time, so
 * every row and handler sees whatever list is current when it runs.
 */
public class MailboxRecyclerAdapter extends RecyclerView.Adapter<MailboxRecyclerAdapter.ViewHolder> {
    private static final String TAG = "MailboxRecyclerAdapter";

    private final Activity mContext;
    private MailboxListBean mailboxListBean;
    private Vibrator mVibrator;
    private MailboxRecyclerAdapterListener mailboxRecyclerAdapterListener;

    /**
     * Kept so the constructor can read display metrics once.
     */
    private final Resources r;
    /**
     * The size of one density-independent pixel in real pixels. On a screen of density 2.0 it is
     * 2, so the corner radius 5 * px used for photos becomes 10 pixels.
     */
    private final float px;

    private boolean isLoadMore;

    /**
     * The Activity is kept, not just a Context, because handlers start activities and build
     * dialogs from it.
     */
    public MailboxRecyclerAdapter(Activity mContext, MailboxListBean mailboxListBean) {
        this.mContext = mContext;
        this.mailboxListBean = mailboxListBean;

        r = mContext.getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
    }

    public MailboxListBean getMailboxListBean() {
        return mailboxListBean;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView itself, so rows change on
     * screen only after the caller triggers a refresh.
     */
    public void setMailboxListBean(MailboxListBean mailboxListBean) {
        this.mailboxListBean = mailboxListBean;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Every row uses the same item_mailbox layout, so viewType is ignored. Click listeners are
     * attached once here, through the ViewHolder constructor, not on each bind.
     */
    @Override
    public MailboxRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mailbox, parent, false);

        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(MailboxRecyclerAdapter.ViewHolder holder, int position) {
        // All binding logic lives in setLayoutMailbox so it can reset and then reveal views in one
        // place.
        setLayoutMailbox(holder, position);
    }

    @Override
    public int getItemCount() {
        int size = 0;

        // Any exception, such as a null bean or a null profile list, is treated as an empty list,
        // so the RecyclerView shows no rows instead of crashing.
        try {
            size = mailboxListBean.getMailboxProfileList().size();
        } catch (Exception e) {
            // List Hasn't been initialized yet
            size = 0;
        }
        return size;
    }

    /**
     * Uses the position itself as the id, so a profile's id changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Expects each profile to have at least one mailbox item. With an empty list, size() - 1 is -1
     * and get throws.
     */
    private void setLayoutMailbox(final ViewHolder holder, int position) {
        final MailboxProfileBean mailboxProfileBean;

        mailboxProfileBean = mailboxListBean.getMailboxProfileList().get(position);

        // Rows are recycled, so all action views are reset first; without this a row could keep
        // buttons revealed for a previously bound profile.
        hideButtons(holder);

        // The latest conversation decides which actions are offered
        MailboxItemBean mailboxItemBean = mailboxProfileBean.getMailboxItemList().get(mailboxProfileBean.getMailboxItemList().size() - 1);
        // Only the last item in the profile's list drives the actions. Types are matched ignoring
        // case. interest_declined and interest_sent reveal nothing, and any unlisted type, such as
        // photo_request_declined, also leaves every action hidden.
        if (mailboxItemBean.getType().equalsIgnoreCase("add_photo_request")) {
            holder.btnNotInterested.setVisibility(View.VISIBLE);
            holder.btnAddPhoto.setVisibility(View.VISIBLE);
        } else if (mailboxItemBean.getType().equalsIgnoreCase("photo_request")) {
            holder.btnSendMail.setVisibility(View.VISIBLE);
            holder.llYes.setVisibility(View.VISIBLE);
        } else if (mailboxItemBean.getType().equalsIgnoreCase("interest_declined")) {
        } else if (mailboxItemBean.getType().equalsIgnoreCase("interest_received")) {
            holder.btnNotInterested.setVisibility(View.VISIBLE);
            holder.llYes.setVisibility(View.VISIBLE);
        } else if (mailboxItemBean.getType().equalsIgnoreCase("interest_sent")) {
        } else if (mailboxItemBean.getType().equalsIgnoreCase("message_received")) {
            holder.txtMail.setVisibility(View.VISIBLE);
            holder.btnSendMail.setVisibility(View.VISIBLE);
        } else if (mailboxItemBean.getType().equalsIgnoreCase("message_sent")) {
            holder.txtMail.setVisibility(View.VISIBLE);
            holder.btnSendMail.setVisibility(View.VISIBLE);
        } else if (mailboxItemBean.getType().equalsIgnoreCase("number_viewed")) {
            holder.btnSendMail.setVisibility(View.VISIBLE);
        }

        // The link appears only when there is history beyond the newest item.
        if (mailboxProfileBean.getMailboxItemList().size() > 1) {
            holder.txtReadMore.setVisibility(View.VISIBLE);
        }

        holder.txtName.setText(mailboxProfileBean.getName());
        holder.txtID.setText(mailboxProfileBean.getMatrimonyID());
        holder.txtType.setText(getType(mailboxItemBean.getType()));
        holder.txtMail.setText(mailboxItemBean.getMail());
        // The item's date is turned into a String before formatting, so App.getUserDateFromUnix
        // receives the Unix value as text.
        holder.txtDate.setText(App.getUserDateFromUnix(String.valueOf(mailboxItemBean.getDate())));
        holder.txtMessage.setText(mailboxItemBean.getMessage());
        // The count excludes the item already shown. A profile with 3 items reads "2 more
        // conversations". With 1 item the text is set to "0 more conversations", but the view
        // stays hidden.
        holder.txtReadMore.setText(String.valueOf(mailboxProfileBean.getMailboxItemList().size() - 1) + " more conversations");

        // A protected photo the user has not been granted is blurred, then centre-cropped, then
        // given rounded corners; Glide applies the transforms in that order. The request-photo
        // button is revealed only in this branch, after hideButtons has reset it.
        if (mailboxProfileBean.isPhotoProtected() && !mailboxProfileBean.isPhotoRequestGranted()) {
            Glide.with(mContext.getApplicationContext())
                    .load(mailboxProfileBean.getProfilePhoto()).placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default).bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0)).into(holder.ivPhoto);

            holder.btnRequestPhoto.setVisibility(View.VISIBLE);
        } else {
            // A visible photo skips the blur but keeps the same crop and 5 dp corner radius, so
            // both branches produce rows of the same shape.
            Glide.with(mContext.getApplicationContext())
                    .load(mailboxProfileBean.getProfilePhoto()).placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default).bitmapTransform(new CenterCrop(mContext.getApplicationContext()), new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0)).into(holder.ivPhoto);
        }
    }

    /**
     * Maps a type code to its display label, ignoring case. Any code not in the chain yields an
     * empty string, so txtType shows blank.
     */
    private String getType(String type){
        return (type.equalsIgnoreCase("add_photo_request"))? "Add Photo Request": (type.equalsIgnoreCase("photo_request"))? "View Photo Requested": (type.equalsIgnoreCase("photo_request_declined"))? "Photo Request Declined": (type.equalsIgnoreCase("interest_declined"))? "Interest Declined": (type.equalsIgnoreCase("interest_received"))? "Interest Received": (type.equalsIgnoreCase("interest_sent"))? "Interest Sent": (type.equalsIgnoreCase("message_received"))? "Message Received": (type.equalsIgnoreCase("message_sent"))? "Message Sent": (type.equalsIgnoreCase("number_viewed"))? "Number Viewed": "";
    }

    /**
     * Resets every action view the binder may reveal. llSendInterest and btnCallNow are hidden
     * here and never revealed by setLayoutMailbox, so they stay hidden in every bound row.
     */
    private void hideButtons(ViewHolder holder){
        holder.llSendInterest.setVisibility(View.GONE);
        holder.llYes.setVisibility(View.GONE);
        holder.btnSendMail.setVisibility(View.GONE);
        holder.btnNotInterested.setVisibility(View.GONE);
        holder.btnCallNow.setVisibility(View.GONE);
        holder.btnAddPhoto.setVisibility(View.GONE);
        holder.btnRequestPhoto.setVisibility(View.GONE);
        holder.txtReadMore.setVisibility(View.GONE);
        holder.txtMail.setVisibility(View.GONE);
    }

    /**
     * Turns the refresh indicator on before the request. Each callback turns it off and shows a
     * message, so the indicator cannot stay on after a reply.
     */
    private void performRequestPhoto(String id) {
        mailboxRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getRequestPhotoJSObj(id);

        DataManager.performRequestPhoto(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow(errorMsg);
            }
        });
    }

    /**
     * Builds {"profiles": [id]}. A JSONException is only printed, and the object is returned as
     * far as it was filled.
     */
    private JSONObject getRequestPhotoJSObj(String id) {
        JSONObject postData = new JSONObject();

        JSONArray array = new JSONArray();

        try {
            array.put(id);
            postData.put("profiles", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * type is 1 for an interest and 2 for a photo request, as chosen by the llYes handler.
     * onInterestAccepted fires only on success, so the host refreshes only after the server
     * accepts.
     */
    private void performInterestAccept(String id, int type) {
        mailboxRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getInterestAcceptJSObj(id, type);

        DataManager.performInterestAccept(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow("Interest from the user accepted");
                mailboxRecyclerAdapterListener.onInterestAccepted();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow(errorMsg);
            }
        });
    }

    /**
     * Differs from the decline body only in status: 1 here, 2 there. For example, a photo request
     * gives {"matrimony_id": id, "type": 2, "status": 1}.
     */
    private JSONObject getInterestAcceptJSObj(String id, int type) {
        JSONObject postData = new JSONObject();

        try {
            postData.put("matrimony_id", id);
            postData.put("type", type);
            postData.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * Mirrors performInterestAccept, but it posts through performInterestDecline and reports
     * success through onInterestDeclined.
     */
    private void performInterestDecline(String id, int type) {
        mailboxRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getInterestDeclineJSObj(id, type);

        DataManager.performInterestDecline(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow("Interest from the user declined");
                mailboxRecyclerAdapterListener.onInterestDeclined();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow(errorMsg);
            }
        });
    }

    /**
     * Same keys as the accept body, with status 2 marking a decline.
     */
    private JSONObject getInterestDeclineJSObj(String id, int type) {
        JSONObject postData = new JSONObject();

        try {
            postData.put("matrimony_id", id);
            postData.put("type", type);
            postData.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * Unlike accept and decline, success here only shows a message and triggers no extra listener
     * callback.
     */
    private void performSendInterest(String id) {
        mailboxRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getSendInterestJSObj(id);

        DataManager.performSendInterest(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow("Interest is sent to the user.");
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(false);
                mailboxRecyclerAdapterListener.onSnackBarShow(errorMsg);
            }
        });
    }

    /**
     * JSONArray.put(String) does not throw JSONException, so only the object puts sit inside the
     * try.
     */
    private JSONObject getSendInterestJSObj(String id) {
        JSONObject postData = new JSONObject();

        JSONArray array = new JSONArray();

        array.put(id);
        try {
            postData.put("profiles", array);
            // Unlike the photo-request body, this one carries the auth token read from the Config
            // singleton at call time.
            postData.put("auth_token", Config.getInstance().getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    public MailboxRecyclerAdapterListener getMailboxRecyclerAdapterListener() {
        return mailboxRecyclerAdapterListener;
    }

    /**
     * Must be called before any network action or dialog forwarding, since those paths call the
     * listener without a null check.
     */
    public void setMailboxRecyclerAdapterListener(MailboxRecyclerAdapterListener mailboxRecyclerAdapterListener) {
        this.mailboxRecyclerAdapterListener = mailboxRecyclerAdapterListener;
    }

    /**
     * Inner rather than static, so its handlers can reach mailboxListBean, mContext and the
     * perform methods. Each handler reads the profile with getLayoutPosition() at click time, so
     * it acts on the row's current data, not on what was bound earlier.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView txtID, txtDate, txtMail, txtMessage, txtReadMore, txtName, txtType;
        LinearLayout llSendInterest, llYes;
        Button btnAddPhoto, btnCallNow, btnNotInterested, btnRequestPhoto, btnSendMail;

        ViewHolder(View lytItem) {
            super(lytItem);

            ivPhoto = (ImageView) lytItem.findViewById(R.id.iv_item_mailbox_photo);
            txtID = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_ID);
            txtDate = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_date);
            txtMail = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_mail);
            txtMessage = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_message);
            txtReadMore = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_more_conversations);
            txtName = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_name);
            txtType = (TextView) lytItem.findViewById(R.id.txt_item_mailbox_type);

            llSendInterest = (LinearLayout) lytItem.findViewById(R.id.ll_item_mailbox_send_interest);
            llYes = (LinearLayout) lytItem.findViewById(R.id.ll_item_mailbox_yes);

            btnAddPhoto = (Button) lytItem.findViewById(R.id.btn_item_mailbox_add_photo);
            btnCallNow = (Button) lytItem.findViewById(R.id.btn_item_mailbox_call_now);
            btnNotInterested = (Button) lytItem.findViewById(R.id.btn_item_mailbox_not_interested);
            btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_mailbox_request_photo);

            btnSendMail = (Button) lytItem.findViewById(R.id.btn_item_mailbox_send_mail);

            llSendInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // The network check comes before the interest flag, so offline users always
                    // see the no-network message. The interest flag comes from the bean, not from
                    // a server call.
                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());

                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {

                        if (!bean.isInterestSent()) {
                            performSendInterest(bean.getUserID());
                        } else {
                            mailboxRecyclerAdapterListener.onSnackBarShow("Already interest sent");
                        }
                    } else {
                        mailboxRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            llYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());

                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        // The type is read again from the newest item at click time. Matching
                        // ignores case, and any type other than these two does nothing.
                        if (bean.getMailboxItemList().get(bean.getMailboxItemList().size() - 1).getType().equalsIgnoreCase("interest_received")) {
                            performInterestAccept(bean.getMatrimonyID(), 1); //Interest
                        } else if (bean.getMailboxItemList().get(bean.getMailboxItemList().size() - 1).getType().equalsIgnoreCase("photo_request")) {
                            performInterestAccept(bean.getMatrimonyID(), 2); //Photo Request
                        }
                    } else {
                        mailboxRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            btnAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    // Opens the photo upload screen with no extras.
                    mContext.startActivity(new Intent(mContext, AddProfilePhotoActivity.class));
                }
            });

            btnCallNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());

                    // Premium members hand the phone number to the host to place the call.
                    // Everyone else gets the upgrade dialog with the "call" action, and its blur
                    // flag uses the same protected-and-not-granted rule as the row photo.
                    if (Config.getInstance().isPremiumMember()) {
                        mailboxRecyclerAdapterListener.onCallInitiated(bean.getPhone());
                    } else {
                        UpgradeMembershipDialog upgradeMembershipDialog = new UpgradeMembershipDialog(mContext, "call", bean.getName(), bean.getProfilePhoto(), (bean.isPhotoProtected() && !bean.isPhotoRequestGranted()));
                        upgradeMembershipDialog.show();
                    }
                }
            });

            btnNotInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        // Types are compared case-sensitively here, while the llYes handler
                        // ignores case. Any other newest type sends nothing.
                        if (bean.getMailboxItemList().get(bean.getMailboxItemList().size() - 1).getType().equals("interest_received")) {
                            performInterestDecline(bean.getMatrimonyID(), 1); //Interest
                        } else if (bean.getMailboxItemList().get(bean.getMailboxItemList().size() - 1).getType().equals("photo_request")) {
                            performInterestDecline(bean.getMatrimonyID(), 2); //Photo Request
                        }
                    } else {
                        mailboxRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    // Sends a request each time it is tapped. The button is only revealed for
                    // protected photos that have not been granted.
                    if (App.isNetworkAvailable(mContext.getApplicationContext()))
                        performRequestPhoto(bean.getMatrimonyID());
                    else {
                        mailboxRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            });

            btnSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    // Premium members go straight to the compose screen with both identifiers.
                    if (Config.getInstance().isPremiumMember())
                        mContext.startActivity(new Intent(mContext, SendMailActivity.class).putExtra("id", bean.getUserID()).putExtra("matrimony_id", bean.getMatrimonyID()));
                    else {
                        UpgradeMembershipDialog upgradeMembershipDialog = new UpgradeMembershipDialog(mContext, "send_mail", bean.getName(), bean.getProfilePhoto(), (bean.isPhotoProtected() && !bean.isPhotoRequestGranted()));
                        // Every dialog outcome is routed to the adapter's listener, so the host
                        // shows messages and drives the refresh indicator the same way as for the
                        // adapter's own requests.
                        upgradeMembershipDialog.setUpgradeMembershipDialogActionListener(new UpgradeMembershipDialog.UpgradeMembershipDialogActionListener() {
                            @Override
                            public void actionCompletedSuccessfully(String message) {
                                mailboxRecyclerAdapterListener.onSnackBarShow(message);
                            }

                            @Override
                            public void actionFailed(String message) {
                                mailboxRecyclerAdapterListener.onSnackBarShow(message);
                            }

                            @Override
                            public void onSnackBarShow(String message) {
                                mailboxRecyclerAdapterListener.onSnackBarShow(message);
                            }

                            @Override
                            public void onSwipeRefreshChange(boolean status) {
                                mailboxRecyclerAdapterListener.onSwipeRefreshingChange(status);
                            }
                        });
                        upgradeMembershipDialog.show();
                    }
                }
            });

            txtReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    // Passes the whole profile as the "bean" extra, which requires
                    // MailboxProfileBean to match one of the Intent.putExtra overloads, such as
                    // Serializable or Parcelable.
                    mContext.startActivity(new Intent(mContext, HistoryPageActivity.class).putExtra("bean", bean).putExtra("id", bean.getUserID()).putExtra("matrimony_id", bean.getMatrimonyID()));
                }
            });

            // Tapping anywhere else on the row opens the full profile. Clickable children such as
            // the buttons take their own taps before this runs.
            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    MailboxProfileBean bean = mailboxListBean.getMailboxProfileList().get(getLayoutPosition());
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("id", bean.getUserID()).putExtra("matrimony_id", bean.getMatrimonyID()));
                }
            });
        }
    }

    /**
     * Callbacks to the hosting screen. This adapter calls onCallInitiated, onSnackBarShow,
     * onInterestAccepted, onInterestDeclined and onSwipeRefreshingChange. onRefresh and
     * onRequestNextPage are not called from within it.
     */
    public interface MailboxRecyclerAdapterListener {
        void onCallInitiated(String phone);

        void onRefresh();

        void onSnackBarShow(String message);

        void onInterestAccepted();

        void onInterestDeclined();

        /**
         * true is sent just before each request and false on every success or failure, so calls
         * come in pairs.
         */
        void onSwipeRefreshingChange(boolean status);

        void onRequestNextPage(boolean isSilent, int page);
    }
}
