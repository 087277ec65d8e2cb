/*
 * Drives Home's drawer and its upgrade dialog through the membership packages, payment and success
 * story screens, and checks what each screen shows and what the server keeps. Each test signs in
 * as the same member, opens a screen from Home and follows each intent to the next activity. Both
 * package tests call tabs before expandFirstRow, so the tabs have loaded before one is tapped. The
 * payment test reads the membership state back from the shared Config, the server record and a
 * DataManager fetch.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.activity.PaymentActivity;
import in.talvoto.soulmate.activity.PremiumServicesActivity;
import in.talvoto.soulmate.activity.SuccessStoryActivity;
import in.talvoto.soulmate.activity.SuccessStoryListActivity;
import in.talvoto.soulmate.adapter.MembershipPackagesPagerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.MembershipDetailsListener;
import in.talvoto.soulmate.model.MembershipDetailsBean;
import in.talvoto.soulmate.net.DataManager;

/**
 * Membership packages and payment, success stories, all from Home's drawer or its
 * upgrade prompt.
 */
public class PackagesJobsTest extends AppTest {



    /** Waits for the package tabs and returns their labels. */
    private static List<String> tabs(MembershipPackagesActivity packages) {
        // Each tab is expected to carry a custom TextView, and the label is read from that view
        // rather than from the tab's own text.
        TabLayout tabs = (TabLayout) packages.findViewById(R.id.tab_layout_membership_packages);
        // Tabs are filled in only after the packages load, so reading the count at once could give
        // an empty list.
        Wait.until(() -> tabs.getTabCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return labels;
    }

    /** Taps the package tab button, then the first row of that page, and returns the row. */
    private static View expandFirstRow(MembershipPackagesActivity packages, int tabButton) {
        click(packages, tabButton);
        ViewPager pager = (ViewPager) packages.findViewById(R.id.pager_membership_packages);
        // The adapter returns the fragment of the page the tab button selected, and that
        // fragment's root view is the list of package rows.
        RecyclerView rows = (RecyclerView) ((MembershipPackagesPagerAdapter) pager.getAdapter())
                .getFragment(pager.getCurrentItem()).getView();
        // Clicking the first row expands it to show its options and subscribe button, and the
        // short idle lets the expansion settle.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(Duration.ofMillis(100));
        // The holder is looked up again after the click, so the returned view is the one bound
        // after the expansion.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void packagesFromDrawerAreGroupedByDurationAndSubscribeOpensPayment() throws Exception {
        HomeActivity home = home("anna@example.com");
        MembershipPackagesActivity packages = drawer(home, R.id.nav_packages, MembershipPackagesActivity.class);
        // Tab labels come in duration order, with the open-ended package last.
        assertEquals(Arrays.asList("3 Month", "6 Month", "Till U Marry"), tabs(packages));
        View row = expandFirstRow(packages, R.id.btn_membership_packages_tab_6_months);
        // The options block of the first 6-month row is visible only after the row has been
        // expanded, and it holds the benefit line checked next.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_package_options).getVisibility());
        assertTrue(visibleTexts(packages).contains("View contact numbers of 90 members"));
        row.findViewById(R.id.btn_item_package_subscribe).performClick();
        PaymentActivity payment = follow(packages, PaymentActivity.class);
        // Payment shows the package that was picked: the first 6-month row is Diamond at ₹ 4,800.
        assertTrue(visibleTexts(payment).containsAll(Arrays.asList("Diamond", "6 Months", "₹ 4,800")));

        // Sign-up's premium step opens the same screen.
        PremiumServicesActivity premium = start(PremiumServicesActivity.class);
        // The premium step reaches the packages screen with is_registration set to true, and false
        // is only the fallback when the extra is absent.
        click(premium, R.id.btn_premium_services_view_packages);
        assertTrue(follow(premium, MembershipPackagesActivity.class).getIntent().getBooleanExtra("is_registration", false));
    }

    @Test
    public void paymentFromUpgradePromptLeavesMemberUnpaid() throws Exception {
        HomeActivity home = home("anna@example.com");
        // For a member without premium, the inbox shows the upgrade dialog, and its upgrade button
        // opens the packages screen.
        shadowOf(home).clickMenuItem(R.id.action_inbox);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_upgrade_membership_upgrade_now).performClick();
        MembershipPackagesActivity packages = follow(home, MembershipPackagesActivity.class);
        // Called only to wait for the tabs to load; the labels are not needed here.
        tabs(packages);
        expandFirstRow(packages, R.id.btn_membership_packages_tab_till_u_marry)
                .findViewById(R.id.btn_item_package_subscribe).performClick();
        PaymentActivity payment = follow(packages, PaymentActivity.class);
        assertTrue(visibleTexts(payment).containsAll(Arrays.asList("Platinum", "Till U Marry")));
        // Pressing pay does not complete a payment, and the status line reports that the
        // membership stays unpaid.
        click(payment, R.id.btn_payment_pay);
        assertEquals("Payment not completed. Your membership is still unpaid.",
                ((TextView) payment.findViewById(R.id.txt_payment_status)).getText().toString());

        // Premium state is checked in three places: the app's shared Config, the member record on
        // the test server, and the membership details fetched through DataManager.
        assertFalse(Config.getInstance().isPremiumMember());
        assertFalse(server.member("anna@example.com").optBoolean("is_premium_member"));
        // A one-slot array lets the anonymous listener hand its result back to the test.
        MembershipDetailsBean[] details = new MembershipDetailsBean[1];
        DataManager.fetchMembershipDetails(new HashMap<String, String>(), new MembershipDetailsListener() {
            @Override
            public void onLoadCompleted(MembershipDetailsBean data) {
                details[0] = data;
            }

            @Override
            public void onLoadFailed(String message) {
                // A load failure fails the test with the server's message instead of leaving the
                // wait below to run out.
                throw new AssertionError(message);
            }
        });
        Wait.until(() -> details[0] != null);
        assertEquals("Not subscribed", details[0].getMembershipStatus());
    }

