package in.talvoto.soulmate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.conf.TypefaceCache;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CasteBean;
import in.talvoto.soulmate.model.CityBean;
import in.talvoto.soulmate.model.CountryBean;
import in.talvoto.soulmate.model.EducationBean;
import in.talvoto.soulmate.model.HeightBean;
import in.talvoto.soulmate.model.LanguageBean;
import in.talvoto.soulmate.model.OccupationBean;
import in.talvoto.soulmate.model.ReligionBean;
import in.talvoto.soulmate.model.SelectResultBean;
import in.talvoto.soulmate.model.StateBean;
import in.talvoto.soulmate.model.SubCasteBean;
import in.talvoto.soulmate.model.WeightBean;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

/**
 * Titled list of the options of one AppConstants.ACTION_CHOOSE_* action. Tapping an option passes
 * its position and text to the listener and closes the dialog.
 *
 * Options from the basic data keep the order of the BasicDataBean list, so callers can index that
 * list with the position (getCountries().get(position) and the like). With a parent id the list
 * holds the children of that parent only (castes of a religion, sub-castes of a caste, states of a
 * country, cities of a state). When there is nothing to offer, actionFailed is called instead of
 * showing an empty dialog.
 */
public class SelectDialog {
    private static final String MSG_NO_BASIC_DATA = "Data is still loading. Please try again.";
    private static final String MSG_NO_OPTIONS = "No options available.";

    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    private static final String[] GENDERS = {"Male", "Female"};
    private static final String[] CATHOLIC_DETAILS = {"Yes", "No"};
    private static final String[] PROFILE_FOR_GROOM = {"Myself", "Son", "Brother", "Relative", "Friend"};
    private static final String[] PROFILE_FOR_BRIDE = {"Myself", "Daughter", "Sister", "Relative", "Friend"};
    /**
     * DeactivateProfileActivity maps the position to days: 0 = 15, 1 = 30, 2 = 60, 3 = 90.
     */
    private static final String[] DEACTIVATE_DAYS = {"15 Days", "30 Days", "60 Days", "90 Days"};
    /**
     * None of them may read "Abuse", which ReportAbuseActivity treats as "no reason chosen".
     */
    private static final String[] REPORT_ABUSE_REASONS = {"Fake Profile", "Inappropriate Photo",
            "Abusive Language", "Harassment", "Already Married", "Spam Or Advertisement", "Other"};
    /**
     * None of them may read "Select Reason", which DeleteAccountActivity treats as "no reason chosen".
     */
    private static final String[] DELETE_ACCOUNT_REASONS = {"Marriage Fixed", "Found A Match Elsewhere",
            "Not Satisfied With The Service", "Privacy Concerns", "Too Many Messages", "Other Reasons"};
    private static final String[] FATHERS_OCCUPATIONS = {"Government Employee", "Private Employee",
            "Businessman", "Professional", "Farmer", "Retired", "Not Employed", "Passed Away"};
    private static final String[] MOTHERS_OCCUPATIONS = {"Homemaker", "Teacher", "Nurse",
            "Government Employee", "Private Employee", "Business", "Professional", "Retired", "Passed Away"};

    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 70;
    private static final int MAX_SIBLINGS = 10;

    private Context mContext;
    private Typeface typeface;
    private Dialog dialogSelect;
    private TextView txtTitle;
    private ListView lvOptions;

    private String action;
    private String parentID;

    private SelectDialogActionListener selectDialogActionListener;

    public SelectDialog(Context mContext, String action) {
        this(mContext, action, null);
    }

