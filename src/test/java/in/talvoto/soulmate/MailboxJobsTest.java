/*
 * Exercises the received and sent mailboxes, accepting and declining interests, a member's
 * history, and the premium gate on mail, call and SMS. Each test signs in through AppTest and
 * drives real activities under Robolectric. Tabs are found by the integer type argument of their
 * fragments and rows by the name shown in them; lists are measured and laid out before reading so
 * their view holders exist. A change made by one member is checked by signing in as another and
 * reopening the screen. sendAs prepares server state by calling DataManager directly, and clicks
 * idle the main looper so posted work runs before the assertions.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.HistoryPageActivity;
import in.talvoto.soulmate.activity.MailBoxActivity;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.activity.SendMailActivity;
import in.talvoto.soulmate.activity.SendSMSActivity;
import in.talvoto.soulmate.activity.SentMailboxActivity;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;

/**
 * The mailbox (received and sent), accepting and declining requests, a member's
 * history, and mail, call and SMS behind the premium gate, against the stand-in server.
 */
public class MailboxJobsTest extends AppTest {

    @Test
    public void receivedMailboxFromTheDrawerAcceptsAnInterest() throws Exception {
        MailBoxActivity mailbox = openMailbox("anna@example.com");
        // The pending, accepted and declined counts start at 3, 1 and 1 from the server's starting
        // data.
        assertEquals("3", text(mailbox, R.id.txt_mailbox_pending_count));
        assertEquals("1", text(mailbox, R.id.txt_mailbox_accepted_count));
        assertEquals("1", text(mailbox, R.id.txt_mailbox_declined_count));
        assertEquals(List.of("Samuel John", "Nikhil Philip", "Joseph Kurian"), names(list(mailbox, 1)));
        assertEquals(List.of("Thomas Chacko"), names(list(mailbox, 2)));

        // Accepting moves the row from type 1 to type 2, where it is listed first. The count
        // changes only after the reply, hence the wait.
        clickIn(row(list(mailbox, 1), "Joseph Kurian"), R.id.ll_item_mailbox_yes);
        assertEquals("Interest from the user accepted", snackbar(mailbox));
        Wait.until(() -> "2".equals(text(mailbox, R.id.txt_mailbox_accepted_count)));
        assertEquals(List.of("Joseph Kurian", "Thomas Chacko"), names(list(mailbox, 2)));
        // An accepted photo request is listed under Accepted too.
        clickIn(row(list(mailbox, 1), "Nikhil Philip"), R.id.ll_item_mailbox_yes);
        Wait.until(() -> "3".equals(text(mailbox, R.id.txt_mailbox_accepted_count)));
        assertTrue(names(list(mailbox, 2)).contains("Nikhil Philip"));
    }

    @Test
    public void sentMailboxFromTheToolbarSpinner() throws Exception {
        MailBoxActivity mailbox = openMailbox("anna@example.com");
        ((Spinner) mailbox.findViewById(R.id.spinner_toolbar_mailbox)).setSelection(1);
        // Idling runs the spinner's selection callback, which starts the sent mailbox.
        shadowOf(Looper.getMainLooper()).idle();
        SentMailboxActivity sent = follow(mailbox, SentMailboxActivity.class);
        Wait.until(() -> list(sent, 4).getAdapter() != null && list(sent, 5).getAdapter() != null);
        assertEquals(List.of("Jacob Varghese", "George Mathew"), names(list(sent, 4)));
        assertEquals(List.of("Jacob Varghese", "George Mathew"), names(list(sent, 5)));
        assertTrue(visibleTexts(sent).containsAll(List.of("All", "Awaiting Reply", "You sent an interest.")));

        // George answers with an interest of his own, which Anna declines from the sent mailbox.
        sendAs("george@example.com", DataManager::performSendInterest, new JSONObject().put("profiles", new JSONArray().put("SM1001")));
        // Signing back in and starting a new screen makes it load the state that includes the new
        // interest.
        signIn("anna@example.com");
        SentMailboxActivity again = start(SentMailboxActivity.class);
        Wait.until(() -> list(again, 4).getAdapter() != null);
        clickIn(row(list(again, 4), "George Mathew"), R.id.btn_item_mailbox_not_interested);
        assertEquals("Interest from the user declined", snackbar(again));
        // The row's message changes only after the reply, so it is polled rather than read once.
        Wait.until(() -> "You declined the interest.".equals(text(row(list(again, 4), "George Mathew"), R.id.txt_item_mailbox_message)));
    }

