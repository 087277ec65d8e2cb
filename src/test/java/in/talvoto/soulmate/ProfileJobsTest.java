/*
 * Robolectric tests that drive the app's screens from Home, open profiles from list rows and act
 * on them, then assert on row counts, started activities and the texts the screens show. Each test
 * reaches other screens through tab buttons, drawer items, menu items or row clicks. Results that
 * arrive after a click are awaited by polling with Wait.until. The static helpers at the end find
 * a RecyclerView once its adapter is set, lay a list out tall enough that its rows become
 * children, match rows by any text they contain, pick options in select dialogs and check the
 * drawable Glide set. SearchJobsTest imports several of these helpers.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.AccountSettingsActivity;
import in.talvoto.soulmate.activity.BlockedProfilesActivity;
import in.talvoto.soulmate.activity.DailyRecommendationActivity;
import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.MailBoxActivity;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.activity.NotificationSettingsActivity;
import in.talvoto.soulmate.activity.PhotoViewActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.activity.ProfileListActivity;
import in.talvoto.soulmate.activity.ProfileSettingsActivity;
import in.talvoto.soulmate.activity.ReportAbuseActivity;
import in.talvoto.soulmate.activity.SuccessStoryListActivity;

/**
 * Home's tabs and drawer, the drawer's lists, the daily recommendation and the
 * actions on another member's profile, signed in as Anna (SM1001) against the stand-in server.
 */
public class ProfileJobsTest extends AppTest {