    /**
     * @param parentID id of the religion, caste, country or state whose castes, sub-castes, states
     *                 or cities are offered; null for the actions without a parent
     */
    public SelectDialog(Context mContext, String action, String parentID) {
        this.mContext = mContext;
        this.action = action;
        this.parentID = parentID;
        // If loading fails the typeface stays null, and the rows keep the platform default.
        try {
            typeface = TypefaceCache.getInstance().getTypeface(mContext.getApplicationContext(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSelectDialog();
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * The options are read when the dialog is shown, so data loaded after the constructor ran is
     * offered too. Without options the listener's actionFailed is called and nothing is shown.
     */
    public void show() {
        List<String> parentIDs = parentID == null ? null : Collections.singletonList(parentID);
        final List<SelectResultBean> options = getOptions(mContext, action, parentIDs);
        if (options == null || options.isEmpty()) {
            if (selectDialogActionListener != null) {
                selectDialogActionListener.actionFailed(options == null ? MSG_NO_BASIC_DATA : MSG_NO_OPTIONS);
            }
            return;
        }

        List<String> values = new ArrayList<String>();
        for (SelectResultBean option : options) {
            values.add(option.getValue());
        }
        lvOptions.setAdapter(getRowAdapter(mContext, android.R.layout.simple_list_item_1, values, typeface));
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dialogSelect.dismiss();
                if (selectDialogActionListener != null) {
                    selectDialogActionListener.actionCompletedSuccessfully(position, options.get(position).getValue());
                }
            }
        });
        dialogSelect.show();
    }

    private void setSelectDialog() {
        dialogSelect = new Dialog(mContext);
        // The title is a view of the layout, so the window's own title bar is not used.
        dialogSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelect.setContentView(R.layout.dialog_select);

        txtTitle = (TextView) dialogSelect.findViewById(R.id.txt_dialog_select_title);
        lvOptions = (ListView) dialogSelect.findViewById(R.id.lv_dialog_select_list);

        txtTitle.setTypeface(typeface);
    }

    /**
     * Adapter whose rows show dark text in the given typeface, whatever the theme's list colours.
     */
    static ArrayAdapter<String> getRowAdapter(Context context, int rowLayout, List<String> values, final Typeface typeface) {
        return new ArrayAdapter<String>(context, rowLayout, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(Color.parseColor("#212121"));
                row.setTypeface(typeface);
                return row;
            }
        };
    }

