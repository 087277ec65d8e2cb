/*
 * Runs a registration step for personal details. Occupation, specialization and institute are
 * typed in; eating, smoking and drinking habits and star are chosen from SelectDialog lists. Each
 * choice shows its label in a text view and stores position + 1 as a string in a RegistrationBean.
 * Submit checks that occupation is filled and copies the three text fields into the bean. It then
 * posts the bean as JSON, and on success moves to PremiumServicesActivity and closes this screen.
 * The Skip menu item goes to the same screen without sending anything, and Back opens
 * HomeActivity.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.RegistrationBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseAppCompatNoDrawerActivity {
    private SelectDialog selectDialog;

    private Button btnSubmit;
    private EditText etxtSpecialization, etxtInstitute, etxtOccupation;
    private TextView txtEatingHabit, txtSmokingHabit, txtDrinkingHabit, txtStar;

    private RegistrationBean registrationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        initViews();
        getSupportActionBar().setTitle("Personal Details");
    }

    @Override
    public void onBackPressed() {
        // Starts HomeActivity before the default back handling finishes this activity, so Back
        // goes home rather than to whatever screen came before.
        startActivity(new Intent(this, HomeActivity.class));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the Skip item; only action_skip is handled in this class.
        getMenuInflater().inflate(R.menu.menu_add_profile_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for Skip. Every other item, such as the home/up button, gets the superclass's
        // result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_skip:
                // A menu item has no view of its own here, so the haptic tap is played on the
                // content layout.
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startActivity(new Intent(PersonalDetailsActivity.this, PremiumServicesActivity.class));
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initViews() {
        txtDrinkingHabit = (TextView) findViewById(R.id.txt_personal_details_drinking_habits);
        txtEatingHabit = (TextView) findViewById(R.id.txt_personal_details_eating_habits);
        txtSmokingHabit = (TextView) findViewById(R.id.txt_personal_details_smoking_habits);
        txtStar = (TextView) findViewById(R.id.txt_personal_details_star);

        etxtSpecialization = (EditText) findViewById(R.id.etxt_personal_details_specialization);
        etxtInstitute = (EditText) findViewById(R.id.etxt_personal_details_institute);
        etxtOccupation = (EditText) findViewById(R.id.etxt_personal_details_occupation);

        btnSubmit = (Button) findViewById(R.id.btn_personal_details_submit);
        btnSubmit.setTypeface(typeface);
        etxtInstitute.setTypeface(typeface);
        etxtOccupation.setTypeface(typeface);
        etxtSpecialization.setTypeface(typeface);

        // Starts empty. The dialog callbacks and collectPersonalDetails fill it in, and
        // getPersonalDetailsJSObj reads it.
        registrationBean = new RegistrationBean();
    }

    public void onPersonalDetailsEatingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Each tap builds a new dialog and replaces the field. The action constant chooses which
        // list the dialog shows.
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_EATING_HABIT);
        selectDialog.setTitle("Eating Habit : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            // Worked example: picking the third entry gives position 2, so the text shows that
            // entry's label and the bean stores "3".
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtEatingHabit.setText(value);
                // position starts from index 0, the stored value starts from 1
                registrationBean.setEatingHabit(String.valueOf(position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                // A dialog failure only shows the message; the text view and the bean keep their
                // earlier values.
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onPersonalDetailsSmokingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The same flow as eating habit, using the smoking list and setSmokingHabit.
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_SMOKING_HABIT);
        selectDialog.setTitle("Smoking Habit : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtSmokingHabit.setText(value);
                // position starts from index 0, the stored value starts from 1
                registrationBean.setSmokingHabit(String.valueOf(position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onPersonalDetailsDrinkingHabitsClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The same flow as eating habit, using the drinking list and setDrnkingHabit.
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_DRINKING_HABIT);
        selectDialog.setTitle("Drinking Habit : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtDrinkingHabit.setText(value);
                // position starts from index 0, the stored value starts from 1
                registrationBean.setDrnkingHabit(String.valueOf(position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onPersonalDetailsStarClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The same flow as eating habit, using the star list; the 1-based value is sent later as
        // star_id.
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_STAR);
        selectDialog.setTitle("Star : ");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int position, String value) {
                txtStar.setText(value);
                // position starts from index 0, the stored value starts from 1
                registrationBean.setStar(String.valueOf(position + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onPersonalDetailsSubmitClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The form is checked first, so an empty occupation never leads to a network call. The
        // send then also needs the connectivity status to be 0.
        if (collectPersonalDetails()) {
            if (getServerConnectionAvailableStatus(true) == 0) {
                performAddPersonalDetails();
            }
        }
    }

    private void performAddPersonalDetails() {
        JSONObject postData = getPersonalDetailsJSObj();
        DataManager.performAddPersonalDetails(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                // On success the next registration step opens and this screen finishes, so Back
                // from there will not return here.
                startActivity(new Intent(PersonalDetailsActivity.this, PremiumServicesActivity.class));
                PersonalDetailsActivity.this.finish();
            }

            @Override
            public void onLoadFailed(String error) {
                // On failure the user stays on this screen with the inputs intact and can submit
                // again.
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getPersonalDetailsJSObj() {
        JSONObject postData = new JSONObject();
        try {
            // The text values come from collectPersonalDetails; the habit and star values are the
            // 1-based codes set by the dialogs, or whatever a new bean holds if a dialog was never
            // used.
            postData.put("occupation_detail", registrationBean.getOccupationInDetail());
            postData.put("specialization", registrationBean.getSpecialization());
            postData.put("college", registrationBean.getInstitute());
            postData.put("eating", registrationBean.getEatingHabit());
            postData.put("smoking", registrationBean.getSmokingHabit());
            postData.put("drinking", registrationBean.getDrnkingHabit());
            postData.put("star_id", registrationBean.getStar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    private boolean collectPersonalDetails() {
        boolean valid = false;
        // Occupation is the only required field, and only a value with no characters is rejected;
        // text made only of spaces passes.
        if (etxtOccupation.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(coordinatorLayout, "Occupation is required",
                    Snackbar.LENGTH_LONG).setAction("Dismiss",
                    snackBarDismissOnClickListener).show();
        } else {
            // The bean is written only when the form is valid. Specialization and institute are
            // copied even if they are empty.
            registrationBean.setOccupationInDetail(etxtOccupation.getText().toString());
            registrationBean.setSpecialization(etxtSpecialization.getText().toString());
            registrationBean.setInstitute(etxtInstitute.getText().toString());
            valid = true;
        }
        return valid;
    }
}
