/*
 * Lets the user change the education, occupation and annual income range of a profile's partner
 * preference, and sends only the changed values to the server. The profile arrives as a serialized
 * intent extra, and its preference fills four text views with readable strings. Each click opens a
 * single- or multi-select dialog. An accepted result updates a text view and a lazily created
 * PreferenceEditBean, so that bean holds only this screen's edits, with education and occupation
 * stored as ids. Submit closes the screen when nothing was edited; otherwise it builds a JSON body
 * from that bean, posts it through DataManager and closes again on success.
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
 * The typeface, coordinatorLayout, swipeView, snackBarDismissOnClickListener and connection check
 * used below are not declared here, so they come from the base activity.
 */
public class EditProfessionalPreferenceActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * *************************************************************************
     * ************************CLASS MEMBER
     * FIELDS***********************************
     */

    private Button btnSubmit;

    /**
     * The education and occupation views show joined names; the income views show either the
     * preference's numbers or the raw strings returned by the select dialog.
     */
    private TextView txtEducation, txtOccupation, txtMinAnnualIncome, txtMaxAnnualIncome;

    /**
     * A new dialog is created on every click, so this field only ever holds the most recently
     * opened dialog.
     */
    private MultiSelectDialog multiSelectDialog;

    /**
     * Like the multi-select field, this is replaced each time an income view is clicked.
     */
    private SelectDialog selectDialog;

    /**
     * Deserialized from the intent's "bean" extra; only its preference is read on this screen.
     */
    private ProfileBean profileBean;

    /**
     * The unedited preference. Its education and occupation lists hold display names rather than
     * ids, and populateProfile needs each list to have at least one entry.
     */
    private PreferenceBean preferenceBean;

    /**
     * Stays null until the first accepted edit, and submit treats null as "nothing changed". It
     * holds only values picked on this screen, with education and occupation kept as ids.
     */
    private PreferenceEditBean preferenceEditBean;

    /**
     * A lookup table that turns stored education and occupation ids back into names when a dialog
     * is reopened.
     */
    private BasicDataBean basicDataBean;



    /**
     * *************************************************************************
     * ****************************ACTIVITY
     * LIFECYCLE*********************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_professional_preference);
        // This must run before initViews, because populateProfile reads preferenceBean.
        if (getIntent().hasExtra("bean")) {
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
     * *************************************************************************
     * ************************CLASS
     * METHODS***********************************
     */

    /**
     * Initializes all controls / Widgets.
     */
    private void initViews() {
        // Views are bound before populateProfile fills them. Basic data is loaded afterwards
        // because only the education and occupation dialog handlers use it.
        btnSubmit = (Button) findViewById(R.id.btn_edit_professional_preference_submit);
        txtEducation = (TextView) findViewById(R.id.txt_edit_professional_preference_education);
        txtOccupation = (TextView) findViewById(R.id.txt_edit_professional_preference_occupation);
        txtMinAnnualIncome = (TextView) findViewById(R.id.txt_edit_professional_preference_min_annual_income);
        txtMaxAnnualIncome = (TextView) findViewById(R.id.txt_edit_professional_preference_max_annual_income);
        btnSubmit.setTypeface(typeface);
        populateProfile();
        // Getting basic data from Config, falling back to the stored copy
        if (Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }
    }

    private void populateProfile() {
        // Setting minimum annual income and maximum annual income
        txtMinAnnualIncome.setText(String.valueOf(preferenceBean.getMinAnnualIncome()));
        txtMaxAnnualIncome.setText(String.valueOf(preferenceBean.getMaxAnnualIncome()));

        // Setting educations
        String educations = preferenceBean.getEducations().get(0);
        // Builds the text from the first element and then appends the rest with ", ", so
        // ["B.Tech", "MBA"] gives "B.Tech, MBA". An empty list would fail at get(0).
        for (int i = 1; i < preferenceBean.getEducations().size(); ++i) {
            educations += ", " + preferenceBean.getEducations().get(i);
        }
        txtEducation.setText(educations);

        // Setting occupations
        String occupations = preferenceBean.getOccupations().get(0);
        // Joined the same way as the educations, using the occupation names.
        for (int i = 1; i < preferenceBean.getOccupations().size(); ++i) {
            occupations += ", " + preferenceBean.getOccupations().get(i);
        }
        txtOccupation.setText(occupations);

    }

    /**
     * *************************************************************************
     * **************************EVENT
     * HANDLER********************************
     */

    /**
     * Onclick event handler of Education TextView.
     */
    public void onEditProfessionalPreferenceEducationClick(View v) {
        // The dialog is pre-selected with the current state: ids chosen earlier on this screen if
        // there are any, otherwise the stored preference names.
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<SelectResultBean> previousValueList = new ArrayList<>();

        /*
        Initializing previous Values
         */
        if (preferenceEditBean != null && preferenceEditBean.getEducations() != null && !preferenceEditBean.getEducations().isEmpty()) {
            /*
            Filling previous value list with pre - selected values
             */
            for (int i = 0; i < preferenceEditBean.getEducations().size(); ++i) {
                // Edited values are ids, so the display name is the course that basicDataBean
                // returns for that id.
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getEducations().get(i));
                selectResultBean.setValue(basicDataBean.getEducation(preferenceEditBean.getEducations().get(i)).getCourse());
                previousValueList.add(selectResultBean);
            }
        } else {
            // Any exception here, such as a null list, is swallowed, and the dialog then opens
            // with whatever entries were added before it.
            try {
                for (int i = 0; i < preferenceBean.getEducations().size(); ++i) {
                    // "Not Specified" entries are skipped. The id is the 1-based list position,
                    // not an id from basic data: for ["Not Specified", "MBA"] only MBA is added,
                    // with id "2".
                    if (!preferenceBean.getEducations().get(i).equalsIgnoreCase("Not Specified")) {
                        /*
                        Filling previous value list with pre - selected values
                         */
                        SelectResultBean selectResultBean = new SelectResultBean();
                        selectResultBean.setId(String.valueOf(i + 1));
                        selectResultBean.setValue(preferenceBean.getEducations().get(i));
                        previousValueList.add(selectResultBean);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The listener is attached before show is called, so the dialog's result always reaches
        // the handlers below.
        multiSelectDialog = new MultiSelectDialog(this, previousValueList,
                AppConstants.ACTION_CHOOSE_EDUCATION);
        multiSelectDialog.setTitle("Education : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {

            @Override
            public void actionFailed(String failedMsg) {
                // Dialog failures are shown to the user as a long snackbar with a Dismiss action.
                Snackbar.make(coordinatorLayout, failedMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedValuesList) {
                // A null or empty selection changes nothing, and the earlier text and edit stay as
                // they were.
                if ((selectedValuesList != null) && (!selectedValuesList.isEmpty())) {
                    ArrayList<String> educationsList = new ArrayList<String>();
                    // The text starts from the first value and the loop appends the rest, while
                    // every id is collected. For example, values MBA and B.Tech with ids 3 and 7
                    // give "MBA, B.Tech" and ["3", "7"].
                    String text = "" + selectedValuesList.get(0).getValue();
                    for (int i = 0; i < selectedValuesList.size(); ++i) {
                        educationsList.add(selectedValuesList.get(i).getId());
                        if (i > 0) {
                            text += ", " + selectedValuesList.get(i).getValue();
                        }
                    }
                    // The bean is created on the first accepted edit, and that is what later lets
                    // submit send data.
                    if (preferenceEditBean == null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    txtEducation.setText(text);
                    // The whole list is replaced rather than merged, so the latest dialog result
                    // wins.
                    preferenceEditBean.setEducations(educationsList);
                }
            }
        });
        multiSelectDialog.show();
    }



    /**
     * Onclick event listener of Occupation TextView.
     */
    public void onEditProfessionalPreferenceOccupationClick(View view) {
        // Mirrors the education handler, using the occupation lists and basicDataBean's occupation
        // lookup.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<SelectResultBean> previousValueList = new ArrayList<>();

        /*
        Initializing previous Values
         */
        if (preferenceEditBean != null && preferenceEditBean.getOccupations() != null && !preferenceEditBean.getOccupations().isEmpty()) {
            /*
            Filling previous value list with pre - selected values
             */
            for (int i = 0; i < preferenceEditBean.getOccupations().size(); ++i) {
                SelectResultBean selectResultBean = new SelectResultBean();
                selectResultBean.setId(preferenceEditBean.getOccupations().get(i));
                selectResultBean.setValue(basicDataBean.getOccupation(preferenceEditBean.getOccupations().get(i)).getOccupation());
                previousValueList.add(selectResultBean);
            }
        } else {
            try {
                for (int i = 0; i < preferenceBean.getOccupations().size(); ++i) {
                    if (!preferenceBean.getOccupations().get(i).equalsIgnoreCase("Not Specified")) {
                        /*
                        Filling previous value list with pre - selected values
                         */
                        SelectResultBean selectResultBean = new SelectResultBean();
                        // Same 1-based position id as for educations, so the second stored
                        // occupation gets id "2".
                        selectResultBean.setId(String.valueOf(i + 1));
                        selectResultBean.setValue(preferenceBean.getOccupations().get(i));
                        previousValueList.add(selectResultBean);                    }
                }
            } catch (Exception e) {
            }
        }

        multiSelectDialog = new MultiSelectDialog(this, previousValueList,
                AppConstants.ACTION_CHOOSE_OCCUPATION);
        multiSelectDialog.setTitle("Occupation : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {

            @Override
            public void actionFailed(String failedMsg) {
                Snackbar.make(coordinatorLayout, failedMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedValuesList) {
                if ((selectedValuesList != null) && (!selectedValuesList.isEmpty())) {
                    ArrayList<String> occupationsList = new ArrayList<String>();
                    // Joined the same way as educations: ids go into the list and values go into
                    // the text.
                    String text = "" + selectedValuesList.get(0).getValue();
                    for (int i = 0; i < selectedValuesList.size(); ++i) {
                        occupationsList.add(selectedValuesList.get(i).getId());
                        if (i > 0) {
                            text += ", " + selectedValuesList.get(i).getValue();
                        }
                    }
                    if (preferenceEditBean == null) {
                        preferenceEditBean = new PreferenceEditBean();
                    }
                    txtOccupation.setText(text);
                    preferenceEditBean.setOccupations(occupationsList);
                }
            }
        });
        multiSelectDialog.show();
    }

    /**
     * onClick event handler of Min. Annual Income TextView.
     */
    public void onEditProfessionalPreferenceMinAnnualIncomeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MIN_ANNUAL_INCOME);
        selectDialog.setTitle("Minimum Annual Income : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {

            // Failures from this dialog are ignored, and nothing is shown.
            @Override
            public void actionFailed(String failedMsg) {
            }

            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // Compares only against a maximum chosen on this screen. Equal values are rejected
                // too, as in the maximum dialog.
                try {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // maximum, and the catch below handles it. With a maximum of "50000", picking
                    // "60000" is rejected and "40000" passes.
                    if (preferenceEditBean != null && Integer.parseInt(value) >= Integer.parseInt(preferenceEditBean.getMaxAnnualIncome())) {
                        Snackbar.make(coordinatorLayout, "Select Minimum Annual Income less than Maximum Annual Income",
                                Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                        // Returning here leaves both the view text and the stored minimum
                        // unchanged.
                        return;
                    }
                } catch (NumberFormatException nfe) {
                    // No comparable maximum income: accept the value as is
                }
                txtMinAnnualIncome.setText(value);
                // Created lazily, as in the other handlers, so that submit sees an edit.
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                preferenceEditBean.setMinAnnualIncome(value);
            }
        });
        selectDialog.show();
    }



    /**
     * Onclick event handler of Max. Annual Income TextView.
     */
    public void onEditProfessionalPreferenceMaxAnnualIncomeClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MAX_ANNUAL_INCOME);
        selectDialog.setTitle("Maximum Annual Income : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionFailed(String failedMsg) {
            }

            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // The bean is created before the check, so it exists even when the value is
                // rejected, and submit will then proceed.
                if (preferenceEditBean == null) {
                    preferenceEditBean = new PreferenceEditBean();
                }
                try {
                    // Only a minimum chosen on this screen is compared. With a minimum of "30000",
                    // picking "30000" or "20000" is rejected, while "40000" is shown and stored.
                    if (Integer.parseInt(preferenceEditBean.getMinAnnualIncome()) >= Integer.parseInt(value)) {
                        Snackbar.make(coordinatorLayout, "Select Maximu Annual Income greater than Minimum Annual Income",
                                Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                    } else {
                        txtMaxAnnualIncome.setText(value);
                        preferenceEditBean.setMaxAnnualIncome(value);
                    }

                } catch (NumberFormatException nfe) {
                    // No comparable minimum income: accept the value as is
                    txtMaxAnnualIncome.setText(value);
                    preferenceEditBean.setMaxAnnualIncome(value);
                }
            }
        });
        selectDialog.show();
    }

    /**
     * onClick event handler of Submit Button.
     */
    public void onEditProfessionalPreferenceSubmitClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Posting happens only when something was edited and the connection check returns 0.
        if (collectEditProfessionalPreferenceData()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performEditProfessionalPreference();
            }
        }
    }

    /**
     * Checks whether anything was edited; closes the screen otherwise.
     */
    private boolean collectEditProfessionalPreferenceData() {
        // Any accepted change makes this bean non-null; an unchanged screen closes without sending
        // a request.
        if (preferenceEditBean != null) {
            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * Handles preference edit processing ( in background ).
     */

    private void performEditProfessionalPreference() {
        // The refresh indicator marks the request as running, and each callback turns it off
        // again.
        swipeView.setRefreshing(true);
        JSONObject postData = getEditProfessionalPreferenceJSObj();
        // The body carries only the preference object built from this screen's edits.
        DataManager.performProfileEdit(postData, new BasicListener() {

            @Override
            public void onLoadFailed(String errorMsg) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }

            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Partner Preference Successfully Edited", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                // The screen closes right after the success snackbar is shown. On failure it stays
                // open, so the user can submit again.
                finish();
            }
        });
    }

    private JSONObject getEditProfessionalPreferenceJSObj() {
        // Builds {"preferences": {...}} from preferenceEditBean alone, so that bean must be
        // non-null when this runs.
        JSONObject postData = new JSONObject();
        JSONObject preferenceData = new JSONObject();
        try {
            // Preference min annual income and max annual income
            preferenceData.put("min_income", preferenceEditBean.getMinAnnualIncome());
            // Android's JSONObject removes a key when null is put, so min_income or max_income is
            // left out when it was not picked on this screen.
            preferenceData.put("max_income", preferenceEditBean.getMaxAnnualIncome());

            // educations
            if ((preferenceEditBean.getEducations() != null)
                    && (!preferenceEditBean.getEducations().isEmpty())) {
                // Ids are joined with a bare comma, so ["3", "7"] becomes "3,7". The key is
                // omitted when education was not edited.
                String educationsStr = preferenceEditBean.getEducations().get(0);
                for (int i = 1; i < preferenceEditBean.getEducations().size(); ++i) {
                    educationsStr += "," + preferenceEditBean.getEducations().get(i);
                }
                preferenceData.put("education", educationsStr);
            }

            // occupations
            if ((preferenceEditBean.getOccupations() != null)
                    && (!preferenceEditBean.getOccupations().isEmpty())) {
                // Occupation ids are joined the same way, for example ["2", "5"] becomes "2,5".
                String occupationsStr = preferenceEditBean.getOccupations().get(0);
                for (int i = 1; i < preferenceEditBean.getOccupations().size(); ++i) {
                    occupationsStr += "," + preferenceEditBean.getOccupations().get(i);
                }
                preferenceData.put("occupation", occupationsStr);
            }
            postData.put("preferences", preferenceData);
        } catch (JSONException je) {
            // On a JSONException the stack trace is printed and postData is still returned,
            // possibly without the preferences object.
            je.printStackTrace();
        }
        return postData;
    }
}
