/*
 * Shows the history of one profile: a header with name, ID and photo, and a list of history items
 * drawn by HistoryPageRecyclerAdapter. Each resume shows the progress screen and, when the network
 * is up, fetches the first page through DataManager using the matrimony ID from the intent. A
 * response is first merged into mailboxProfileBean and then drawn by populateHistoryPage. The
 * adapter reports paging, refresh and call requests through a listener, which routes them back
 * into fetchHistoryPage and initCall. The Request Photo button sends a photo request for the
 * loaded profile's user ID.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.HistoryPageRecyclerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.HistoryPageListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.MailboxProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPageActivity extends BaseAppCompatNoDrawerActivity{

    private static final String TAG = "HistoryPActivity";

    //Variables
    private String profileID, matrimonyID;
    /**
     * Last loaded profile and its history items. A first-page load replaces it and a next-page
     * load extends its list. The same object is handed to the adapter, so both read the same data.
     */
    private MailboxProfileBean mailboxProfileBean;
    /**
     * While true, fetchHistoryPage leaves out the page parameter. populateHistoryPage sets it back
     * to false after every successful draw.
     */
    private boolean isRefreshing;

    /**
     * Retry action for the no-network Snackbar. It is built in initViews, which onCreate runs
     * before the first onResume calls getData.
     */
    private View.OnClickListener snackBarRefreshOnClickListener;

    //Views
    private ImageView ivPhoto;
    private TextView txtName, txtMatrimonyID;
    private Button btnRequestPhoto;
    private RecyclerView rvHistory;
    private HistoryPageRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_page);

        // Each extra is read only when present, so a missing one leaves its field null. Only
        // matrimonyID is sent with the fetch, and the first response replaces any bean read here.
        if(getIntent().hasExtra("bean"))
            mailboxProfileBean = (MailboxProfileBean) getIntent().getSerializableExtra("bean");
        if(getIntent().hasExtra("id"))
            profileID = getIntent().getStringExtra("id");
        if(getIntent().hasExtra("matrimony_id"))
            matrimonyID = getIntent().getStringExtra("matrimony_id");

        // The progress screen covers the layout until populateHistoryPage hides it.
        setProgressScreenVisibility(true, true);
        initViews();

        getSupportActionBar().setTitle("User History");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched again on every resume, so returning to this screen reloads the first
        // page.
        setProgressScreenVisibility(true, true);
        getData(false);
    }

    /**
     * Gets/fetches data
     * @param isSwipeRefreshing a boolean value indicating if swipe refresh layout is visible or not
     */
    private void getData(boolean isSwipeRefreshing) {
        // The swipe indicator follows the caller's flag; both callers shown here pass false.
        swipeView.setRefreshing(isSwipeRefreshing);

        // With no network, no request is made and the Snackbar stays up until Retry runs this
        // method again.
        if(App.isNetworkAvailable(getApplicationContext()))
            fetchHistoryPage(false, 0);
        else
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", snackBarRefreshOnClickListener).show();
    }

    /**
     * Initializes views
     */
    private void initViews() {
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        ivPhoto = (ImageView) this.findViewById(R.id.iv_history_photo);

        txtName = (TextView) this.findViewById(R.id.txt_history_name);
        txtMatrimonyID = (TextView) this.findViewById(R.id.txt_history_ID);

        btnRequestPhoto = (Button) this.findViewById(R.id.btn_history_request_photo);

        rvHistory = (RecyclerView) this.findViewById(R.id.rv_history);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvHistory.setLayoutManager(linearLayoutManager);
        rvHistory.addItemDecoration(new DividerItemDecoration(this, 1));
        // Pull-to-refresh is allowed only while the list is at its top. A downward drag anywhere
        // else scrolls the list instead of starting a refresh.
        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int ydy = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The check runs only after scrolling stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        Log.i(TAG, "Scroll Up : " + ViewCompat.canScrollVertically(recyclerView, -1));
                        // canScrollVertically with -1 asks whether the list can still move up.
                        // false means it is already at the top.
                        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                            //ScrollY is 0 at the top. Enable Swipe refresh
                            Log.i(TAG, "SwipeViewEnabled : true");
                            swipeView.setEnabled(true);
                        } else {
                            //ScrollY is not 0 at the top. Disable Swipe refresh
                            Log.i(TAG, "SwipeViewEnabled : false");
                            swipeView.setEnabled(false);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
        });
    }

    /**
     * rpc controller function for fetching history page of a profile in the Model {@link in.talvoto.soulmate.model.MailboxProfileBean}
     * @param isLoadMore a boolean value indicating whether load next page or general refresh layout
     * @param currentPage int value denoting Current Page number
     */
    private void fetchHistoryPage(final boolean isLoadMore, int currentPage) {
        // The token comes from Config and the matrimony ID from the intent. A null ID goes into
        // the map as is, since HashMap accepts null values.
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        urlParams.put("matrimony_id", matrimonyID);
        // The page number is sent only for a load-more while isRefreshing is false. It is one past
        // the current page, so currentPage 2 requests page "3". A first-page load sends no page
        // parameter.
        if(!isRefreshing)
         if(isLoadMore)
            urlParams.put("page", String.valueOf(currentPage + 1));

        // On success the response must be merged before populateHistoryPage runs, because that
        // method reads the field, not the callback argument. On failure the swipe indicator stops
        // and DataManager's error text is shown in a Snackbar.
        DataManager.fetchHistoryPage(urlParams, new HistoryPageListener() {
            @Override
            public void onLoadCompleted(MailboxProfileBean mailboxProfileBean) {
                swipeView.setRefreshing(false);
                setMailboxProfileBean(mailboxProfileBean, isLoadMore);
                populateHistoryPage();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Refreshes the contents of instance of mailboxProfileBean with the one fetched from web
     * @param mailboxProfileBeanWS Model WS itself
     * @param isLoadMore a boolean value indicating whether load next page or general refresh layout
     */
    private void setMailboxProfileBean(MailboxProfileBean mailboxProfileBeanWS, boolean isLoadMore){
        // A first-page load takes the whole response, header fields included. A next-page load
        // appends its items to the list already held.
        if(mailboxProfileBean == null || !isLoadMore)
            mailboxProfileBean = mailboxProfileBeanWS;
        else
            mailboxProfileBean.getMailboxItemList().addAll(mailboxProfileBeanWS.getMailboxItemList());
    }

    /**
     * Populates history page with the contents of mailboxProfileBean
     */
    private void populateHistoryPage(){
        //set Basic details
        txtName.setText(mailboxProfileBean.getName());
        txtMatrimonyID.setText(mailboxProfileBean.getMatrimonyID());

        //is blur
        if(mailboxProfileBean.isPhotoProtected() && !mailboxProfileBean.isPhotoRequestGranted()){        //blur

            // A protected photo whose request has not been granted is loaded blurred, then
            // center-cropped and rounded, and the Request Photo button is shown. Any other case
            // loads the photo unblurred and hides the button. The corner radius is (int) (5 * px),
            // truncated toward zero.
            Glide.with(getApplicationContext())
                .load(mailboxProfileBean.getProfilePhoto())
                .placeholder(R.drawable.bg_gray_rectangle)
                .error(R.drawable.ic_profile_photo_default)
                .bitmapTransform(new BlurTransformation(getApplicationContext())
                        , new CenterCrop(getApplicationContext())
                        , new RoundedCornerTransform(getApplicationContext(), (int) (5* px), 0)).into(ivPhoto);

            btnRequestPhoto.setVisibility(View.VISIBLE);
        }else{
            Glide.with(getApplicationContext())
                    .load(mailboxProfileBean.getProfilePhoto())
                    .placeholder(R.drawable.bg_gray_rectangle)
                    .error(R.drawable.ic_profile_photo_default)
                    .bitmapTransform(new CenterCrop(getApplicationContext())
                            , new RoundedCornerTransform(getApplicationContext(), (int) (5* px), 0)).into(ivPhoto);
            btnRequestPhoto.setVisibility(View.GONE);
        }

        // The adapter is created and attached only once. Later loads give it the merged bean, call
        // setLoadMore(false) and notifyDataSetChanged, so the whole list is redrawn.
        if(adapter == null){
            adapter = new HistoryPageRecyclerAdapter(this, mailboxProfileBean);
            adapter.setHistoryPageRecyclerAdapterListener(new HistoryPageRecyclerAdapter.HistoryPageRecyclerAdapterListener() {
                @Override
                public void onCallInitiated(String phone) {
                    initCall(phone);
                }

                @Override
                public void onInterestDeclined() {

                }

                @Override
                public void onInterestAccepted() {

                }

                @Override
                public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                    // The adapter passes the page it already holds, and fetchHistoryPage asks for
                    // the one after it.
                    fetchHistoryPage(isLoadMore, currentPageNumber);
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    swipeView.setRefreshing(isSwipeResfreshing);
                }

                @Override
                public void onSnackBarShow(String message) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }

                @Override
                public void onRefresh() {
                    // A refresh started from the adapter reloads from the first page, which
                    // replaces the bean.
                    fetchHistoryPage(false, 0);
                }
            });
            rvHistory.setAdapter(adapter);
        }else {
            adapter.setMailboxProfileBean(mailboxProfileBean);
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }

        //set progress screen
        isRefreshing = false;
        // After every successful draw the swipe indicator stops and the progress screen is hidden,
        // whichever path started the load.
        swipeView.setRefreshing(false);
        setProgressScreenVisibility(false, false);
    }

    /**
     * Initiates Call if permission already given, else asks for permission
     * @param phone number to call
     */
    public void initCall(String phone){
        // checkForCallPermissions and getCallPermissions come from the base activity. The number
        // is not kept anywhere, so nothing is dialled after a permission request; the user has to
        // tap again.
        if(checkForCallPermissions())
            performCall(phone);
        else
            getCallPermissions();
    }

    /**
     * Starts a phone call to the given number
     * @param phone number to call
     */
    private void performCall(String phone){
        String url = "tel:" + phone;
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // initCall checks permission first. Any exception from startActivity is logged and shown
        // as a Snackbar.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(coordinatorLayout, "Unable to place the call.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    /**
     * Entry point on click of Request Photo Button
     * @param view the Request Photo button
     */
    public void onHistoryRequestPhotoClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // The photo request is sent only when getServerConnectionAvailableStatus(true) returns 0.
        // The user ID is taken from the currently loaded bean.
        if(getServerConnectionAvailableStatus(true) == 0)
            performRequestPhoto(mailboxProfileBean.getUserID());
    }

    /**
     * rpc controller function for requesting photo of each user and show status accordingly via Snackbar
     * @param id user ID of the profile whose photo is to be requested
     */
    private void performRequestPhoto(final String id){
        // The swipe indicator serves as the busy sign for this request, and both callbacks clear
        // it.
        swipeView.setRefreshing(true);

        JSONObject postData = getRequestPhotoJSObj(id);
        DataManager.performRequestPhoto(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, "Request to view Profile Photo sent.", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                         .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Prepares JSON object for requesting photo
     * @param id user ID of the profile whose photo is to be requested
     * @return request body holding the profile ID in a "profiles" array
     */
    private JSONObject getRequestPhotoJSObj(String id){
        // The body has the form {"profiles": [id]}, an array with one element. A JSONException is
        // only logged, and whatever was built so far is returned.
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        try {
            profiles.put(id);
            postData.put("profiles", profiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }
}
