/*
 * Runs a two-page messenger screen: a ViewPager holding a members-online page and a recent-chats
 * page, with two tab buttons above it. The tabs and the pager are kept in step both ways. Tapping
 * a tab sets its highlight and turns to its page, and swiping fires onPageSelected, which applies
 * the same highlight. The member's is_online node in the database is set true in onCreate and
 * false in onDestroy, and the ID read at create time is kept for the second write. The activity is
 * also the listener for both fragments and forwards their refresh, swipe-enable and snackbar
 * requests to the inherited swipe view and coordinator layout.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.MessengerPagerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.fragments.MembersOnlineFragment;
import in.talvoto.soulmate.fragments.RecentChatFragment;

public class MessengerActivity extends BaseAppCompatActivity
        implements MembersOnlineFragment.MembersOnlineFragmentListener, RecentChatFragment.RecentChatFragmentListener {
    private static final String TAG = "MessengerA";

    private MessengerPagerAdapter adapterPager;
    private ViewPager pager;

    private Button btnMembersOnline, btnChat;
    private String matrimonyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrentActivity(2);
        setContentView(R.layout.activity_messages);
        // Must come after setContentView, because initViews looks up the buttons and pager in that
        // layout.
        initViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Matrimony Messenger");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The member shows as online while the Messenger, and the chats opened from it, are open.
        matrimonyID = Config.getInstance().getMatrimonyID();
        mDatabase.child("users").child(matrimonyID).child("is_online").setValue(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A logout may have cleared the session by now, so the flag is cleared under the ID set above.
        mDatabase.child("users").child(matrimonyID).child("is_online").setValue(false);
    }

    private void initViews() {
        btnMembersOnline = (Button) findViewById(R.id.btn_messenger_tab_members_online);
        btnChat = (Button) findViewById(R.id.btn_messenger_tab_chat);

        pager = (ViewPager) findViewById(R.id.pager_messenger);
        adapterPager = new MessengerPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapterPager);
        // Page 0 is the members-online page, the same index onMessengerMembersOnlineClick turns
        // to.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);
                // Only indexes 0 and 1 change the styles; any other position leaves both buttons
                // as they were.
                switch (position) {
                    case 0:
                        btnMembersOnline.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnChat.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        break;
                    case 1:
                        btnMembersOnline.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnChat.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is turned off as soon as a horizontal drag starts, so the swipe
                // is not taken as a refresh. Nothing in this listener turns it back on; that only
                // happens when a fragment calls onSwipeEnabled.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    // A ViewPager is scrolling
                    swipeView.setEnabled(false);
                    Log.i(TAG, "onPageScrollStateChanged: Swipe : Disabled from pager");
                }
            }
        });
        // Keeps up to two pages on each side of the current one alive, so the page fragments are
        // not torn down when the user switches tabs.
        pager.setOffscreenPageLimit(2);
    }

    public void onMessengerMembersOnlineClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Sets the highlight straight away instead of waiting for onPageSelected, which also fires
        // when the page really changes and applies the same styles.
        btnMembersOnline.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnChat.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        pager.setCurrentItem(0);
    }

    public void onMessengerChatClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        btnMembersOnline.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnChat.setBackgroundResource(R.drawable.shadow_white_rectangle);
        pager.setCurrentItem(1);
    }

    @Override
    public void onSwipeRefreshChange(boolean isRefreshing) {
        swipeView.setRefreshing(isRefreshing);
    }

    @Override
    public void onSwipeEnabled(boolean isEnabled) {
        swipeView.setEnabled(isEnabled);
    }

    @Override
    public void onSnackbarShow(String message) {
        // Fragments have no coordinator layout of their own, so their messages are shown here,
        // with the base class's dismiss action.
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                .setAction("Dismiss", snackBarDismissOnClickListener).show();
    }
}
