/*
 * Lets the user edit the location part of a partner preference (countries, states, cities) for a
 * ProfileBean passed in through the intent. The saved values are shown first, and three
 * multi-select dialogs are opened in cascading order: choosing countries resets states and cities
 * to a single "Any" entry with ID "0", and choosing states resets cities the same way. Pending
 * choices build up in preferenceEditBean, with the three edited flags recording which levels
 * changed. The shared location catalog basicDataBean feeds the dialogs and is refreshed by
 * fetchState and fetchCities, which write it back to storage. Submit turns the pending IDs into
 * comma-joined strings and posts them through DataManager.performProfileEdit.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.MultiSelectDialog;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CityBean;
import in.talvoto.soulmate.model.CountryBean;
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.PreferenceEditBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.SelectResultBean;
import in.talvoto.soulmate.model.StateBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditLocationPreferenceActivity extends BaseAppCompatNoDrawerActivity{
    private static final String TAG = "ELPA";

    private TextView txtCountry, txtState, txtCity;
    private Button btnSubmit;

    /**
     * Both come from the "bean" intent extra and stay null without it. initViews and
     * populateProfile read preferenceBean directly, so the extra must be present.
     */
    private ProfileBean profileBean;
    private PreferenceBean preferenceBean;
    /**
     * Holds only the user's pending changes. It stays null until a dialog returns a non-empty
     * selection, and submit uses that null check to tell whether anything changed.
     */
    private PreferenceEditBean preferenceEditBean;
    private MultiSelectDialog multiSelectDialog;
    private SelectDialog selectDialog;
    /**
     * Catalog of countries, states and cities. Name-to-ID lookups and the lists shown in dialogs
     * come from it, and the fetch callbacks update it in place before saving it.
     */
    private BasicDataBean basicDataBean;

    /**
     * These flags decide whether dialogs read IDs from preferenceEditBean or from the saved
     * preferenceBean. A country selection sets all three flags; a state selection sets the state
     * and city flags.
     */
    private boolean isCountriesEdited = false;
    private boolean isStateEdited = false;
    private boolean isCityEdited = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_location_preference);

        if (getIntent().hasExtra("bean")){
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
            preferenceBean = profileBean.getPreference();
        }

        initViews();
        getSupportActionBar().setTitle("Edit Preference");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Binds the views and fills them from the saved preference. It then makes sure the catalog has
     * states for the first saved country, fetching them if needed.
     */
    private void initViews() {
        btnSubmit = (Button) findViewById(R.id.btn_edit_location_preference_submit);
        txtCountry = (TextView) findViewById(R.id.txt_edit_location_preference_country);
        txtState = (TextView) findViewById(R.id.txt_edit_location_preference_state);
        txtCity = (TextView) findViewById(R.id.txt_edit_location_preference_city);

        btnSubmit.setTypeface(typeface);

        // Must run after the TextViews are bound above, because it writes into them.
        populateProfile();

        String countryID;

        // Uses the in-memory catalog held by Config when present, and otherwise the copy FileOp
        // reads from storage.
        if (Config.getInstance().getBasicDataBean() != null ){
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }

        // Only the first saved country is resolved here, by mapping its name back to an ID through
        // the catalog. The lookup result is used directly, so that name is expected to exist in
        // the catalog.
        countryID = basicDataBean.getCountryFromName(preferenceBean.getCountries().get(0)).getId();
        Log.i(TAG, "initViews: Country" + countryID);

        // No fetch happens when the ID is empty or "Not Specified". No fetch happens either when
        // the catalog already holds states for that country, or when there is no network.
        if (countryID != null && !countryID.equalsIgnoreCase("") && !countryID.equalsIgnoreCase("Not Specified")){
            if(basicDataBean.getCountry(countryID).getStates() == null )
                if (App.isNetworkAvailable(getApplicationContext()))
                    fetchState(countryID);
        }

    }

    /**
     * Joins each saved list with ", " into its TextView, so ["A", "B"] becomes "A, B". Because
     * each join starts from get(0), every list needs at least one entry, or get(0) throws.
     */
    private void populateProfile() {

        String countriesText = preferenceBean.getCountries().get(0);
        for (int i = 1; i < preferenceBean.getCountries().size(); i++){
            countriesText += ", " + preferenceBean.getCountries().get(i);
        }
        txtCountry.setText(countriesText);


        String statesText = preferenceBean.getStates().get(0);
        for (int i = 1; i < preferenceBean.getStates().size(); i++){
            statesText += ", " + preferenceBean.getStates().get(i);
        }

        txtState.setText(statesText);

        String citiesText = preferenceBean.getCities().get(0);
        for (int i = 1; i < preferenceBean.getCities().size(); i++){
            citiesText += ", " + preferenceBean.getCities().get(i);
        }

        txtCity.setText(citiesText);

    }

    /**
     * Opens the country multi-select. Only countries chosen earlier on this screen are
     * preselected; the saved countries are not passed to the dialog.
     */
    public void onEditLocationPreferenceCountryClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<SelectResultBean> selectedItemList = new ArrayList<>();
        // The outer test passes when countries were edited or the label is not "Not Specified".
        // The inner test still requires isCountriesEdited, so preselection only happens after an
        // edit on this screen.
        if (isCountriesEdited || !txtCountry.getText().toString().equalsIgnoreCase("Not Specified")) {
            if(isCountriesEdited && preferenceEditBean != null && preferenceEditBean.getCountries() != null && !preferenceEditBean.getCountries().isEmpty()) {

                for (int i = 0; i < preferenceEditBean.getCountries().size(); i++) {
                    // Entries with ID "0" are the "Any" placeholders, so they are left out of the
                    // preselection.
                    if(!preferenceEditBean.getCountries().get(i).getId().equals("0")) {
                        SelectResultBean bean = new SelectResultBean();
                        bean.setId(preferenceEditBean.getCountries().get(i).getId());
                        bean.setValue(preferenceEditBean.getCountries().get(i).getName());
                        selectedItemList.add(bean);
                    }
                }
            }
        }

        multiSelectDialog = new MultiSelectDialog(this,selectedItemList,AppConstants.ACTION_CHOOSE_COUNTRY);
        multiSelectDialog.setTitle("Countries : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                // A null or empty result leaves the labels and pending edits unchanged.
                if (selectedItemList != null && !selectedItemList.isEmpty()){
                    ArrayList<CountryBean> list = new ArrayList<>();

                    // The display string starts with the first value, and the loop appends the
                    // others from index 1 on. For example, selections X, Y, Z give "X, Y, Z",
                    // while every item's ID and name go into list.
                    String countryNames = "" +selectedItemList.get(0).getValue();

                    for (int i = 0; i < selectedItemList.size(); i++){
                        CountryBean countryBean = new CountryBean();
                        countryBean.setId(selectedItemList.get(i).getId());
                        countryBean.setName(selectedItemList.get(i).getValue());
                        list.add(countryBean);

                        if (i > 0)
                            countryNames = countryNames + ", " + selectedItemList.get(i).getValue();

                    }

                    if (preferenceEditBean == null)
                        preferenceEditBean = new PreferenceEditBean();

                    txtCountry.setText(countryNames);
                    preferenceEditBean.setCountries(list);

                    // New countries make the earlier state and city choices invalid, so both reset
                    // to one "Any" entry with ID "0". That entry is sent as-is on submit.
                    txtState.setText("Any");
                    txtCity.setText("Any");
                    ArrayList<StateBean> stateList = new ArrayList<>();
                    StateBean stateBean = new StateBean();
                    stateBean.setId(String.valueOf(0));
                    stateBean.setName("Any");
                    stateList.add(stateBean);
                    ArrayList<CityBean> cityList = new ArrayList<>();
                    CityBean cityBean = new CityBean();
                    cityBean.setId(String.valueOf(0));
                    cityBean.setName("Any");
                    cityList.add(cityBean);
                    preferenceEditBean.setStates(stateList);
                    preferenceEditBean.setCities(cityList);

                    isCountriesEdited = true;
                    isStateEdited = true;
                    isCityEdited = true;

                    //FETCHING STATES SO THAT THE LOCATION DATA IS UP TO DATE
                    if (App.isNetworkAvailable(getApplicationContext())) {
                        fetchStates();
                    }

                }
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout,errorMsg, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss",snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

    /**
     * Needs a country first, unless countries were edited on this screen. The country IDs limit
     * which states the dialog lists: edited IDs are used directly, while saved names are mapped to
     * IDs through the catalog.
     */
    public void onEditLocationPreferenceStateClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<String> countryIDs = new ArrayList<>();

        if (!isCountriesEdited && txtCountry.getText().toString().equalsIgnoreCase("Not Specified")) {

            Snackbar.make(coordinatorLayout, "Select Countries", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();

        } else {

            List<SelectResultBean> selectedItemList = new ArrayList<>();

            // Preselection depends on isCountriesEdited rather than isStateEdited. Right after a
            // country change this list holds only the "Any" entry, which the ID check below drops.
            if (isCountriesEdited && preferenceEditBean != null && preferenceEditBean.getStates() != null
                    && !preferenceEditBean.getStates().isEmpty()) {

                for (int i = 0; i < preferenceEditBean.getStates().size(); i++) {
                    if(!preferenceEditBean.getStates().get(i).getId().equals("0")) {
                        SelectResultBean bean = new SelectResultBean();
                        bean.setId(preferenceEditBean.getStates().get(i).getId());
                        bean.setValue(preferenceEditBean.getStates().get(i).getName());
                        selectedItemList.add(bean);
                    }
                }
            }

            if (isCountriesEdited){
                for (CountryBean bean: preferenceEditBean.getCountries()){
                    countryIDs.add(bean.getId());
                }
            } else {
                for (String countryID: preferenceBean.getCountries()){
                    countryIDs.add(basicDataBean.getCountryFromName(countryID).getId());
                }
            }

            // The dialog opens only once the catalog holds a state list. Otherwise the user is
            // asked to wait while fetchState or fetchStates fills it.
            if (basicDataBean.getStates() != null) {
                multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_STATE, countryIDs);
                multiSelectDialog.setTitle("States : ");
                multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                        if (selectedItemList != null && !selectedItemList.isEmpty()) {
                            ArrayList<StateBean> list = new ArrayList<>();

                            String stateNames = "" + selectedItemList.get(0).getValue();

                            for (int i = 0; i < selectedItemList.size(); i++) {
                                StateBean stateBean = new StateBean();
                                stateBean.setId(selectedItemList.get(i).getId());
                                stateBean.setName(selectedItemList.get(i).getValue());
                                list.add(stateBean);

                                if (i > 0)
                                    stateNames = stateNames + ", " + selectedItemList.get(i).getValue();

                            }
                            if (preferenceEditBean == null)
                                preferenceEditBean = new PreferenceEditBean();
                            txtState.setText(stateNames);
                            preferenceEditBean.setStates(list);

                            // Choosing states resets cities to the "Any" entry with ID "0" and
                            // leaves countries as they are.
                            txtCity.setText("Any");

                            ArrayList<CityBean> cityList = new ArrayList<>();
                            CityBean cityBean = new CityBean();
                            cityBean.setId(String.valueOf(0));
                            cityBean.setName("Any");
                            cityList.add(cityBean);
                            preferenceEditBean.setCities(cityList);

                            // Only the state and city flags change here, so the country dialog's
                            // preselection is unaffected.
                            isStateEdited = true;
                            isCityEdited = true;
                            //CALLING FETCH CITIES TO MAKE SURE THAT DATA IS UPDATED
                            if (App.isNetworkAvailable(getApplicationContext()))
                                fetchCities();
                        }
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                    }
                });
                multiSelectDialog.show();
            } else {
                Snackbar.make(coordinatorLayout, "Please wait while we load the available states", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        }
    }

    /**
     * Needs both a country and a state choice, checked in that order so the country message is
     * shown first. State IDs are what the dialog uses to filter cities.
     */
    public void onEditLocationPreferenceCityClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        List<String> countryIDs = new ArrayList<>();
        List<String> stateIDs = new ArrayList<>();

        if (!isCountriesEdited && txtCountry.getText().toString().equalsIgnoreCase("Not Specified")) {

            Snackbar.make(coordinatorLayout, "Select Countries", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();

        } else if (!isStateEdited && txtState.getText().toString().equalsIgnoreCase("Not Specified")) {

            Snackbar.make(coordinatorLayout, "Select States", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();

        } else {

            List<SelectResultBean> selectedItemList = new ArrayList<>();

            // Preselects pending cities when countries or states were edited, again dropping "Any"
            // entries with ID "0".
            if ((isCountriesEdited || isStateEdited) && preferenceEditBean != null
                    && preferenceEditBean.getCities() != null && !preferenceEditBean.getCities().isEmpty()) {

                for (int i = 0; i < preferenceEditBean.getCities().size(); i++) {
                    if(!preferenceEditBean.getCities().get(i).getId().equals("0")) {
                        SelectResultBean bean = new SelectResultBean();
                        bean.setId(preferenceEditBean.getCities().get(i).getId());
                        bean.setValue(preferenceEditBean.getCities().get(i).getName());
                        selectedItemList.add(bean);
                    }
                }
            }

            if (isCountriesEdited){
                for (CountryBean bean: preferenceEditBean.getCountries()){
                    countryIDs.add(bean.getId());
                }
            } else {
                for (String countryID: preferenceBean.getCountries()){
                    countryIDs.add(basicDataBean.getCountryFromName(countryID).getId());
                }
            }

            // Edited state IDs come from the pending bean. After a country change but no state
            // pick, this is just ["0"], the "Any" entry.
            if (isStateEdited){
                if(preferenceEditBean != null && preferenceEditBean.getStates() != null
                        && !preferenceEditBean.getStates().isEmpty()) {
                    for (StateBean stateBean: preferenceEditBean.getStates()){
                        stateIDs.add(stateBean.getId());
                    }
                }
            } else {
                // Each saved state name is mapped to an ID, and a city request for that state
                // starts at once. Its result reaches the catalog through the listener in
                // fetchCities(String).
                for (String state: preferenceBean.getStates()){
                    stateIDs.add(basicDataBean.getStateFromName(state).getId());
                    fetchCities(stateIDs.get(stateIDs.size()-1));
                }
            }

            // The dialog opens only if the catalog has a city list; otherwise the user is asked to
            // wait.
            if (basicDataBean.getCities() != null) {
                multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_CITY, stateIDs);
                multiSelectDialog.setTitle("Cities : ");
                multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                        if (selectedItemList != null && !selectedItemList.isEmpty()) {
                            ArrayList<CityBean> list = new ArrayList<>();

                            String cityNames = "" + selectedItemList.get(0).getValue();

                            for (int i = 0; i < selectedItemList.size(); i++) {
                                CityBean cityBean = new CityBean();
                                cityBean.setId(selectedItemList.get(i).getId());
                                cityBean.setName(selectedItemList.get(i).getValue());
                                list.add(cityBean);
                                if (i > 0)
                                    cityNames = cityNames + ", " + selectedItemList.get(i).getValue();

                            }
                            if (preferenceEditBean == null)
                                preferenceEditBean = new PreferenceEditBean();
                            txtCity.setText(cityNames);
                            preferenceEditBean.setCities(list);
                            // A city selection touches only cities; the states and countries stay
                            // as they are.
                            isCityEdited = true;
                        }
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                    }
                });
                multiSelectDialog.show();
            } else {
                Snackbar.make(coordinatorLayout, "Please wait while we load the available Cities", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }


        }
    }

    /**
     * Sends the request only when there are pending edits and
     * getServerConnectionAvailableStatus(true) returns 0.
     */
    public void onEditLocationPreferenceSubmitClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        if(collectEditLocationPreferenceData()) {
            if (getServerConnectionAvailableStatus(true) == 0)
                performEditLocationPreference();
        }
    }



    /**
     * A null edit bean counts as nothing to save, so the screen closes without a request. Any
     * non-null bean is submitted, even if only some of its lists were set.
     */
    private boolean collectEditLocationPreferenceData() {
        if (preferenceEditBean != null){
            return true;
        } else {
            finish();
            return false;
        }

    }

    private void performEditLocationPreference(){

        // The refresh indicator stays on for the whole request and is cleared in both callbacks.
        swipeView.setRefreshing(true);

        JSONObject postData = getEditLocationPreferenceJSObj();

        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Partner Preference Successfully Edited", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                // The screen closes right after the success Snackbar is shown.
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout,error,Snackbar.LENGTH_LONG)
                        .setAction("Dismiss",snackBarDismissOnClickListener)
                        .show();
            }
        });
    }

    /**
     * Builds {"preferences": {"country", "state", "city"}}, where each value is a comma-joined ID
     * string. For example, countries 3 and 7 with states reset give country "3,7" and state "0". A
     * key is left out when its list is null or empty. The caller has already checked that
     * preferenceEditBean is non-null.
     */
    private JSONObject getEditLocationPreferenceJSObj() {
        JSONObject postData = new JSONObject();
        JSONObject preference = new JSONObject();
        String ids;
        try {
            if (preferenceEditBean.getCountries() != null && !preferenceEditBean.getCountries().isEmpty()){
                ids = preferenceEditBean.getCountries().get(0).getId();
                // Starts from the first ID and adds a comma before each later one, so there is
                // never a leading or trailing comma.
                for (int i = 1; i < preferenceEditBean.getCountries().size(); i++){
                    ids  = ids + "," + preferenceEditBean.getCountries().get(i).getId();
                }
                preference.put("country",ids);
            }

            if (preferenceEditBean.getStates() != null && !preferenceEditBean.getStates().isEmpty()){
                ids = preferenceEditBean.getStates().get(0).getId();
                for (int i = 1; i < preferenceEditBean.getStates().size(); i++){
                    ids  = ids + "," + preferenceEditBean.getStates().get(i).getId();
                }
                preference.put("state",ids);
            }

            if (preferenceEditBean.getCities() != null && !preferenceEditBean.getCities().isEmpty()){
                ids = preferenceEditBean.getCities().get(0).getId();
                for (int i = 1; i < preferenceEditBean.getCities().size(); i++){
                    ids  = ids + "," + preferenceEditBean.getCities().get(i).getId();
                }
                preference.put("city",ids);

            }

            postData.put("preferences",preference);
        } catch (JSONException e) {
            e.printStackTrace();
        }




        return postData;
    }

    /**
     * Starts one state request per pending country. It does nothing when there are no pending
     * edits or no countries.
     */
    private void fetchStates() {
        if (preferenceEditBean != null && preferenceEditBean.getCountries() != null) {

            for (CountryBean bean : preferenceEditBean.getCountries()) {
                fetchState(bean.getId());
            }
        }
    }

    /**
     * Requests the state list for one country ID, sent as the "id" URL parameter. On success the
     * states are merged into the catalog under the country ID reported by the response, and the
     * whole catalog is written back through fop.
     */
    private void fetchState(String id) {
        swipeView.setRefreshing(true);
        final HashMap<String,String> urlParams = new HashMap<>();
        urlParams.put("id",id);

        DataManager.fetchStateList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                basicDataBean.updateStates(basicBean.getCountryID(),basicBean.getStates());
                fop.writeBasicDataBean(basicDataBean);
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout,error,Snackbar.LENGTH_LONG)
                        .setAction("Dismiss",snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Starts one city request per pending state. It is only called after a state selection, when
     * preferenceEditBean is non-null and holds the chosen states.
     */
    private void fetchCities() {
        for (StateBean bean : preferenceEditBean.getStates()) {
            fetchCities(bean.getId());
        }
    }

    /**
     * Requests the city list for one state ID, sent as the "id" URL parameter. On success the
     * cities are merged under the state ID reported by the response, and the catalog is saved.
     * Each request turns the shared refresh indicator on and off.
     */
    private void fetchCities(String id) {

        swipeView.setRefreshing(true);
        final HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", id);

        DataManager.fetchCityList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                basicDataBean.updateCities(basicBean.getStateID(), basicBean.getCities());
                fop.writeBasicDataBean(basicDataBean);
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }
}