    @Test
    public void historyShowsTheConversationAndDeclinesTheInterest() throws Exception {
        // A mail from the member in the type 1 list gives that row one more conversation, the
        // count asserted below.
        sendAs("joseph@example.com", DataManager::performSendMail, new JSONObject().put("message", "Shall we talk?").put("matrimony_id", "SM1001"));
        MailBoxActivity mailbox = openMailbox("anna@example.com");
        View joseph = row(list(mailbox, 1), "Joseph Kurian");
        assertEquals("1 more conversations", text(joseph, R.id.txt_item_mailbox_more_conversations));
        clickIn(joseph, R.id.txt_item_mailbox_more_conversations);

        HistoryPageActivity history = follow(mailbox, HistoryPageActivity.class);
        RecyclerView items = history.findViewById(R.id.rv_history);
        Wait.until(() -> items.getAdapter() != null);
        // Without a layout pass the RecyclerView has no view holders for the entries read below.
        layOut(items);
        assertTrue(visibleTexts(history).containsAll(List.of("Joseph Kurian", "SM1004", "Interest Received",
                "Is interested in your profile.", "Message Received", "Shall we talk?")));
        // The first history entry carries the decline button.
        clickIn(items.findViewHolderForAdapterPosition(0).itemView, R.id.btn_item_history_not_interested);
        assertEquals("Interest from the user declined", snackbar(history));

        // A newly started mailbox shows the decline: the declined count goes from 1 to 2 and the
        // name appears in type 3.
        MailBoxActivity reopened = loaded(start(MailBoxActivity.class));
        assertEquals("2", text(reopened, R.id.txt_mailbox_declined_count));
        assertTrue(names(list(reopened, 3)).contains("Joseph Kurian"));
    }

    @Test
    public void personalMailIsRefusedEmptyAndReachesTheMember() throws Exception {
        MailBoxActivity mailbox = openMailbox("anna@example.com");
        // Premium lets the mail button open the mail screen instead of the upgrade prompt seen in
        // the last test.
        Config.getInstance().setPremiumMember(true);
        clickIn(row(list(mailbox, 1), "Samuel John"), R.id.btn_item_mailbox_send_mail);
        SendMailActivity mail = follow(mailbox, SendMailActivity.class);
        click(mail, R.id.btn_send_mail_submit);
        assertEquals("Enter a message to send.", snackbar(mail));
        assertFalse(mail.isFinishing());

        type(mail, R.id.etxt_send_mail, "Hello Samuel, yes, let us talk.");
        click(mail, R.id.btn_send_mail_submit);
        Wait.until(mail::isFinishing);

        // The recipient's own received mailbox shows the mail text in the sender's row.
        signIn("samuel@example.com");
        MailBoxActivity his = loaded(start(MailBoxActivity.class));
        assertEquals("Hello Samuel, yes, let us talk.", text(row(list(his, 1), "Anna Joseph"), R.id.txt_item_mailbox_mail));
    }

