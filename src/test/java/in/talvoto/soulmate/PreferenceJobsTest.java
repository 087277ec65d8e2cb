/*
 * Edits the own profile's partner preferences screen by screen, then reopens the own profile to
 * check the saved values, and also checks the messages that stop a pick or a submit. Each test
 * starts from a Home screen signed in through OwnProfileJobsTest, whose statically imported
 * helpers open, tap, pick and submit. Each tap on a field opens a dialog that the following pick
 * answers, so tap must come before pick. Caste, sub-caste, state and city lookups load only after
 * the choice they depend on, so the tests wait on Config's BasicDataBean before tapping the
 * dependent field and read member 101's server record to check what was stored.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static in.talvoto.soulmate.OwnProfileJobsTest.*;

import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.EditBasicPreferenceActivity;
import in.talvoto.soulmate.activity.EditLocationPreferenceActivity;
import in.talvoto.soulmate.activity.EditPartnerDescriptionActivity;
import in.talvoto.soulmate.activity.EditProfessionalPreferenceActivity;
import in.talvoto.soulmate.activity.EditReligiousPreferenceActivity;
import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.net.DataManager;

/**
 * The partner preferences of the own profile, edited through SelectDialog and
 * MultiSelectDialog and shown on the own profile when it is opened again.
 */
public class PreferenceJobsTest extends AppTest {

    /**
     * Used as the typed text and as the expected value both on the server and on the reopened
     * profile.
     */
    private static final String PARTNER = "A kind and cheerful man who loves music.";

    /**
     * Set again before each test by the shared sign-in, so each test starts from its own Home
     * screen.
     */
    private HomeActivity home;

    @Before
    public void signInAtHome() throws Exception {
        home = OwnProfileJobsTest.signInAtHome(this);
    }

    @Test
    public void basicProfessionalPreferenceAndPartnerDescriptionEdits() throws Exception {
        ProfileActivity profile = openOwnProfile(home);

        // The age from SelectDialog, marital status and eating habits from MultiSelectDialog
        EditBasicPreferenceActivity basic = edit(profile, R.id.ll_profile_edit_basic_preference, EditBasicPreferenceActivity.class);
        tap(basic, R.id.txt_edit_basic_preference_min_age);
        // Age comes from a single-choice dialog, so the pick replaces only the minimum.
        pick("25");
        tap(basic, R.id.txt_edit_basic_preference_marital_status);
        // Marital status is multi-select, so Divorced is added to the Never Married the profile
        // already held, as the reopened profile shows.
        pick("Divorced");
        tap(basic, R.id.txt_edit_basic_preference_eating_habits);
        pick("Vegetarian");
        assertEquals("Partner Preference Successfully Edited", submit(basic, R.id.btn_edit_basic_preference_submit));

        // Occupations picked, then shown checked when their dialog is opened again
        EditProfessionalPreferenceActivity work = edit(profile, R.id.ll_profile_edit_professional_preference,
                EditProfessionalPreferenceActivity.class);
        tap(work, R.id.txt_edit_professional_preference_occupation);
        // Both occupations are picked in one dialog.
        pick("Doctor", "Teacher");
        // Opening the same dialog again checks that the picks are restored as checked rows.
        tap(work, R.id.txt_edit_professional_preference_occupation);
        ListView occupations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_multi_select_list);
        // The checked positions are the list indexes of Doctor and Teacher, printed as
        // index=checked pairs.
        assertEquals("{1=true, 4=true}", occupations.getCheckedItemPositions().toString());
        // An empty pick closes the dialog and keeps both occupations, as the reopened profile
        // confirms.
        pick();
        tap(work, R.id.txt_edit_professional_preference_min_annual_income);
        pick("200000");
        tap(work, R.id.txt_edit_professional_preference_max_annual_income);
        pick("2000000");
        assertEquals("Partner Preference Successfully Edited", submit(work, R.id.btn_edit_professional_preference_submit));

        EditPartnerDescriptionActivity partner = edit(profile, R.id.ll_profile_edit_what_we_are_looking_for,
                EditPartnerDescriptionActivity.class);
        type(partner, R.id.etxt_edit_partner_description, PARTNER);
        assertEquals("Partner Preference Successfully Edited", submit(partner, R.id.btn_edit_partner_description_submit));
        // The server record of member 101 holds the description exactly as typed.
        assertEquals(PARTNER, server.member("101").getJSONObject("preference").getString("partner_description"));

