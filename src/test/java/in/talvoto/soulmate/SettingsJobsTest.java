/*
 * Drives the profile, notification and account settings screens end to end under Robolectric,
 * checking what each screen shows, what the `server` record of member "101" holds and whether the
 * session is still stored. `fromDrawer` signs in and picks a Home drawer item, and
 * `fromProfileSettings` and `fromAccountSettings` build on it to tap a menu button and follow the
 * screen that starts. `loaded` must run before a test reads a screen's checkboxes, because the
 * values arrive with the load. `savedAndReopened` flips boxes, submits and compares against a
 * fresh start of the same intent. Tests that end the session finish through `signedOutToSplash`,
 * which lets the goodbye Snackbar's five seconds pass before checking anything.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.talvoto.soulmate.activity.AccountSettingsActivity;
import in.talvoto.soulmate.activity.BlockedProfilesActivity;
import in.talvoto.soulmate.activity.CallPreferencesActivity;
import in.talvoto.soulmate.activity.ChangePasswordActivity;
import in.talvoto.soulmate.activity.ContactFilterActivity;
import in.talvoto.soulmate.activity.DeactivateProfileActivity;
import in.talvoto.soulmate.activity.DeleteAccountActivity;
import in.talvoto.soulmate.activity.EditEmailAddressActivity;
import in.talvoto.soulmate.activity.ManageMailAlertActivity;
import in.talvoto.soulmate.activity.MembershipDetailsActivity;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.activity.NotificationSettingsActivity;
import in.talvoto.soulmate.activity.ProfileSettingsActivity;
import in.talvoto.soulmate.activity.ProfileSettingsProfileSettingsActivity;
import in.talvoto.soulmate.activity.SplashActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;

/**
 * The settings and account jobs, reached from the drawer of Home: Profile settings,
 * Account settings and Notification settings, against the stand-in server.
 */
public class SettingsJobsTest extends AppTest {

    /** Signs in as Anna, opens Home and picks the drawer item; returns the screen it starts. */
    private <T extends Activity> T fromDrawer(int item, Class<T> type) throws Exception {
        // Each call signs in anew, so every test starts from the same freshly signed-in account
        // and a new Home.
        return drawer(home("anna@example.com"), item, type);
    }

    /** Opens a screen of the Profile settings menu by its button. */
    private <T extends Activity> T fromProfileSettings(String button, Class<T> type) throws Exception {
        // The menu screen is only a stop on the way and is not checked itself; `opened` asserts
        // the started screen's type.
        ProfileSettingsActivity menu = fromDrawer(R.id.nav_profile_settings, ProfileSettingsActivity.class);
        return opened(menu, button, type);
    }

    /**
     * Same path as `fromProfileSettings`, through the Account settings menu instead.
     */
    private <T extends Activity> T fromAccountSettings(String button, Class<T> type) throws Exception {
        AccountSettingsActivity menu = fromDrawer(R.id.nav_account_settings, AccountSettingsActivity.class);
        return opened(menu, button, type);
    }

    /**
     * Taps the view showing the button text on the menu, then `follow` takes the activity the menu
     * started and checks that it is of the asked type.
     */
    private static <T extends Activity> T opened(Activity menu, String button, Class<T> type) {
        clickText(menu, button);
        return follow(menu, type);
    }



    /** Waits for the settings screen to finish its load (its progress screen goes away). */
    private static <T extends Activity> T loaded(T activity) {
        // `isShown` turns false once the progress view is hidden. Without this wait, `checked`
        // could read the layout's defaults before the stored values are bound, and the flips in
        // `savedAndReopened` would start from the wrong state.
        Wait.until(() -> !activity.findViewById(R.id.ll_base_progress).isShown());
        return activity;
    }

