/*
 * Adds a navigation drawer on top of the no-drawer frame. getFrameLayoutID swaps in the drawer
 * layout, and setContentView wires the drawer, fills its header from Config and starts
 * fetchUserInfo. A drawer tap closes the drawer and goes through onDrawerItemClick, which starts
 * the matching screen or, for chat without premium, shows the upgrade dialog. fetchUserInfo writes
 * the server's reply into Config, persists it with App.saveToken and then redraws the header.
 * Subclasses must call setCurrentActivity before setContentView, because the highlighted item is
 * chosen there.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.listeners.UserInfoListener;
import in.talvoto.soulmate.model.UserBean;
import in.talvoto.soulmate.net.DataManager;

/**
 * Base of the drawer screens (Home, Messenger): the common frame with the navigation drawer, from
 * which the member's own screens are opened. Its header shows the member and the user_info
 * counters.
 */
public class BaseAppCompatActivity extends BaseAppCompatNoDrawerActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView txtCounters;
    /**
     * Index into the drawer menu of this screen's item; 0, the first item, unless
     * setCurrentActivity changes it.
     */
    private int currentActivity = 0;

    @Override
    protected int getFrameLayoutID() {
        // The parent's setContentView reads this, so the screen's layout lands inside the drawer
        // layout and drawer_base and nav_base exist when this class looks them up.
        return R.layout.activity_base_drawer;
    }

    @Override
    public void setContentView(int layoutResID) {
        // This must run first: it inflates the drawer frame and the screen's layout, and the
        // lookups below would return null before it.
        super.setContentView(layoutResID);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_base);
        navigationView = (NavigationView) findViewById(R.id.nav_base);
        // Uses currentActivity as it is at this moment; a later setCurrentActivity call does not
        // move the highlight.
        navigationView.getMenu().getItem(currentActivity).setChecked(true);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                onDrawerItemClick(item.getItemId());
                // Returning false keeps the tapped item from being shown as selected, so the
                // highlight stays on this screen's item while the new screen opens on top.
                return false;
            }
        });
        // The header is filled at once from the session already in Config, and again by
        // fetchUserInfo when the server answers.
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.txt_nav_header_name)).setText(Config.getInstance().getName());
        ((TextView) header.findViewById(R.id.txt_nav_header_matrimony_id)).setText(Config.getInstance().getMatrimonyID());
        txtCounters = (TextView) header.findViewById(R.id.txt_nav_header_counters);
        Glide.with(this).load(Config.getInstance().getProfilePhoto()).placeholder(R.drawable.ic_profile_photo_default)
                .into((ImageView) header.findViewById(R.id.iv_nav_header_photo));
        // Runs on each setContentView call; offline it returns at once and the counters text is
        // never set by this class.
        fetchUserInfo();
    }

    /**
     * @param drawerIndex the drawer item of this screen, highlighted in the drawer
     */
    protected void setCurrentActivity(int drawerIndex) {
        currentActivity = drawerIndex;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the drawer here, instead of going back as in the parent.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // drawerLayout is null until setContentView has run. An open drawer takes the first back
        // press, and only the next one leaves the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void onDrawerItemClick(int itemID) {
        // An id with no case here does nothing, though the drawer has already been closed by the
        // listener.
        switch (itemID) {
            case R.id.nav_home:
                // CLEAR_TOP with SINGLE_TOP brings an existing Home instance forward and finishes
                // the screens above it, instead of stacking a new Home.
                startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.nav_my_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.nav_messenger:
                // Chat is for premium members, as from Home's inbox menu.
                if (Config.getInstance().isPremiumMember()) {
                    startActivity(new Intent(this, MessengerActivity.class));
                } else {
                    new UpgradeMembershipDialog(this, "chat", "Other Members", Config.getInstance().getProfilePhoto(), false).show();
                }
                break;
            case R.id.nav_mailbox:
                startActivity(new Intent(this, MailBoxActivity.class));
                break;
            case R.id.nav_daily_recommendation:
                startActivity(new Intent(this, DailyRecommendationActivity.class));
                break;
            case R.id.nav_near_you:
                // ProfileListActivity reads the extra "type" to choose which list to load; each of
                // these three drawer items passes its own value.
                startActivity(new Intent(this, ProfileListActivity.class).putExtra("type", 3));
                break;
            case R.id.nav_viewed_me:
                startActivity(new Intent(this, ProfileListActivity.class).putExtra("type", 4));
                break;
            case R.id.nav_shortlisted_me:
                startActivity(new Intent(this, ProfileListActivity.class).putExtra("type", 5));
                break;
            case R.id.nav_success_stories:
                startActivity(new Intent(this, SuccessStoryListActivity.class));
                break;
            case R.id.nav_packages:
                startActivity(new Intent(this, MembershipPackagesActivity.class));
                break;
            case R.id.nav_profile_settings:
                startActivity(new Intent(this, ProfileSettingsActivity.class));
                break;
            case R.id.nav_account_settings:
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            case R.id.nav_notification_settings:
                startActivity(new Intent(this, NotificationSettingsActivity.class));
                break;
        }
    }

    /**
     * Refreshes the member's details and the counters of the drawer header from the server.
     */
    protected void fetchUserInfo() {
        // Offline the refresh is skipped with no message, leaving the header with the Config
        // values set in setContentView.
        if (!App.isNetworkAvailable(getApplicationContext())) {
            return;
        }
        DataManager.fetchUserInfo(new HashMap<String, String>(), new UserInfoListener() {
            @Override
            public void onLoadCompleted(UserBean userBean) {
                Config config = Config.getInstance();
                config.setName(userBean.getName());
                config.setProfilePhoto(userBean.getProfilePhoto());
                config.setReadyForInterCaste(userBean.isWillingForInterCasteMarriage());
                // Persists the refreshed name and photo with the rest of the Config session, so
                // the next start shows them before any fetch.
                App.saveToken(getApplicationContext());
                View header = navigationView.getHeaderView(0);
                ((TextView) header.findViewById(R.id.txt_nav_header_name)).setText(config.getName());
                Glide.with(getApplicationContext()).load(config.getProfilePhoto()).placeholder(R.drawable.ic_profile_photo_default)
                        .into((ImageView) header.findViewById(R.id.iv_nav_header_photo));
                // Builds six lines, one counter each; with 3 matches and 1 shortlisted the text
                // begins "Matches: 3", with "Shortlisted: 1" on the next line.
                txtCounters.setText("Matches: " + userBean.getNoOfMyMatches()
                        + "\nShortlisted: " + userBean.getNoOfShortlisted()
                        + "\nNear you: " + userBean.getNoOfNearYou()
                        + "\nMailbox: " + userBean.getNoOfMailBox()
                        + "\nViewed my profile: " + userBean.getNoOfViewedMyProfile()
                        + "\nShortlisted me: " + userBean.getNoOfShortlistedMe());
            }

            // On failure nothing changes: Config, the stored session and the header keep their
            // previous values.
            @Override
            public void onLoadFailed(String message) {
            }
        });
    }
}
