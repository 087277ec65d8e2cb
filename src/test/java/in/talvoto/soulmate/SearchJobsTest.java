/*
 * Robolectric tests that fill the search screen's filters through their select dialogs, then check
 * which profiles the result list holds, which errors the screen shows for bad input, and that a
 * search saved under a name runs again from the saved list. Each test enters the search screen
 * through search(), which waits for Home's lookup data in Config before clicking Home's search
 * menu item. Filters whose options depend on another pick, such as caste on religion or state on
 * country, are picked only after the swipe layout's refresh spinner stops.
 */
package in.talvoto.soulmate;

import static in.talvoto.soulmate.ProfileJobsTest.choose;
import static in.talvoto.soulmate.ProfileJobsTest.clickText;
import static in.talvoto.soulmate.ProfileJobsTest.list;
import static in.talvoto.soulmate.ProfileJobsTest.row;
import static in.talvoto.soulmate.ProfileJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.ProfileListActivity;
import in.talvoto.soulmate.activity.SavedSearchListActivity;
import in.talvoto.soulmate.activity.SearchActivity;
import in.talvoto.soulmate.conf.Config;

/**
 * Search from Home's menu, save a search and run a saved one, signed in as Anna against
 * the stand-in server.
 */
public class SearchJobsTest extends AppTest {

    @Test
    public void searchFromHomeMenuListsTheProfilesMatchingTheFilters() throws Exception {
        SearchActivity search = search();
        christianAged33To34(search);
        pick(search, R.id.txt_search_caste, "Syrian Catholic");
        pick(search, R.id.txt_search_min_height, "5 ft 10 in");
        pick(search, R.id.txt_search_max_height, "6 ft 0 in");
        clickText(search, "Search");
        // A search that passes its checks finishes the search screen and starts the result list.
        assertTrue(search.isFinishing());
        ProfileListActivity results = follow(search, ProfileListActivity.class);
        // Type 7 marks a list of search results on the shared list screen.
        assertEquals(7, results.getIntent().getIntExtra("type", 0));
        shows(list(results, R.id.rv_profile_list), "SM1002", "SM1020", "SM1036");   // not Joseph (5 ft 9 in)
    }

    @Test
    public void searchRefusesBoundsOutOfOrderAndPlacesWithoutTheirParent() throws Exception {
        SearchActivity search = search();
        click(search, R.id.txt_search_caste);
        waitForText(search, "Select A Religion!");
        click(search, R.id.txt_search_state);
        waitForText(search, "Select A Country!");
        click(search, R.id.txt_search_city);
        waitForText(search, "Select A Country and A State!");
        // Other countries drop the states picked for the earlier ones.
        pick(search, R.id.txt_search_country, "India");
        // Picking a country fetches its states behind the refresh spinner, so Kerala can be picked
        // only after it stops.
        Wait.until(() -> !((SwipeRefreshLayout) search.findViewById(R.id.swipe_base)).isRefreshing());
        pick(search, R.id.txt_search_state, "Kerala");
        pick(search, R.id.txt_search_country, "United States");
        // With the state dropped, its field falls back to the label "State".
        assertEquals("State", text(search, R.id.txt_search_state));

        pick(search, R.id.txt_search_min_age, "40");
        pick(search, R.id.txt_search_max_age, "30");
        clickText(search, "Search");
        waitForText(search, "Minimum age should be less than or equal to maximum age");
        pick(search, R.id.txt_search_max_age, "45");
        pick(search, R.id.txt_search_min_height, "6 ft 0 in");
        pick(search, R.id.txt_search_max_height, "5 ft 0 in");
        clickText(search, "Save");
        // The height check stops Save just as the age check stops Search; the age is valid again
        // by now.
        waitForText(search, "Minimum height should be less than or equal to maximum height");
        // Neither refused button starts an activity or finishes the screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }

    @Test
    public void saveASearchUnderANameThenRunItFromTheSavedSearches() throws Exception {
        SearchActivity search = search();
        pick(search, R.id.txt_search_religion, "Hindu");
        Wait.until(() -> !((SwipeRefreshLayout) search.findViewById(R.id.swipe_base)).isRefreshing());
        pick(search, R.id.txt_search_star, "Mula");
        clickText(search, "Save");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_save_search_save).performClick();     // no name yet
        // Save with an empty name leaves the dialog open and saves nothing.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etxt_dialog_save_search_name)).setText("Hindu, star Mula");
        dialog.findViewById(R.id.btn_dialog_save_search_save).performClick();
        waitForText(search, "Search Preference Saved!");

        clickText(search, "Saved Searches");
        SavedSearchListActivity saved = follow(search, SavedSearchListActivity.class);
        RecyclerView names = list(saved, R.id.rv_saved_search_list);
        // The list holds only the search saved above.
        assertEquals(1, names.getAdapter().getItemCount());
        row(names, "Hindu, star Mula").performClick();
        ProfileListActivity results = follow(saved, ProfileListActivity.class);
        shows(list(results, R.id.rv_profile_list), "SM1010");       // not the other Hindus
    }

    /** Opens a filter's select dialog and picks the values. */
    private static void pick(SearchActivity search, int filterID, String... values) {
        click(search, filterID);
        choose(values);
    }

    /** The list holds exactly the profiles of these matrimony IDs. */
    private static void shows(RecyclerView rows, String... matrimonyIDs) {
        // Comparing the count first makes the check exact: given distinct IDs, each must be listed
        // and nothing else may be.
        assertEquals(matrimonyIDs.length, rows.getAdapter().getItemCount());
        for (String id : matrimonyIDs) {
            assertNotNull(id + " is not listed", row(rows, id));
        }
    }

    private SearchActivity search() throws Exception {
        HomeActivity home = home("anna@example.com");
        idleFor(Duration.ofSeconds(2));                 // Home loads the lookup lists the filters offer
        // The filter dialogs need the basic data in Config, so the menu is clicked only once it is
        // set.
        Wait.until(() -> Config.getInstance().getBasicDataBean() != null);
        shadowOf(home).clickMenuItem(R.id.action_search);
        return follow(home, SearchActivity.class);
    }

    /** Religion Christian (its castes are fetched), age 33 to 34. */
    private static void christianAged33To34(SearchActivity search) {
        pick(search, R.id.txt_search_religion, "Christian");
        // Choosing a religion fetches its castes behind the refresh spinner, and the caste pick in
        // the first test must wait for that to end.
        Wait.until(() -> !((SwipeRefreshLayout) search.findViewById(R.id.swipe_base)).isRefreshing());
        pick(search, R.id.txt_search_min_age, "33");
        pick(search, R.id.txt_search_max_age, "34");
    }
}
