/*
 * Hosts the home screen: a three-page ViewPager of matches, shortlisted and recently viewed
 * profiles, one tab button per page, and one shared swipe-to-refresh layout. Tab buttons, page
 * swipes and the intent's "page" extra all select pages through the pager. The selected page
 * decides which fragment's onRefresh a pull triggers. Fragments call back through listener
 * interfaces to drive the shared indicator and Snackbars and to reload sibling pages. The menu
 * opens the inbox or an upgrade dialog, or starts search, whose result is pushed to all three
 * fragments; basic data is loaded once, merged with a file cache and stored in Config.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.HomePagerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.fragments.MatchesFragment;
import in.talvoto.soulmate.fragments.RecentViewFragment;
import in.talvoto.soulmate.fragments.ShortlistFragment;
import in.talvoto.soulmate.listeners.BasicDataListener;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.FileOp;

import java.util.HashMap;

public class HomeActivity extends BaseAppCompatActivity implements MatchesFragment.MatchesFragmentListener,
        RecentViewFragment.RecentViewFragmentListener, ShortlistFragment.ShortlistFragmentListener {

    private static final String TAG = "HomeActivity";
    /**
     * Request code that links the search screen's result to onActivityResult.
     */
    private static final int REQUEST_SEARCH_PREFERENCE = 1;
    /**
     * Page indices. Casts in this class expect the fragment type named here at each index of
     * HomePagerAdapter, and a mismatch throws ClassCastException.
     */
    public static final int PAGE_MATCHES = 0;
    public static final int PAGE_SHORTLISTED = 1;
    public static final int PAGE_RECENT_VIEW = 2;

    /**
     * Page to show, taken from the intent. onResume reads it again and moves the pager there.
     */
    private int page;
    private SearchPreferenceBean searchPreferenceBean;
    /**
     * Null until the first fetchBasicData succeeds. onResume treats null as the signal to fetch.
     */
    private BasicDataBean basicDataBean;

    //Views
    private Button btnMatches, btnShortlisted, btnRecentView;
    private ViewPager pager;
    private HomePagerAdapter adapterPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        if(getIntent().hasExtra("page"))
            page = getIntent().getIntExtra("page", PAGE_MATCHES);

        initViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Soulmate");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;

        switch (item.getItemId()) {
            case R.id.action_inbox:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Premium members go straight to the messenger. Everyone else gets an upgrade
                // dialog whose results come back through this activity's Snackbar and swipe
                // indicator.
                if(Config.getInstance().isPremiumMember())
                    startActivity(new Intent(this, MessengerActivity.class));
                else{
                    UpgradeMembershipDialog upgradeMembershipDialog = new UpgradeMembershipDialog(this, "chat", "Other Members",
                            Config.getInstance().getProfilePhoto(), false);
                    upgradeMembershipDialog.setUpgradeMembershipDialogActionListener(new UpgradeMembershipDialog.UpgradeMembershipDialogActionListener() {
                        @Override
                        public void actionCompletedSuccessfully(String message) {
                            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                        }

                        @Override
                        public void actionFailed(String errorMsg) {
                            Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                        }

                        @Override
                        public void onSnackBarShow(String message) {
                            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                        }

                        @Override
                        public void onSwipeRefreshChange(boolean isSwipeRefreshing) {
                            swipeView.setRefreshing(isSwipeRefreshing);
                        }
                    });
                    upgradeMembershipDialog.show();
                }

                isHandled = true;
                break;
            case R.id.action_search:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Search is started for a result, which onActivityResult matches by
                // REQUEST_SEARCH_PREFERENCE.
                startActivityForResult(new Intent(this, SearchActivity.class),REQUEST_SEARCH_PREFERENCE);
                isHandled = true;
                break;
            default:
                // Items not handled here go to the base class, and its return value is passed on.
                isHandled = super.onOptionsItemSelected(item);
                break;
        }

        return isHandled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: PAGE : " + page);
        // Read on every resume with PAGE_MATCHES as the default, so an intent without the extra
        // always opens the matches page.
        page = getIntent().getIntExtra("page", PAGE_MATCHES);
        pager.setCurrentItem(page);

        searchPreferenceBean = Config.getInstance().getSearchPreferenceBean();

        //check if basic data is null
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs 2000 ms after the resume, and a fetch starts only if no basic
                // data is held by then. Once a fetch succeeds, later resumes skip it.
                if(basicDataBean == null)
                    getData(false);
            }
        }, 2000);
    }

    /**
     * gets/fetches data
     * @param isSwipeRefreshing boolean value indicating if swipeview is shown
     */
    private void getData(boolean isSwipeRefreshing) {
        if(App.isNetworkAvailable(getApplicationContext())) {
            fetchBasicData();
        }
    }

    /**
     * initializes views
     */
    private void initViews() {
        btnMatches = (Button) findViewById(R.id.btn_home_tab_matches);
        btnRecentView = (Button) findViewById(R.id.btn_home_tab_recent_view);
        btnShortlisted = (Button) findViewById(R.id.btn_home_tab_shortlisted);

        pager = (ViewPager) findViewById(R.id.pager_home);
        // The pager starts at index 0 here; onResume then moves it to the requested page.
        adapterPager = new HomePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapterPager);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);
                // Highlights the selected page's tab button with the white shadow background and
                // resets the other two. This covers both swipes and setCurrentItem calls that
                // change the page.
                switch (position){
                    case PAGE_MATCHES: {
                        btnMatches.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnShortlisted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnRecentView.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                    }break;
                    case PAGE_SHORTLISTED: {
                        btnMatches.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnShortlisted.setBackgroundResource(R.drawable.shadow_white_rectangle);
                        btnRecentView.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                    }break;
                    case PAGE_RECENT_VIEW: {
                        btnMatches.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnShortlisted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
                        btnRecentView.setBackgroundResource(R.drawable.shadow_white_rectangle);
                    }break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-idle state (0 is ViewPager.SCROLL_STATE_IDLE) disables pull-to-refresh,
                // so a sideways swipe is not taken as a pull. Nothing here turns it back on; only
                // a fragment's onSwipeEnabled call does.
                if(state != 0){
                    swipeView.setEnabled(false);
                    Log.i(TAG, "onPageScrollStateChanged: Swipe : Disabled from pager");
                }
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so no
        // fragment's view is torn down when it leaves the screen.
        pager.setOffscreenPageLimit(2);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes only the fragment on the current page. The swipe indicator is
                // left for that fragment to stop through onSwipeRefreshChange.
                int pos = pager.getCurrentItem();
                switch (pos){
                    case PAGE_MATCHES: {
                        ((MatchesFragment)adapterPager.getItem(PAGE_MATCHES)).onRefresh();
                    }break;
                    case PAGE_SHORTLISTED: {
                        ((ShortlistFragment)adapterPager.getItem(PAGE_SHORTLISTED)).onRefresh();
                    }break;
                    case PAGE_RECENT_VIEW: {
                        ((RecentViewFragment)adapterPager.getItem(PAGE_RECENT_VIEW)).onRefresh();
                    }break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result intent's data is not used. The new preferences are read from Config and
        // pushed to all three pages, so they filter the same way.
        if(requestCode == REQUEST_SEARCH_PREFERENCE && resultCode == RESULT_OK){
            searchPreferenceBean =  Config.getInstance().getSearchPreferenceBean();
            ((MatchesFragment)adapterPager.getItem(PAGE_MATCHES)).onSearch(searchPreferenceBean);
            ((ShortlistFragment)adapterPager.getItem(PAGE_SHORTLISTED)).onSearch(searchPreferenceBean);
            ((RecentViewFragment)adapterPager.getItem(PAGE_RECENT_VIEW)).onSearch(searchPreferenceBean);
        }
    }

    /**
     * entry point for Matches
     * @param view button pressed for showing matches
     */
    public void onHomeMatchesClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The highlight is also set here because onPageSelected does not fire when the page is
        // already current. The pager switches afterwards.
        btnMatches.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnRecentView.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnShortlisted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);

        pager.setCurrentItem(PAGE_MATCHES);
    }

    /**
     * entry point for short listed profiles
     * @param view button pressed for showing shortlisted profiles
     */
    public void onHomeShortListedClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Same pattern as onHomeMatchesClick, for the shortlisted page.
        btnMatches.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnRecentView.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnShortlisted.setBackgroundResource(R.drawable.shadow_white_rectangle);

        pager.setCurrentItem(PAGE_SHORTLISTED);
    }

    /**
     * entry point for Recent view profiles
     * @param view button linked to recent view page
     */
    public void onHomeRecentViewClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Same pattern as onHomeMatchesClick, for the recent-view page.
        btnMatches.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
        btnRecentView.setBackgroundResource(R.drawable.shadow_white_rectangle);
        btnShortlisted.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);

        pager.setCurrentItem(PAGE_RECENT_VIEW);
    }

    /**************************************************************************************************************
     ************************************* Implemented Methods ****************************************************
     **************************************************************************************************************/

    @Override
    public void onSwipeRefreshChange(boolean isRefreshing) {
        // All three fragments share this activity's single swipe indicator and Snackbar through
        // these callbacks.
        swipeView.setRefreshing(isRefreshing);
    }

    @Override
    public void onSwipeEnabled(boolean isEnabled) {
        swipeView.setEnabled(isEnabled);
    }

    @Override
    public void onSnackbarShow(String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
    }

    @Override
    public void onShortListAdded() {
        ((ShortlistFragment)adapterPager.getItem(PAGE_SHORTLISTED)).onRefresh();
        // Adding to the shortlist reloads the shortlist page, then calls fetchUserInfo from the
        // base class.
        fetchUserInfo();
    }

    @Override
    public void onProfileViewed() {
        ((RecentViewFragment)adapterPager.getItem(PAGE_RECENT_VIEW)).onRefresh();
        // Viewing a profile reloads the recent-view page, then calls fetchUserInfo the same way.
        fetchUserInfo();
    }

    /**
     * rpc controller function for fetching basic data
     */
    private void fetchBasicData(){
        // This request is sent with no parameters.
        HashMap<String, String> urlParams = new HashMap<>();

        DataManager.fetchBasicData(urlParams, new BasicDataListener() {
            @Override
            public void onLoadCompleted(BasicDataBean basicDataBeanWS) {
                // The cached copy on file is read first. If one exists, the web data is applied to
                // it through update; otherwise the web copy is used as is. The result is stored in
                // Config and written back to the file for later runs.
                basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();

                if (basicDataBean == null)
                    basicDataBean = basicDataBeanWS;
                else
                    basicDataBean.update(basicDataBeanWS);

                Config.getInstance().setBasicDataBean(basicDataBean);
                new FileOp(getApplicationContext()).writeBasicDataBean(basicDataBean);
            }

            @Override
            public void onLoadFailed(String error) {
            }
        });
    }
}