    private static boolean checked(Activity activity, int id) {
        // `CompoundButton` covers checkboxes, radio buttons and switches, so the one helper serves
        // mail alerts, contact filter, privacy, call preferences and notification switches.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Reopens the settings screen the way it was opened (a fresh start of the same intent). */
    private static <T extends Activity> T reopen(T activity) {
        // The runtime class of a `T` is `T` itself or a subclass, so this unchecked cast holds.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) activity.getClass();
        // Reusing the first intent keeps its extras, so the new instance asks for the same data.
        // Because it is a new instance that loads again, a flipped box after reopening shows that
        // the save reached the server, not that the old views kept their state.
        return loaded(start(type, activity.getIntent()));
    }

    /** Types the text into the field, submits, and returns the Snackbar's text. */
    private static String submitted(Activity screen, int field, String text, int submit) {
        // The Snackbar is read straight after the click, so this suits checks the screen makes by
        // itself; answers that come back from the server are awaited with `Wait.until` by the
        // callers.
        type(screen, field, text);
        click(screen, submit);
        return snackbar(screen);
    }

    /** Flips the boxes, submits, and checks the reopened screen shows each as flipped. */
    private static void savedAndReopened(Activity screen, String message, int... ids) {
        // Each box's state is noted before its click, so the final check does not depend on
        // defaults: a box first unchecked is clicked, and after reopening it must be checked.
        boolean[] before = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            before[i] = checked(screen, ids[i]);
            click(screen, ids[i]);
        }
        clickText(screen, "Submit");
        // A toast appears only when the save answer arrives, so it is polled for rather than read
        // once.
        if (screen instanceof ContactFilterActivity)    // it closes as it confirms, so it confirms with a toast
            Wait.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        else
            assertEquals(message, snackbar(screen));
        // Reopening only after the confirmation means the save has finished before the new
        // instance loads.
        Activity again = reopen(screen);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(!before[i], checked(again, ids[i]));
        }
    }

    /** Picks the option at the position in the SelectDialog just shown. */
    private static void pick(int position) {
        // The latest dialog is the SelectDialog opened by the caller's click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_select_list);
        // A fixed measure and layout give the list a size before the row is built and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // `getView` with a null convert view builds a fresh row for the position; position and id
        // are passed as the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Running the main looper lets the click's effects, such as the field's new text, land
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After the 5 s of the goodbye Snackbar: data cleared, signed out, the splash started anew. */
    private static void signedOutToSplash(Activity activity) {
        // The clock is advanced the five seconds the goodbye Snackbar stays up. Checked any
        // earlier, no activity would have started and `next` would be null.
        idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag drops the back stack, so Back cannot lead to a signed-in screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A false here means the stored session has been removed, not just that the screen closed.
        assertFalse(App.checkForToken(RuntimeEnvironment.getApplication()));
        assertTrue(activity.isFinishing());
    }

    // ---- Profile settings ------------------------------------------------------------------

    @Test
    public void changeEmail() throws Exception {
        EditEmailAddressActivity edit = fromProfileSettings("Edit Email Address", EditEmailAddressActivity.class);
        // The field is prefilled with the signed-in account's current address.
        assertEquals("anna@example.com", ((TextView) edit.findViewById(R.id.etxt_edit_email_address_email)).getText().toString());
        type(edit, R.id.etxt_edit_email_address_email, "anna.j@example.com");
        click(edit, R.id.btn_edit_email_address_submit);
        assertEquals("Email Address Changed", snackbar(edit));
        // The screen closes on success while the Snackbar is still readable.
        assertTrue(edit.isFinishing());
        assertEquals("anna.j@example.com", server.member("101").optString("email"));
        // A plain start without extras still shows the new address, so the local copy was updated
        // along with the server.
        EditEmailAddressActivity again = start(EditEmailAddressActivity.class);
        assertEquals("anna.j@example.com", ((TextView) again.findViewById(R.id.etxt_edit_email_address_email)).getText().toString());
    }

    @Test
    public void changeEmailRefusesEmptyInvalidAndTaken() throws Exception {
        EditEmailAddressActivity edit = fromProfileSettings("Edit Email Address", EditEmailAddressActivity.class);
        // Reset empties the field, so the first submit checks the empty case.
        click(edit, R.id.btn_edit_email_address_reset);
        click(edit, R.id.btn_edit_email_address_submit);
        assertEquals("Enter Email Address", snackbar(edit));
        int email = R.id.etxt_edit_email_address_email;
        int save = R.id.btn_edit_email_address_submit;
        // An address without '@' is refused on the device before any request is sent.
        assertEquals("Enter A Valid Email Address", submitted(edit, email, "anna.example.com", save));
        // An address already used by another member passes the local checks, and only the server's
        // answer refuses it, so the text is awaited.
        submitted(edit, email, "rahul@example.com", save);
        Wait.until(() -> snackbar(edit).equals("This email is already registered."));
        assertFalse(edit.isFinishing());
        // After the refusal, both the server record and the local `Config` still hold the old
        // address.
        assertEquals("anna@example.com", server.member("101").optString("email"));
        assertEquals("anna@example.com", Config.getInstance().getEmail());
    }

    @Test
    public void changePassword() throws Exception {
        ChangePasswordActivity change = fromProfileSettings("Change Password", ChangePasswordActivity.class);
        // The current password typed here is the record's stored one, the same value
        // `changePasswordChecksEachFieldAndTheCurrentPassword` finds unchanged.
        type(change, R.id.etxt_change_password_current_password, "password123");
        type(change, R.id.etxt_change_password_new_password, "newsecret99");
        type(change, R.id.etxt_change_password_confirm_new_password, "newsecret99");
        click(change, R.id.btn_change_password_submit);
        assertEquals("Password Changed", snackbar(change));
        assertTrue(change.isFinishing());
        assertEquals("newsecret99", server.member("101").optString("password"));
    }

    @Test
    public void changePasswordChecksEachFieldAndTheCurrentPassword() throws Exception {
        ChangePasswordActivity change = fromProfileSettings("Change Password", ChangePasswordActivity.class);
        int submit = R.id.btn_change_password_submit;
        // With every field empty, the first check to fail is the one on the current password.
        click(change, submit);
        assertEquals("Enter Current Password", snackbar(change));
        // "short12" is 7 characters, one under the 8 minimum, so the current password's length is
        // checked as well.
        assertEquals("Password should have a minimum of 8 characters",
                submitted(change, R.id.etxt_change_password_current_password, "short12", submit));
        // At 10 characters the wrong password passes the length check, and the next empty field,
        // the new password, is reported. Fields are checked in screen order: current, new,
        // confirm.
        assertEquals("Enter New Password", submitted(change, R.id.etxt_change_password_current_password, "wrongpass1", submit));
        assertEquals("Enter Confirm New Password", submitted(change, R.id.etxt_change_password_new_password, "newsecret99", submit));
        // With all three filled, only the server can tell that the current password is wrong, so
        // its message is awaited.
        submitted(change, R.id.etxt_change_password_confirm_new_password, "newsecret99", submit);
        Wait.until(() -> snackbar(change).equals("Current password is incorrect."));
        assertFalse(change.isFinishing());
        assertEquals("password123", server.member("101").optString("password"));
    }

    @Test
    public void mailAlerts() throws Exception {
        ManageMailAlertActivity alerts = loaded(fromProfileSettings("Manage Mail Alerts", ManageMailAlertActivity.class));
        // Two boxes are flipped, so both must be saved by one submit.
        savedAndReopened(alerts, "Mail Alerts Updated", R.id.cb_manage_mail_alert_promotions, R.id.cb_manage_mail_alert_weekly_photo);
    }

    @Test
    public void contactFilter() throws Exception {
        ContactFilterActivity filter = loaded(fromProfileSettings("Contact Filter", ContactFilterActivity.class));
        savedAndReopened(filter, "Contact Filter Is updated", R.id.rb_contact_filter_members_meeting_criteria);
    }

    @Test
    public void profilePrivacy() throws Exception {
        ProfileSettingsProfileSettingsActivity privacy = loaded(fromProfileSettings("Profile Settings",
                ProfileSettingsProfileSettingsActivity.class));
        savedAndReopened(privacy, "Contact Filter Is updated", R.id.rb_profile_settings_members_only,
                R.id.cb_profile_settings_let_other_know);
    }

    @Test
    public void deactivateForSomeDays() throws Exception {
        DeactivateProfileActivity deactivate = fromProfileSettings("Deactivate Profile", DeactivateProfileActivity.class);
        // Deactivating without a period is refused before any request.
        clickText(deactivate, "Deactivate");
        assertEquals("Select Deactivation Period In Days.", snackbar(deactivate));
        click(deactivate, R.id.txt_deactivate_profile_select_days);
        // Position 1 of the day list shows as "30 Days", as the next line asserts.
        pick(1);
        assertEquals("30 Days", ((TextView) deactivate.findViewById(R.id.txt_deactivate_profile_select_days)).getText().toString());
        clickText(deactivate, "Deactivate");
        // The message carries more text after the period, so only its start is compared.
        Wait.until(() -> snackbar(deactivate).startsWith("Profile Deactivated for 30 Days"));
        // The end time is in epoch seconds and must lie more than 29 days (2,505,600 s) past now,
        // which leaves a day of slack under the 30 picked.
        assertTrue(server.member("101").optLong("deactivated_until") > System.currentTimeMillis() / 1000 + 29 * 86400L);
        signedOutToSplash(deactivate);
    }

    // ---- Notification settings -------------------------------------------------------------

    @Test
    public void notificationSettings() throws Exception {
        NotificationSettingsActivity settings = loaded(fromDrawer(R.id.nav_notification_settings, NotificationSettingsActivity.class));
        // Switches are flipped here through the same helper as checkboxes.
        savedAndReopened(settings, "Notification Settings Updated", R.id.switch_notification_settings_sms_alert,
                R.id.switch_notification_settings_who_viewd_my_profile);
    }

    // ---- Account settings ------------------------------------------------------------------

    @Test
    public void callPreferences() throws Exception {
        CallPreferencesActivity calls = loaded(fromAccountSettings("Call Preferences", CallPreferencesActivity.class));
        savedAndReopened(calls, "Contact Filter Is updated", R.id.rb_call_preference_30_days);
    }

    @Test
    public void deleteAccountNeedsAReason() throws Exception {
        DeleteAccountActivity delete = fromAccountSettings("Delete Account", DeleteAccountActivity.class);
        // Submit stays disabled until a reason has been picked.
        assertFalse(delete.findViewById(R.id.btn_delete_account_submit).isEnabled());
        click(delete, R.id.txt_delete_account_reason);
        // Position 0 of the reason list is stored as "Marriage Fixed", as the record check below
        // shows.
        pick(0);
        assertTrue(delete.findViewById(R.id.btn_delete_account_submit).isEnabled());
        click(delete, R.id.btn_delete_account_submit);
        assertEquals("Account Deleted! Good Bye!!", snackbar(delete));
        assertTrue(server.member("101").optBoolean("deleted"));
        assertEquals("Marriage Fixed", server.member("101").optString("delete_reason"));
        signedOutToSplash(delete);
    }

    @Test
    public void logout() throws Exception {
        AccountSettingsActivity account = fromDrawer(R.id.nav_account_settings, AccountSettingsActivity.class);
        clickText(account, "Logout");
        // Logout starts the splash at once, with no Snackbar wait as in deletion or deactivation.
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(App.checkForToken(RuntimeEnvironment.getApplication()));
        assertTrue(account.isFinishing());
    }

    @Test
    public void membershipDetailsAndRenew() throws Exception {
        MembershipDetailsActivity details = loaded(fromAccountSettings("Membership Details", MembershipDetailsActivity.class));
        // Both texts come from the loaded membership data, which is why the screen is awaited with
        // `loaded`.
        assertEquals("SM1001", ((TextView) details.findViewById(R.id.txt_membership_details_matrimony_id)).getText().toString());
        assertEquals("Not subscribed", ((TextView) details.findViewById(R.id.txt_membership_details_membership_status)).getText().toString());
        click(details, R.id.btn_membership_details_submit);
        // `follow` itself asserts that the renew button started the packages screen.
        follow(details, MembershipPackagesActivity.class);
    }

    @Test
    public void blockedProfilesOpenFromAccountSettings() throws Exception {
        // The only check is the one `opened` makes: that the button starts the blocked profiles
        // screen.
        fromAccountSettings("Blocked Profiles", BlockedProfilesActivity.class);
    }
}
