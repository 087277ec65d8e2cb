/*
 * Screen for editing a profile's basic details: it shows the values from the ProfileBean passed in
 * the "bean" extra, lets each field be changed through a pick-list or date dialog, and posts only
 * the changed fields to the server. Each click handler opens a dialog. The dialog's success
 * callback updates the visible text and records a code or value in profileEditBean, which is
 * created on the first change and stays null while nothing has been edited. On submit the name box
 * is compared with the saved name, then the recorded changes are turned into JSON and sent through
 * DataManager.performProfileEdit. A successful save closes the screen, and a changed date of birth
 * is also copied into the shared Config.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.SelectDateDialog;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileEditBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members inherited from BaseAppCompatNoDrawerActivity, such as typeface, coordinatorLayout,
 * swipeView, snackBarDismissOnClickListener and getServerConnectionAvailableStatus, none of which
 * are declared here.
 */
public class EditBasicDetailsActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "EditBDA";

    private EditText etxtName;
    private Button btnSubmit;
    /**
     * Saved profile taken from the launching intent; it supplies the initial display values and
     * the name that the edited name is compared against.
     */
    private ProfileBean profileBean;
    /**
     * Reference lists used to turn a picked position into a server id for height, weight and
     * mother tongue; the other pick-lists send position plus one instead.
     */
    private BasicDataBean basicDataBean;
    /**
     * Holds only the fields the user changed; null means no edits yet, which
     * collectEditBasicDetailsData treats as nothing to submit.
     */
    private ProfileEditBean profileEditBean;
    /**
     * Shared by every pick-list handler; each click replaces it with a fresh dialog, so only the
     * most recent one is referenced.
     */
    private SelectDialog selectDialog;

    private TextView txtProfileFor, txtBodyType, txtComplexion, txtDOB, txtHeight, txtWeight, txtMotherTongue,
            txtMaritalStatus, txtPhysicalStatus, txtEatingHabit, txtDrinkingHabit, txtSmokingHabit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_details);
        // Without this extra profileBean stays null, yet populateProfile, reached through
        // initViews, reads it, so the caller has to supply the bean.
        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().getSerializableExtra("bean");
        }
        // Must run after setContentView, since initViews looks every view up by id in that layout.
        initViews();
        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    /**
     * Binds each field view, applies the inherited typeface to the name box and submit button,
     * fills the fields from profileBean and loads the reference lists.
     */
    private void initViews() {

        etxtName = (EditText) findViewById(R.id.etxt_edit_basic_details_name);
        btnSubmit = (Button) findViewById(R.id.btn_edit_basic_details_submit);

        txtProfileFor = (TextView) findViewById(R.id.txt_edit_basic_details_profile_for);
        txtBodyType = (TextView) findViewById(R.id.txt_edit_basic_details_body_type);
        txtComplexion = (TextView) findViewById(R.id.txt_edit_basic_details_complexion);
        txtDOB = (TextView) findViewById(R.id.txt_edit_basic_details_DOB);
        txtHeight = (TextView) findViewById(R.id.txt_edit_basic_details_height);
        txtWeight = (TextView) findViewById(R.id.txt_edit_basic_details_weight);
        txtMotherTongue = (TextView) findViewById(R.id.txt_edit_basic_details_mother_tongue);
        txtMaritalStatus = (TextView) findViewById(R.id.txt_edit_basic_details_marital_Status);
        txtPhysicalStatus = (TextView) findViewById(R.id.txt_edit_basic_details_physical_status);
        txtEatingHabit = (TextView) findViewById(R.id.txt_edit_basic_details_eating_habits);
        txtDrinkingHabit = (TextView) findViewById(R.id.txt_edit_basic_details_drinking_habits);
        txtSmokingHabit = (TextView) findViewById(R.id.txt_edit_basic_details_smoking_habits);

        etxtName.setTypeface(typeface);
        btnSubmit.setTypeface(typeface);

        // Runs before basicDataBean is loaded; filling the display needs only profileBean.
        populateProfile();

        // Prefers the copy cached in the Config singleton and falls back to reading it from
        // storage through FileOp.
        if (Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }

    }

    private void populateProfile() {
        etxtName.setText(profileBean.getName());
        // The stored date goes through App.getUserTime to get millis and is then formatted with
        // App.getUserGMTDateFromUnix, the same formatter the date picker callback uses, so a
        // loaded date and a picked one display alike.
        String DOB = App.getUserGMTDateFromUnix(App.getUserTime(profileBean.getDOB()).getTimeInMillis());
        txtDOB.setText(DOB);
        txtHeight.setText(profileBean.getHeight());
        txtMotherTongue.setText(profileBean.getMotherTongue());
        txtEatingHabit.setText(profileBean.getEatingHabit());
        txtSmokingHabit.setText(profileBean.getSmokingHabit());
        txtProfileFor.setText(profileBean.getProfileFor());
        txtBodyType.setText(profileBean.getBodyType());
        txtComplexion.setText(profileBean.getComplexion());
        txtPhysicalStatus.setText(profileBean.getPhysicalStatus());
        txtWeight.setText(profileBean.getWeight());
        txtMaritalStatus.setText(profileBean.getMaritalStatus());
        txtDrinkingHabit.setText(profileBean.getDrinkingHabit());
    }

    /**
     * Opens the profile-for list; the gender held in Config decides which of two lists is offered.
     */
    public void onEditBasicDetailsProfileForClick(View v) {
        v.performHapticFeedback(1);
        String type;
        // Exactly "male", ignoring case, picks the groom list; any other gender value picks the
        // bride list.
        if (Config.getInstance().getGender().equalsIgnoreCase("male")) {
            type = AppConstants.ACTION_CHOOSE_PROFILE_FOR_GROOM;
        } else {
            type = AppConstants.ACTION_CHOOSE_PROFILE_FOR_BRIDE;
        }
        selectDialog = new SelectDialog(this, type);
        selectDialog.setTitle("Profile Created For :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtProfileFor.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Profile-for is the only pick-list field stored as the shown text rather than as
                // a position or an id.
                profileEditBean.setProfileFor(value);
            }

            @Override
            public void actionFailed(String errorMsg) {
                // Dialog errors only show a short snackbar; nothing is recorded, so the field
                // keeps its earlier value and the same holds in every handler below.
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Opens a date picker; a picked date updates the label and stores a year-month-day string for
     * the request.
     */
    public void onEditBasicDetailsDOBClick(View v) {
        v.performHapticFeedback(1);
        SelectDateDialog selectDateDialog = new SelectDateDialog(EditBasicDetailsActivity.this);
        // The picker opens at the date held in Config, which onLoadCompleted updates after a saved
        // change, rather than at profileBean's date.
        selectDateDialog.setCurrentDate(Config.getInstance().getDOB());
        selectDateDialog.setSelectDateDialogActionListener(new SelectDateDialog.SelectDateDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(Calendar cal) {
                String DOB = App.getUserGMTDateFromUnix(cal.getTimeInMillis());
                Log.i(TAG, "actionCompletedSuccessfully: Date DOB : " + DOB + " MILLS : " + cal.getTimeInMillis());
                txtDOB.setText(DOB);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Calendar months start at 0, hence the +1; parts are not zero-padded, so 5 March
                // 1990 becomes "1990-3-5". This string is sent as dob and, after a successful
                // save, written into Config.
                String temp = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH);
                profileEditBean.setDOB(temp);
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDateDialog.show();
    }

    /**
     * Height picker: shows the chosen label and records the matching height id from basicDataBean.
     */
    public void onEditBasicDetailsHeightClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
        selectDialog.setTitle("Height :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtHeight.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // The picked position is read as an index into basicDataBean's height list and
                // that entry's id is stored, so the dialog's list and this list need the same
                // order; index 4 stores the id of the fifth height.
                profileEditBean.setHeight(basicDataBean.getHeights().get(index).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsWeightClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_WEIGHT);
        selectDialog.setTitle("Weight :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtWeight.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Same position-to-id lookup as height, against basicDataBean's weight list.
                profileEditBean.setWeight(basicDataBean.getWeights().get(index).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsMaritalStatusClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MARITAL_STATUS);
        selectDialog.setTitle("Marital Status :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtMaritalStatus.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Marital status is stored as the 1-based position of the choice: picking the
                // first entry (index 0) stores "1", the third stores "3".
                profileEditBean.setMaritalStatus(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsBodyTypeClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_BODY_TYPE);
        selectDialog.setTitle("Body Type :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtBodyType.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as the 1-based position of the chosen entry, as with marital status.
                profileEditBean.setBodyType(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();

    }

    public void onEditBasicDetailsComplexionClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_COMPLEXION);
        selectDialog.setTitle("Complexion :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtComplexion.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as a 1-based position; index 1 stores "2".
                profileEditBean.setComplexion(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();

    }

    public void onEditBasicDetailsPhysicalStatusClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_PHYSICAL_STATUS);
        selectDialog.setTitle("Physical Status :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtPhysicalStatus.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as a 1-based position of the chosen entry.
                profileEditBean.setPhysicalStatus(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsMotherTongueClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_MOTHER_TONGUE);
        selectDialog.setTitle("Mother Tongue :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtMotherTongue.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Like height and weight, the position indexes basicDataBean's language list and
                // that entry's id is stored.
                profileEditBean.setMotherTongue(basicDataBean.getLanguages().get(index).getId());
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsEatingHabitsClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_EATING_HABIT);
        selectDialog.setTitle("Eating Habit :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtEatingHabit.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as a 1-based position of the chosen entry.
                profileEditBean.setEatingHabit(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsDrinkingHabitsClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_DRINKING_HABIT);
        selectDialog.setTitle("Drinking Habit :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtDrinkingHabit.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as a 1-based position of the chosen entry.
                profileEditBean.setDrinkingHabit(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    public void onEditBasicDetailsSmokingHabitsClick(View v) {
        v.performHapticFeedback(1);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_SMOKING_HABIT);
        selectDialog.setTitle("Smoking Habit :");
        selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(int index, String value) {
                txtSmokingHabit.setText(value);
                if (profileEditBean == null) {
                    profileEditBean = new ProfileEditBean();
                }
                // Stored as a 1-based position of the chosen entry.
                profileEditBean.setSmokingHabit(String.valueOf(index + 1));
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        selectDialog.show();
    }

    /**
     * Submit runs the name check and change detection first, then the connectivity check, then the
     * network request.
     */
    public void onEditBasicDetailsSubmitClick(View v) {
        v.performHapticFeedback(1);
        // The && short-circuits: the connectivity check runs only when there are edits, and the
        // request goes out only when getServerConnectionAvailableStatus(true) returns 0.
        if (collectEditBasicDetailsData() && getServerConnectionAvailableStatus(true) == 0) {
            performEditBasicData();
        }

    }

    // Returns true when there are edits to send; closes the screen when nothing changed.
    private boolean collectEditBasicDetailsData() {
        boolean result = false;
        // The name is recorded only when it differs from the saved one, so an unchanged name never
        // marks the form as edited.
        if (!etxtName.getText().toString().equals(profileBean.getName())) {
            // Clearing the name is rejected: with a saved "Asha" and an empty box, the message
            // shows and false is returned without closing the screen.
            if (etxtName.getText().toString().equals("")) {
                Snackbar.make(coordinatorLayout, "Name is required",
                        Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
                return result;
            }
            if (profileEditBean == null) {
                profileEditBean = new ProfileEditBean();
            }
            profileEditBean.setName(etxtName.getText().toString());
        }

        // Any dialog pick or a new name makes profileEditBean non-null; with neither, the screen
        // is closed and false stops submit from sending.
        if (profileEditBean != null) {
            result = true;
        } else {
            finish();
        }
        return result;
    }

    /**
     * Sends the collected edits; profileEditBean is non-null here because submit calls this only
     * after collectEditBasicDetailsData returned true.
     */
    private void performEditBasicData() {
        // The refresh spinner marks the request in flight and is turned off in both callbacks.
        swipeView.setRefreshing(true);
        // Built once before the call from the current profileEditBean; picks made while the
        // request runs are not part of it.
        JSONObject postData = getEditBasicDetailsJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // A saved date of birth becomes the session's, where the date picker starts.
                if (profileEditBean.getDOB() != null) {
                    Config.getInstance().setDOB(profileEditBean.getDOB());
                    // Runs only when a date of birth was edited, after Config already holds the
                    // new value.
                    App.saveToken(getApplicationContext());
                }
                Snackbar.make(coordinatorLayout, "Profile Edited Successfully",
                        Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
                // Closes the screen after a save; on failure the screen stays open with the edits
                // still held in profileEditBean, so pressing submit again resends them.
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error,
                        Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Maps each profileEditBean field to its request key.
     */
    private JSONObject getEditBasicDetailsJSObj() {
        // Every key is put, but org.json's put removes a key whose value is null, so fields never
        // edited are left out of the body; editing only weight yields just weight_id.
        JSONObject postData = new JSONObject();
        try {
            postData.put("profile_for", profileEditBean.getProfileFor());
            postData.put("profile_name", profileEditBean.getName());
            postData.put("dob", profileEditBean.getDOB());
            postData.put("height_id", profileEditBean.getHeight());
            postData.put("weight_id", profileEditBean.getWeight());
            postData.put("maritial_status", profileEditBean.getMaritalStatus());
            postData.put("body_type", profileEditBean.getBodyType());
            postData.put("complexion", profileEditBean.getComplexion());
            postData.put("physical_status", profileEditBean.getPhysicalStatus());
            postData.put("mother_language", profileEditBean.getMotherTongue());
            postData.put("eating", profileEditBean.getEatingHabit());
            postData.put("drinking", profileEditBean.getDrinkingHabit());
            postData.put("smoking", profileEditBean.getSmokingHabit());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

}