    @Test
    public void homeTabsListMatchesShortlistAndRecentViewsWithPagingAndRefresh() throws Exception {
        HomeActivity home = home("anna@example.com");
        RecyclerView matches = home.findViewById(R.id.rv_fragment_matches);
        // Ten rows is one page; the drawer counter in the next test reports 11 matches, so the
        // second page holds a single row.
        assertEquals(10, matches.getAdapter().getItemCount());
        row(matches, "SM1038");                                  // binding the last row asks for page 2
        // Going from 10 to 11 shows page 2 is appended after the rows already bound, not put in
        // their place.
        Wait.until(() -> matches.getAdapter().getItemCount() == 11);
        pullToRefresh(home);                                     // the refresh replaces the list by page 1
        Wait.until(() -> matches.getAdapter().getItemCount() == 10);

        // Each tab button moves pager_home to its page: index 1 for the shortlist and 2 for recent
        // views. Each list is looked up again through the activity once its adapter is set.
        click(home, R.id.btn_home_tab_shortlisted);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager_home)).getCurrentItem());
        assertEquals(2, list(home, R.id.rv_fragment_shortlist).getAdapter().getItemCount());
        assertNotNull(row(list(home, R.id.rv_fragment_shortlist), "SM1040"));
        assertNotNull(row(list(home, R.id.rv_fragment_shortlist), "SM1004"));
        click(home, R.id.btn_home_tab_recent_view);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager_home)).getCurrentItem());
        assertEquals(1, list(home, R.id.rv_fragment_recent_view).getAdapter().getItemCount());
        assertNotNull(row(list(home, R.id.rv_fragment_recent_view), "SM1002"));
    }

    @Test
    public void drawerShowsCountersAndOpensEveryScreenWithTheListsOfNearYouViewedMeShortlistedMe() throws Exception {
        HomeActivity home = home("anna@example.com");
        TextView counters = home.findViewById(R.id.txt_nav_header_counters);
        // The header counters fill in only once their data arrives, so the wait for any text keeps
        // the test from comparing an empty view.
        Wait.until(() -> counters.getText().length() > 0);
        // The counters are one string with a fixed order joined by newlines, so any change of
        // order, wording or count breaks this equality.
        assertEquals("Matches: 11\nShortlisted: 2\nNear you: 9\nMailbox: 3\nViewed my profile: 2\nShortlisted me: 1",
                counters.getText().toString());
        assertEquals("Anna Joseph", ((TextView) home.findViewById(R.id.txt_nav_header_name)).getText().toString());
        assertEquals("SM1001", ((TextView) home.findViewById(R.id.txt_nav_header_matrimony_id)).getText().toString());

        // Each entry is {drawer item, expected int extra "type", a matrimony ID the list must
        // hold}. The three screens share ProfileListActivity and differ only by that extra: 3, 4
        // and 5 here, and 7 for search results in SearchJobsTest.
        Object[][] lists = {{R.id.nav_near_you, 3, "SM1008"}, {R.id.nav_viewed_me, 4, "SM1004"}, {R.id.nav_shortlisted_me, 5, "SM1002"}};
        for (Object[] item : lists) {
            ProfileListActivity list = drawer(home, (Integer) item[0], ProfileListActivity.class);
            // item[1] is a boxed Integer and getIntExtra's int is boxed too, so
            // assertEquals(Object, Object) compares them by value.
            assertEquals(item[1], list.getIntent().getIntExtra("type", 0));
            assertNotNull(row(list(list, R.id.rv_profile_list), (String) item[2]));
        }
        // Each pair is a drawer item and the activity class it must start; nav_home is included
        // and starts HomeActivity as well.
        Object[][] screens = {{R.id.nav_my_profile, ProfileActivity.class}, {R.id.nav_mailbox, MailBoxActivity.class},
                {R.id.nav_daily_recommendation, DailyRecommendationActivity.class},
                {R.id.nav_success_stories, SuccessStoryListActivity.class}, {R.id.nav_packages, MembershipPackagesActivity.class},
                {R.id.nav_profile_settings, ProfileSettingsActivity.class}, {R.id.nav_account_settings, AccountSettingsActivity.class},
                {R.id.nav_notification_settings, NotificationSettingsActivity.class}, {R.id.nav_home, HomeActivity.class}};
        for (Object[] item : screens) {
            ((NavigationView) home.findViewById(R.id.nav_base)).getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dailyRecommendationFromTheDrawerTakesInterestAndSkipsToTheNextOne() throws Exception {
        // The stand-in picks by the day, so the profile shown is read from the screen. Rahul has sent no interest.
        DailyRecommendationActivity daily = drawer(home("rahul@example.com"), R.id.nav_daily_recommendation, DailyRecommendationActivity.class);
        // The ID shown is not known in advance, so an SM prefix in the title marks that the
        // recommendation has loaded.
        Wait.until(() -> daily.getSupportActionBar().getTitle().toString().startsWith("SM"));
        String shown = daily.getSupportActionBar().getTitle().toString();
        // The name is taken from the server's record for the shown ID, so the checks work
        // whichever member is recommended that day.
        String name = server.member(shown).optString("name");
        waitForText(daily, name);
        clickText(daily, "Send Interest");
        waitForText(daily, "Interest sent to the user.");
        // The screen still holds the profile as loaded; the server refuses the second one.
        clickText(daily, "Send Interest");
        waitForText(daily, "Interest already sent.");

        clickText(daily, "Skip");
        // Skip asks for confirmation in a dialog; its Yes button sends the skip request.
        clickText(ShadowDialog.getLatestDialog(), "Yes");
        Wait.until(() -> shadowOf(daily).peekNextStartedActivity() != null);     // after the skip request
        // The skip starts a fresh recommendation screen and finishes the old one. The new title
        // must differ, and the old name must be gone from it.
        DailyRecommendationActivity next = follow(daily, DailyRecommendationActivity.class);
        assertTrue(daily.isFinishing());
        Wait.until(() -> next.getSupportActionBar().getTitle().toString().startsWith("SM"));
        assertFalse(shown.equals(next.getSupportActionBar().getTitle().toString()));
        assertFalse(visibleTexts(next).contains(name));
    }

    @Test
    public void profileOpensFromAListRowAndItsPhotosFullScreen() throws Exception {
        HomeActivity home = home("anna@example.com");
        ProfileActivity profile = openProfile(home, list(home, R.id.rv_fragment_matches), "SM1002", "Rahul Thomas");
        waitForText(profile, "Simple, caring and ambitious; I enjoy time with family and friends.");
        assertEquals("SM1002", profile.getSupportActionBar().getTitle().toString());
        List<String> texts = visibleTexts(profile);
        // containsAll ignores order and any extra texts, so these checks hold whatever else the
        // profile shows.
        assertTrue(texts.containsAll(List.of("Rahul Thomas", "1 Photos", "Syrian Catholic / Syro-Malabar", "University of Kerala")));

        click(profile, R.id.iv_profile_header_other_profile_photo);
        PhotoViewActivity photos = follow(profile, PhotoViewActivity.class);
        ViewPager pager = photos.findViewById(R.id.pager_photoview);
        // The pager holds one page per photo, matching the "1 Photos" text above.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView photo = pager.getChildAt(0).findViewById(R.id.img_tile_photoview);
        Wait.until(() -> showsLoadedPhoto(photo));
    }

    @Test
    public void shortlistFromAListRowAndFromTheProfileRefusingOnesAlreadyShortlisted() throws Exception {
        HomeActivity home = home("anna@example.com");
        RecyclerView matches = list(home, R.id.rv_fragment_matches);
        row(matches, "SM1002").findViewById(R.id.ib_item_profile_shortlist).performClick();
        waitForText(home, "Profile added to shortlist.");
        // The Shortlist tab is loaded again and shows Rahul now.
        Wait.until(() -> list(home, R.id.rv_fragment_shortlist).getAdapter().getItemCount() == 3);
        assertNotNull(row(list(home, R.id.rv_fragment_shortlist), "SM1002"));
        // SM1004 is on the shortlist from the start (the Shortlist tab lists it in the first
        // test), so the server refuses it.
        row(matches, "SM1004").findViewById(R.id.ib_item_profile_shortlist).performClick();
        waitForText(home, "Already added to shortlist");

        ProfileActivity profile = openProfile(home, matches, "SM1032", "Thomas Chacko");
        clickText(profile, "Shortlist");
        waitForText(profile, "Profile added to shortlist.");
        clickText(profile, "Shortlist");
        // The row and the profile word their refusals differently: the profile's ends with a full
        // stop, the row's does not. waitForText compares whole strings, so the punctuation must
        // match.
        waitForText(profile, "Already added to shortlist.");
    }

    @Test
    public void sendInterestFromAListRowAndFromTheProfileRefusingOnesAlreadySent() throws Exception {
        HomeActivity home = home("anna@example.com");
        RecyclerView matches = list(home, R.id.rv_fragment_matches);
        row(matches, "SM1002").findViewById(R.id.ll_item_profile_send_interest).performClick();
        // The row's message reads "Interest is sent" while the profile's reads "Interest sent".
        // Both are matched exactly.
        waitForText(home, "Interest is sent to the user.");
        // SM1018 already holds an interest from this member, so both the row here and its profile
        // below refuse.
        row(matches, "SM1018").findViewById(R.id.ll_item_profile_send_interest).performClick();
        waitForText(home, "Already interest sent");

        ProfileActivity profile = openProfile(home, matches, "SM1034", "Alan Fernandes");
        clickText(profile, "Interest");
        waitForText(profile, "Interest sent to the user.");
        // The screen still holds the profile as loaded; the server refuses the second one.
        clickText(profile, "Interest");
        waitForText(profile, "Interest already sent.");
        ProfileActivity george = openProfile(home, matches, "SM1018", "George Mathew");
        clickText(george, "Interest");
        waitForText(george, "Already interest sent.");
    }

    @Test
    public void protectedPhotosShowBlurredAndTheirViewIsRequestedFromARowAndFromTheProfile() throws Exception {
        HomeActivity home = home("rahul@example.com");
        RecyclerView matches = list(home, R.id.rv_fragment_matches);
        // SM1017's row hides the request button, while SM1015's row shows it over a blurred photo.
        assertEquals(View.GONE, row(matches, "SM1017").findViewById(R.id.btn_item_profile_request_photo).getVisibility());
        View teresa = row(matches, "SM1015");
        ImageView blurred = teresa.findViewById(R.id.iv_item_profile_photo);
        teresa.findViewById(R.id.btn_item_profile_request_photo).performClick();
        waitForText(home, "Request to view Profile Photo sent.");
        // The blurred photo still loads through Glide, so this waits only for a loaded image
        // rather than the error image.
        Wait.until(() -> showsLoadedPhoto(blurred));
        // The server holds the request and refuses a second one.
        row(matches, "SM1015").findViewById(R.id.btn_item_profile_request_photo).performClick();
        waitForText(home, "Photo request already sent.");

        ProfileListActivity nearYou = drawer(home, R.id.nav_near_you, ProfileListActivity.class);
        // SM1003 is reached through the Near you list, which holds it for this member.
        ProfileActivity profile = openProfile(nearYou, list(nearYou, R.id.rv_profile_list), "SM1003", "Priya Nair");
        ImageView photo = profile.findViewById(R.id.iv_profile_header_other_profile_photo);
        Wait.until(() -> showsLoadedPhoto(photo));
        click(profile, R.id.btn_profile_header_other_profile_request_photo);
        waitForText(profile, "Request to view Profile Photo sent.");
    }

    @Test
    public void blockFromTheProfileMenuThenUnblockFromTheBlockedList() throws Exception {
        HomeActivity home = home("anna@example.com");
        ProfileActivity profile = openProfile(home, list(home, R.id.rv_fragment_matches), "SM1002", "Rahul Thomas");
        shadowOf(profile).clickMenuItem(R.id.action_block_profile);
        waitForText(profile, "Rahul Thomas has been blocked");
        // Blocking closes the profile screen once the message is shown.
        assertTrue(profile.isFinishing());

        AccountSettingsActivity settings = drawer(home, R.id.nav_account_settings, AccountSettingsActivity.class);
        clickText(settings, "Blocked Profiles");
        BlockedProfilesActivity blocked = follow(settings, BlockedProfilesActivity.class);
        RecyclerView rows = list(blocked, R.id.rv_blocked_profiles);
        // Only the member just blocked is on the list.
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, "SM1002").findViewById(R.id.ll_item_blocked_profiles_send_interest).performClick();
        waitForText(blocked, "Rahul Thomas has been unblocked");
        // The row leaves the adapter as soon as the message shows; the fresh screen below confirms
        // the server side.
        assertEquals(0, rows.getAdapter().getItemCount());
        // The server no longer holds the block.
        BlockedProfilesActivity again = start(BlockedProfilesActivity.class);
        Wait.until(() -> ((RecyclerView) again.findViewById(R.id.rv_blocked_profiles)).getAdapter() != null);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_blocked_profiles)).getAdapter().getItemCount());
    }

    @Test
    public void reportAbuseFromTheProfileMenuNeedsAReason() throws Exception {
        HomeActivity home = home("anna@example.com");
        ProfileActivity profile = openProfile(home, list(home, R.id.rv_fragment_matches), "SM1002", "Rahul Thomas");
        shadowOf(profile).clickMenuItem(R.id.action_report_abuse);
        ReportAbuseActivity report = follow(profile, ReportAbuseActivity.class);
        // The report screen gets the ID of the profile whose menu opened it.
        assertEquals("SM1002", ((TextView) report.findViewById(R.id.etxt_report_abuse_id)).getText().toString());
        click(report, R.id.btn_report_abuse_submit);
        waitForText(report, "Select the reason for reporting the profile");
        // Without a reason the submit only shows the error and the screen stays open.
        assertFalse(report.isFinishing());

        click(report, R.id.txt_report_abuse_reason);
        choose("Fake Profile");
        type(report, R.id.etxt_report_abuse_comment, "Photos of someone else.");
        click(report, R.id.btn_report_abuse_submit);
        waitForText(report, "Profile is Reported For Abusing");
        assertTrue(report.isFinishing());
    }

    @Test
    public void profileMenuDoesNothingBeforeTheProfileHasLoaded() throws Exception {
        HomeActivity home = home("anna@example.com");
        row(list(home, R.id.rv_fragment_matches), "SM1002").performClick();
        server.stop();                                           // the profile never arrives
        ProfileActivity profile = follow(home, ProfileActivity.class);
        shadowOf(profile).clickMenuItem(R.id.action_report_abuse);
        // No activity was started, since the menu item does nothing until the profile has loaded.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    // ---- helpers, also used by SearchJobsTest --------------------------------------------------




    /** Opens the profile of a list row and waits for it to load. */
    static ProfileActivity openProfile(Activity from, RecyclerView list, String matrimonyID, String name) {
        // Clicking the row starts ProfileActivity from the activity that hosts the list, which is
        // why that activity is passed to follow. Waiting for the name means the profile data is
        // bound, not only that the screen exists.
        row(list, matrimonyID).performClick();
        ProfileActivity profile = follow(from, ProfileActivity.class);
        waitForText(profile, name);
        return profile;
    }


    /** The list once its first load has arrived. */
    static RecyclerView list(Activity activity, int id) {
        // findViewById runs again on every poll, so the wait succeeds once the fragment's list has
        // an adapter. The view is then looked up once more for the return value.
        Wait.until(() -> ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** Lays the whole list out and returns the row showing the text (null when none does). */
    static View row(RecyclerView list, String text) {
        // Idling the main looper first runs queued work such as adapter updates, so the layout
        // below sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 20000 pixel size makes the RecyclerView lay out every row of these
        // short lists at once, since only laid-out rows are its children. Rows below 20000 pixels
        // would not be found and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // A row matches when any TextView inside it holds exactly the text. The first such row
        // wins, and partial texts never match.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the activity shows the text (a Snackbar, a loaded field ...). */
    static void waitForText(Activity activity, String text) {
        try {
            Wait.until(() -> visibleTexts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not shown: " + visibleTexts(activity));
        }
    }




    /** Picks the values in the select dialog showing now (and confirms a multiple choice). */
    static void choose(String... values) {
        // getLatestDialog returns the last dialog shown even if it is already dismissed, hence the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog.isShowing());
        // Single-select and multi-select dialogs use different list ids; the single-select one is
        // tried first.
        ListView options = (ListView) (dialog.findViewById(R.id.lv_dialog_select_list) != null
                ? dialog.findViewById(R.id.lv_dialog_select_list) : dialog.findViewById(R.id.lv_dialog_multi_select_list));
        for (String value : values) {
            int position = -1;
            // The loop does not stop at a match, so with duplicate labels the last one is picked.
            // Items are compared with equals, so they must be Strings with the exact label.
            for (int i = 0; i < options.getAdapter().getCount(); i++) {
                if (value.equals(options.getAdapter().getItem(i))) {
                    position = i;
                }
            }
            assertTrue("no option " + value, position >= 0);
            // A fresh row view is built for the click, and the position serves as both position
            // and id, as an OnItemClickListener would receive them on a tap.
            options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        }
        // Only the multi-select dialog has this OK button; a single choice gets no confirm step
        // here.
        if (dialog.findViewById(R.id.btn_dialog_multi_select_ok) != null) {
            dialog.findViewById(R.id.btn_dialog_multi_select_ok).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether Glide has put the loaded photo (after its transformations) into the view, not its error image. */
    static boolean showsLoadedPhoto(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // Glide's cross-fade wraps the result in a TransitionDrawable. Layer 1 is the image
            // faded to; layer 0 is what was shown before.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);   // the cross-fade's end
        }
        // An error or placeholder image set from a resource is a plain Drawable, so it fails this
        // check.
        return drawable instanceof GlideDrawable;
    }

    /** The pull-down gesture's end: the refresh listener the screen set on its SwipeRefreshLayout. */
    private static void pullToRefresh(Activity activity) throws Exception {
        // mListener is the private SwipeRefreshLayout field that holds the listener the screen
        // registered. getDeclaredField throws NoSuchFieldException if the support library names it
        // otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_base))).onRefresh();
    }


    /**
     * Walks the view tree depth first and adds each TextView's text, buttons and EditTexts
     * included since they extend TextView, in the children's order within each group.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
