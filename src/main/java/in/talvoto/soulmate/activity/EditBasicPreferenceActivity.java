/*
 * Lets the user edit partner-preference fields of a profile passed in the launching intent, and
 * posts only the fields that changed. onCreate takes the PreferenceBean from the profile, and
 * initViews binds the TextViews, fills them from that bean and loads the reference lists in
 * BasicDataBean. Each click handler opens a single- or multi-select dialog. Its success callback
 * updates the matching TextView and records the chosen id or ids in preferenceEditBean, which is
 * created on the first choice. Submit sends data only when that bean exists: it builds a JSON body
 * from the bean, hands it to DataManager.performProfileEdit and closes the screen on success.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.MultiSelectDialog;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.PreferenceEditBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.SelectResultBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members it does not declare and so inherits from its base class: typeface,
 * coordinatorLayout, swipeView, snackBarDismissOnClickListener and
 * getServerConnectionAvailableStatus.
 */
public class EditBasicPreferenceActivity extends BaseAppCompatNoDrawerActivity{

    /**
     * Deserialized from the "bean" intent extra and read here only for its preference.
     */
    private ProfileBean profileBean;
    /**
     * Saved preference values, used to fill the views and to preselect the multi-select dialogs
     * until the user picks new values in this session.
     */
    private PreferenceBean preferenceBean;
    /**
     * Reference lists that turn dialog positions into height and language ids, and one-based ids
     * back into display values for the multi-select fields.
     */
    private BasicDataBean basicDataBean;
    /**
     * Holds only the most recent age dialog; the height, mother-tongue and physical-status
     * handlers build local dialogs instead.
     */
    private SelectDialog selectDialog;
    /**
     * Holds whichever multi-select dialog was opened last.
     */
    private MultiSelectDialog multiSelectDialog;
    /**
     * Stays null until the first successful choice in any dialog and holds only changed fields.
     * Whether it is null is what tells submit there is anything to send.
     */
    private PreferenceEditBean preferenceEditBean;

