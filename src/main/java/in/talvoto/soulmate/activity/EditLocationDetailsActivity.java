/*
 * Lets a user change the country, state, city, citizenship and, on premium accounts, parish
 * details of a profile passed in through the intent, then posts only the changed values to the
 * server. The received ProfileBean stays as the baseline. Each pick from a SelectDialog writes an
 * id into a lazily created ProfileEditBean, which the click handlers, the validation and the JSON
 * builder all share. Ids are resolved through a cached BasicDataBean; when the states, cities or
 * parishes for a choice are missing, a handler starts a fetch that fills and saves that cache, and
 * the user taps again once it arrives. Choices cascade: a new country clears state and city, a new
 * state clears city, and a new city reloads its parishes.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CountryBean;
import in.talvoto.soulmate.model.ParishBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileEditBean;
import in.talvoto.soulmate.model.StateBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditLocationDetailsActivity extends BaseAppCompatNoDrawerActivity {
    private static final String TAG = "EditLDA";
    /**
     * Profile as received from the caller; it is never modified here. It supplies the names used
     * when nothing has been edited and the baseline that parish values are compared against.
     */
    private ProfileBean profileBean;
    /**
     * Lookup cache of countries, states, cities and parishes; each fetch merges its result in and
     * writes the whole bean back through fop.
     */
    private BasicDataBean basicDataBean;
    /**
     * Stays null until the first edit, so null means nothing changed; a field inside it that is
     * still null was never touched and is left out of the request.
     */
    private ProfileEditBean profileEditBean;
    private TextView txtCountry, txtState, txtCity, txtCitizenship;
    private LinearLayout llParishName, llParishVillage;
    private EditText etxtParishVillage;
    private AutoCompleteTextView etxtParishName;
    private SelectDialog selectDialog;
    private Button btnSubmit;
    /**
     * Set only in the premium branch of initViews.
     */
    private boolean isChristian;
    /**
     * Written by initViews and the city click; the state click works from its own local copy, and
     * the city dialog listener reads stateID at the moment it fires.
     */
    private String countryID, stateID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_location_details);

        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
        }

        // populateProfile, getCountryID, getStateID and the submit check all read profileBean, so
        // it is read from the intent before the views are set up.
        initViews();

        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    private void initViews() {
        llParishName = (LinearLayout) findViewById(R.id.ll_edit_location_details_parish_name);
        llParishVillage = (LinearLayout) findViewById(R.id.ll_edit_location_details_parish_village);
        etxtParishName = (AutoCompleteTextView) findViewById(R.id.etxt_edit_location_details_parish_name);
        etxtParishVillage = (EditText) findViewById(R.id.etxt_edit_location_details_parish_village);
        btnSubmit = (Button) findViewById(R.id.btn_edit_location_details_submit);
        txtCountry = (TextView) findViewById(R.id.txt_edit_location_details_country);
        txtState = (TextView) findViewById(R.id.txt_edit_location_details_state);
        txtCity = (TextView) findViewById(R.id.txt_edit_location_details_city);
        txtCitizenship = (TextView) findViewById(R.id.txt_edit_location_details_citizenship);

        etxtParishName.setTypeface(typeface);
        etxtParishVillage.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);


        // populateProfile reads only profileBean, so it can run before basicDataBean is loaded
        // below.
        populateProfile();

        // Reading BasicDataBean from Config, or from File if not loaded
        if (Config.getInstance().getBasicDataBean() != null)
            basicDataBean = Config.getInstance().getBasicDataBean();
        else
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();

        // Showing the Parish fields for premium members
        if (Config.getInstance().isPremiumMember()) {
            isChristian = true;
            llParishName.setVisibility(View.VISIBLE);
            llParishVillage.setVisibility(View.VISIBLE);

            // Populating the Parish list for the profile's city
            if (basicDataBean.getCityFromName(profileBean.getCity()) != null) {
                ArrayList<String> parlist = new ArrayList<>();
                // The city is looked up by its name alone and its id selects the parish list; if
                // the name is not in the cache, no adapter is set and no suggestions are offered.
                for (ParishBean parishBean : basicDataBean.getParishList(basicDataBean.getCityFromName(profileBean.getCity()).getId())) {
                    parlist.add(parishBean.getName());
                }
                String par[] = parlist.toArray(new String[0]);
                ArrayAdapter parishAdapter = new ArrayAdapter<>(EditLocationDetailsActivity.this, R.layout.item_simple_list, par);
                // A threshold of 1 makes suggestions appear after the first typed character.
                etxtParishName.setThreshold(1);
                etxtParishName.setAdapter(parishAdapter);
            }
        } else {
            llParishName.setVisibility(View.GONE);
            llParishVillage.setVisibility(View.GONE);
        }

        // Stored in the field so the country known at start is the one whose states are
        // prefetched.
        countryID = getCountryID();

        // States are prefetched only when the country resolves to a non-empty id and the cache
        // holds no states at all; a cache that already has states for other countries skips this
        // and leaves the fetch to the state click. Offline, nothing is fetched.
        if (countryID != null && !countryID.equalsIgnoreCase("") && basicDataBean.getStates() == null) {
            if (App.isNetworkAvailable(getApplicationContext())) {
                fetchStates(countryID);
            }
        }

    }

    /**
     * Copies the profile's saved values into the views. The two try blocks are separate so an
     * exception in one, such as a null profile value, still lets the other run; fields in the
     * failing block keep what the layout set.
     */
    private void populateProfile() {

        //Christian Based
        try {
            etxtParishName.setText(profileBean.getParishName());
            etxtParishVillage.setText(profileBean.getParishVillage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Location Based
        try {
            txtCountry.setText(profileBean.getCountry());
            txtState.setText(profileBean.getState());
            txtCity.setText(profileBean.getCity());
            // Only the first citizenship entry is shown; an empty list throws and is caught below.
            txtCitizenship.setText((CharSequence) profileBean.getCitizenship().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the country picker; a pick stores the country id, clears state and city, and fetches
     * that country's states.
     */
    public void onEditLocationDetailsCountryClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(EditLocationDetailsActivity.this, AppConstants.ACTION_CHOOSE_COUNTRY);
        selectDialog.setTitle("Country : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String selected) {
                txtCountry.setText(String.valueOf(selected));
                if (profileEditBean == null)
                    profileEditBean = new ProfileEditBean();
                // The id is taken by position, so this relies on the dialog listing countries in
                // the same order as basicDataBean.getCountries().
                profileEditBean.setCountry(basicDataBean.getCountries().get(position).getId());

                //Resetting State & City if Country is changed
                txtState.setText("State");
                txtCity.setText("City");
                // State and city become "0" rather than null, so validation reports them as
                // required until both are picked again, and getStateID returns "0" for this
                // country. Example: change the country, then tap City, and the handler shows
                // "Please select State".
                profileEditBean.setState(String.valueOf(0));
                profileEditBean.setCity(String.valueOf(0));

                // Offline, no fetch happens here and the state click retries it later.
                if (App.isNetworkAvailable(getApplicationContext()))
                    //Loading State List
                    fetchStates(profileEditBean.getCountry());

            }

            @Override
            public void actionFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
        selectDialog.show();
    }

    /**
     * Shows the state picker once states for the current country are cached; otherwise it starts a
     * fetch and asks the user to wait, so a second tap is needed after the list arrives.
     */
    public void onEditLocationDetailsStateClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // A local copy taken at tap time; the listener below uses it, not the field, to turn the
        // chosen name into an id.
        final String countryID = getCountryID();

        // getStates() is checked first so getStateList runs only on a loaded cache; an empty list
        // for this country also counts as not loaded.
        if (basicDataBean.getStates() != null && !basicDataBean.getStateList(countryID).isEmpty()) {
            selectDialog = new SelectDialog(EditLocationDetailsActivity.this, AppConstants.ACTION_CHOOSE_STATE, countryID);
            selectDialog.setTitle("State : ");
            selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                @Override
                public void actionCompletedSuccessfully(int position, String selected) {
                    txtState.setText(String.valueOf(selected));
                    if (profileEditBean == null)
                        profileEditBean = new ProfileEditBean();
                    // The id is looked up by the chosen name within this country rather than by
                    // position.
                    profileEditBean.setState((basicDataBean.getStateFromName(countryID, selected)).getId());

                    //Resetting City if State is changed
                    txtCity.setText("City");
                    // Same "0" marker as in the country handler, so a city must be picked again
                    // before submit passes.
                    profileEditBean.setCity(String.valueOf(0));

                    if (App.isNetworkAvailable(getApplicationContext()))
                        //Loading City List
                        fetchCities(profileEditBean.getState());

                }

                @Override
                public void actionFailed(String error) {
                    Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_SHORT)
                            .setAction("Dismiss", snackBarDismissOnClickListener)
                            .show();
                }
            });
            selectDialog.show();
        } else {
            if (App.isNetworkAvailable(getApplicationContext()))
                fetchStates(countryID);
            Snackbar.make(coordinatorLayout, "Please wait while we load available states", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
        }

    }

    /**
     * Resolves the country and state ids, then shows the city picker, fetches cities, or names the
     * missing step, checking country before state.
     */
    public void onEditLocationDetailsCityClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        countryID = getCountryID();

        Log.i(TAG, "onEditLocationDetailsCityClick: country ID : " + countryID + " State Name : " + profileBean.getState());

        // getStateID can itself start a states fetch and return an empty id, which lands in the
        // "Please select State" branch.
        stateID = getStateID(countryID);
        if (countryID != null && !countryID.equals("")) {
            // "0" is the marker left after a country change, so it counts as no state chosen.
            if (stateID != null && !stateID.equals("") && !stateID.equals("0")) {

                if (basicDataBean.getCities() != null && !basicDataBean.getCityList(stateID).isEmpty()) {
                    selectDialog = new SelectDialog(EditLocationDetailsActivity.this, AppConstants.ACTION_CHOOSE_CITY, stateID);
                    selectDialog.setTitle("City : ");
                    selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                        @Override
                        public void actionCompletedSuccessfully(int position, String selected) {
                            txtCity.setText(String.valueOf(selected));
                            if (profileEditBean == null)
                                profileEditBean = new ProfileEditBean();
                            // stateID is the field, read when the pick is made; the city id comes
                            // from the chosen name within that state.
                            profileEditBean.setCity(basicDataBean.getCityFromName(stateID, selected).getId());

                            // A new city reloads the parish suggestions through fetchParishes.
                            if (App.isNetworkAvailable(getApplicationContext()))
                                fetchParishes(profileEditBean.getCity());
                        }

                        @Override
                        public void actionFailed(String error) {
                            Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_SHORT)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        }
                    });
                    selectDialog.show();
                } else {
                    if (!stateID.equals("0"))
                        if (App.isNetworkAvailable(getApplicationContext()))
                            fetchCities(stateID);
                    Snackbar.make(coordinatorLayout, "Please wait while we load the available cities", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }
            } else
                Snackbar.make(coordinatorLayout, "Please select State", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else
            Snackbar.make(coordinatorLayout, "Please select Country", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();

    }

    /**
     * Returns the state id to use. It is empty when the country is unknown or its states are not
     * cached yet, and in the second case a fetch is started. Otherwise it is the edited state id
     * if one is set, else the id of the profile's saved state name, or empty if that name is not
     * found. Example: after a state pick with id s1 it returns s1; after only a country change it
     * returns "0".
     */
    private String getStateID(String countryID) {
        StateBean stateBean;
        String stateID = "";
        if (countryID == null || countryID.equalsIgnoreCase(""))
            return stateID;

        if (basicDataBean.getStates() == null || basicDataBean.getStateList(countryID).isEmpty()) {
            if (App.isNetworkAvailable(getApplicationContext()))
                fetchStates(countryID);
            Snackbar.make(coordinatorLayout, "Please wait while we load the available states", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
            return stateID;
        } else {
            if (profileEditBean != null && profileEditBean.getState() != null && !profileEditBean.getState().equals(""))
                stateID = profileEditBean.getState();
            else {
                stateBean = basicDataBean.getStateFromName(countryID, profileBean.getState());
                if (stateBean != null)
                    stateID = stateBean.getId();
            }
        }
        return stateID;
    }


    /**
     * Returns the edited country id when one was picked; otherwise it looks up the id of the
     * profile's saved country name, and returns an empty string when that name is not in the
     * cache.
     */
    private String getCountryID() {
        String countryID;
        if (profileEditBean != null && profileEditBean.getCountry() != null && !profileEditBean.getCountry().equals("")) {
            countryID = profileEditBean.getCountry();
        } else {
            CountryBean countryBean = basicDataBean.getCountryFromName(profileBean.getCountry());
            if (countryBean != null)
                countryID = countryBean.getId();
            else
                countryID = "";
        }
        return countryID;
    }

    /**
     * Citizenship reuses the country picker and list, so it follows the same position-to-id rule
     * as the country handler but clears nothing.
     */
    public void onEditLocationDetailsCitizenshipClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(EditLocationDetailsActivity.this, AppConstants.ACTION_CHOOSE_COUNTRY);
        selectDialog.setTitle("Citizenship : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String selected) {
                txtCitizenship.setText(String.valueOf(selected));
                if (profileEditBean == null)
                    profileEditBean = new ProfileEditBean();
                profileEditBean.setCitizenship(basicDataBean.getCountries().get(position).getId());
            }

            @Override
            public void actionFailed(String error) {
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
        selectDialog.show();
    }

    /**
     * Validation runs first; the server status check is reached only if validation passes, and the
     * request is sent only when that check returns 0.
     */
    public void onEditLocationDetailsSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (collectEditLocationDetailsData() && getServerConnectionAvailableStatus(true) == 0)
            performEditLocationDetailsData();
    }


    /**
     * Copies parish edits into profileEditBean, then validates it; returns true only when there is
     * something to send and no edited field is blank or cleared.
     */
    private boolean collectEditLocationDetailsData() {

        // Parish values are collected by the profile's religion, matched case-insensitively, not
        // by the premium flag that showed the fields. A value is taken only if it is non-empty and
        // differs from the saved one, so clearing a parish field sends nothing.
        if (profileBean.getReligion().equalsIgnoreCase("Christian") || profileBean.getReligion().equalsIgnoreCase("Christianity")) {
            if (!etxtParishName.getText().toString().equals(profileBean.getParishName()) && !etxtParishName.getText().toString().equals("")) {
                if (profileEditBean == null)
                    profileEditBean = new ProfileEditBean();
                profileEditBean.setParishName(etxtParishName.getText().toString());
            }

            if (!etxtParishVillage.getText().toString().equals(profileBean.getParishVillage()) && !etxtParishVillage.getText().toString().equals("")) {
                if (profileEditBean == null)
                    profileEditBean = new ProfileEditBean();
                profileEditBean.setParishVillage(etxtParishVillage.getText().toString());
            }
        }

        // A null field in profileEditBean means it was never edited and is skipped. Only an edited
        // field that ended up as an empty string, or a State or City left cleared as "0", is
        // rejected. The first failing field, in the
        // order Country, State, City, Citizenship, is the only one reported.
        if (profileEditBean != null) {
            if (profileEditBean.getCountry() != null && profileEditBean.getCountry().equals("")) {
                Snackbar.make(coordinatorLayout, "Country is required", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else if (profileEditBean.getState() != null && (profileEditBean.getState().equals("") || profileEditBean.getState().equals("0"))) {
                Snackbar.make(coordinatorLayout, "State is required", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else if (profileEditBean.getCity() != null && (profileEditBean.getCity().equals("") || profileEditBean.getCity().equals("0"))) {
                Snackbar.make(coordinatorLayout, "City is required", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else if (profileEditBean.getCitizenship() != null && profileEditBean.getCitizenship().equals("")) {
                Snackbar.make(coordinatorLayout, "Citizenship is required", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else
                return true;
        } else {
            // Nothing was edited, so the screen closes without a request, and false stops submit
            // from going further.
            finish();
        }
        return false;
    }

    /**
     * Shows the refresh spinner during the request; success closes the screen, while failure keeps
     * it open with the error so the user can submit again.
     */
    private void performEditLocationDetailsData() {
        swipeView.setRefreshing(true);
        JSONObject postData = getEditLocationDetailsJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean bean) {
                swipeView.setRefreshing(false);

                Snackbar.make(coordinatorLayout, "Profile Edited Successfully", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }


    /**
     * Builds the request body from profileEditBean alone. org.json's put with a null value leaves
     * the key out, so fields that were never edited are not sent; a JSONException is only logged,
     * and the partly built object is still returned.
     */
    private JSONObject getEditLocationDetailsJSObj() {
        JSONObject postData = new JSONObject();
        try {

            postData.put("country", profileEditBean.getCountry());
            postData.put("state", profileEditBean.getState());
            postData.put("city", profileEditBean.getCity());
            postData.put("citizenship", profileEditBean.getCitizenship());
            postData.put("parish", profileEditBean.getParishName());
            postData.put("parish_village", profileEditBean.getParishVillage());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }


    /**
     * Fetches the states for a country, merges them into basicDataBean under the country id
     * carried by the response, then saves the cache through fop. A failure only stops the spinner,
     * so the next state tap tries again.
     */
    private void fetchStates(String countryID) {
        swipeView.setRefreshing(true);
        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("id", countryID);
        DataManager.fetchStateList(postValues, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBeanTemp) {
                swipeView.setRefreshing(false);

                basicDataBean.updateStates(basicBeanTemp.getCountryID(), basicBeanTemp.getStates());
                fop.writeBasicDataBean(basicDataBean);

                // The result is stored before this check, so an empty list is cached too; the
                // message only tells the user why no states appear.
                if (basicBeanTemp.getStates() == null || basicBeanTemp.getStates().isEmpty()) {
                    Snackbar.make(coordinatorLayout, "There are no available states for the selected country", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }

            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as fetchStates, for cities, keyed by the state id carried in the response.
     */
    private void fetchCities(String stateID) {
        swipeView.setRefreshing(true);
        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("id", stateID);
        DataManager.fetchCityList(postValues, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBeanTemp) {
                swipeView.setRefreshing(false);

                basicDataBean.updateCities(basicBeanTemp.getStateID(), basicBeanTemp.getCities());
                fop.writeBasicDataBean(basicDataBean);

                if (basicBeanTemp.getCities() == null || basicBeanTemp.getCities().isEmpty()) {
                    Snackbar.make(coordinatorLayout, "There are no available cities for the selected state", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                }

            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
            }
        });
    }


    /**
     * Fetches parishes for a newly picked city and stores them in the cache. When the list is
     * non-empty, its names replace the parish suggestions set in initViews; an empty result keeps
     * the old suggestions.
     */
    private void fetchParishes(String cityID) {
        swipeView.setRefreshing(true);
        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("id", cityID);
        DataManager.fetchParishList(postValues, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBeanTemp) {
                swipeView.setRefreshing(false);
                Log.i(TAG, "onLoadCompleted: BasicBean Parishes : " + basicBeanTemp.getParishes());

                basicDataBean.updateParishes(basicBeanTemp.getCityID(), basicBeanTemp.getParishes());
                fop.writeBasicDataBean(basicDataBean);

                if (basicBeanTemp.getParishes() != null && !basicBeanTemp.getParishes().isEmpty()) {
                    Log.i(TAG, "onLoadCompleted: BasicBean Parishes : " + basicBeanTemp.getParishes());

                    //populating the parish list
                    ArrayList<String> parlist = new ArrayList<>();
                    for (ParishBean parishBean : basicBeanTemp.getParishes()) {
                        Log.i(TAG, "onLoadCompleted: Parish Name : " + parishBean.getName());
                        parlist.add(parishBean.getName());
                    }

                    Log.i(TAG, "onLoadCompleted: Parish List Loaded :" + parlist);

                    // The adapter takes a plain array, so the names are first copied out of the
                    // ParishBean list.
                    String par[] = parlist.toArray(new String[0]);
                    ArrayAdapter parishAdapter = new ArrayAdapter<>(EditLocationDetailsActivity.this, R.layout.item_simple_list, par);
                    etxtParishName.setThreshold(1);
                    etxtParishName.setAdapter(parishAdapter);
                }

            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
            }
        });
    }

}
