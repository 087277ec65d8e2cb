/*
 * Tests editing the signed-in member's own profile. Each test opens the profile from Home's
 * drawer, taps an edit button, fills the edit screen and submits. It then checks the Snackbar, the
 * record the server holds for the member and, on a reopened profile, the values shown. Static
 * helpers find and tap views, choose items in select dialogs, wait for a screen's lookup requests,
 * and capture the Snackbar that an action produces. Validation tests check that bad input stops
 * with its message, leaves the screen open and leaves the server record as it was.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.AddHobbiesAndInterestActivity;
import in.talvoto.soulmate.activity.EditAboutActivity;
import in.talvoto.soulmate.activity.EditAboutFamilyActivity;
import in.talvoto.soulmate.activity.EditBasicDetailsActivity;
import in.talvoto.soulmate.activity.EditContactDetailsActivity;
import in.talvoto.soulmate.activity.EditFamilyDetailsActivity;
import in.talvoto.soulmate.activity.EditLocationDetailsActivity;
import in.talvoto.soulmate.activity.EditProfessionalDetailsActivity;
import in.talvoto.soulmate.activity.EditReligiousDetailsActivity;
import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.BasicDataBean;

/**
 * The own profile, opened from Home's drawer, and the edit screens its buttons open.
 * Each edit is sent to the stand-in server and shows on the own profile when it is opened again.
 */
public class OwnProfileJobsTest extends AppTest {

    /**
     * Set before each test; every test opens its screens from this Home.
     */
    private HomeActivity home;

    @Before
    public void signInAtHome() throws Exception {
        // Runs before each test, so each starts signed in with the lookup lists already loaded.
        home = signInAtHome(this);
    }

    @Test
    public void ownProfileAndItsTextAndHobbyEdits() throws Exception {
        ProfileActivity profile = openOwnProfile(home);
        // The own profile shows the member's details with its edit buttons, not the contact footer.
        assertEquals("Anna Joseph", text(profile, R.id.txt_profile_name));
        assertEquals("Kochi", text(profile, R.id.txt_profile_family_details_family_location));
        assertTrue(profile.findViewById(R.id.ll_profile_edit_what_we_are_looking_for).isShown());
        assertTrue(!profile.findViewById(R.id.ll_profile_footer).isShown());

        // Each edit button starts its screen; the screen is typed into and submitted, and the
        // Snackbar text is the first check.
        EditAboutActivity about = edit(profile, R.id.ll_profile_edit_about, EditAboutActivity.class);
        type(about, R.id.etxt_edit_about, "I love music and long walks.");
        assertEquals("Profile Successfully Edited", submit(about, R.id.btn_edit_about_submit));
        // The server record is read back to check that the edit was sent, not just shown.
        assertEquals("I love music and long walks.", server.member("anna@example.com").getString("about"));

        EditAboutFamilyActivity family = edit(profile, R.id.ll_profile_edit_about_family, EditAboutFamilyActivity.class);
        type(family, R.id.etxt_edit_about_family, "A family of four from Kochi.");
        assertEquals("Profile Successfully Edited", submit(family, R.id.btn_edit_about_family_submit));
        assertEquals("A family of four from Kochi.", server.member("anna@example.com").getString("about_family"));

        EditContactDetailsActivity contact = edit(profile, withText(profile.getWindow().getDecorView(), "Edit Contact Info"), EditContactDetailsActivity.class);
        assertEquals("anna@example.com", text(contact, R.id.txt_edit_contact_info_current_email_address));
        type(contact, R.id.etxt_edit_contact_info_new_email, "anna.joseph@example.com");
        type(contact, R.id.etxt_edit_contact_info_new_phone, "9847000099");
        assertEquals("Contact Details Edited Successfully", submit(contact, R.id.btn_edit_contact_info_submit));
        // From here on the record is read by "101", since the email it was read by has just
        // changed.
        assertEquals("anna.joseph@example.com", server.member("101").getString("email"));
        assertEquals("9847000099", server.member("101").getString("phone"));
        App.checkForToken(contact);     // the stored session, read back, holds them too
        // A new contact screen reads the current values again, so it shows the new address and
        // phone.
        contact = edit(profile, withText(profile.getWindow().getDecorView(), "Edit Contact Info"), EditContactDetailsActivity.class);
        assertEquals("anna.joseph@example.com", text(contact, R.id.txt_edit_contact_info_current_email_address));
        assertEquals("9847000099", text(contact, R.id.txt_edit_contact_info_current_phone));

        // A hobby tile, a spoken language and a typed music entry
        AddHobbiesAndInterestActivity hobbies = edit(profile, R.id.ll_profile_edit_hobbies, AddHobbiesAndInterestActivity.class);
        // Tapping a hobby tile or a language checkbox toggles it, while the music entry is typed.
        tile(hobbies, R.id.rv_hobbies_interest_hobbies, "Photography").performClick();
        tile(hobbies, R.id.rv_hobbies_interest_spoken_languages, "Hindi").performClick();
        type(hobbies, R.id.etxt_hobbies_interest_add_music, "Ghazal");
        click(hobbies, R.id.btn_hobbies_interest_submit);
        Wait.until(hobbies::isFinishing);
        JSONObject anna = server.member("101");
        // Each list keeps its existing values first and adds the new one last, as the expected
        // JSON arrays show.
        assertEquals("[\"Cooking\",\"Painting\",\"Photography\"]", anna.getJSONArray("hobbies").toString());
        assertEquals("[\"Carnatic\",\"Ghazal\"]", anna.getJSONArray("music").toString());
        assertEquals("[\"Malayalam\",\"English\",\"Hindi\"]", anna.getJSONArray("languages").toString());

        ProfileActivity again = openOwnProfile(home);
        assertEquals("I love music and long walks.", text(again, R.id.txt_profile_about));
        assertEquals("A family of four from Kochi.", text(again, R.id.txt_profile_about_family));
        // Spoken languages are shown joined with ", ".
        assertEquals("Malayalam, English, Hindi", text(again, R.id.txt_profile_spoken_language));
        assertTrue(visibleTexts(again).containsAll(List.of("Photography", "Ghazal")));
    }