    private Button btnSubmit;
    private TextView txtMinAge, txtMaxAge, txtMinHeight, txtMaxHeight, txtMotherTongue, txtMaritalStatus, txtPhysicalStatus,
            txtEatingHabits, txtSmokingHabits, txtDrinkingHabits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_preference);
        // Callers must pass the "bean" extra: without it preferenceBean stays null, and
        // populateProfile, reached through initViews, dereferences it.
        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
            preferenceBean = profileBean.getPreference();
        }
        // Runs before the action bar setup, so the views are filled even if the later
        // getSupportActionBar calls fail.
        initViews();
        getSupportActionBar().setTitle("Edit Preference");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        // Each id must exist in activity_edit_basic_preference. Otherwise findViewById returns
        // null and the first setText on that field throws.
        btnSubmit = (Button) findViewById(R.id.btn_edit_basic_preference_submit);
        txtMinAge = (TextView) findViewById(R.id.txt_edit_basic_preference_min_age);
        txtMaxAge = (TextView) findViewById(R.id.txt_edit_basic_preference_max_age);
        txtMinHeight = (TextView) findViewById(R.id.txt_edit_basic_preference_min_height);
        txtMaxHeight = (TextView) findViewById(R.id.txt_edit_basic_preference_max_height);
        txtMotherTongue = (TextView) findViewById(R.id.txt_edit_basic_preference_mother_tongue);
        txtMaritalStatus = (TextView) findViewById(R.id.txt_edit_basic_preference_marital_status);
        txtPhysicalStatus = (TextView) findViewById(R.id.txt_edit_basic_preference_physical_status);
        txtEatingHabits = (TextView) findViewById(R.id.txt_edit_basic_preference_eating_habits);
        txtSmokingHabits = (TextView) findViewById(R.id.txt_edit_basic_preference_smoking_habits);
        txtDrinkingHabits = (TextView) findViewById(R.id.txt_edit_basic_preference_drinking_habits);
        btnSubmit.setTypeface(typeface);

        // Runs before basicDataBean is loaded. That order works because populateProfile reads only
        // preferenceBean.
        populateProfile();

        // Prefers the copy cached in the Config singleton and falls back to the one FileOp reads.
        // The height, language and multi-select handlers all index into this bean.
        if (Config.getInstance().getBasicDataBean()!=null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        }
        else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }
    }

    /**
     * Fills the TextViews from preferenceBean. The four list fields are joined with ", " for
     * display, so a list of two values A and B shows as "A, B". Each of those lists must hold at
     * least one entry, because element 0 is read before the loop checks the size.
     */
    private void populateProfile() {
        String text;
        txtMinAge.setText(preferenceBean.getMinAge());
        txtMaxAge.setText(preferenceBean.getMaxAge());
        txtMinHeight.setText(preferenceBean.getMinHeight());
        txtMaxHeight.setText(preferenceBean.getMaxHeight());
        txtPhysicalStatus.setText(preferenceBean.getPhysicalStatus());

        text = preferenceBean.getMaritalStatus().get(0);
        for (int i=1; i<preferenceBean.getMaritalStatus().size(); i++) {
            text += ", " + preferenceBean.getMaritalStatus().get(i);
        }
        txtMaritalStatus.setText(text);

        text = preferenceBean.getEatingHabits().get(0);
        for (int i=1; i<preferenceBean.getEatingHabits().size(); i++) {
            text += ", " + preferenceBean.getEatingHabits().get(i);
        }
        txtEatingHabits.setText(text);

        text = preferenceBean.getDrinkingHabits().get(0);
        for (int i=1; i<preferenceBean.getDrinkingHabits().size(); i++) {
            text += ", " + preferenceBean.getDrinkingHabits().get(i);
        }
        txtDrinkingHabits.setText(text);

        text = preferenceBean.getSmokingHabits().get(0);
        for (int i=1; i<preferenceBean.getSmokingHabits().size(); i++) {
            text += ", " + preferenceBean.getSmokingHabits().get(i);
        }
        txtSmokingHabits.setText(text);
    }

    /**
     * Stores the age as the one-based dialog position, not the displayed text: index 0 becomes "1"
     * and index 4 becomes "5". The TextView shows selectedItemText, so what is shown and what is
     * stored come from the same choice.
     */
    public void onEditBasicPreferenceMinAgeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_AGE);
        selectDialog.setTitle("Minimum Age : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                // Updates only the view and preferenceEditBean; preferenceBean keeps its saved
                // value.
                txtMinAge.setText(selectedItemText);
                // Lazily creates the edit bean so that any first choice, in whichever handler,
                // marks the screen as edited.
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMinAge(String.valueOf(selectedIndex+1));
            }

            // Shows the dialog's failure message in a Snackbar and records nothing, so no edit is
            // marked.
            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Same as the minimum-age handler, but writes the one-based position to maxAge. Nothing here
     * checks it against the minimum.
     */
    public void onEditBasicPreferenceMaxAgeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_AGE);
        selectDialog.setTitle("Maximum Age : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                txtMaxAge.setText(selectedItemText);
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMaxAge(String.valueOf(selectedIndex+1));
            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Unlike age, stores the id of the BasicDataBean height at the chosen position. The dialog's
     * list order must therefore match basicDataBean.getHeights(), and an index past that list's
     * end throws.
     */
    public void onEditBasicPreferenceMinHeightClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
        selectDialog.setTitle("Minimum Height : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                txtMinHeight.setText(selectedItemText);
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMinHeight(basicDataBean.getHeights().get(selectedIndex).getId());
            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Mirrors the minimum-height handler and writes the looked-up height id to maxHeight, with no
     * check against the minimum.
     */
    public void onEditBasicPreferenceMaxHeightClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
        selectDialog.setTitle("Maximum Height : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                txtMaxHeight.setText(selectedItemText);
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMaxHeight(basicDataBean.getHeights().get(selectedIndex).getId());
            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Stores the id of the language at the chosen position in basicDataBean.getLanguages(),
     * relying on the dialog listing languages in that same order.
     */
    public void onEditBasicPreferenceMotherTongueClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MOTHER_TONGUE);
        selectDialog.setTitle("Mother Tongue : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                txtMotherTongue.setText(selectedItemText);
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMotherTongue(basicDataBean.getLanguages().get(selectedIndex).getId());
            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Builds the preselected entries handed to MultiSelectDialog. If marital statuses were already
     * picked in this session, those ids are turned back into display values. Otherwise the saved
     * preference strings are used.
     */
    public void onEditBasicPreferenceMaritalStatusClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<SelectResultBean>selectedItemList = new ArrayList<>();
        if (preferenceEditBean!=null && preferenceEditBean.getMaritalStatus()!=null && !preferenceEditBean.getMaritalStatus().isEmpty()) {
            for (int i=0; i<preferenceEditBean.getMaritalStatus().size(); i++) {
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getMaritalStatus().get(i));
                // Ids are one-based positions in basicDataBean.getMaritalStatus(): id "3" reads
                // element 2. A non-numeric id throws NumberFormatException.
                selectResultBean.setValue(basicDataBean.getMaritalStatus().get(Integer.parseInt(preferenceEditBean.getMaritalStatus().get(i))-1));
                selectedItemList.add(selectResultBean);
            }
        }
        else {
            // Entries equal to "Not Specified", ignoring case, are left unselected. Every other
            // entry gets its position in the saved list plus one as its id, so for ["Not
            // Specified", "Divorced"] only Divorced is preselected, with id "2".
            for (int i=0; i<preferenceBean.getMaritalStatus().size(); i++) {
                if (!preferenceBean.getMaritalStatus().get(i).equalsIgnoreCase("Not Specified")) {
                    SelectResultBean selectResultBean = new SelectResultBean();
                    selectResultBean.setId(String.valueOf(i+1));
                    selectResultBean.setValue(preferenceBean.getMaritalStatus().get(i));
                    selectedItemList.add(selectResultBean);
                }
            }
        }

        multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_MARITAL_STATUS);
        multiSelectDialog.setTitle("Marital Status : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                // A null or empty result leaves both the TextView and preferenceEditBean as they
                // were, so the previous choice stands and no edit is marked.
                if (selectedItemList!=null && !selectedItemList.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    // The first value seeds the display text, and the loop appends the rest with
                    // ", " while collecting every id. For ids 1 and 3 with values A and B the
                    // result is text "A, B" and list ["1","3"].
                    String text = ""+selectedItemList.get(0).getValue();
                    for (int i=0; i<selectedItemList.size(); i++) {
                        list.add(selectedItemList.get(i).getId());
                        if (i>0) {
                            text += ", " + selectedItemList.get(i).getValue();
                        }
                    }
                    txtMaritalStatus.setText(text);
                    if (preferenceEditBean==null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    // Replaces any earlier marital-status choice instead of merging with it.
                    preferenceEditBean.setMaritalStatus(list);
                }

            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

    /**
     * Stores the one-based dialog position, as the age handlers do, rather than an id looked up in
     * basicDataBean.
     */
    public void onEditBasicPreferencePhysicalStatusClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_PHYSICAL_STATUS);
        selectDialog.setTitle("Physical Status : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int selectedIndex, String selectedItemText) {
                txtPhysicalStatus.setText(selectedItemText);
                if (preferenceEditBean==null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setPhysicalStatus(String.valueOf(selectedIndex+1));
            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Follows the same preselection and result handling as marital status, using the eating-habit
     * lists of preferenceEditBean, basicDataBean and preferenceBean.
     */
    public void onEditBasicPreferenceEatingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        List<SelectResultBean>selectedItemList = new ArrayList<>();
        if (preferenceEditBean!=null && preferenceEditBean.getEatingHabits()!=null && !preferenceEditBean.getEatingHabits().isEmpty()) {
            for (int i=0; i<preferenceEditBean.getEatingHabits().size(); i++) {
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getEatingHabits().get(i));
                // Edited ids index basicDataBean.getEatingHabits() one-based, so id "1" reads
                // element 0.
                selectResultBean.setValue(basicDataBean.getEatingHabits().get(Integer.parseInt(preferenceEditBean.getEatingHabits().get(i))-1));
                selectedItemList.add(selectResultBean);
            }
        }
        else {
            for (int i=0; i<preferenceBean.getEatingHabits().size(); i++) {
                // Saved "Not Specified" entries, in any letter case, are skipped. The others keep
                // their position plus one as id.
                if (!preferenceBean.getEatingHabits().get(i).equalsIgnoreCase("Not Specified")) {
                    SelectResultBean selectResultBean = new SelectResultBean();
                    selectResultBean.setId(String.valueOf(i+1));
                    selectResultBean.setValue(preferenceBean.getEatingHabits().get(i));
                    selectedItemList.add(selectResultBean);
                }
            }
        }

        multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_EATING_HABIT);
        multiSelectDialog.setTitle("Eating Habits : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                // Empty or null selections are ignored. Otherwise the ids replace any earlier
                // eating-habit choice and the values are shown joined with ", ".
                if (selectedItemList!=null && !selectedItemList.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    String text = ""+selectedItemList.get(0).getValue();
                    for (int i=0; i<selectedItemList.size(); i++) {
                        list.add(selectedItemList.get(i).getId());
                        if (i>0) {
                            text += ", " + selectedItemList.get(i).getValue();
                        }
                    }
                    txtEatingHabits.setText(text);
                    if (preferenceEditBean==null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    preferenceEditBean.setEatingHabits(list);
                }

            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

    /**
     * Follows the marital-status pattern for smoking habits: edited ids map back through
     * basicDataBean.getSmokingHabits() one-based, and saved values fall back with "Not Specified"
     * skipped.
     */
    public void onEditBasicPreferenceSmokingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        List<SelectResultBean>selectedItemList = new ArrayList<>();
        if (preferenceEditBean!=null && preferenceEditBean.getSmokingHabits()!=null && !preferenceEditBean.getSmokingHabits().isEmpty()) {
            for (int i=0; i<preferenceEditBean.getSmokingHabits().size(); i++) {
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getSmokingHabits().get(i));
                selectResultBean.setValue(basicDataBean.getSmokingHabits().get(Integer.parseInt(preferenceEditBean.getSmokingHabits().get(i))-1));
                selectedItemList.add(selectResultBean);
            }
        }
        else {
            for (int i=0; i<preferenceBean.getSmokingHabits().size(); i++) {
                if (!preferenceBean.getSmokingHabits().get(i).equalsIgnoreCase("Not Specified")) {
                    SelectResultBean selectResultBean = new SelectResultBean();
                    selectResultBean.setId(String.valueOf(i+1));
                    selectResultBean.setValue(preferenceBean.getSmokingHabits().get(i));
                    selectedItemList.add(selectResultBean);
                }
            }
        }

        multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_SMOKING_HABIT);
        multiSelectDialog.setTitle("Smoking Habits : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                // A non-empty selection replaces the stored smoking-habit ids. An empty one
                // changes nothing.
                if (selectedItemList!=null && !selectedItemList.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    String text = ""+selectedItemList.get(0).getValue();
                    for (int i=0; i<selectedItemList.size(); i++) {
                        list.add(selectedItemList.get(i).getId());
                        if (i>0) {
                            text += ", " + selectedItemList.get(i).getValue();
                        }
                    }
                    txtSmokingHabits.setText(text);
                    if (preferenceEditBean==null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    preferenceEditBean.setSmokingHabits(list);
                }

            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

    /**
     * Follows the marital-status pattern for drinking habits, using
     * basicDataBean.getDrinkingHabits() to turn edited one-based ids back into values.
     */
    public void onEditBasicPreferenceDrinkingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        List<SelectResultBean>selectedItemList = new ArrayList<>();
        if (preferenceEditBean!=null && preferenceEditBean.getDrinkingHabits()!=null && !preferenceEditBean.getDrinkingHabits().isEmpty()) {
            for (int i=0; i<preferenceEditBean.getDrinkingHabits().size(); i++) {
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getDrinkingHabits().get(i));
                selectResultBean.setValue(basicDataBean.getDrinkingHabits().get(Integer.parseInt(preferenceEditBean.getDrinkingHabits().get(i))-1));
                selectedItemList.add(selectResultBean);
            }
        }
        else {
            for (int i=0; i<preferenceBean.getDrinkingHabits().size(); i++) {
                if (!preferenceBean.getDrinkingHabits().get(i).equalsIgnoreCase("Not Specified")) {
                    SelectResultBean selectResultBean = new SelectResultBean();
                    selectResultBean.setId(String.valueOf(i+1));
                    selectResultBean.setValue(preferenceBean.getDrinkingHabits().get(i));
                    selectedItemList.add(selectResultBean);
                }
            }
        }

        multiSelectDialog = new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_DRINKING_HABIT);
        multiSelectDialog.setTitle("Drinking Habits : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
                // A non-empty selection replaces the stored drinking-habit ids and the display
                // text. An empty one changes nothing.
                if (selectedItemList!=null && !selectedItemList.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    String text = ""+selectedItemList.get(0).getValue();
                    for (int i=0; i<selectedItemList.size(); i++) {
                        list.add(selectedItemList.get(i).getId());
                        if (i>0) {
                            text += ", " + selectedItemList.get(i).getValue();
                        }
                    }
                    txtDrinkingHabits.setText(text);
                    if (preferenceEditBean==null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    preferenceEditBean.setDrinkingHabits(list);
                }

            }

            @Override
            public void actionFailed(String msg) {
                Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

    /**
     * Posts only when there are edits and getServerConnectionAvailableStatus(true) returns 0. Any
     * other return leaves the screen open without sending.
     */
    public void onEditBasicPreferenceSubmitClick(View view){
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (collectEditBasicPreferenceData()){
            if (getServerConnectionAvailableStatus(true) == 0) {
                performEditBasicPreference();
            }
        }
    }

    /**
     * Returns true only when some dialog has recorded a choice. With no edits it finishes the
     * activity instead, so pressing submit without changes just leaves the screen.
     */
    private boolean collectEditBasicPreferenceData() {
        boolean valid = false;
        if (preferenceEditBean!=null) {
            valid = true;
        }
        else {
            finish();
        }
        return valid;
    }

    /**
     * Turns on the inherited swipeView refresh indicator while the request runs and turns it off
     * in both callbacks. On failure the screen stays open and shows the listener's error text, so
     * the user can submit again with the same edits.
     */
    private void performEditBasicPreference() {
        swipeView.setRefreshing(true);
        JSONObject postData = getEditBasicPreferenceJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // Shows the confirmation and then finishes the activity, which returns to the
                // previous screen.
                Snackbar.make(coordinatorLayout, "Partner Preference Successfully Edited", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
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
     * Builds {"preferences": {...}} from preferenceEditBean alone. The single-value fields are
     * always put, and org.json's put removes a key whose value is null, so untouched fields drop
     * out of the body. List fields are added only when non-empty and are joined with a comma and
     * no space, so ["1","3"] becomes "1,3".
     */
    private JSONObject getEditBasicPreferenceJSObj() {
        JSONObject postData = new JSONObject();
        JSONObject preference = new JSONObject();

        try {
            preference.put("age_from", preferenceEditBean.getMinAge());
            preference.put("age_to", preferenceEditBean.getMaxAge());
            preference.put("height_from_id", preferenceEditBean.getMinHeight());
            preference.put("height_to_id", preferenceEditBean.getMaxHeight());
            preference.put("mother_language", preferenceEditBean.getMotherTongue());
            preference.put("physical_status", preferenceEditBean.getPhysicalStatus());
            // Shared by the four list blocks. Each block that runs overwrites it starting from its
            // first element, so no value carries over between keys.
            String data = "";
            if (preferenceEditBean.getMaritalStatus()!=null && !preferenceEditBean.getMaritalStatus().isEmpty()) {
                data = preferenceEditBean.getMaritalStatus().get(0);
                for (int i=1; i<preferenceEditBean.getMaritalStatus().size(); i++) {
                    data += "," + preferenceEditBean.getMaritalStatus().get(i);
                }
                preference.put("maritial_status", data);
            }
            if (preferenceEditBean.getEatingHabits()!=null && !preferenceEditBean.getEatingHabits().isEmpty()) {
                data = preferenceEditBean.getEatingHabits().get(0);
                for (int i=1; i<preferenceEditBean.getEatingHabits().size(); i++) {
                    data += "," + preferenceEditBean.getEatingHabits().get(i);
                }
                preference.put("eating_habit", data);
            }
            if (preferenceEditBean.getSmokingHabits()!=null && !preferenceEditBean.getSmokingHabits().isEmpty()) {
                data = preferenceEditBean.getSmokingHabits().get(0);
                for (int i=1; i<preferenceEditBean.getSmokingHabits().size(); i++) {
                    data += "," + preferenceEditBean.getSmokingHabits().get(i);
                }
                preference.put("smoking_habit", data);
            }
            if (preferenceEditBean.getDrinkingHabits()!=null && !preferenceEditBean.getDrinkingHabits().isEmpty()) {
                data = preferenceEditBean.getDrinkingHabits().get(0);
                for (int i=1; i<preferenceEditBean.getDrinkingHabits().size(); i++) {
                    data += "," + preferenceEditBean.getDrinkingHabits().get(i);
                }
                preference.put("drinking_habit", data);
            }

            // Added last, so if any earlier put throws, the body stays an empty object.
            postData.put("preferences", preference);
        }
        catch (JSONException e){
            // The exception is only printed and the partly built object is still returned to
            // performEditBasicPreference, which posts it.
            e.printStackTrace();
        }

        return postData;
    }
}
