/*
 * Shows the sent-interest mailbox as a two-page ViewPager (All and Awaiting Reply) under a custom
 * toolbar whose spinner switches between MailBoxActivity and this screen. The tab buttons and
 * pager swipes keep the two button backgrounds in step with the visible page. Pull-to-refresh and
 * interest events are routed to the MailboxFragment of the matching page. The fragments call back
 * through the listener methods to drive the activity's single swipe indicator, its enabled state
 * and snackbars. initViews must run after setContentView, because it looks up views of that
 * layout.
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
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.SentMailboxPagerAdapter;
import in.talvoto.soulmate.fragments.MailboxFragment;

public class SentMailboxActivity extends BaseAppCompatNoDrawerActivity implements MailboxFragment.MatchesFragmentListener {
    private static final String TAG = "SentMBActivity";

    //Widgets and Views
    private ViewPager pager;
    private Button btnAll, btnAwaitingReply;

    //Toolbar
    private Spinner spinnerToolbar;
    private Toolbar toolbarMailBox;
    private ArrayAdapter<CharSequence> adapterToolbar;

    //Pager
    private SentMailboxPagerAdapter adapterPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_mailbox);

        initViews();

        getSupportActionBar().setTitle("MailBox");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the toolbar spinner back on entry 1, this screen's own entry, each time the
        // activity returns to the foreground, so the selector does not keep showing entry 0 after
        // coming back.
        spinnerToolbar.setSelection(1);
    }

    private void initViews() {
        //region Toolbars
        coordinatorLayout.removeView(toolbar);
        // LayoutInflater.inflate with a non-null root attaches the toolbar_mailbox layout inside
        // the existing toolbar and returns that root, so toolbarMailBox is the same Toolbar
        // object; the next line re-adds it at index 0, the first child of the coordinator.
        toolbarMailBox = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_mailbox, toolbar);
        coordinatorLayout.addView(toolbarMailBox, 0);

        // Because toolbarMailBox and toolbar are one object, this makes the custom toolbar the
        // action bar that onCreate configures afterward.
        setSupportActionBar(toolbar);

        spinnerToolbar = (Spinner) toolbarMailBox.findViewById(R.id.spinner_toolbar_mailbox);
        adapterToolbar = ArrayAdapter.createFromResource(SentMailboxActivity.this, R.array.mailbox, R.layout.item_toolbar_spinner);
        adapterToolbar.setDropDownViewResource(R.layout.item_toolbar_spinner);
        spinnerToolbar.setAdapter(adapterToolbar);
        spinnerToolbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entry 0 opens MailBoxActivity and any other entry targets this class;
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target to the
                // front of the task instead of stacking a new copy.
                if (position == 0)
                    startActivity(new Intent(SentMailboxActivity.this, MailBoxActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                else
                    startActivity(new Intent(SentMailboxActivity.this, SentMailboxActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerToolbar.setSelection(1);
        //endregion

        //region Main Screen
        btnAll = (Button) findViewById(R.id.btn_sent_mailbox_tab_all);
        btnAwaitingReply = (Button) findViewById(R.id.btn_sent_mailbox_tab_awaiting_reply);


        pager = (ViewPager) findViewById(R.id.pager_sent_mailbox);
        adapterPager = new SentMailboxPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapterPager);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);
                // Keeps the tab highlights in step when the page changes by swiping, using the
                // same background pairs as the two click handlers; positions other than 0 and 1
                // leave the buttons unchanged.
                switch (position) {
                    case 0:
                        btnAll.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnAwaitingReply.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        break;
                    case 1:
                        btnAll.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnAwaitingReply.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Disables pull-to-refresh while the pager is being dragged or settling, so a
                // sideways swipe is not taken as a refresh; nothing here re-enables it on idle,
                // which is left to fragments calling onSwipeEnabled.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    swipeView.setEnabled(false);
                    Log.i(TAG, "onPageScrollStateChanged: Swipe : Disabled from pager");
                }
            }
        });
        // Keeps up to two pages on either side of the current one alive, so both mailbox fragments
        // stay created while switching tabs.
        pager.setOffscreenPageLimit(2);

        //endregion

        //region Swipe Refresh
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the refresh to the fragment of the visible page only; page 0 is All and
                // page 1 is Awaiting Reply.
                int pos = pager.getCurrentItem();
                switch (pos) {
                    case 0:
                        ((MailboxFragment) adapterPager.getItem(0)).onRefresh();
                        break;
                    case 1:
                        ((MailboxFragment) adapterPager.getItem(1)).onRefresh();
                        break;
                }
            }
        });
        //endregion

    }

    //region UI Click Events

    public void onSentMailboxAllClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        btnAll.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnAwaitingReply.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        // When the page actually changes, onPageSelected also fires and applies the same
        // backgrounds again.
        pager.setCurrentItem(0);
    }

    public void onSentMailboxAwaitingReplyClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        btnAll.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnAwaitingReply.setBackgroundResource(R.drawable.shadow_white_rectangle);
        pager.setCurrentItem(1);
    }
    //endregion


    //region Swipe Refresh Enable & Disble

    @Override
    public void onSwipeRefreshChange(boolean isRefreshing) {
        // Fragments drive this activity's one SwipeRefreshLayout through this callback and
        // onSwipeEnabled.
        swipeView.setRefreshing(isRefreshing);
    }

    @Override
    public void onSwipeEnabled(boolean isEnabled) {
        swipeView.setEnabled(isEnabled);
    }
    //endregion

    //region SnackBar

    @Override
    public void onSnackbarShow(String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
    }
    //endregion

    //region Interfaces

    /**
     * A declined interest refreshes page 0, the All tab, where the row shows the decline.
     */
    @Override
    public void onInterestDeclined() {
        ((MailboxFragment) adapterPager.getItem(0)).onRefresh();
    }

    /**
     * An accepted interest refreshes page 1, the Awaiting Reply list.
     */
    @Override
    public void onInterestAccepted() {
        ((MailboxFragment) adapterPager.getItem(1)).onRefresh();
    }

    @Override
    public void onCountUpdate(int pager, int count) {

    }

    @Override
    public void onCallInitiated(String number) {
        // The call is placed only when the permission check passes; otherwise permissions are
        // requested and this invocation does not dial the number.
        if (checkForCallPermissions()) {
            performCall(number);
        } else {
            getCallPermissions();
        }
    }
    //endregion

    private void performCall(String number) {
        // The number is appended as given, so "98765" becomes the URI tel:98765; ACTION_CALL dials
        // directly instead of opening the dialer.
        String uri = "tel:" + number;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        try {
            // Any exception from startActivity, such as a missing permission or no app to handle
            // the call, is logged and shown in a snackbar instead of ending the activity.
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "performCall: ", e);
            onSnackbarShow("Unable to place the call");
        }
    }
}