    @Test
    public void callAMemberAfterTheCallPermission() throws Exception {
        ProfileActivity profile = openSamuelsProfile();
        Config.getInstance().setPremiumMember(true);
        clickOnly(profile, "Call");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that the next started activity read below is the call intent alone.
        shadowOf(profile).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records the permission request but never answers it. The grant is therefore
        // set on the application, and the result callback is invoked by hand.
        profile.onRequestPermissionsResult(7, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9847000022", call.getDataString());
    }

    @Test
    public void smsToAMemberGoesToHerPhone() throws Exception {
        ProfileActivity profile = openSamuelsProfile();
        Config.getInstance().setPremiumMember(true);
        shadowOf(profile).clickMenuItem(R.id.action_send_sms);
        SendSMSActivity sms = follow(profile, SendSMSActivity.class);
        type(sms, R.id.etxt_send_sms, "Hi Samuel, this is Anna.");
        click(sms, R.id.btn_send_sms_submit);
        // The SMS leaves the app as a SENDTO intent to the member's number, with the text in
        // sms_body.
        Intent intent = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:9847000022", intent.getDataString());
        assertEquals("Hi Samuel, this is Anna.", intent.getStringExtra("sms_body"));
    }

    @Test
    public void withoutPremiumMailCallAndSmsOpenTheUpgradePrompt() throws Exception {
        ProfileActivity profile = openSamuelsProfile();
        clickOnly(profile, "Call");
        assertEquals("To make a Call to Samuel John", upgradePrompt());
        clickOnly(profile, "Message");
        assertEquals("To send a personalised message to Samuel John", upgradePrompt());
        shadowOf(profile).clickMenuItem(R.id.action_send_mail);
        assertEquals("To send a personalised message to Samuel John", upgradePrompt());
        shadowOf(profile).clickMenuItem(R.id.action_send_sms);
        assertEquals("To send an SMS to Samuel John", upgradePrompt());
        // None of the four gated actions started a screen or asked for a permission; each only
        // showed the prompt.
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertNull(shadowOf(profile).getLastRequestedPermission());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_upgrade_membership_upgrade_now).performClick();
        follow(profile, MembershipPackagesActivity.class);
    }

    /** Signs the member in and sends one request through the data layer, waiting for it to succeed. */
    private void sendAs(String email, BiConsumer<JSONObject, BasicListener> request, JSONObject postData) throws Exception {
        signIn(email);
        // A one-element array holds the flag because the anonymous listener can only capture
        // effectively final locals.
        boolean[] sent = new boolean[1];
        request.accept(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean bean) {
                sent[0] = true;
            }

            @Override
            public void onLoadFailed(String message) {
                // A failure stops with the server's message instead of leaving the wait to run on.
                throw new AssertionError(message);
            }
        });
        Wait.until(() -> sent[0]);
    }

    /** Signs in and opens the received mailbox from Home's drawer, its three lists loaded. */
    private MailBoxActivity openMailbox(String email) throws Exception {
        MailBoxActivity mailbox = drawer(home(email), R.id.nav_mailbox, MailBoxActivity.class);
        // The toolbar spinner's first selection re-starts the mailbox itself.
        shadowOf(mailbox).clearNextStartedActivities();
        return loaded(mailbox);
    }

    private static MailBoxActivity loaded(MailBoxActivity mailbox) {
        // Types 1 to 3 are the received tabs; all three adapters must be set before any is read.
        Wait.until(() -> list(mailbox, 1).getAdapter() != null && list(mailbox, 2).getAdapter() != null
                && list(mailbox, 3).getAdapter() != null);
        return mailbox;
    }

    /** Anna opens Samuel's profile from his row in her mailbox. */
    private ProfileActivity openSamuelsProfile() throws Exception {
        MailBoxActivity mailbox = openMailbox("anna@example.com");
        row(list(mailbox, 1), "Samuel John").performClick();
        ProfileActivity profile = follow(mailbox, ProfileActivity.class);
        // The base progress view hides once the profile has loaded.
        Wait.until(() -> !profile.findViewById(R.id.ll_base_progress).isShown());
        return profile;
    }

    private static String upgradePrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gated action must have left a dialog showing; its message names the action and the
        // member.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txt_dialog_upgrade_membership_message)).getText().toString();
    }

    /** The laid-out list of the mailbox tab of the given type (1-3 received, 4-5 sent). */
    private static RecyclerView list(FragmentActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped. Every fragment in the manager must carry
            // arguments, or getArguments() is null here.
            if (fragment.getArguments().getInt("type") == type && fragment.getView() != null) {
                return layOut(fragment.getView().findViewById(R.id.rv_fragment_mailbox));
            }
        }
        throw new AssertionError("no mailbox tab of type " + type);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 1080 by 8000 pixel pass binds holders for every row that fits in that height.
        // Rows beyond it get none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A list with no adapter gives an empty result. Otherwise each position must have a bound
        // holder, which the layout in list() provides.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.txt_item_mailbox_name));
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // The name must be listed; otherwise indexOf gives -1 and no holder is found.
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView;
    }


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void clickIn(View parent, int id) {
        View view = parent.findViewById(id);
        // Fails rather than clicking a button the row keeps hidden.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickOnly(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the results are narrowed to
        // the exact label and must leave exactly one view.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(label));
        assertEquals(1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