    /**
     * The options of an action, in the order of their source list. Each item's value is the text
     * shown; its id is the id of the BasicDataBean item (religion, caste, sub-caste, country,
     * state, city, language, height, weight, education, occupation) or, for plain string lists, the
     * 1-based position as a string ("1" for the first option).
     *
     * @param parentIDs parents whose children are offered, in parent order (castes, sub-castes,
     *                  states and cities only); null or empty offers every child cached so far
     * @return the options, empty for an unknown action or an empty source list, or null when the
     * action needs the basic data and none is loaded
     */
    static List<SelectResultBean> getOptions(Context context, String action, List<String> parentIDs) {
        List<SelectResultBean> options = new ArrayList<SelectResultBean>();
        if (action == null) {
            return options;
        }

        // Lists that do not come from the basic data
        if (action.equals(AppConstants.ACTION_CHOOSE_MONTH)) {
            addStrings(options, Arrays.asList(MONTHS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_DAY)) {
            // Two digits, so that RegistrationActivity builds a "yyyy-MM-dd" date of birth.
            for (int day = 1; day <= 31; day++) {
                addOption(options, String.valueOf(day), (day < 10 ? "0" : "") + day);
            }
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_YEAR)) {
            // Newest first, from 18 years ago down to YEAR_START: the same length and order as
            // the years array of RegistrationActivity, which it indexes with the position.
            int newest = Calendar.getInstance().get(Calendar.YEAR) - 18;
            for (int year = newest; year >= AppConstants.YEAR_START; year--) {
                addOption(options, String.valueOf(newest - year + 1), String.valueOf(year));
            }
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_AGE)) {
            // "18" to "70": the position plus one is what EditBasicPreferenceActivity sends, and
            // SearchActivity parses the text itself.
            for (int age = MIN_AGE; age <= MAX_AGE; age++) {
                addOption(options, String.valueOf(age - MIN_AGE + 1), String.valueOf(age));
            }
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_NO_OF_SIBLINGS)) {
            for (int count = 0; count <= MAX_SIBLINGS; count++) {
                addOption(options, String.valueOf(count + 1), String.valueOf(count));
            }
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_DEACTIVATE_DAYS)) {
            addStrings(options, Arrays.asList(DEACTIVATE_DAYS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_REPORT_ABUSE_REASON)) {
            addStrings(options, Arrays.asList(REPORT_ABUSE_REASONS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_DELETE_ACCOUNT_REASON)) {
            addStrings(options, Arrays.asList(DELETE_ACCOUNT_REASONS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_CATHOLIC_DETAILS)) {
            // RegistrationActivity shows "Catholic" for "yes" and "Non Catholic" otherwise.
            addStrings(options, Arrays.asList(CATHOLIC_DETAILS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_PROFILE_FOR_GROOM)) {
            addStrings(options, Arrays.asList(PROFILE_FOR_GROOM));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_PROFILE_FOR_BRIDE)) {
            addStrings(options, Arrays.asList(PROFILE_FOR_BRIDE));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_HAVING_DOSHAM)) {
            // The same array the preference screens read dosham ids from ("No", "Yes", "Don't Know").
            addStrings(options, Arrays.asList(context.getResources().getStringArray(R.array.dosham)));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_FATHERS_OCCUPATION)) {
            addStrings(options, Arrays.asList(FATHERS_OCCUPATIONS));
            return options;
        } else if (action.equals(AppConstants.ACTION_CHOOSE_MOTHERS_OCCUPATION)) {
            addStrings(options, Arrays.asList(MOTHERS_OCCUPATIONS));
            return options;
        }

        // Lists of the basic data: the copy held in Config, else the one stored on file
        BasicDataBean basicDataBean = Config.getInstance().getBasicDataBean();
        if (basicDataBean == null) {
            basicDataBean = new FileOp(context).readBasicDataBean();
        }

        if (action.equals(AppConstants.ACTION_CHOOSE_GENDER)) {
            // Genders are offered even before the basic data has loaded.
            if (basicDataBean != null && basicDataBean.getGenders() != null && !basicDataBean.getGenders().isEmpty()) {
                addStrings(options, basicDataBean.getGenders());
            } else {
                addStrings(options, Arrays.asList(GENDERS));
            }
            return options;
        }

        if (basicDataBean == null) {
            return null;
        }

        if (action.equals(AppConstants.ACTION_CHOOSE_MARITAL_STATUS)) {
            addStrings(options, basicDataBean.getMaritalStatus());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_PHYSICAL_STATUS)) {
            addStrings(options, basicDataBean.getPhysicalStatus());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_BODY_TYPE)) {
            addStrings(options, basicDataBean.getBodyType());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_COMPLEXION)) {
            addStrings(options, basicDataBean.getComplexion());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_EATING_HABIT)) {
            addStrings(options, basicDataBean.getEatingHabits());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_SMOKING_HABIT)) {
            addStrings(options, basicDataBean.getSmokingHabits());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_DRINKING_HABIT)) {
            addStrings(options, basicDataBean.getDrinkingHabits());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_FAMILY_STATUS)) {
            addStrings(options, basicDataBean.getFamilyStatus());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_FAMILY_TYPE)) {
            addStrings(options, basicDataBean.getFamilyTypes());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_FAMILY_VALUE)) {
            addStrings(options, basicDataBean.getFamilyValues());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_STAR)) {
            addStrings(options, basicDataBean.getStars());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_RAASI)) {
            addStrings(options, basicDataBean.getRaasi());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_EMPLOYED_IN)) {
            addStrings(options, basicDataBean.getEmployedIn());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_MIN_ANNUAL_INCOME)
                || action.equals(AppConstants.ACTION_CHOOSE_MAX_ANNUAL_INCOME)) {
            addStrings(options, basicDataBean.getAnnualIncome());
        } else if (action.equals(AppConstants.ACTION_CHOOSE_RELIGION)) {
            if (basicDataBean.getReligions() != null) {
                for (ReligionBean religion : basicDataBean.getReligions()) {
                    addOption(options, religion.getId(), religion.getName());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_MOTHER_TONGUE)) {
            if (basicDataBean.getLanguages() != null) {
                for (LanguageBean language : basicDataBean.getLanguages()) {
                    addOption(options, language.getId(), language.getName());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_COUNTRY)) {
            if (basicDataBean.getCountries() != null) {
                for (CountryBean country : basicDataBean.getCountries()) {
                    addOption(options, country.getId(), country.getName());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_HEIGHT)) {
            if (basicDataBean.getHeights() != null) {
                for (HeightBean height : basicDataBean.getHeights()) {
                    addOption(options, height.getId(), height.getHeight());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_WEIGHT)) {
            if (basicDataBean.getWeights() != null) {
                for (WeightBean weight : basicDataBean.getWeights()) {
                    addOption(options, weight.getId(), weight.getWeight());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_EDUCATION)) {
            if (basicDataBean.getEducations() != null) {
                for (EducationBean education : basicDataBean.getEducations()) {
                    addOption(options, education.getId(), education.getCourse());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_OCCUPATION)) {
            if (basicDataBean.getOccupations() != null) {
                for (OccupationBean occupation : basicDataBean.getOccupations()) {
                    addOption(options, occupation.getId(), occupation.getOccupation());
                }
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_CASTE)) {
            List<CasteBean> castes = new ArrayList<CasteBean>();
            if (parentIDs == null || parentIDs.isEmpty()) {
                if (basicDataBean.getCastes() != null) castes.addAll(basicDataBean.getCastes());
            } else {
                for (String religionID : parentIDs) castes.addAll(basicDataBean.getCasteList(religionID));
            }
            for (CasteBean caste : castes) {
                addOption(options, caste.getId(), caste.getName());
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_SUBCASTE)) {
            List<SubCasteBean> subCastes = new ArrayList<SubCasteBean>();
            if (parentIDs == null || parentIDs.isEmpty()) {
                if (basicDataBean.getSubCastes() != null) subCastes.addAll(basicDataBean.getSubCastes());
            } else {
                for (String casteID : parentIDs) subCastes.addAll(basicDataBean.getSubCasteList(casteID));
            }
            for (SubCasteBean subCaste : subCastes) {
                addOption(options, subCaste.getId(), subCaste.getName());
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_STATE)) {
            List<StateBean> states = new ArrayList<StateBean>();
            if (parentIDs == null || parentIDs.isEmpty()) {
                if (basicDataBean.getStates() != null) states.addAll(basicDataBean.getStates());
            } else {
                for (String countryID : parentIDs) states.addAll(basicDataBean.getStateList(countryID));
            }
            for (StateBean state : states) {
                addOption(options, state.getId(), state.getName());
            }
        } else if (action.equals(AppConstants.ACTION_CHOOSE_CITY)) {
            List<CityBean> cities = new ArrayList<CityBean>();
            if (parentIDs == null || parentIDs.isEmpty()) {
                if (basicDataBean.getCities() != null) cities.addAll(basicDataBean.getCities());
            } else {
                for (String stateID : parentIDs) cities.addAll(basicDataBean.getCityList(stateID));
            }
            for (CityBean city : cities) {
                addOption(options, city.getId(), city.getName());
            }
        }
        return options;
    }

    /**
     * Adds the strings in order, each with its 1-based position as id. A null list adds nothing.
     */
    private static void addStrings(List<SelectResultBean> options, List<String> values) {
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            addOption(options, String.valueOf(i + 1), values.get(i));
        }
    }

    private static void addOption(List<SelectResultBean> options, String id, String value) {
        SelectResultBean option = new SelectResultBean();
        option.setId(id);
        option.setValue(value);
        options.add(option);
    }

    public interface SelectDialogActionListener {
        void actionCompletedSuccessfully(int position, String value);

        void actionFailed(String errorMsg);
    }

    public SelectDialogActionListener getSelectDialogActionListener() {
        return selectDialogActionListener;
    }

    public void setSelectDialogActionListener(SelectDialogActionListener selectDialogActionListener) {
        this.selectDialogActionListener = selectDialogActionListener;
    }
}
