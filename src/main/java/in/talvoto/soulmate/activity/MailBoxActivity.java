/*
 * Hosts the mailbox screen: three request tabs (Pending, Accepted, Declined), each a
 * MailboxFragment page in a ViewPager, with highlighted tab buttons and count badges above them.
 * initViews swaps in a toolbar holding a spinner that switches between this screen and
 * SentMailboxActivity. It also wires the pager and the shared SwipeRefreshLayout. The pager's page
 * changes and the tab button clicks both keep the same highlight, so only the selected tab's
 * button uses the white shadow background. Fragments reach back through the
 * MatchesFragmentListener callbacks to drive the refresh spinner, snackbars, badge counts, calls
 * and the refresh of the tab that an accept or decline moves a request into.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.MailboxPagerAdapter;
import in.talvoto.soulmate.fragments.MailboxFragment;

/**
 * Activity use to display Mailbox. It contains three tabs namely Pending, Accepted and Declined requests.
 * It uses fragment to display its respective contents
 *
 */

public class MailBoxActivity extends BaseAppCompatNoDrawerActivity implements
        MailboxFragment.MatchesFragmentListener {

    private final static String TAG = "MBActivity";

    // UI Elements
    private Toolbar toolbarMailBox;
    private Spinner spinnerToolbar;
    private ViewPager pager;
    private Button btnPending, btnAccepted, btnDeclined;
    private TextView txtPendingCount, txtAcceptedCount, txtDeclinedCount;

    // Data Elements
    private MailboxPagerAdapter adapterPager;
    /**
     * Supplies the toolbar spinner's entries, loaded from R.array.mailbox; position 0 means this
     * screen and any other position means the sent mailbox.
     */
    private ArrayAdapter<CharSequence> adapterToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_box);

        initViews();

        getSupportActionBar().setTitle("MailBox");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden because the toolbar spinner serves as the screen's heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Method use to identify what to display on action bar on activity load
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    /**
     * Method use to identify what to perform when an action item is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Gives a 25 ms vibration before closing the screen on the Up button.
                mVibrator.vibrate(25);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets the spinner to the first entry whenever the screen returns to the foreground, so
        // coming back from the sent mailbox does not leave the other entry showing.
        spinnerToolbar.setSelection(0);
    }


    /**
     * Method use to initialize UI & Data Elements
     */
    private void initViews() {

        // The base toolbar is taken out and the inflated mailbox toolbar is inserted at child
        // index 0, so it sits first in the coordinator layout.
        coordinatorLayout.removeView(toolbar);
        toolbarMailBox = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_mailbox, toolbar);
        coordinatorLayout.addView(toolbarMailBox, 0);

        setSupportActionBar(toolbar);


        // The spinner is looked up inside the mailbox toolbar rather than the whole layout.
        spinnerToolbar = (Spinner) toolbarMailBox.findViewById(R.id.spinner_toolbar_mailbox);

        adapterToolbar = ArrayAdapter.createFromResource(this, R.array.mailbox, R.layout.item_toolbar_spinner);
        adapterToolbar.setDropDownViewResource(R.layout.item_toolbar_spinner);
        spinnerToolbar.setAdapter(adapterToolbar);
        spinnerToolbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 brings this activity forward and any other position opens
                // SentMailboxActivity. REORDER_TO_FRONT reuses an existing instance in the task
                // instead of stacking a new one.
                if (position == 0) {
                    startActivity(new Intent(MailBoxActivity.this, MailBoxActivity.class).
                            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(MailBoxActivity.this, SentMailboxActivity.class).
                            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerToolbar.setSelection(0);

        btnPending = (Button) findViewById(R.id.btn_mailbox_tab_pending);
        btnAccepted = (Button) findViewById(R.id.btn_mailbox_tab_accepted);
        btnDeclined = (Button) findViewById(R.id.btn_mailbox_tab_declined);
        txtPendingCount = (TextView) findViewById(R.id.txt_mailbox_pending_count);
        txtAcceptedCount = (TextView) findViewById(R.id.txt_mailbox_accepted_count);
        txtDeclinedCount = (TextView) findViewById(R.id.txt_mailbox_declined_count);

        pager = (ViewPager) findViewById(R.id.pager_mailbox);
        adapterPager = new MailboxPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapterPager);
        // Starts on the Pending tab, which matches the first case of the highlight switch below.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.i(TAG, "onPageSelected: " + position);

                // Moves the white shadow background to the button of the page now shown and gives
                // the other two the transparent background. For example, swiping to page 1
                // highlights Accepted only.
                switch (position) {
                    case 0:
                        btnPending.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnAccepted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnDeclined.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        break;
                    case 1:
                        btnPending.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnAccepted.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnDeclined.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);

                        break;
                    case 2:
                        btnPending.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnAccepted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnDeclined.setBackgroundResource(R.drawable.shadow_white_rectangle);

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Swipe Refresh Manager
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    swipeView.setEnabled(false);
                    Log.i(TAG, "onPageScrollStateChanged: Swipe : Disabled from pager");
                }
            }
        });
        // With three pages and a limit of 2, every page stays within range of the current one, so
        // all three fragments are kept alive while swiping.
        pager.setOffscreenPageLimit(2);


        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refreshes only the fragment of the visible tab; positions outside 0 to 2 do
                // nothing.
                int pos = pager.getCurrentItem();

                switch (pos) {
                    case 0:
                        ((MailboxFragment) adapterPager.getItem(0)).onRefresh();
                        break;
                    case 1:
                        ((MailboxFragment) adapterPager.getItem(1)).onRefresh();
                        break;
                    case 2:
                        ((MailboxFragment) adapterPager.getItem(2)).onRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Handles taps on the three tab buttons. Each one applies the same highlight as onPageSelected
     * and then moves the pager to its page (Pending 0, Accepted 1, Declined 2).
     */
    public void onMailboxPendingClick(View view) {

        view.performHapticFeedback(1);
        btnPending.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnAccepted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnDeclined.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        pager.setCurrentItem(0);
    }

    public void onMailboxAcceptedClick(View view) {
        view.performHapticFeedback(1);
        btnPending.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnAccepted.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnDeclined.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        pager.setCurrentItem(1);
    }

    public void onMailboxDeclinedClick(View view) {
        view.performHapticFeedback(1);
        btnPending.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnAccepted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnDeclined.setBackgroundResource(R.drawable.shadow_white_rectangle);
        pager.setCurrentItem(2);
    }

    /**
     * Lets a fragment show or hide the shared refresh spinner while it loads.
     */
    @Override
    public void onSwipeRefreshChange(boolean isRefreshing) {
        swipeView.setRefreshing(isRefreshing);
    }

    /**
     * Counterpart to the pager's scroll listener; fragments re-enable pull-to-refresh through this
     * callback.
     */
    @Override
    public void onSwipeEnabled(boolean isEnabled) {
        swipeView.setEnabled(isEnabled);
    }

    @Override
    public void onSnackbarShow(String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).
                setAction("Dismiss", snackBarDismissOnClickListener).show();
    }

    /**
     * A declined request moves to the Declined tab, so the page at index 2 is refreshed to show
     * it.
     */
    @Override
    public void onInterestDeclined() {
        ((MailboxFragment) adapterPager.getItem(2)).onRefresh();
    }

    /**
     * An accepted request moves to the Accepted tab, so the page at index 1 is refreshed.
     */
    @Override
    public void onInterestAccepted() {
        ((MailboxFragment) adapterPager.getItem(1)).onRefresh();
    }

    @Override
    public void onCallInitiated(String phone) {
        // Places the call only when call permission is already held; otherwise it requests
        // permission and does not dial.
        if (checkForCallPermissions()) {
            performCall(phone);
        } else {
            getCallPermissions();
        }
    }

    /**
     * Type 1 is pending, 2 is accepted and 3 is declined
     */
    @Override
    public void onCountUpdate(int type, int count) {

        // Shows a badge only for a positive count; zero or negative hides it. For example, type 2
        // with count 5 shows "5" on Accepted, and type 4 matches no branch and changes nothing.
        if (type == 1) {
            if (count > 0) {
                txtPendingCount.setVisibility(View.VISIBLE);
                txtPendingCount.setText(String.valueOf(count));
            } else {
                txtPendingCount.setVisibility(View.GONE);
            }
        }
        if (type == 2) {
            if (count > 0) {
                txtAcceptedCount.setVisibility(View.VISIBLE);
                txtAcceptedCount.setText(String.valueOf(count));
            } else {
                txtAcceptedCount.setVisibility(View.GONE);
            }
        }
        if (type == 3) {
            if (count > 0) {
                txtDeclinedCount.setVisibility(View.VISIBLE);
                txtDeclinedCount.setText(String.valueOf(count));
            } else {
                txtDeclinedCount.setVisibility(View.GONE);
            }
        }
    }


    private void performCall(String phone) {

        // ACTION_CALL dials the number directly instead of opening the dialer. A failure to
        // start it is logged and shown to the user.
        String url = "tel:" + phone;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));

        try {
            startActivity(intent);
        }catch (Exception e) {
            Log.e(TAG, "performCall: unable to start call", e);
            onSnackbarShow("Unable to place the call");
        }
    }
}