        ProfileActivity again = openOwnProfile(home);
        // Only the minimum age changed, and 38 is the maximum the profile already held.
        assertEquals("25 to 38", text(again, R.id.txt_profile_basic_preference_age));
        assertEquals("Never Married, Divorced", text(again, R.id.txt_profile_basic_preference_maritial_status));
        assertEquals("Vegetarian", text(again, R.id.txt_profile_basic_preference_eating_habits));
        assertEquals("Doctor, Teacher", text(again, R.id.txt_profile_professional_preference_occupation));
        assertEquals("200000 to 2000000", text(again, R.id.txt_profile_professional_preference_annual_income));
        assertEquals(PARTNER, text(again, R.id.txt_profile_what_we_are_looking_for));
    }

    @Test
    public void religiousAndLocationPreferenceEditsThroughLookups() throws Exception {
        ProfileActivity profile = openOwnProfile(home);
        // These are the shared lookup tables that the edit screens fill as choices are made, and
        // the waits below poll them.
        BasicDataBean lookups = Config.getInstance().getBasicDataBean();

        // The castes of the preferred religion, then the sub-castes of the picked castes
        EditReligiousPreferenceActivity religion = edit(profile, R.id.ll_profile_edit_religious_preference,
                EditReligiousPreferenceActivity.class);
        // Castes are listed under the preferred religion's key, 2, and must be loaded before the
        // caste picker can offer them.
        loaded(religion, () -> !lookups.getCasteList("2").isEmpty());
        tap(religion, R.id.txt_edit_religious_preference_caste);
        pick("Syrian Catholic", "Latin Catholic");
        // Sub-castes load separately for each picked caste, under keys 6 and 7, and both lists
        // must arrive before the sub-caste picker is tapped.
        loaded(religion, () -> !lookups.getSubCasteList("6").isEmpty() && !lookups.getSubCasteList("7").isEmpty());
        tap(religion, R.id.txt_edit_religious_preference_sub_caste);
        pick("Knanaya Catholic");
        tap(religion, R.id.txt_edit_religious_preference_star);
        pick("Rohini");
        assertEquals("Partner Preference Successfully Edited", submit(religion, R.id.btn_edit_religious_preference_submit));

        // Countries, then the states of those countries, then the cities of those states
        EditLocationPreferenceActivity location = edit(profile, R.id.ll_profile_edit_location_preference,
                EditLocationPreferenceActivity.class);
        tap(location, R.id.txt_edit_location_preference_country);
        pick("India");
        // Picking India loads its states under key 1, and picking Kerala later loads the cities
        // under key 1 the same way.
        loaded(location, () -> !lookups.getStateList("1").isEmpty());
        tap(location, R.id.txt_edit_location_preference_state);
        pick("Kerala");
        loaded(location, () -> !lookups.getCityList("1").isEmpty());
        tap(location, R.id.txt_edit_location_preference_city);
        pick("Kochi", "Kottayam");
        assertEquals("Partner Preference Successfully Edited", submit(location, R.id.btn_edit_location_preference_submit));

        ProfileActivity again = openOwnProfile(home);
        // Castes and sub-castes share one line, split by a slash, with several picks joined by
        // commas.
        assertEquals("Syrian Catholic, Latin Catholic / Knanaya Catholic", text(again, R.id.txt_profile_religion_preference_caste_subcaste));
        // No raasi was picked, so that half of the line shows Not Specified.
        assertEquals("Rohini / Not Specified", text(again, R.id.txt_profile_religion_preference_star_raasi));
        assertEquals("India", text(again, R.id.txt_profile_location_preference_country));
        assertEquals("Kerala", text(again, R.id.txt_profile_location_preference_state));
        assertEquals("Kochi, Kottayam", text(again, R.id.txt_profile_location_preference_city));
    }

    @Test
    public void preferenceChecksStopWithTheirMessage() throws Exception {
        ProfileActivity profile = openOwnProfile(home);

        EditProfessionalPreferenceActivity work = edit(profile, R.id.ll_profile_edit_professional_preference,
                EditProfessionalPreferenceActivity.class);
        tap(work, R.id.txt_edit_professional_preference_min_annual_income);
        pick("2000000");
        tap(work, R.id.txt_edit_professional_preference_max_annual_income);
        // A maximum below the current minimum of 2000000 is refused with a snackbar.
        assertEquals("Select Maximu Annual Income greater than Minimum Annual Income", snackbarAfter(work, () -> pick("1000000")));
        // The refused pick leaves the maximum at its earlier value of 5000000.
        assertEquals("5000000", text(work, R.id.txt_edit_professional_preference_max_annual_income));
        // A minimum is checked against a maximum chosen here in the same way.
        tap(work, R.id.txt_edit_professional_preference_min_annual_income);
        // A minimum of 100000 and a maximum of 1000000 are set first, so the next check runs
        // against a maximum picked on this screen.
        pick("100000");
        tap(work, R.id.txt_edit_professional_preference_max_annual_income);
        pick("1000000");
        tap(work, R.id.txt_edit_professional_preference_min_annual_income);
        // Raising the minimum to 2000000, above the 1000000 maximum, is refused.
        assertEquals("Select Minimum Annual Income less than Maximum Annual Income", snackbarAfter(work, () -> pick("2000000")));
        // The refused pick leaves the minimum at 100000.
        assertEquals("100000", text(work, R.id.txt_edit_professional_preference_min_annual_income));

        // No countries preferred yet: neither states nor cities can be picked.
        EditLocationPreferenceActivity location = edit(profile, R.id.ll_profile_edit_location_preference,
                EditLocationPreferenceActivity.class);
        // The state and city pickers both refuse to open while no country is preferred.
        assertEquals("Select Countries", snackbarAfter(location, () -> tap(location, R.id.txt_edit_location_preference_state)));
        assertEquals("Select Countries", snackbarAfter(location, () -> tap(location, R.id.txt_edit_location_preference_city)));

        // No castes preferred yet: no sub-castes can be picked.
        EditReligiousPreferenceActivity religion = edit(profile, R.id.ll_profile_edit_religious_preference,
                EditReligiousPreferenceActivity.class);
        assertEquals("Select Castes", snackbarAfter(religion, () -> tap(religion, R.id.txt_edit_religious_preference_sub_caste)));

        EditPartnerDescriptionActivity partner = edit(profile, R.id.ll_profile_edit_what_we_are_looking_for,
                EditPartnerDescriptionActivity.class);
        // An empty description is refused at submit with its own message.
        type(partner, R.id.etxt_edit_partner_description, "");
        assertEquals("Enter something about what you are looking for in your partner.",
                submit(partner, R.id.btn_edit_partner_description_submit));

        // A member with no preferred religion (as every new member) can pick no castes.
        BasicBean[] cleared = new BasicBean[1];
        // The religion is cleared directly through DataManager, and the returned bean only signals
        // that the edit has finished.
        DataManager.performProfileEdit(new JSONObject("{\"preferences\":{\"religion\":\"0\"}}"), new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean bean) {
                cleared[0] = bean;
            }

            @Override
            public void onLoadFailed(String message) {
                throw new AssertionError(message);
            }
        });
        Wait.until(() -> cleared[0] != null);
        // The profile is opened again so the religious edit screen reads the cleared preference.
        ProfileActivity again = openOwnProfile(home);
        EditReligiousPreferenceActivity noReligion = edit(again, R.id.ll_profile_edit_religious_preference,
                EditReligiousPreferenceActivity.class);
        assertEquals("Select Religion", snackbarAfter(noReligion, () -> tap(noReligion, R.id.txt_edit_religious_preference_caste)));

        // None of the refused edits reached the server: the incomes keep their stored values,
        // states and sub-castes stay empty arrays, and the description is still the stored one.
        JSONObject preference = server.member("101").getJSONObject("preference");
        assertEquals("500000|5000000|[]|[]|" + "A God-fearing, well-educated man who loves his family.",
                preference.getString("min_annual_income") + "|" + preference.getString("max_annual_income") + "|"
                        + preference.getJSONArray("states") + "|" + preference.getJSONArray("sub_castes") + "|"
                        + preference.getString("partner_description"));
        // A refused pick or submit leaves its screen open.
        assertTrue(!work.isFinishing() && !location.isFinishing() && !partner.isFinishing());
    }
}
