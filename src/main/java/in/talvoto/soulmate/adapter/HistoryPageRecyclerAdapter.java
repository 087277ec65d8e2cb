package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.AddProfilePhotoActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.activity.SendMailActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.MailboxItemBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one profile's mailbox history; each row is one MailboxItemBean, but row actions act on the
 * profile held in mailboxProfileBean, not on the row.
 */
public class HistoryPageRecyclerAdapter extends RecyclerView.Adapter<HistoryPageRecyclerAdapter.ViewHolder> {

    private static final String TAG = HistoryPageRecyclerAdapter.class.getSimpleName();

    private final Activity mContext;
    private MailboxProfileBean mailboxProfileBean;
    private HistoryPageRecyclerAdapterListener historyPageRecyclerAdapterListener;
    private boolean isLoadMore;

    public HistoryPageRecyclerAdapter(Activity mContext, MailboxProfileBean mailboxProfileBean) {
        this.mContext = mContext;
        this.mailboxProfileBean = mailboxProfileBean;
    }

    public MailboxProfileBean getMailboxProfileBean() {
        return mailboxProfileBean;
    }

    public void setMailboxProfileBean(MailboxProfileBean mailboxProfileBean) {
        this.mailboxProfileBean = mailboxProfileBean;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        ViewHolder holder = new ViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setLayoutHistoryPage(holder, position);

    }


    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null bean or null item list gives a count of 0 instead of throwing, so the list
            // just renders empty.
            count = mailboxProfileBean.getMailboxItemList().size();
        } catch (Exception e) {
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not tied to the item's content.
        return position;
    }

    /**
     * Shows only the controls that suit the row's type; any type not listed below keeps everything
     * hidden.
     */
    private void setLayoutHistoryPage(ViewHolder holder, int position) {
        // Rows are recycled, so every control is hidden first; otherwise buttons shown for an
        // earlier row would stay visible on this one.
        hideButtons(holder);
        MailboxItemBean inboxBean = mailboxProfileBean.getMailboxItemList().get(position);
        if (inboxBean.getType().equalsIgnoreCase("add_photo_request")) {
            holder.btnNotInterested.setVisibility(View.VISIBLE);
            holder.btnAddPhoto.setVisibility(View.VISIBLE);
        } else if (inboxBean.getType().equalsIgnoreCase("photo_request")) {
            holder.btnSendMail.setVisibility(View.VISIBLE);
            holder.llSendInterest.setVisibility(View.VISIBLE);
        } else if (inboxBean.getType().equalsIgnoreCase("interest_declined")) {
        } else if (inboxBean.getType().equalsIgnoreCase("interest_received")) {
            holder.btnNotInterested.setVisibility(View.VISIBLE);
            holder.llYes.setVisibility(View.VISIBLE);
        } else if (inboxBean.getType().equalsIgnoreCase("interest_sent")) {
        } else if (inboxBean.getType().equalsIgnoreCase("message_received")) {
            holder.txtMail.setVisibility(View.VISIBLE);
            holder.btnSendMail.setVisibility(View.VISIBLE);
        } else if (inboxBean.getType().equalsIgnoreCase("message_sent")) {
            holder.txtMail.setVisibility(View.VISIBLE);
            holder.btnSendMail.setVisibility(View.VISIBLE);
        } else if (inboxBean.getType().equalsIgnoreCase("number_viewed")) {
            holder.btnSendMail.setVisibility(View.VISIBLE);
        }

        holder.txtType.setText(getType(inboxBean.getType()));
        holder.txtMail.setText(inboxBean.getMail());
        // The date is passed to App.getUserDateFromUnix as a string.
        holder.txtDate.setText(App.getUserDateFromUnix(String.valueOf(inboxBean.getDate())));
        holder.txtMessage.setText(inboxBean.getMessage());

    }

    /**
     * Maps a server type key to its display label, ignoring case. Unknown keys give an empty
     * label; "photo_request_declined" has a label but shows no controls.
     */
    private String getType(String type) {
        return type.equalsIgnoreCase("add_photo_request") ? "Add Photo Request" :
                type.equalsIgnoreCase("photo_request") ? "View Photo Requested" :
                        type.equalsIgnoreCase("photo_request_declined") ? "Photo Request Declined" :
                                type.equalsIgnoreCase("interest_declined") ? "Interest Declined" :
                                        type.equalsIgnoreCase("interest_received") ? "Interest Received" :
                                                type.equalsIgnoreCase("interest_sent") ? "Interest Sent" :
                                                        type.equalsIgnoreCase("message_received") ? "Message Received" :
                                                                type.equalsIgnoreCase("message_sent") ? "Message Sent" :
                                                                        type.equalsIgnoreCase("number_viewed") ? "Number Viewed" : "";
    }

    private void hideButtons(ViewHolder holder) {
        holder.llSendInterest.setVisibility(View.GONE);
        holder.llYes.setVisibility(View.GONE);
        holder.btnSendMail.setVisibility(View.GONE);
        holder.btnNotInterested.setVisibility(View.GONE);
        holder.btnCallNow.setVisibility(View.GONE);
        holder.btnAddPhoto.setVisibility(View.GONE);
        holder.txtMail.setVisibility(View.GONE);
    }


    /**
     * Function to perform a match profile accept
     * from the  logged user or already logged in to its matches
     *
     * @param id   Specify the matrimony id of the profile specified by the call
     * @param type Specify either 1- for interest  or 2-photo request
     */
    private void performInterestAccept(String id, int type) {

        // The listener must be set before any row action; every request path calls it without a
        // null check. The spinner is turned on here and turned off in both callbacks, so it never
        // stays on after a reply.
        historyPageRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getInterestAcceptJSObj(id, type);

        DataManager.performInterestAccept(postData, new BasicListener() {

            @Override
            public void onLoadCompleted(BasicBean basicBean) {

                // The owner is told to refresh after the spinner is cleared and the message shown.
                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);
                historyPageRecyclerAdapterListener.onSnackBarShow("Interest from the user accepted");
                historyPageRecyclerAdapterListener.onInterestAccepted();

            }

            @Override
            public void onLoadFailed(String error) {

                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);
                historyPageRecyclerAdapterListener.onSnackBarShow(error);
            }

        });
    }

    /**
     * Returns the json object required for a successfull interest accept post request
     *
     * @param id   Specify the matrimony id of the profile specified by the call
     * @param type Specify either 1-For interest Accept or 2-For photo acceept
     * @return Returns the JsON object required for the post request to the server
     */
    private JSONObject getInterestAcceptJSObj(String id, int type) {
        // Same body as the decline request except for status: 1 means accept. Example: id "M12",
        // type 1 gives {"matrimony_id":"M12","type":1,"status":1}.
        JSONObject postData = new JSONObject();

        try {
            postData.put("matrimony_id", id);
            postData.put("type", type);
            postData.put("status", 1);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned and sent.
            e.printStackTrace();
        }

        return postData;
    }


    /**
     * Function to decline a match profile request
     * from the  logged user or already logged in to its matches
     *
     * @param id   Specify the matrimony id of the profile specified by the call
     * @param type Specify either 1- for interest  or 2-photo request
     */
    private void performInterestDecline(String id, int type) {

        historyPageRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getInterestDeclineJSObj(id, type);

        DataManager.performInterestDecline(postData, new BasicListener() {

            @Override
            public void onLoadCompleted(BasicBean basicBean) {

                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);

                historyPageRecyclerAdapterListener.onSnackBarShow("Interest from the user declined");
                // Same order as accept: clear the spinner, show the message, then tell the owner.
                historyPageRecyclerAdapterListener.onInterestDeclined();

            }

            @Override
            public void onLoadFailed(String error) {

                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);
                historyPageRecyclerAdapterListener.onSnackBarShow(error);
            }


        });
    }

    /**
     * Returns the json object required for a successful interest decline post request
     *
     * @param id   Specify the matrimony id of the profile specified by the call
     * @param type Specify either 1-For interest Decline or 2-For photo decline
     * @return Returns the JsON object required for the decline post request to the server
     */
    private JSONObject getInterestDeclineJSObj(String id, int type) {
        // Status 2 means decline. Example: id "M12", type 2 gives
        // {"matrimony_id":"M12","type":2,"status":2}.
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
     * Function to send an interest request for a specified
     * profile based on the user id
     *
     * @param id Specifies the user id of the profile specified by the call
     */
    private void performSendInterest(String id) {

        historyPageRecyclerAdapterListener.onSwipeRefreshingChange(true);

        JSONObject postData = getSendInterestJSObj(id);

        DataManager.performSendInterest(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {

                // Success only shows a message. The profile's interest-sent flag is not updated
                // here.
                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);
                historyPageRecyclerAdapterListener.onSnackBarShow("Interest is sent to the user.");

            }

            @Override
            public void onLoadFailed(String error) {

                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(false);
                historyPageRecyclerAdapterListener.onSnackBarShow(error);
            }

        });

    }

    /**
     * Returns the json object required for a successful interest send post request
     *
     * @param id Specifies the user id of the profile specified by the call
     * @return Returns the JsON object required for the post request
     */
    private JSONObject getSendInterestJSObj(String id) {
        // The endpoint takes a list of profiles, so the single id is wrapped in an array:
        // {"profiles":["U7"],"auth_token":...}.
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        profiles.put(id);
        try {
            postData.put("profiles", profiles);
            postData.put("auth_token", Config.getInstance().getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate;
        TextView txtMail;
        TextView txtMessage;
        TextView txtType;
        LinearLayout llSendInterest;
        LinearLayout llYes;
        Button btnAddPhoto;
        Button btnCallNow;
        Button btnNotInterested;
        Button btnSendMail;

        ViewHolder(View lytItem) {
            super(lytItem);
            txtDate = (TextView) lytItem.findViewById(R.id.txt_item_history_date);
            txtMail = (TextView) lytItem.findViewById(R.id.txt_item_history_mail);
            txtMessage = (TextView) lytItem.findViewById(R.id.txt_item_history_message);
            txtType = (TextView) lytItem.findViewById(R.id.txt_item_history_type);
            llSendInterest = (LinearLayout) lytItem.findViewById(R.id.ll_item_history_send_interest);
            llYes = (LinearLayout) lytItem.findViewById(R.id.ll_item_history_yes);
            btnAddPhoto = (Button) lytItem.findViewById(R.id.btn_item_history_add_photo);
            btnCallNow = (Button) lytItem.findViewById(R.id.btn_item_history_call_now);
            btnNotInterested = (Button) lytItem.findViewById(R.id.btn_item_history_not_interested);
            btnSendMail = (Button) lytItem.findViewById(R.id.btn_item_history_send_mail);
            llSendInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {

                        // The interest goes to the profile's user ID. A flag already set on the
                        // profile blocks a second request.
                        if (!mailboxProfileBean.isInterestSent())
                            performSendInterest(mailboxProfileBean.getUserID());
                        else
                            historyPageRecyclerAdapterListener.onSnackBarShow("Already interest sent");

                    } else historyPageRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);

                }
            });
            llYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // Uses the position currently laid out, so the type check reads the row that
                    // was tapped.
                    MailboxItemBean bean = mailboxProfileBean.getMailboxItemList().get(getLayoutPosition());

                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {

                        // Type 1 accepts an interest and type 2 accepts a photo request; other row
                        // types do nothing on tap.
                        if (bean.getType().equalsIgnoreCase("interest_received")) {

                            performInterestAccept(mailboxProfileBean.getMatrimonyID(), 1);

                        } else if (bean.getType().equalsIgnoreCase("photo_request")) {

                            performInterestAccept(mailboxProfileBean.getMatrimonyID(), 2);

                        }

                    } else historyPageRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);


                }
            });

            btnAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    mContext.startActivity(new Intent(mContext, AddProfilePhotoActivity.class));

                }
            });

            btnCallNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // Only premium members can call; everyone else sees the upgrade dialog.
                    if (Config.getInstance().isPremiumMember())
                        historyPageRecyclerAdapterListener.onCallInitiated(
                                mailboxProfileBean.getPhone());
                    else {
                        UpgradeMembershipDialog upgradeMembershipDialog = new UpgradeMembershipDialog(
                                mContext, "call",
                                mailboxProfileBean.getName(),
                                mailboxProfileBean.getProfilePhoto(),
                                mailboxProfileBean.isPhotoProtected() && !mailboxProfileBean.isPhotoRequestGranted());
                        upgradeMembershipDialog.show();
                    }
                }
            });
            btnNotInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    MailboxItemBean bean = mailboxProfileBean.getMailboxItemList().get(getLayoutPosition());

                    if (App.isNetworkAvailable(mContext.getApplicationContext())) {
                        // Same type codes as accept: 1 for an interest, 2 for a photo request.
                        if (bean.getType().equals("interest_received")) {

                            performInterestDecline(mailboxProfileBean.getMatrimonyID(), 1);

                        } else if (bean.getType().equals("photo_request")) {

                            performInterestDecline(mailboxProfileBean.getMatrimonyID(), 2);

                        }
                    } else historyPageRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);

                }
            });
            btnSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    // Premium members open the mail screen directly; others get the upgrade
                    // dialog, and its results are passed on to the adapter listener.
                    if (Config.getInstance().isPremiumMember()) {

                        mContext.startActivity(new Intent(mContext, SendMailActivity.class)
                                .putExtra("id", mailboxProfileBean.getUserID())
                                .putExtra("matrimony_id", mailboxProfileBean.getMatrimonyID()));

                    } else {

                        UpgradeMembershipDialog upgradeMembershipDialog = new UpgradeMembershipDialog(
                                mContext, "send_mail",
                                mailboxProfileBean.getName(),
                                mailboxProfileBean.getProfilePhoto(),
                                mailboxProfileBean.isPhotoProtected() && !mailboxProfileBean.isPhotoRequestGranted());

                        upgradeMembershipDialog.setUpgradeMembershipDialogActionListener(new UpgradeMembershipDialog.UpgradeMembershipDialogActionListener() {
                            @Override
                            public void actionCompletedSuccessfully(String message) {

                                historyPageRecyclerAdapterListener.onSnackBarShow(message);

                            }

                            @Override
                            public void actionFailed(String errorMsg) {

                                historyPageRecyclerAdapterListener.onSnackBarShow(errorMsg);

                            }

                            @Override
                            public void onSnackBarShow(String message) {

                                historyPageRecyclerAdapterListener.onSnackBarShow(message);

                            }

                            @Override
                            public void onSwipeRefreshChange(boolean isSwipeRefreshing) {

                                historyPageRecyclerAdapterListener.onSwipeRefreshingChange(isSwipeRefreshing);

                            }
                        });
                        upgradeMembershipDialog.show();
                    }
                }
            });
            // Tapping anywhere else on the row opens the profile by its user ID and matrimony ID.
            lytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("id", mailboxProfileBean.getUserID())
                            .putExtra("matrimony_id", mailboxProfileBean.getMatrimonyID()));
                }
            });

        }

    }


    public HistoryPageRecyclerAdapterListener getHistoryPageRecyclerAdapterListener() {
        return historyPageRecyclerAdapterListener;
    }

    public void setHistoryPageRecyclerAdapterListener(HistoryPageRecyclerAdapterListener historyPageRecyclerAdapterListener) {
        this.historyPageRecyclerAdapterListener = historyPageRecyclerAdapterListener;
    }


    /**
     * Callbacks to the hosting screen. Only some are used by this adapter.
     */
    public interface HistoryPageRecyclerAdapterListener {

        void onInterestAccepted();

        void onInterestDeclined();

        void onCallInitiated(String phone);

        void onRequestNextPage(boolean refresh, int page);

        void onRefresh();

        void onSnackBarShow(String message);

        void onSwipeRefreshingChange(boolean isSwipeRefreshing);
    }
}