    @Test
    public void basicProfessionalAndFamilyDetailEdits() throws Exception {
        ProfileActivity profile = openOwnProfile(home);

        // Name typed, date of birth from SelectDateDialog, height from SelectDialog
        EditBasicDetailsActivity basic = edit(profile, R.id.ll_profile_edit_basic_details, EditBasicDetailsActivity.class);
        type(basic, R.id.etxt_edit_basic_details_name, "Anna Maria Joseph");
        tap(basic, R.id.txt_edit_basic_details_DOB);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dp_dialog_select_date)).updateDate(1994, 2, 5);
        click(date, R.id.btn_dialog_select_date_ok);
        assertEquals("05 Mar 1994", text(basic, R.id.txt_edit_basic_details_DOB));
        tap(basic, R.id.txt_edit_basic_details_height);
        pick("5 ft 4 in");
        assertEquals("Profile Edited Successfully", submit(basic, R.id.btn_edit_basic_details_submit));
        assertEquals("1994-03-05", server.member("101").getString("DOB"));
        App.checkForToken(basic);       // the stored session, read back, holds it too
        tap(edit(profile, R.id.ll_profile_edit_basic_details, EditBasicDetailsActivity.class), R.id.txt_edit_basic_details_DOB);
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.dp_dialog_select_date);
        // The reopened picker starts at the saved date, with the month still 0-based.
        assertEquals(List.of(1994, 2, 5), List.of(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));

        // Occupation from the list, income typed
        EditProfessionalDetailsActivity work = edit(profile, R.id.ll_profile_edit_professional_details,
                EditProfessionalDetailsActivity.class);
        tap(work, R.id.txt_edit_professional_details_occupation);
        pick("Teacher");
        type(work, R.id.etxt_edit_professional_details_annual_income, "12 Lakhs");
        // Each edit screen reports success with the same Snackbar text, checked before the next
        // screen opens.
        assertEquals("Profile Edited Successfully", submit(work, R.id.btn_edit_professional_details_submit));

        // The family location is shown; family status and brothers picked, origin typed
        EditFamilyDetailsActivity family = edit(profile, R.id.ll_profile_edit_family_details, EditFamilyDetailsActivity.class);
        // The family screen shows the family location already held for the member.
        assertEquals("Kochi", text(family, R.id.txtFamilyLocation));
        tap(family, R.id.txt_edit_family_details_family_status);
        pick("Upper Middle Class");
        tap(family, R.id.txt_edit_family_details_no_of_brothers);
        pick("2");
        type(family, R.id.etxt_edit_family_details_ancestral_origin, "Kottayam");
        assertEquals("Profile Edited Successfully", submit(family, R.id.btn_edit_family_details_submit));

        // Reopening the profile reads every edited value back from the server.
        ProfileActivity again = openOwnProfile(home);
        assertEquals("Anna Maria Joseph", text(again, R.id.txt_profile_basic_detail_name));
        // The age is computed from the birth date and today's UTC date, so the expected value
        // follows the calendar. The day before the birthday gives one year less than the birthday
        // itself.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1994, 3, 5), LocalDate.now(ZoneOffset.UTC)).getYears()),
                text(again, R.id.txt_profile_basic_detail_age));
        assertEquals("5 ft 4 in", text(again, R.id.txt_profile_basic_detail_height));
        assertEquals("Teacher", text(again, R.id.txt_profile_professional_details_occupation));
        assertEquals("12 Lakhs", text(again, R.id.txt_profile_professional_details_annual_income));
        assertEquals("Upper Middle Class", text(again, R.id.txt_profile_family_details_family_status));
        assertEquals("2", text(again, R.id.txt_profile_family_details_no_of_brothers));
        assertEquals("Kottayam", text(again, R.id.txt_profile_family_details_ancestral_family_origin));
    }

    @Test
    public void religiousAndLocationDetailEditsThroughLookups() throws Exception {
        // The parish fields are offered to premium members only.
        Config.getInstance().setPremiumMember(true);
        ProfileActivity profile = openOwnProfile(home);
        BasicDataBean lookups = Config.getInstance().getBasicDataBean();

        // Caste and sub-caste lists come from get_caste and get_sub_caste
        EditReligiousDetailsActivity religion = edit(profile, R.id.ll_profile_edit_religion_details,
                EditReligiousDetailsActivity.class);
        // Waits for the lookup requests and for the caste list under key "2", so the caste dialog
        // has options to offer.
        loaded(religion, () -> !lookups.getCasteList("2").isEmpty());
        tap(religion, R.id.txt_edit_religious_details_caste);
        pick("Latin Catholic");
        // Picking a caste leads to its sub-caste list; waiting for it keeps the next dialog from
        // opening empty.
        loaded(religion, () -> !lookups.getSubCasteList("7").isEmpty());
        tap(religion, R.id.txt_edit_religious_details_sub_caste);
        pick("Anglo-Indian");
        tap(religion, R.id.txt_edit_religious_details_star);
        pick("Rohini");
        click(religion, R.id.cb_edit_religious_details_is_willing_for_intercaste);
        assertEquals("Profile Edited Successfully", submit(religion, R.id.btn_edit_religious_details_submit));
        // After the click the server holds false, and the reopened form below shows the box
        // unchecked.
        assertFalse(server.member("101").getBoolean("is_willing_for_intercaste"));
        religion = edit(profile, R.id.ll_profile_edit_religion_details, EditReligiousDetailsActivity.class);
        assertFalse(((CheckBox) religion.findViewById(R.id.cb_edit_religious_details_is_willing_for_intercaste)).isChecked());

        // State and city lists come from get_state and get_city; the parish is typed
        EditLocationDetailsActivity location = edit(profile, R.id.ll_profile_edit_location_details,
                EditLocationDetailsActivity.class);
        // State and city lists are waited for the same way as the caste lists above.
        loaded(location, () -> !lookups.getStateList("1").isEmpty());
        tap(location, R.id.txt_edit_location_details_state);
        pick("Tamil Nadu");
        loaded(location, () -> !lookups.getCityList("2").isEmpty());
        tap(location, R.id.txt_edit_location_details_city);
        pick("Chennai");
        // Nothing is left to wait for after the city except the refresh indicator.
        loaded(location, () -> true);
        type(location, R.id.etxt_edit_location_details_parish_name, "San Thome Basilica");
        type(location, R.id.etxt_edit_location_details_parish_village, "Mylapore");
        assertEquals("Profile Edited Successfully", submit(location, R.id.btn_edit_location_details_submit));
        assertEquals("San Thome Basilica", server.member("101").getString("parish_name"));
        assertEquals("Mylapore", server.member("101").getString("parish_village"));

        ProfileActivity again = openOwnProfile(home);
        assertEquals("Latin Catholic / Anglo-Indian", text(again, R.id.txt_profile_religion_information_caste_subcaste));
        // A star with no raasi leaves the separator with nothing after it.
        assertEquals("Rohini / ", text(again, R.id.txt_profile_religion_information_star_raasi));
        assertEquals("Tamil Nadu", text(again, R.id.txt_profile_location_details_state));
        assertEquals("Chennai", text(again, R.id.txt_profile_location_details_city));
    }

    @Test
    public void textChecksStopWithTheirMessage() throws Exception {
        ProfileActivity profile = openOwnProfile(home);

        EditAboutActivity about = edit(profile, R.id.ll_profile_edit_about, EditAboutActivity.class);
        type(about, R.id.etxt_edit_about, "");
        // An emptied text field is refused with a message naming what to enter.
        assertEquals("Enter something about yourself.", submit(about, R.id.btn_edit_about_submit));

        EditAboutFamilyActivity family = edit(profile, R.id.ll_profile_edit_about_family, EditAboutFamilyActivity.class);
        type(family, R.id.etxt_edit_about_family, "");
        assertEquals("Enter something about your family.", submit(family, R.id.btn_edit_about_family_submit));

        EditContactDetailsActivity contact = edit(profile, withText(profile.getWindow().getDecorView(), "Edit Contact Info"), EditContactDetailsActivity.class);
        type(contact, R.id.etxt_edit_contact_info_new_email, "anna@");
        // An address without a domain is refused before anything is sent.
        assertEquals("Enter A Valid Email Address", submit(contact, R.id.btn_edit_contact_info_submit));
        // A valid address that another member holds is refused by the server.
        type(contact, R.id.etxt_edit_contact_info_new_email, "rahul@example.com");
        // A well-formed address held by another member passes the local check and is refused by
        // the server with its own message.
        assertEquals("This email is already registered.", submit(contact, R.id.btn_edit_contact_info_submit));
        assertTrue(!about.isFinishing() && !family.isFinishing() && !contact.isFinishing());
        // The refused edits left the stored address unchanged.
        assertEquals("anna@example.com", server.member("101").getString("email"));

        // Nothing changed: the screen closes without a request.
        EditFamilyDetailsActivity details = edit(profile, R.id.ll_profile_edit_family_details, EditFamilyDetailsActivity.class);
        click(details, R.id.btn_edit_family_details_submit);
        assertTrue(details.isFinishing());
        assertTrue(snackbars(details).isEmpty());
    }

    @Test
    public void detailChecksStopWithTheirMessage() throws Exception {
        ProfileActivity profile = openOwnProfile(home);
        BasicDataBean lookups = Config.getInstance().getBasicDataBean();

        EditBasicDetailsActivity basic = edit(profile, R.id.ll_profile_edit_basic_details, EditBasicDetailsActivity.class);
        type(basic, R.id.etxt_edit_basic_details_name, "");
        // Each required field is emptied on its own, so its own message comes back.
        assertEquals("Name is required", submit(basic, R.id.btn_edit_basic_details_submit));

        EditProfessionalDetailsActivity work = edit(profile, R.id.ll_profile_edit_professional_details,
                EditProfessionalDetailsActivity.class);
        type(work, R.id.etxt_edit_professional_details_currency, "");
        assertEquals("Currency is required", submit(work, R.id.btn_edit_professional_details_submit));
        type(work, R.id.etxt_edit_professional_details_currency, "INR");
        type(work, R.id.etxt_edit_professional_details_annual_income, "");
        // Currency is refilled first so the income check is the one that stops the submit.
        assertEquals("Annual income is required", submit(work, R.id.btn_edit_professional_details_submit));

        // A new religion clears the caste, so no sub-caste can be picked.
        EditReligiousDetailsActivity religion = edit(profile, R.id.ll_profile_edit_religion_details,
                EditReligiousDetailsActivity.class);
        tap(religion, R.id.txt_edit_religious_details_religion);
        pick("Hindu");
        loaded(religion, () -> !lookups.getCasteList("1").isEmpty());
        // Tapping the sub-caste with no caste chosen is refused with a message about the caste.
        assertEquals("Please select Caste", snackbarAfter(religion, () -> tap(religion, R.id.txt_edit_religious_details_sub_caste)));

        // A new country clears the state, so no city can be picked, and the form is not sent.
        EditLocationDetailsActivity location = edit(profile, R.id.ll_profile_edit_location_details,
                EditLocationDetailsActivity.class);
        tap(location, R.id.txt_edit_location_details_country);
        pick("United States");
        loaded(location, () -> !lookups.getStateList("2").isEmpty());
        assertEquals("Please select State", snackbarAfter(location, () -> tap(location, R.id.txt_edit_location_details_city)));
        // Submitting without a state is refused, and the record check below shows nothing was
        // saved.
        assertEquals("State is required", submit(location, R.id.btn_edit_location_details_submit));

        assertTrue(!basic.isFinishing() && !work.isFinishing() && !religion.isFinishing() && !location.isFinishing());
        JSONObject anna = server.member("101");
        // One joined string checks five fields at once; all still hold the values from before the
        // refused edits.
        assertEquals("Anna Joseph|INR|10 - 20 Lakhs|Christian|India", anna.getString("name") + "|" + anna.getString("currency")
                + "|" + anna.getString("annual_income") + "|" + anna.getString("religion") + "|" + anna.getString("country"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Signs Anna in and starts Home, which loads the basic data (lookup lists). */
    static HomeActivity signInAtHome(AppTest test) throws Exception {
        // signIn is an instance method of AppTest, hence the test instance passed in.
        test.signIn("anna@example.com");
        HomeActivity home = start(HomeActivity.class);
        // Three seconds of scheduled work run before waiting for the basic data.
        idleFor(Duration.ofSeconds(3));
        Wait.until(() -> Config.getInstance().getBasicDataBean() != null);
        return home;
    }

    /** Opens the own profile from Home's drawer and waits until it is filled. */
    static ProfileActivity openOwnProfile(HomeActivity home) {
        ProfileActivity profile = drawer(home, R.id.nav_my_profile, ProfileActivity.class);
        Wait.until(() -> !profile.findViewById(R.id.ll_base_progress).isShown());
        return profile;
    }

    /** Taps an edit button of the own profile and starts the screen it opens. */
    static <T extends Activity> T edit(ProfileActivity profile, int buttonID, Class<T> type) {
        return edit(profile, profile.findViewById(buttonID), type);
    }

    /**
     * Used directly for buttons found by their text rather than by an id.
     */
    static <T extends Activity> T edit(ProfileActivity profile, View button, Class<T> type) {
        button.performClick();
        return follow(profile, type);
    }

    /** Taps the row that holds the view (the rows carry the onClick handlers). */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Climbs until some ancestor has a listener. One must exist below the decor view, whose
        // parent is not a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs what the click posted, such as opening a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the options of the open SelectDialog or MultiSelectDialog, then OK on the latter. */
    static void pick(String... options) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog.isShowing());
        // The single-select list is looked for first; if it is absent, the open dialog is treated
        // as the multi-select one.
        ListView list = dialog.findViewById(R.id.lv_dialog_select_list);
        boolean multi = list == null;
        if (multi) {
            list = dialog.findViewById(R.id.lv_dialog_multi_select_list);
        }
        for (String option : options) {
            // The option is located by its string among the adapter's items. When it is missing,
            // the failure message lists what was offered.
            int position = options(list).indexOf(option);
            assertTrue(option + " not offered in " + options(list), position >= 0);
            // The row view passed is a new one built by the adapter, and the position doubles as
            // the item id.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        if (multi) {
            // Only the multi-select dialog needs OK to apply its picks.
            click(dialog, R.id.btn_dialog_multi_select_ok);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> options(ListView list) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Options are compared by their items' string form.
            values.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return values;
    }

    /** Waits for the screen's lookup requests (its refresh indicator) and the condition. */
    static void loaded(Activity activity, BooleanSupplier condition) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_base);
        // Both the stopped refresh indicator and the condition must hold in the same poll.
        Wait.until(() -> !swipe.isRefreshing() && condition.getAsBoolean());
    }

    /** Clicks submit and returns the text of the Snackbar it leads to. */
    static String submit(Activity activity, int id) {
        return snackbarAfter(activity, () -> click(activity, id));
    }

    /**
     * Runs the action and returns the text of the Snackbar it shows. A Snackbar already shown is
     * first animated out, so the clock is moved on while waiting.
     */
    static String snackbarAfter(Activity activity, Runnable action) {
        // Snackbars already present are remembered so that only a new one counts.
        List<View> before = snackbars(activity);
        action.run();
        View[] shown = new View[1];
        Wait.until(() -> {
            // Each poll moves the clock 100 ms, so an old Snackbar can animate out and the new one
            // can appear.
            idleFor(Duration.ofMillis(100));
            for (View view : snackbars(activity)) {
                // If several new ones appear, the last one found in the tree wins.
                if (!before.contains(view)) {
                    shown[0] = view;
                }
            }
            return shown[0] != null;
        });
        return ((TextView) shown[0]).getText().toString();
    }

    /** The text views of the Snackbars shown on the activity. */
    static List<View> snackbars(Activity activity) {
        List<View> views = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collectSnackbars(View view, List<View> views) {
        // Snackbar text views are found by the design library's id, searched through the whole
        // view tree.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }



    /** The item of a grid (hobby tile or language checkbox) showing the text. */
    static View tile(Activity activity, int gridID, String label) {
        RecyclerView grid = activity.findViewById(gridID);
        // Only the grid's attached children are searched, so the label must be on an item that has
        // been laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView name = item.findViewById(R.id.txt_item_hobby);
            View target = item;
            // Items without a hobby text are language items, whose checkbox is both the label and
            // the click target.
            if (name == null) {
                name = item.findViewById(R.id.cb_item_spoken_languages);
                target = name;
            }
            if (name.getText().toString().equals(label)) {
                return target;
            }
        }
        throw new AssertionError("no " + label + " in the grid");
    }
}