    @Test
    public void successStoriesFromDrawerOpenOneStory() throws Exception {
        HomeActivity home = home("anna@example.com");
        SuccessStoryListActivity list = drawer(home, R.id.nav_success_stories, SuccessStoryListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_success_stories);
        Wait.until(() -> rows.getAdapter() != null);
        idleFor(Duration.ofMillis(100));
        // The first page of stories holds ten rows.
        assertEquals(10, rows.getAdapter().getItemCount());
        ProfileJobsTest.row(rows, "Liya & Alan");             // binding the last row asks for page 2
        // Page 2 adds exactly one story, which makes eleven rows.
        Wait.until(() -> rows.getAdapter().getItemCount() == 11);
        // The date shows in the device's time zone, so the day may differ by one.
        assertTrue(visibleTexts(list).contains("Deepa & Manoj"));
        // The regex fixes the month and year but accepts any two-digit day.
        assertTrue(visibleTexts(list).stream().anyMatch(t -> t.matches("Marriage Date : \\d\\d Nov 2025")));

        // Position 1 is the second story, Reshma & Tony, whose full screen is checked next.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        SuccessStoryActivity story = follow(list, SuccessStoryActivity.class);
        TextView text = (TextView) story.findViewById(R.id.txt_success_story_story);
        // The story text arrives after the screen opens, so an empty view means it has not loaded
        // yet.
        Wait.until(() -> text.length() > 0);
        assertTrue(visibleTexts(story).contains("Reshma & Tony"));
        assertTrue(visibleTexts(story).stream().anyMatch(t -> t.matches("Marriage Date : \\d\\d Aug 2025")));
        assertTrue(text.getText().toString().startsWith("Tony sent me an interest"));
        ImageView photo = (ImageView) story.findViewById(R.id.iv_success_story_photo);
        // The photo starts as the default profile placeholder, and the wait ends once a different
        // drawable has been set.
        Wait.until(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.ic_profile_photo_default);
    }
}
