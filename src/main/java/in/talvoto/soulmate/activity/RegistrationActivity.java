/*
 * Drives a four-page sign-up form held in a ViewFlipper, gathers the answers into a
 * RegistrationBean and posts them as JSON to create an account. Each Next tap validates the
 * current page with its collect method, copies any remaining typed text into the bean with the
 * matching set method, advances the flipper and raises that page's flag; the flags also let the
 * back key step back one page at a time. Pick-list fields open a SelectDialog whose callback
 * writes the shown label and, for most fields, an id or position code into the bean. Caste, sub
 * caste, state and city lists are fetched on demand, merged into the shared BasicDataBean and
 * written back to file, so later checks and dialogs see them. Submit validates the last page,
 * sends the request and opens verification on success.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.PopupMessage;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.RegistrationListener;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.RegistrationBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited swipeView, coordinatorLayout, fop, typeface and
 * snackBarDismissOnClickListener: swipeView is the busy indicator for every network call, and
 * every validation message is a snackbar on coordinatorLayout with a Dismiss action.
 */
public class RegistrationActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "REGA";

    /**
     * The three page flags only ever become true in order (first, then second, then third) and
     * onKeyDown clears them from the last one back, so the number of true flags equals the index
     * of the page on show, from 0 to 3.
     */
    private boolean isFirstPageDataCollected;
    private boolean isSecondPageDataCollected;
    private boolean isThirdPageDataCollected;

    /**
     * Lookup lists that turn a dialog position or a chosen name into an id (religions, languages,
     * countries, heights, educations, occupations and the fetched castes, sub castes, states and
     * cities). Page two's checks also use them to decide whether caste, sub caste, state and city
     * are required at all.
     */
    private BasicDataBean basicDataBean;
    /**
     * Holds every answer. Dialog callbacks write into it as soon as a choice is made, while typed
     * text and the checkbox reach it only when a collect or set method runs on leaving a page.
     */
    private RegistrationBean registrationBean;

    private ViewFlipper viewFlipper;

    /**
     * Only one of the two buttons is visible at a time: Next on pages one to three, Submit on page
     * four. onRegistrationNextClick and onKeyDown swap them.
     */
    private Button btnNext;
    private Button btnSubmit;

    /**
     * The most recently opened pick-list dialog; every handler that opens a list replaces it with
     * a new instance, so only the latest callback is kept here.
     */
    private SelectDialog selectDialog;

    private EditText etxtName;
    private EditText etxtPhone;
    private EditText etxtEmail;
    private EditText etxtPassword;
    private EditText etxtCurrency;
    private EditText etxtIncome;
    private EditText etxtAboutYou;

    private TextView txtGender;
    private TextView txtDOBDay;
    private TextView txtDOBMonth;
    private TextView txtDOBYear;
    private TextView txtReligion;
    private TextView txtCatholicDetails;
    private TextView txtMotherTongue;
    private TextView txtCaste;
    private TextView txtSubCaste;
    private TextView txtMaritalStatus;

    private TextView txtCountry;
    private TextView txtState;
    private TextView txtCity;

    private TextView txtHeight;
    private TextView txtPhysicalStatus;
    private TextView txtEducation;
    private TextView txtOccupation;
    private TextView txtCountryLivingIn;

    private TextView txtDosham;
    private TextView txtFamilyStatus;
    private TextView txtFamilyType;
    private TextView txtFamilyValue;
    private TextView txtEmployedIn;

    private TextView txtTermsPolicy;

    private CheckBox cbInterCaste;
    /**
     * Must be ticked for collectFourthPageData to pass; it is read only at submit time.
     */
    private AppCompatCheckBox cbTermsPolicy;

    private RadioButton rbInterCaste;

    /**
     * Birth-year labels, newest first, built once in initViews; onRegistrationYearClick reads this
     * array by the dialog's position instead of using the dialog's value.
     */
    private String[] years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // The action bar is hidden and the inherited swipeView loses its padding; in this class
        // swipeView is only switched on and off around network requests.
        getSupportActionBar().hide();
        swipeView.setPadding(0, 0, 0, 0);

        initViews();

        // Prefers the in-memory copy held by Config and falls back to the copy saved on file,
        // which the fetch callbacks below keep current through fop.writeBasicDataBean.
        if (Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = (new FileOp(getApplicationContext())).readBasicDataBean();
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out of the form always opens WelcomeActivity first; the default back handling
        // then closes this activity. onKeyDown reaches this only from page one.
        startActivity(new Intent(this, WelcomeActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the lookup data only while it is still null, using the inherited fop rather than
        // the fresh FileOp that onCreate builds.
        if (basicDataBean == null) {
            if (Config.getInstance().getBasicDataBean() != null) {
                basicDataBean = Config.getInstance().getBasicDataBean();
            } else {
                basicDataBean = fop.readBasicDataBean();
            }
        }
    }

    private void initViews() {
        // A fresh bean for each activity instance, so answers from an earlier visit to the form do
        // not carry over.
        registrationBean = new RegistrationBean();

        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_registration);
        // Starts on page one. After this the page changes only through showNext in
        // onRegistrationNextClick and showPrevious in onKeyDown, each paired with a flag change.
        viewFlipper.setDisplayedChild(0);

        btnNext = (Button) findViewById(R.id.btn_registration_next);
        btnSubmit = (Button) findViewById(R.id.btn_registration_submit);

        etxtName = (EditText) findViewById(R.id.etxt_registration_name);
        etxtPhone = (EditText) findViewById(R.id.etxt_registration_phone);
        etxtEmail = (EditText) findViewById(R.id.etxt_registration_email);
        etxtPassword = (EditText) findViewById(R.id.etxt_registration_password);
        etxtCurrency = (EditText) findViewById(R.id.etxt_registration_currency);
        etxtIncome = (EditText) findViewById(R.id.etxt_registration_income);
        etxtAboutYou = (EditText) findViewById(R.id.etxt_registration_about_you);

        txtGender = (TextView) findViewById(R.id.txt_registration_gender);
        txtDOBDay = (TextView) findViewById(R.id.txt_registration_day);
        txtDOBMonth = (TextView) findViewById(R.id.txt_registration_month);
        txtDOBYear = (TextView) findViewById(R.id.txt_registration_year);
        txtReligion = (TextView) findViewById(R.id.txt_registration_religion);
        txtCatholicDetails = (TextView) findViewById(R.id.txt_registration_catholic_details);
        txtMotherTongue = (TextView) findViewById(R.id.txt_registration_mother_tongue);
        txtCaste = (TextView) findViewById(R.id.txt_registration_caste);
        txtSubCaste = (TextView) findViewById(R.id.txt_registration_sub_caste);
        txtMaritalStatus = (TextView) findViewById(R.id.txt_registration_maritial_status);
        txtCountry = (TextView) findViewById(R.id.txt_registration_country);
        txtState = (TextView) findViewById(R.id.txt_registration_state);
        txtCity = (TextView) findViewById(R.id.txt_registration_city);
        txtHeight = (TextView) findViewById(R.id.txt_registration_height);
        txtPhysicalStatus = (TextView) findViewById(R.id.txt_registration_physical_status);
        txtEducation = (TextView) findViewById(R.id.txt_registration_education);
        txtOccupation = (TextView) findViewById(R.id.txt_registration_occupation);
        txtCountryLivingIn = (TextView) findViewById(R.id.txt_registration_country_living_in);
        txtDosham = (TextView) findViewById(R.id.txt_registration_dosham);
        txtFamilyStatus = (TextView) findViewById(R.id.txt_registration_family_status);
        txtFamilyType = (TextView) findViewById(R.id.txt_registration_family_type);
        txtFamilyValue = (TextView) findViewById(R.id.txt_registration_family_value);
        txtEmployedIn = (TextView) findViewById(R.id.txt_registration_employed_in);
        txtTermsPolicy = (TextView) findViewById(R.id.txt_registration_terms_and_condition_privacy_policy);

        cbInterCaste = (CheckBox) findViewById(R.id.cb_registration_is_willing_for_intercaste);
        cbTermsPolicy = (AppCompatCheckBox) findViewById(R.id.cb_registration_terms_and_condition_privacy_policy);

        // The span offsets are prefix lengths of this same sentence: T&C covers characters 29 to
        // 32 and Privacy Policy 37 to 51, end exclusive. If the sentence text changes, all four
        // prefix strings must change with it or the links land on the wrong words.
        Spannable span = Spannable.Factory.getInstance().newSpannable("I have read and agree to the T&C and Privacy Policy");
        // Tapping the T&C words gives key feedback and shows the terms text from string resources
        // in a PopupMessage.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Log.i(TAG, "onClick: TC Clicked");
                PopupMessage popupMessage = new PopupMessage(RegistrationActivity.this);
                popupMessage.show("Terms and Conditions", getString(R.string.terms_and_conditions), 0L);
            }
        }, "I have read and agree to the ".length(), "I have read and agree to the T&C".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the Privacy Policy words works the same way, with the privacy policy text from
        // string resources.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Log.i(TAG, "onClick: PP Clicked");
                PopupMessage popupMessage = new PopupMessage(RegistrationActivity.this);
                popupMessage.show("Privacy Policy", getString(R.string.privacy_policy), 0L);
            }
        }, "I have read and agree to the T&C and ".length(), "I have read and agree to the T&C and Privacy Policy".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtTermsPolicy.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps through to the two
        // ClickableSpans.
        txtTermsPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // The inherited typeface goes to the six single-line text fields and both buttons; the
        // about-you field is left with the font from its layout.
        etxtName.setTypeface(typeface);
        etxtPhone.setTypeface(typeface);
        etxtEmail.setTypeface(typeface);
        etxtPassword.setTypeface(typeface);
        etxtCurrency.setTypeface(typeface);
        etxtIncome.setTypeface(typeface);

        btnNext.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        // The password starts masked; onRegistrationPasswordVisibilityClick flips it by swapping
        // this transformation method with null.
        etxtPassword.setTransformationMethod(new PasswordTransformationMethod());

        // Worked example with made-up numbers: a start year of 1950 in a current year of 2000
        // gives numberOfYears = 2000 - 1950 - 18 = 32, so the array holds 33 labels from 1982 down
        // to 1950.
        int startYear = AppConstants.YEAR_START;
        int current = Calendar.getInstance().get(Calendar.YEAR);
        int numberOfYears = current - AppConstants.YEAR_START - 18; //18 = minimum age
        years = new String[numberOfYears + 1]; //+1 so the latest eligible year is included
        // Newest year first
        for (int index = 0, i = numberOfYears; index <= numberOfYears; index++, i--) {
            // index counts up from the start year while i counts down from the last slot, so
            // years[numberOfYears] holds the start year and years[0] holds the current year minus
            // 18.
            years[i] = "" + (startYear + index);
        }
    }

    /**
     * Advances at most one page per tap. The else-if chain finds the first page whose flag is
     * still false and runs only that page's collect method; the && short-circuit keeps later pages
     * from being validated early. When the collect method fails it has already shown its message,
     * and the page and flags stay as they are.
     */
    public void onRegistrationNextClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (!isFirstPageDataCollected && collectFirstPageData()) {
            setFirstPageData();
            viewFlipper.showNext();
            isFirstPageDataCollected = true;
        } else if (isFirstPageDataCollected && !isSecondPageDataCollected && collectSecondPageData()) {
            setSecondPageData();
            viewFlipper.showNext();
            isSecondPageDataCollected = true;
        } else if (isFirstPageDataCollected && isSecondPageDataCollected && !isThirdPageDataCollected && collectThirdPageData()) {
            setThirdPageData();
            viewFlipper.showNext();
            isThirdPageDataCollected = true;
            // Page four is the last page, so Next is swapped for Submit here; leaving page four
            // with the back key swaps them back.
            btnNext.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // The keyboard is hidden after every tap, whether or not the page changed.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Validates page one in a fixed order and reports only the first problem it finds. Name,
     * email, password and phone are copied into the bean before any check, so they are stored even
     * when validation fails. Gender, religion, mother tongue and catholic details must already be
     * in the bean from their dialogs. The date of birth is only read from the three labels here
     * and is stored later by setFirstPageData. The result is true only when the password check at
     * the end passes.
     */
    private boolean collectFirstPageData() {
        boolean check = false;
        registrationBean.setName(etxtName.getText().toString());
        registrationBean.setEmail(etxtEmail.getText().toString());
        registrationBean.setPassword(etxtPassword.getText().toString());
        registrationBean.setPhone(etxtPhone.getText().toString());
        // Until a value is picked the labels hold empty text or the placeholders DD, MM and YYYY
        // in any case, and both count as not selected.
        String day = txtDOBDay.getText().toString();
        String month = txtDOBMonth.getText().toString();
        String year = txtDOBYear.getText().toString();
        if (registrationBean.getName() != null && !registrationBean.getName().equals("")) {
            if (registrationBean.getGender() != null && !registrationBean.getGender().equals("")) {
                if (!day.equals("") && !day.equalsIgnoreCase("DD")) {
                    if (!month.equals("") && !month.equalsIgnoreCase("MM")) {
                        if (!year.equals("") && !year.equalsIgnoreCase("YYYY")) {
                            // Thirty-day months and February reject day 31, so April 31 fails at
                            // once with a snackbar and false. Month names are compared with exact
                            // case here.
                            if (month.equals("April")
                                    || month.equals("June")
                                    || month.equals("September")
                                    || month.equals("November")
                                    || month.equals("February")) {
                                if (day.equals("31")) {
                                    Snackbar.make(coordinatorLayout, "Enter A Valid Date Of Birth", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                    return false;
                                }
                            }
                            // February also rejects day 30 and accepts 29 only when the year
                            // divides by 4: 29 February 1992 passes, 29 February 1993 fails.
                            // parseInt is reached only after the YYYY placeholder check above has
                            // passed.
                            if (month.equals("February")) {
                                if (day.equals("30")) {
                                    Snackbar.make(coordinatorLayout, "Enter A Valid Date Of Birth", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                    return false;
                                } else if (day.equals("29")) {
                                    if (Integer.parseInt(year) % 4 != 0) {
                                        Snackbar.make(coordinatorLayout, "Enter A Valid Date Of Birth", Snackbar.LENGTH_LONG)
                                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                        return false;
                                    }
                                }
                            }
                            // Catholic details are checked before religion, then mother tongue,
                            // phone and email, so the messages appear in that order as the user
                            // fills in each field.
                            if (registrationBean.getCatholicDetails() != null && !registrationBean.getCatholicDetails().equals("")) {
                                if (registrationBean.getReligion() != null && !registrationBean.getReligion().equals("")) {
                                    if (registrationBean.getMotherTongue() != null && !registrationBean.getMotherTongue().equals("")) {
                                        if (registrationBean.getPhone() != null && !registrationBean.getPhone().equals("")) {
                                            if (registrationBean.getEmail() != null && !registrationBean.getEmail().equals("")) {
                                                // The email must match the platform EMAIL_ADDRESS
                                                // pattern; a mismatch returns false at once instead
                                                // of falling through to the password checks.
                                                if (!Patterns.EMAIL_ADDRESS.matcher(registrationBean.getEmail()).matches()) {
                                                    Snackbar.make(coordinatorLayout, "Enter A Valid Email Address", Snackbar.LENGTH_LONG)
                                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                                    return false;
                                                }
                                                if (registrationBean.getPassword() != null && !registrationBean.getPassword().equals("")) {
                                                    // A 7-character password shows the minimum-length
                                                    // message and leaves check false; 8 or more
                                                    // characters sets check to true, the only way this
                                                    // method returns true.
                                                    if (registrationBean.getPassword().length() < 8) {
                                                        Snackbar.make(coordinatorLayout, "Password should have a minimum of 8 characters", Snackbar.LENGTH_LONG)
                                                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                                    } else {
                                                        check = true;
                                                    }
                                                } else {
                                                    Snackbar.make(coordinatorLayout, "Password is required", Snackbar.LENGTH_LONG)
                                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                                }
                                            } else {
                                                Snackbar.make(coordinatorLayout, "Email is required", Snackbar.LENGTH_LONG)
                                                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                            }
                                        } else {
                                            Snackbar.make(coordinatorLayout, "Phone number is required", Snackbar.LENGTH_LONG)
                                                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                        }
                                    } else {
                                        Snackbar.make(coordinatorLayout, "Mother tongue is required", Snackbar.LENGTH_LONG)
                                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                    }
                                } else {
                                    Snackbar.make(coordinatorLayout, "Religion is required", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                }
                            } else {
                                Snackbar.make(coordinatorLayout, "Catholic Details is required", Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, "Select Date Of Birth", Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, "Select Date Of Birth", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, "Select Date Of Birth", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                }
            } else {
                Snackbar.make(coordinatorLayout, "Gender is required", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        } else {
            Snackbar.make(coordinatorLayout, "Name is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
        return check;
    }

    /**
     * Runs only after collectFirstPageData has passed, so none of the labels hold placeholders.
     * Stores the birth date as year-month-day with the month name turned into two digits and the
     * day used as shown, so 15, March and 1990 become 1990-03-15.
     */
    private void setFirstPageData() {
        String day = txtDOBDay.getText().toString();
        String month = txtDOBMonth.getText().toString();
        String year = txtDOBYear.getText().toString();
        month = getMonthInNumber(month);
        registrationBean.setDOB(year + "-" + month + "-" + day);
    }

    /**
     * Validates page two and reports only the first problem. Caste is required only when castes
     * are loaded and the list for the chosen religion is not empty, and sub caste only when the
     * chosen caste also has a non-empty list. Marital status is always required; country, state
     * and city are checked only after it is set, each needed only when its list is loaded and not
     * empty for the parent choice. True means none of these messages fired.
     */
    private boolean collectSecondPageData() {
        boolean check = false;
        if (basicDataBean.getCastes() != null && !basicDataBean.getCasteList(registrationBean.getReligion()).isEmpty() && (registrationBean.getCaste() == null || registrationBean.getCaste().equals(""))) {
            Snackbar.make(coordinatorLayout, "Caste is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (basicDataBean.getCastes() != null && !basicDataBean.getCasteList(registrationBean.getReligion()).isEmpty() && basicDataBean.getSubCastes() != null && !basicDataBean.getSubCasteList(registrationBean.getCaste()).isEmpty() && (registrationBean.getSubCaste() == null || registrationBean.getSubCaste().equals(""))) {
            Snackbar.make(coordinatorLayout, "Sub Caste is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (registrationBean.getMaritalStatus() != null && !registrationBean.getMaritalStatus().equals("")) {
            // Country is required only when the country list is loaded and not empty.
            if (basicDataBean.getCountries() != null && !basicDataBean.getCountries().isEmpty() && (registrationBean.getCountry() == null || registrationBean.getCountry().equals(""))) {
                Snackbar.make(coordinatorLayout, "Country is required", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else if (basicDataBean.getStates() != null && !basicDataBean.getStateList(registrationBean.getCountry()).isEmpty() && (registrationBean.getState() == null || registrationBean.getState().equals(""))) {
                Snackbar.make(coordinatorLayout, "State is required", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else if (basicDataBean.getStates() != null && !basicDataBean.getStateList(registrationBean.getCountry()).isEmpty() && basicDataBean.getCities() != null && !basicDataBean.getCityList(registrationBean.getState()).isEmpty() && (registrationBean.getCity() == null || registrationBean.getCity().equals(""))) {
                Snackbar.make(coordinatorLayout, "City is required", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            } else {
                check = true;
            }
        } else {
            Snackbar.make(coordinatorLayout, "Maritial Status is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }

        return check;
    }

    private void setSecondPageData() {
        // The checkbox is read only when Next leaves page two, so the bean keeps the value it had
        // at that moment until page two is passed again.
        registrationBean.setWillingForInterCasteMarriage(cbInterCaste.isChecked());
    }

    /**
     * Validates page three and reports only the first problem: height, physical status, education,
     * occupation, employed in and country living in come from dialogs, then the typed currency and
     * income, then family status, type and value. The typed values are read straight from the
     * fields here and reach the bean later through setThirdPageData.
     */
    private boolean collectThirdPageData() {
        boolean check = false;
        String currency = etxtCurrency.getText().toString();
        String income = etxtIncome.getText().toString();

        if (registrationBean.getHeight() != null && !registrationBean.getHeight().equals("")) {
            if (registrationBean.getPhysicalStatus() != null && !registrationBean.getPhysicalStatus().equals("")) {
                if (registrationBean.getEducation() != null && !registrationBean.getEducation().equals("")) {
                    if (registrationBean.getOccupation() != null && !registrationBean.getOccupation().equals("")) {
                        if (registrationBean.getEmployedIn() != null && !registrationBean.getEmployedIn().equals("")) {
                            if (registrationBean.getCountryLivingIn() != null && !registrationBean.getCountryLivingIn().equals("")) {
                                // Currency and income only have to be non-empty; their content is
                                // not checked any further.
                                if (currency.equals("")) {
                                    Snackbar.make(coordinatorLayout, "Currency is required", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                } else if (income.equals("")) {
                                    Snackbar.make(coordinatorLayout, "Income is required", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                } else if (registrationBean.getFamilyStatus() != null && !registrationBean.getFamilyStatus().equals("")) {
                                    if (registrationBean.getFamilyType() != null && !registrationBean.getFamilyType().equals("")) {
                                        if (registrationBean.getFamilyValue() != null && !registrationBean.getFamilyValue().equals("")) {
                                            check = true;
                                        } else {
                                            Snackbar.make(coordinatorLayout, "Family value is required", Snackbar.LENGTH_LONG)
                                                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                        }
                                    } else {
                                        Snackbar.make(coordinatorLayout, "Family type is required", Snackbar.LENGTH_LONG)
                                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                    }
                                } else {
                                    Snackbar.make(coordinatorLayout, "Family status is required", Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                                }
                            } else {
                                Snackbar.make(coordinatorLayout, "Country living in is required", Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, "Employed In is required", Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, "Occupation is required", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, "Education details is required", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                }
            } else {
                Snackbar.make(coordinatorLayout, "Physical status is required", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        } else {
            Snackbar.make(coordinatorLayout, "Height is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
        return check;
    }

    private void setThirdPageData() {
        // Copies the typed currency and income after page three has passed, so
        // getRegistrationJSObj sends the text exactly as typed.
        registrationBean.setCurrency(etxtCurrency.getText().toString());
        registrationBean.setIncome(etxtIncome.getText().toString());
    }

    /**
     * Checks the last page when Submit is pressed: the about-you text must not be empty and must
     * have at least 50 characters (49 fails, 50 passes), and the terms checkbox must be ticked.
     */
    private boolean collectFourthPageData() {
        boolean check = false;
        String aboutYou = etxtAboutYou.getText().toString();
        if (aboutYou.equals("")) {
            Snackbar.make(coordinatorLayout, "About you is required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (aboutYou.length() < 50) {
            Snackbar.make(coordinatorLayout, "Minimum 50 characters required", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else if (!cbTermsPolicy.isChecked()) {
            Snackbar.make(coordinatorLayout, "You need to accept the Terms & Conditions and Privacy Policy.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        } else {
            check = true;
        }
        return check;
    }

    private void setFourthPageData() {
        // The about-you text is copied only after collectFourthPageData has passed, just before
        // the request body is built.
        registrationBean.setAbout(etxtAboutYou.getText().toString());
    }

    /**
     * Sends the registration only when the last page passes; the bean then gets the about-you text
     * and performRegistration starts. The keyboard is hidden either way.
     */
    public void onRegistrationSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (collectFourthPageData()) {
            setFourthPageData();
            performRegistration();
        }

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void onRegistrationGenderClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_GENDER);
        selectDialog.setTitle("Gender : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // Gender is stored as the dialog's value itself, not as an id or a position code;
                // collectFirstPageData reads it back from the bean.
                RegistrationActivity.this.txtGender.setText(String.valueOf(value));
                RegistrationActivity.this.registrationBean.setGender(value);
            }

            @Override
            public void actionFailed(String errorMsg) {
                // A dialog failure only shows its message; the label and the bean keep whatever
                // they held before.
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationDayClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_DAY);
        selectDialog.setTitle("Day");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // Day, month and year picks change only their labels; the bean gets the date from
                // these labels in setFirstPageData.
                txtDOBDay.setText(String.valueOf(value));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationMonthClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MONTH);
        selectDialog.setTitle("Month : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtDOBMonth.setText(String.valueOf(value));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationYearClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_YEAR);
        selectDialog.setTitle("Year : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // Reads years by the chosen position instead of using value, so the year dialog
                // must list its years in the same newest-first order as the array built in
                // initViews for the label to match the choice.
                txtDOBYear.setText(String.valueOf(years[position]));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationReligionClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_RELIGION);
        selectDialog.setTitle("Religion : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtReligion.setText(String.valueOf(value));
                // The religion id is taken from the same position in basicDataBean's religion
                // list, so the dialog must list religions in that list's order. Castes for that id
                // are then fetched when online; offline nothing is fetched, and
                // onRegistrationCasteClick tries again later.
                registrationBean.setReligion(basicDataBean.getReligions().get(position).getId());
                if (App.isNetworkAvailable(getApplicationContext())) {
                    fetchCasteList();
                }
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationCatholicDetailsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_CATHOLIC_DETAILS);
        selectDialog.setTitle("Catholic Details : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                // Any answer other than yes, ignoring case, shows Non Catholic; the bean keeps the
                // raw dialog value, not the label.
                if (value.equalsIgnoreCase("yes")) {
                    txtCatholicDetails.setText("Catholic");
                } else {
                    txtCatholicDetails.setText("Non Catholic");
                }
                registrationBean.setCatholicDetails(value);
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationMotherTongueClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MOTHER_TONGUE);
        selectDialog.setTitle("Mother Tongue : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtMotherTongue.setText(String.valueOf(value));
                // The mother tongue id comes from the same position in basicDataBean's language
                // list.
                registrationBean.setMotherTongue(basicDataBean.getLanguages().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationPasswordVisibilityClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // A null transformation means the text is shown plainly, a non-null one means it is
        // masked, so each tap flips between the two states.
        if (etxtPassword.getTransformationMethod() != null) {
            etxtPassword.setTransformationMethod(null);
        } else {
            etxtPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Opens the caste list only when a religion is chosen and castes for it are cached. Otherwise
     * it starts a fetch when online and shows the wait message in every case, so the user has to
     * tap again once the data has arrived.
     */
    public void onRegistrationCasteClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (registrationBean.getReligion() != null && !registrationBean.getReligion().equals("") && basicDataBean.getCastes() != null && !basicDataBean.getCasteList(registrationBean.getReligion()).isEmpty()) {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_CASTE, registrationBean.getReligion());
            selectDialog.setTitle("Caste : ");
            selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                @Override
                public void actionCompletedSuccessfully(int position, String value) {
                    txtCaste.setText(String.valueOf(value));
                    // The caste id is looked up by the chosen name within the religion's castes;
                    // sub castes for that caste are then fetched when online.
                    registrationBean.setCaste(basicDataBean.getCasteFromName(registrationBean.getReligion(), value).getId());
                    if (App.isNetworkAvailable(getApplicationContext())) {
                        fetchSubCastes();
                    }
                }

                @Override
                public void actionFailed(String errorMsg) {
                    Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                            .setAction("Dismiss", snackBarDismissOnClickListener).show();
                }
            });
            selectDialog.show();
        } else {
            if (App.isNetworkAvailable(getApplicationContext())) {
                fetchCasteList();
            }
            Snackbar.make(coordinatorLayout, "Please wait while we load available castes", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    public void onRegistrationSubCasteClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Needs a religion, a caste and a cached non-empty sub caste list for that caste;
        // otherwise it behaves like the caste handler, fetching when online and asking the user to
        // wait.
        if (registrationBean.getReligion() != null && !registrationBean.getReligion().equals("") && registrationBean.getCaste() != null && !registrationBean.getCaste().equals("") && basicDataBean.getSubCastes() != null && !basicDataBean.getSubCasteList(registrationBean.getCaste()).isEmpty()) {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_SUBCASTE, registrationBean.getCaste());
            selectDialog.setTitle("Sub Caste : ");
            selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                @Override
                public void actionCompletedSuccessfully(int position, String value) {
                    txtSubCaste.setText(String.valueOf(value));
                    // The sub caste id is looked up by name within the chosen caste's sub castes.
                    registrationBean.setSubCaste(basicDataBean.getSubCasteFromName(registrationBean.getCaste(), value).getId());
                }

                @Override
                public void actionFailed(String errorMsg) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            });
            selectDialog.show();
        } else {
            if (App.isNetworkAvailable(getApplicationContext())) {
                fetchSubCastes();
            }
            Snackbar.make(coordinatorLayout, "Please wait while we load the available sub-castes", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    public void onRegistrationMaritalStatusClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MARITAL_STATUS);
        selectDialog.setTitle("Marital Status : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtMaritalStatus.setText(String.valueOf(value));
                // Marital status is stored as a 1-based code taken from the dialog position, so
                // the first entry becomes 1 and the third becomes 3. Physical status, dosham,
                // family status, family type, family value and employed in use the same
                // position-plus-one scheme.
                registrationBean.setMaritalStatus("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationCountryClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_COUNTRY);
        selectDialog.setTitle("Country : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtCountry.setText(String.valueOf(value));
                // The country id comes from the same position in the country list, and states for
                // that id are fetched when online.
                registrationBean.setCountry(basicDataBean.getCountries().get(position).getId());
                if (App.isNetworkAvailable(getApplicationContext())) {
                    fetchStates();
                }
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationStateClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Needs a chosen country and a cached non-empty state list for it; otherwise a fetch
        // starts when online and the wait message is shown.
        if (registrationBean.getCountry() != null && !registrationBean.getCountry().equals("") && basicDataBean.getStates() != null && !basicDataBean.getStateList(registrationBean.getCountry()).isEmpty()) {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_STATE, registrationBean.getCountry());
            selectDialog.setTitle("State : ");
            selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                @Override
                public void actionCompletedSuccessfully(int position, String value) {
                    txtState.setText(String.valueOf(value));
                    // The state id is looked up by name alone, without the country, and cities for
                    // it are then requested (fetchCities skips the request when they are already
                    // cached).
                    registrationBean.setState(basicDataBean.getStateFromName(value).getId());
                    if (App.isNetworkAvailable(getApplicationContext())) {
                        fetchCities();
                    }
                }

                @Override
                public void actionFailed(String errorMsg) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            });
            selectDialog.show();
        } else {
            if (App.isNetworkAvailable(getApplicationContext())) {
                fetchStates();
            }
            Snackbar.make(coordinatorLayout, "Please wait while we load the available states.", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    public void onRegistrationCityClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Needs a chosen country and state and a cached non-empty city list for the state;
        // otherwise it fetches when online and asks the user to wait.
        if (registrationBean.getCountry() != null && !registrationBean.getCountry().equals("") && registrationBean.getState() != null && !registrationBean.getState().equals("") && basicDataBean.getCities() != null && !basicDataBean.getCityList(registrationBean.getState()).isEmpty()) {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_CITY, registrationBean.getState());
            selectDialog.setTitle("City : ");
            selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
                @Override
                public void actionCompletedSuccessfully(int position, String value) {
                    txtCity.setText(String.valueOf(value));
                    // The city id is looked up by name alone, without the state.
                    registrationBean.setCity(basicDataBean.getCityFromName(value).getId());
                }

                @Override
                public void actionFailed(String errorMsg) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            });
            selectDialog.show();
        } else {
            if (App.isNetworkAvailable(getApplicationContext())) {
                fetchCities();
            }
            Snackbar.make(coordinatorLayout, "Please wait while we load the available cities.", Snackbar.LENGTH_SHORT)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    public void onRegistrationHeightClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
        selectDialog.setTitle("Height :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtHeight.setText(String.valueOf(value));
                // Height, education and occupation map the dialog position to an id in the
                // matching basicDataBean list, so each dialog must list its items in that list's
                // order.
                registrationBean.setHeight(basicDataBean.getHeights().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationPhysicalStatusClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_PHYSICAL_STATUS);
        selectDialog.setTitle("Physical Status :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtPhysicalStatus.setText(String.valueOf(value));
                registrationBean.setPhysicalStatus("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationEducationClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_EDUCATION);
        selectDialog.setTitle("Education :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtEducation.setText(String.valueOf(value));
                registrationBean.setEducation(basicDataBean.getEducations().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationOccupationClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_OCCUPATION);
        selectDialog.setTitle("Occupation :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtOccupation.setText(String.valueOf(value));
                registrationBean.setOccupation(basicDataBean.getOccupations().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationCountryLivingInClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Reuses the country dialog and country list, but fills a separate field and does not
        // fetch states.
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_COUNTRY);
        selectDialog.setTitle("Country Living In :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtCountryLivingIn.setText(String.valueOf(value));
                registrationBean.setCountryLivingIn(basicDataBean.getCountries().get(position).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationHavingDoshamClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HAVING_DOSHAM);
        selectDialog.setTitle("Having Dosham? :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtDosham.setText(String.valueOf(value));
                // Dosham uses the position-plus-one code; collectThirdPageData does not check this
                // field.
                registrationBean.setDosham("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationFamilyStatusClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_FAMILY_STATUS);
        selectDialog.setTitle("Family Status :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtFamilyStatus.setText(String.valueOf(value));
                registrationBean.setFamilyStatus("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationFamilyTypeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_FAMILY_TYPE);
        selectDialog.setTitle("Family Type :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtFamilyType.setText(String.valueOf(value));
                registrationBean.setFamilyType("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationFamilyValueClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_FAMILY_VALUE);
        selectDialog.setTitle("Family Value :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtFamilyValue.setText(String.valueOf(value));
                registrationBean.setFamilyValue("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onRegistrationEmployedInClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_EMPLOYED_IN);
        selectDialog.setTitle("Employed In :  ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtEmployedIn.setText(String.valueOf(value));
                registrationBean.setEmployedIn("" + (position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Gives key feedback only.
     */
    public void onRegistrationNeedHelpClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * Requests castes for the current religion id. On success the result is merged into
     * basicDataBean under the religion id that comes back in the response, saved to file through
     * fop so later loads can reuse it, and an empty result is reported. On failure the error text
     * is shown. The spinner runs from the request until either callback.
     */
    private void fetchCasteList() {
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", registrationBean.getReligion());
        DataManager.fetchCasteList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                RegistrationActivity.this.basicDataBean.updateCastes(basicBean.getReligionID(), basicBean.getCastes());
                RegistrationActivity.this.fop.writeBasicDataBean(RegistrationActivity.this.basicDataBean);
                if (basicBean.getCastes() == null || basicBean.getCastes().isEmpty()) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, "There are no available caste for the selected religion", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
    }

    private void fetchSubCastes() {
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        // The caste is passed through String.valueOf, so a null caste is sent as the text null
        // rather than as a missing value.
        urlParams.put("id", String.valueOf(registrationBean.getCaste()));
        DataManager.fetchSubCasteList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                // Cached under the caste id taken from the response, then saved. A failed sub
                // caste request only stops the spinner and shows nothing, and the same holds for
                // states and cities below.
                RegistrationActivity.this.basicDataBean.updateSubCastes(basicBean.getCasteID(), basicBean.getSubCastes());
                RegistrationActivity.this.fop.writeBasicDataBean(RegistrationActivity.this.basicDataBean);
                if (basicBean.getSubCastes() == null || basicBean.getSubCastes().isEmpty()) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, "There are no available sub-castes for the selected caste", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
            }
        });
    }

    /**
     * Requests states for the current country id, caches them under the country id from the
     * response, saves the cache and reports an empty result; this happens on every country pick,
     * even when states are already cached.
     */
    private void fetchStates() {
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", registrationBean.getCountry());
        DataManager.fetchStateList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                RegistrationActivity.this.basicDataBean.updateStates(basicBean.getCountryID(), basicBean.getStates());
                RegistrationActivity.this.fop.writeBasicDataBean(RegistrationActivity.this.basicDataBean);
                if (basicBean.getStates() == null || basicBean.getStates().isEmpty()) {
                    Snackbar.make(RegistrationActivity.this.coordinatorLayout, "There are no available states for the selected country", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
            }
        });
    }

    private void fetchCities() {
        // Unlike the other fetchers, this one skips the request when cities for the chosen state
        // are already cached, so picking the same state again does not reload them.
        if (basicDataBean.getCities() == null || basicDataBean.getCityList(registrationBean.getState()).isEmpty()) {
            swipeView.setRefreshing(true);
            HashMap<String, String> urlParams = new HashMap<>();
            urlParams.put("id", registrationBean.getState());
            DataManager.fetchCityList(urlParams, new BasicListener() {
                @Override
                public void onLoadCompleted(BasicBean basicBean) {
                    RegistrationActivity.this.swipeView.setRefreshing(false);
                    // Cities are cached under the state id from the response and saved, which
                    // makes later checks on page two require a city for that state whenever the
                    // list is not empty.
                    RegistrationActivity.this.basicDataBean.updateCities(basicBean.getStateID(), basicBean.getCities());
                    RegistrationActivity.this.fop.writeBasicDataBean(RegistrationActivity.this.basicDataBean);
                    if (basicBean.getCities() == null || basicBean.getCities().isEmpty()) {
                        Snackbar.make(RegistrationActivity.this.coordinatorLayout, "There are no available cities for the selected state", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
                    }
                }

                @Override
                public void onLoadFailed(String error) {
                    RegistrationActivity.this.swipeView.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Builds the body and sends it with the spinner on. On success the AuthBean goes to
     * App.saveToken before VerificationActivity starts with is_registration set to true, and this
     * activity finishes so back does not return to the form. On failure the error is shown and the
     * form stays filled in for another try.
     */
    private void performRegistration() {
        swipeView.setRefreshing(true);
        JSONObject postData = getRegistrationJSObj();
        DataManager.performRegistration(postData, new RegistrationListener() {
            @Override
            public void onLoadCompleted(AuthBean authBean) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                App.saveToken(RegistrationActivity.this.getApplicationContext(), authBean);
                RegistrationActivity.this.startActivity(new Intent(RegistrationActivity.this, VerificationActivity.class).putExtra("is_registration", true));
                RegistrationActivity.this.finish();
            }

            @Override
            public void onLoadFailed(String error) {
                RegistrationActivity.this.swipeView.setRefreshing(false);
                Snackbar.make(RegistrationActivity.this.coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", RegistrationActivity.this.snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Builds the request body from the bean under the keys the request uses. A bean field that is
     * still null is left out, since org.json's put with a null value removes the key; sub_caste,
     * for example, is absent when no sub caste list existed. If any put throws JSONException, the
     * stack trace is printed and the object is returned with only the keys added before it.
     */
    private JSONObject getRegistrationJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("name", registrationBean.getName());
            postData.put("gender", registrationBean.getGender());
            // DOB carries the year-month-day text built by setFirstPageData, for example
            // 1990-03-15.
            postData.put("DOB", registrationBean.getDOB());
            postData.put("religion", registrationBean.getReligion());
            postData.put("mother_tongue", registrationBean.getMotherTongue());
            postData.put("phone", registrationBean.getPhone());
            postData.put("email", registrationBean.getEmail());
            postData.put("password", registrationBean.getPassword());

            postData.put("caste", registrationBean.getCaste());
            postData.put("sub_caste", registrationBean.getSubCaste());
            postData.put("maritial_status", registrationBean.getMaritalStatus());
            // The inter-caste answer goes in as a JSON boolean; the other values are passed
            // exactly as the bean returns them.
            postData.put("is_willing_for_intercaste", registrationBean.isWillingForInterCasteMarriage());

            postData.put("country", registrationBean.getCountry());
            postData.put("state", registrationBean.getState());
            postData.put("city", registrationBean.getCity());

            postData.put("height", registrationBean.getHeight());
            postData.put("physical_status", registrationBean.getPhysicalStatus());
            postData.put("education", registrationBean.getEducation());
            postData.put("occupation", registrationBean.getOccupation());
            postData.put("employed_in", registrationBean.getEmployedIn());
            postData.put("country_living_in", registrationBean.getCountryLivingIn());

            postData.put("currency", registrationBean.getCurrency());
            postData.put("income", registrationBean.getIncome());

            postData.put("is_having_dosham", registrationBean.getDosham());
            postData.put("family_status", registrationBean.getFamilyStatus());
            postData.put("family_type", registrationBean.getFamilyType());
            postData.put("family_value", registrationBean.getFamilyValue());

            postData.put("about_you", registrationBean.getAbout());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Maps an English month name, ignoring case, to two digits, so March becomes 03 and DECEMBER
     * becomes 12. Any other text, including an empty string, falls back to 01.
     */
    private String getMonthInNumber(String month) {
        if (month.equalsIgnoreCase("January")) {
            month = "01";
        } else if (month.equalsIgnoreCase("February")) {
            month = "02";
        } else if (month.equalsIgnoreCase("March")) {
            month = "03";
        } else if (month.equalsIgnoreCase("April")) {
            month = "04";
        } else if (month.equalsIgnoreCase("May")) {
            month = "05";
        } else if (month.equalsIgnoreCase("June")) {
            month = "06";
        } else if (month.equalsIgnoreCase("July")) {
            month = "07";
        } else if (month.equalsIgnoreCase("August")) {
            month = "08";
        } else if (month.equalsIgnoreCase("September")) {
            month = "09";
        } else if (month.equalsIgnoreCase("October")) {
            month = "10";
        } else if (month.equalsIgnoreCase("November")) {
            month = "11";
        } else if (month.equalsIgnoreCase("December")) {
            month = "12";
        } else {
            month = "01";
        }
        return month;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps one page back: the last true flag is cleared and the flipper shows the
        // previous page, so the next Next tap validates that page again. Answers already in the
        // bean stay there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isThirdPageDataCollected) {
                viewFlipper.showPrevious();
                isThirdPageDataCollected = false;
                // Leaving page four restores Next and hides Submit, undoing the swap made when
                // page three was passed.
                btnNext.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
            } else if (isSecondPageDataCollected) {
                viewFlipper.showPrevious();
                isSecondPageDataCollected = false;
            } else if (isFirstPageDataCollected) {
                viewFlipper.showPrevious();
                isFirstPageDataCollected = false;
            } else {
                // Only on page one does back leave the form, by way of onBackPressed and
                // WelcomeActivity.
                onBackPressed();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the options menu.
            openOptionsMenu();
        }
        // Back and menu are reported as handled; every other key gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
