/*
 * Lets the user pick hobbies, music, sports and spoken languages from four grids, add extra
 * entries as comma-separated text, and send all of them to the server. Fixed choices come from
 * string-array resources, while languages come from the shared basic data held in Config or read
 * from a file. Each grid's adapter reports taps through a listener that adds or removes the value
 * in a matching selected list. Those lists are pre-filled from a passed ProfileBean when editing,
 * merged with the typed text on submit, turned into JSON and posted through DataManager. In
 * registration mode, leaving the screen by skip or after a successful save continues to
 * PersonalDetailsActivity; Back goes to HomeActivity.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.AddHobbiesInterestRecyclerAdapter;
import in.talvoto.soulmate.adapter.AddSpokenLangagesRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.LanguageBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.FileOp;
import in.talvoto.soulmate.util.decorator.GalleryItemDecorator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHobbiesAndInterestActivity extends BaseAppCompatNoDrawerActivity {

    private EditText etxtHobbies, etxtMusic, etxtSportsFitness;
    private Button btnSubmit;

    /**
     * Full option lists shown in the grids, loaded from resources for hobbies, music and sports
     * and from the basic data for languages.
     */
    private ArrayList<String> hobbyList, musicList, sportsList;
    private List<LanguageBean> languageList;
    /**
     * Values currently chosen, kept in the order they were picked. Grid taps change these lists,
     * and on submit the typed entries are added to the end; the JSON body is built from them.
     */
    private ArrayList<String> selectedHobbyList, selectedMusicList, selectedSportsList;
    private ArrayList<LanguageBean> selectedLanguageList;
    private RecyclerView rvHobbies, rvMusic, rvSports, rvLanguages;
    private GridLayoutManager layoutManagerHobbies, layoutManagerMusic, layoutManagerSports, layoutManagerLanguages;
    private AddHobbiesInterestRecyclerAdapter adapterHobbies, adapterMusic, adapterSports;
    private AddSpokenLangagesRecyclerAdapter adapterLanguages;

    private BasicDataBean basicDataBean;
    private ProfileBean profileBean;

    /**
     * True when the screen is part of sign-up, read from the "is_registration" extra. It decides
     * where skip, Back and a successful save lead.
     */
    private boolean isRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobbies_and_interest);

        isRegistration = getIntent().getBooleanExtra("is_registration", false);
        // initViews must run before populateProfile, because populateProfile uses the adapters
        // that initViews creates.
        initViews();

        // Config's in-memory copy is preferred; the FileOp file copy is the fallback.
        // basicDataBean must be set before populateProfile, which looks languages up by name
        // through it.
        if (Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }

        // The stored profile is pre-selected only when editing and only if a "bean" extra was
        // passed; during registration every grid starts with nothing selected.
        if (!isRegistration) {
            if (getIntent().hasExtra("bean")) {
                profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");

                populateProfile();
            }
        }

        getSupportActionBar().setTitle("Hobbies And Interest");
    }

    @Override
    public void onBackPressed() {
        // In registration, HomeActivity is started before the default Back handling closes this
        // screen, so the user lands there instead of on the previous sign-up step.
        if (isRegistration) {
            startActivity(new Intent(this, HomeActivity.class));
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_profile_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_skip:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Skipping during registration moves on to the next sign-up step without saving;
                // outside registration it just closes the screen.
                if (isRegistration) {
                    startActivity(new Intent(this, PersonalDetailsActivity.class));
                }
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void initViews() {
        etxtHobbies = (EditText) findViewById(R.id.etxt_hobbies_interest_add_hobbies);
        etxtMusic = (EditText) findViewById(R.id.etxt_hobbies_interest_add_music);
        etxtSportsFitness = (EditText) findViewById(R.id.etxt_hobbies_interest_add_sports_fitness);

        btnSubmit = (Button) findViewById(R.id.btn_hobbies_interest_submit);

        rvHobbies = (RecyclerView) findViewById(R.id.rv_hobbies_interest_hobbies);
        // Hobbies, music and sports use a 4-column grid and languages a 3-column one; the second
        // argument of each GalleryItemDecorator matches that column count.
        layoutManagerHobbies = new GridLayoutManager(this, 4);
        rvHobbies.setLayoutManager(layoutManagerHobbies);
        rvHobbies.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling
        // itself, leaving scrolling to any scrolling parent in the layout.
        rvHobbies.setNestedScrollingEnabled(false);
        rvHobbies.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        rvMusic = (RecyclerView) findViewById(R.id.rv_hobbies_interest_music);
        layoutManagerMusic = new GridLayoutManager(this, 4);
        rvMusic.setLayoutManager(layoutManagerMusic);
        rvMusic.setHasFixedSize(true);
        rvMusic.setNestedScrollingEnabled(false);
        rvMusic.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        rvSports = (RecyclerView) findViewById(R.id.rv_hobbies_interest_sports_fitness);
        layoutManagerSports = new GridLayoutManager(this, 4);
        rvSports.setLayoutManager(layoutManagerSports);
        rvSports.setHasFixedSize(true);
        rvSports.setNestedScrollingEnabled(false);
        rvSports.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        rvLanguages = (RecyclerView) findViewById(R.id.rv_hobbies_interest_spoken_languages);
        layoutManagerLanguages = new GridLayoutManager(this, 3);
        rvLanguages.setLayoutManager(layoutManagerLanguages);
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setNestedScrollingEnabled(false);
        rvLanguages.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 3));

        hobbyList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hobbies)));
        musicList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.music)));
        sportsList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sports)));
        // Same Config-then-file lookup as in onCreate. This runs first, because onCreate calls
        // initViews before it sets basicDataBean.
        if (Config.getInstance().getBasicDataBean() != null) {
            languageList = Config.getInstance().getBasicDataBean().getLanguages();
        } else {
            languageList = new FileOp(getApplicationContext()).readBasicDataBean().getLanguages();
        }

        selectedHobbyList = new ArrayList<>();
        selectedMusicList = new ArrayList<>();
        selectedSportsList = new ArrayList<>();
        selectedLanguageList = new ArrayList<>();

        etxtHobbies.setTypeface(typeface);
        etxtMusic.setTypeface(typeface);
        etxtSportsFitness.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        // On the first call every adapter is null, so each one is created with its listener and
        // attached to its grid. When an adapter already exists, it only gets the fresh list and a
        // redraw.
        if (adapterHobbies == null) {
            adapterHobbies = new AddHobbiesInterestRecyclerAdapter(this, hobbyList, "hobby");
            adapterHobbies.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                @Override
                public void onItemSelected(int position, String hobby) {
                    // The contains checks keep the selected lists free of duplicates if the
                    // adapter reports the same item twice; removal drops only the first equal
                    // entry.
                    if (!selectedHobbyList.contains(hobby)) {
                        selectedHobbyList.add(hobby);
                    }
                }

                @Override
                public void onItemSelectionRemoved(int position, String hobby) {
                    if (selectedHobbyList.contains(hobby)) {
                        selectedHobbyList.remove(hobby);
                    }
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {

                }

                @Override
                public void onSnackBarShow(String message) {

                }
            });
            rvHobbies.setAdapter(adapterHobbies);
        } else {
            adapterHobbies.setHobbyList(hobbyList);
            adapterHobbies.notifyDataSetChanged();
        }

        if (adapterMusic == null) {
            adapterMusic = new AddHobbiesInterestRecyclerAdapter(this, musicList, "music");
            adapterMusic.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                @Override
                public void onItemSelected(int position, String hobby) {
                    if (!selectedMusicList.contains(hobby)) {
                        selectedMusicList.add(hobby);
                    }
                }

                @Override
                public void onItemSelectionRemoved(int position, String hobby) {
                    if (selectedMusicList.contains(hobby)) {
                        selectedMusicList.remove(hobby);
                    }
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {

                }

                @Override
                public void onSnackBarShow(String message) {

                }
            });
            rvMusic.setAdapter(adapterMusic);
        } else {
            adapterMusic.setHobbyList(musicList);
            adapterMusic.notifyDataSetChanged();
        }

        if (adapterSports == null) {
            adapterSports = new AddHobbiesInterestRecyclerAdapter(this, sportsList, "sports");
            adapterSports.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                @Override
                public void onItemSelected(int position, String hobby) {
                    if (!selectedSportsList.contains(hobby)) {
                        selectedSportsList.add(hobby);
                    }
                }

                @Override
                public void onItemSelectionRemoved(int position, String hobby) {
                    if (selectedSportsList.contains(hobby)) {
                        selectedSportsList.remove(hobby);
                    }
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {

                }

                @Override
                public void onSnackBarShow(String message) {

                }
            });
            rvSports.setAdapter(adapterSports);
        } else {
            adapterSports.setHobbyList(sportsList);
            adapterSports.notifyDataSetChanged();
        }

        if (adapterLanguages == null) {
            // languageList is declared as a List but cast to ArrayList here and in the else
            // branch, because the adapter's constructor and setter take an ArrayList.
            adapterLanguages = new AddSpokenLangagesRecyclerAdapter(this, (ArrayList<LanguageBean>) languageList);
            adapterLanguages.setAddSpokenLanguagesRecyclerAdapterListener(new AddSpokenLangagesRecyclerAdapter.AddSpokenLanguagesRecyclerAdapterListener() {
                @Override
                public void onItemSelected(int position, LanguageBean languageBean) {
                    if (!selectedLanguageList.contains(languageBean)) {
                        selectedLanguageList.add(languageBean);
                    }
                }

                @Override
                public void onItemSelectionRemoved(int position, LanguageBean languageBean) {
                    if (selectedLanguageList.contains(languageBean)) {
                        selectedLanguageList.remove(languageBean);
                    }
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {

                }

                @Override
                public void onSnackBarShow(String message) {

                }
            });
            rvLanguages.setAdapter(adapterLanguages);
        } else {
            adapterLanguages.setLanguageList((ArrayList<LanguageBean>) languageList);
            adapterLanguages.notifyDataSetChanged();
        }
    }

    private void populateProfile() {
        // The selected-list fields are replaced by the profile's own lists, so later grid taps and
        // submit additions change those lists.
        selectedHobbyList = (ArrayList<String>) profileBean.getHobbies();
        adapterHobbies.setSelectedHobbyList(selectedHobbyList);
        adapterHobbies.notifyDataSetChanged();

        selectedMusicList = (ArrayList<String>) profileBean.getMusic();
        adapterMusic.setSelectedHobbyList(selectedMusicList);
        adapterMusic.notifyDataSetChanged();

        selectedSportsList = (ArrayList<String>) profileBean.getSports();
        adapterSports.setSelectedHobbyList(selectedSportsList);
        adapterSports.notifyDataSetChanged();

        // Profile languages are stored as names; each name is mapped to a LanguageBean through the
        // basic data, and a name with no match is skipped rather than added as null.
        for (String item : profileBean.getLanguages()) {
            LanguageBean languageBean = basicDataBean.getLanguageFromName(item);
            if (languageBean != null) {
                selectedLanguageList.add(languageBean);
            }
        }

        adapterLanguages.setSelectedLanguageList(selectedLanguageList);
        adapterLanguages.notifyDataSetChanged();
    }

    public void onHobbiesInterestSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Empty boxes are skipped. Text is split on commas, ignoring spaces around each comma:
        // "Chess , Hiking,Reading" gives "Chess", "Hiking" and "Reading". A value already selected
        // (same case) is not added again.
        if (!etxtHobbies.getText().toString().equalsIgnoreCase("")) {
            List<String> items = Arrays.asList(etxtHobbies.getText().toString().split("\\s*,\\s*"));
            for (String item : items) {
                if (!selectedHobbyList.contains(item)) {
                    selectedHobbyList.add(item);
                }
            }
        }
        if (!etxtMusic.getText().toString().equalsIgnoreCase("")) {
            List<String> items = Arrays.asList(etxtMusic.getText().toString().split("\\s*,\\s*"));
            for (String item : items) {
                if (!selectedMusicList.contains(item)) {
                    selectedMusicList.add(item);
                }
            }
        }
        if (!etxtSportsFitness.getText().toString().equalsIgnoreCase("")) {
            List<String> items = Arrays.asList(etxtSportsFitness.getText().toString().split("\\s*,\\s*"));
            for (String item : items) {
                if (!selectedSportsList.contains(item)) {
                    selectedSportsList.add(item);
                }
            }
        }

        // The request is sent only when the connection check returns 0; for any other result
        // nothing is posted, although the typed entries have already been merged into the selected
        // lists.
        if (getServerConnectionAvailableStatus(true) == 0) {
            performHobbyInterestAddition();
        }
    }

    private void performHobbyInterestAddition() {
        JSONObject postData = getAddHobbiesAndInterestJSObj();

        // The save runs asynchronously. On success, registration moves on to
        // PersonalDetailsActivity and the screen closes; on failure the server's error message is
        // shown in a long Snackbar with a Dismiss action, and the screen stays open for a retry.
        DataManager.performAddHobbiesInterest(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                if (isRegistration) {
                    startActivity(new Intent(AddHobbiesAndInterestActivity.this, PersonalDetailsActivity.class));
                }
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Builds the request body with the keys "hobbies", "music", "sports" and "languages", each
     * holding an array of strings. For example, with hobby "Chess" and a language whose name is
     * "English", it gives {"hobbies":["Chess"],"music":[],"sports":[],"languages":["English"]}.
     */
    private JSONObject getAddHobbiesAndInterestJSObj() {
        JSONObject postData = new JSONObject();
        JSONArray hobbies = new JSONArray();
        JSONArray music = new JSONArray();
        JSONArray sports = new JSONArray();
        JSONArray languages = new JSONArray();

        try {
            for (String item : selectedHobbyList) {
                hobbies.put(item);
            }
            postData.put("hobbies", hobbies);

            for (String item : selectedMusicList) {
                music.put(item);
            }
            postData.put("music", music);

            for (String item : selectedSportsList) {
                sports.put(item);
            }
            postData.put("sports", sports);

            // Languages are sent by name only, the same form populateProfile reads back from the
            // profile.
            for (LanguageBean item : selectedLanguageList) {
                languages.put(item.getName());
            }
            postData.put("languages", languages);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }
}
