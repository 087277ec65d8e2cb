/*
 * Lets the user edit the religious part of a profile: religion, caste, sub-caste, star, raasi,
 * dosham, catholic details and inter-caste willingness. The ProfileBean passed in fills the
 * fields. Each tap opens a SelectDialog whose result is shown and recorded in a lazily created
 * ProfileEditBean that holds only what changed. Caste and sub-caste lists depend on the chosen
 * religion and caste, and are loaded on demand into the shared BasicDataBean cache, which is also
 * written to file. Submitting sends the recorded values as JSON and, on success, saves the
 * inter-caste flag in Config and closes the screen.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CasteBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileEditBean;
import in.talvoto.soulmate.model.ReligionBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditReligiousDetailsActivity extends BaseAppCompatNoDrawerActivity {
    private Button btnSubmit;
    private CheckBox cbInterCaste;
    private TextView txtCatholicDetails, txtReligion, txtCaste, txtSubCaste, txtStar, txtRaasi, txtDosham;
    /**
     * Profile as passed in the intent; supplies the shown values and, through name lookups, the
     * IDs used while the user has not changed a field.
     */
    private ProfileBean profileBean;
    /**
     * Holds only the values the user changed; stays null until the first change, and null at
     * submit means there is nothing to send.
     */
    private ProfileEditBean profileEditBean;
    /**
     * Lookup data for religions, castes and sub-castes, taken from Config or read from file; caste
     * and sub-caste lists are added later by the fetch methods.
     */
    private BasicDataBean basicDataBean;
    /**
     * Replaced by each picker tap, so only the most recently opened dialog is kept here.
     */
    private SelectDialog selectDialog;
    /**
     * Set by the sub-caste tap before its dialog opens; the sub-caste listener reads casteID from
     * this field at the moment the user picks.
     */
    private String casteID, religionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_religious_details);

        // populateProfile and getReligionID read profileBean without a null check, so the screen
        // is expected to be started with the "bean" extra.
        if (getIntent().hasExtra("bean")) {
            profileBean = (ProfileBean) getIntent().
                    getSerializableExtra("bean");
        }
        initViews();
        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        btnSubmit = (Button) findViewById(R.id.btn_edit_religious_details_submit);
        cbInterCaste = (CheckBox) findViewById(R.id.cb_edit_religious_details_is_willing_for_intercaste);

        txtCatholicDetails = (TextView)
                findViewById(R.id.txt_edit_religious_details_catholic_details);
        txtReligion = (TextView) findViewById(R.id.txt_edit_religious_details_religion);
        txtCaste = (TextView) findViewById(R.id.txt_edit_religious_details_caste);
        txtSubCaste = (TextView) findViewById(R.id.txt_edit_religious_details_sub_caste);
        txtStar = (TextView) findViewById(R.id.txt_edit_religious_details_star);
        txtRaasi = (TextView) findViewById(R.id.txt_edit_religious_details_raasi);
        txtDosham = (TextView) findViewById(R.id.txt_edit_religious_details_dosham);

        btnSubmit.setTypeface(typeface);
        cbInterCaste.setTypeface(typeface);

        // Runs before basicDataBean is loaded because it only reads profileBean and Config.
        populateProfile();

        // Prefers the in-memory copy held by Config and falls back to the copy written to file by
        // the fetch methods.
        if (Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }

        // Needs basicDataBean, so it must run after the lines above; with no edits yet this maps
        // the profile's religion name to its ID.
        religionID = getReligionID();

        // Prefetches castes for the current religion when none are cached so the caste picker can
        // open at once; offline nothing is fetched, and the caste tap tries again later.
        if (religionID != null && !religionID.equalsIgnoreCase("")) {
            if (basicDataBean.getReligion(religionID).getCastes() == null) {
                if (App.isNetworkAvailable(getApplicationContext()))
                    fetchCasteList(religionID);
            }
        }
    }

    private void populateProfile() {
        // The checkbox starts from Config rather than from profileBean, and
        // collectEditReligiousDetailsData compares against the same Config value.
        cbInterCaste.setChecked(Config.getInstance().isReadyForInterCaste());

        txtReligion.setText(profileBean.getReligion());
        txtCaste.setText(profileBean.getCaste());
        txtSubCaste.setText(profileBean.getSubCaste());
        txtStar.setText(profileBean.getStar());
        txtRaasi.setText(profileBean.getRaasi());
        txtDosham.setText(profileBean.getDosham());
    }

    public void onEditReligiousDetailsCatholicDetailsClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_CATHOLIC_DETAILS);
        selectDialog.setTitle("Catholic Details :");
        selectDialog.setSelectDialogActionListener(new
                SelectDialog.SelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(int position, String value) {
                        // Records the chosen text itself, not an ID or position, as the catholic
                        // details.
                        txtCatholicDetails.setText(value);
                        if (profileEditBean == null)
                            profileEditBean = new ProfileEditBean();
                        profileEditBean.setCatholicDetails(value);
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        // A dialog error is only shown in a snackbar; nothing is recorded.
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                ("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
        selectDialog.show();
    }

    public void onEditReligiousDetailsReligionClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_RELIGION);
        selectDialog.setTitle("Religion :");
        selectDialog.setSelectDialogActionListener(new
                SelectDialog.SelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(int position, String value) {
                        txtReligion.setText(value);
                        if (profileEditBean == null)
                            profileEditBean = new ProfileEditBean();

                        // The caste and sub-caste labels go back to placeholder text because the
                        // old choices no longer apply to the new religion.
                        txtCaste.setText("Caste");
                        txtSubCaste.setText("Sub Caste");

                        // The dialog position indexes basicDataBean.getReligions() directly, so
                        // the dialog must list religions in that same order.
                        profileEditBean.setReligion(basicDataBean.getReligions().
                                get(position).getId());

                        // A new religion voids the old caste and sub-caste; "0" marks them
                        // unselected, and the sub-caste tap rejects that until a caste is picked.
                        profileEditBean.setCaste(String.valueOf(0));
                        profileEditBean.setSubCaste(String.valueOf(0));

                        // Loads the castes of the new religion so the caste tap finds them cached;
                        // offline, the caste tap fetches again itself.
                        if (App.isNetworkAvailable(getApplicationContext()))
                            fetchCasteList(profileEditBean.getReligion());
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                ("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
        selectDialog.show();
    }

    public void onEditReligiousDetailsCasteClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Local and final so the listener below can use it; this is the edited religion if one is
        // set, otherwise the profile's.
        final String religionID = getReligionID();

        // With no cached castes for this religion, a fetch starts and the user is asked to wait
        // and tap again, instead of an empty list being opened.
        if (basicDataBean.getCastes() == null || basicDataBean.getCasteList(religionID).isEmpty()) {
            if (App.isNetworkAvailable(getApplicationContext()))
                fetchCasteList(religionID);

            Snackbar.make(coordinatorLayout, "Please wait while we load available castes",
                    Snackbar.LENGTH_SHORT).setAction("Dismiss",
                    snackBarDismissOnClickListener).show();
        } else {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_CASTE, religionID);
            selectDialog.setTitle("Caste : ");
            selectDialog.setSelectDialogActionListener(new
                    SelectDialog.SelectDialogActionListener() {
                        @Override
                        public void actionCompletedSuccessfully(int position, String value) {
                            txtCaste.setText(String.valueOf(value));

                            if (profileEditBean == null)
                                profileEditBean = new ProfileEditBean();

                            // The caste ID is found by the shown name within the current religion,
                            // not by the dialog position.
                            profileEditBean.setCaste(basicDataBean.getCasteFromName(religionID, value).getId());

                            txtSubCaste.setText("Sub Caste");
                            // Changing caste voids the sub-caste, marked "0", and the new caste's
                            // sub-castes are then prefetched.
                            profileEditBean.setSubCaste(String.valueOf(0));

                            if (App.isNetworkAvailable(getApplicationContext()))
                                fetchSubCastes(profileEditBean.getCaste());
                        }

                        @Override
                        public void actionFailed(String errorMsg) {
                            Snackbar.make(coordinatorLayout, errorMsg,
                                    Snackbar.LENGTH_SHORT).setAction
                                    ("Dismiss",
                                            snackBarDismissOnClickListener).show();
                        }
                    });
            selectDialog.show();
        }
    }

    public void onEditReligiousDetailsSubCasteClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Both IDs are stored in fields so the listener below uses the values resolved at this
        // tap.
        religionID = getReligionID();
        // getCasteID returns "" when castes are not cached yet, after starting to load them, or
        // "0" right after a religion change; the caste check below stops both cases.
        casteID = getCasteID(religionID);
        if (religionID == null || religionID.equals("")) {
            Snackbar.make(coordinatorLayout, "Please select Religion",
                    Snackbar.LENGTH_SHORT).setAction
                    ("Dismiss",
                            snackBarDismissOnClickListener).show();
            return;
        }
        if (casteID == null || casteID.equals("") || casteID.equals("0")) {
            Snackbar.make(coordinatorLayout, "Please select Caste",
                    Snackbar.LENGTH_SHORT).setAction
                    ("Dismiss",
                            snackBarDismissOnClickListener).show();
            return;
        }
        // Same wait-and-tap-again pattern as the caste picker, keyed by caste ID instead of
        // religion ID.
        if (basicDataBean.getSubCastes() == null
                || basicDataBean.getSubCasteList(casteID).isEmpty()) {

            if (!casteID.equals("0")) {
                if (App.isNetworkAvailable(getApplicationContext()))
                    fetchSubCastes(casteID);
            }

            Snackbar.make(coordinatorLayout, "Please wait while we load the available sub-castes",
                    Snackbar.LENGTH_SHORT).setAction("Dismiss",
                    snackBarDismissOnClickListener).show();
        } else {
            selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_SUBCASTE, casteID);
            selectDialog.setTitle("Sub Caste : ");
            selectDialog.setSelectDialogActionListener(new
                    SelectDialog.SelectDialogActionListener() {
                        @Override
                        public void actionCompletedSuccessfully(int position, String value) {
                            txtSubCaste.setText(String.valueOf(value));

                            if (profileEditBean == null)
                                profileEditBean = new ProfileEditBean();

                            // Looked up by the shown name among the sub-castes of casteID.
                            profileEditBean.setSubCaste(basicDataBean.getSubCasteFromName(casteID, value).getId());

                        }

                        @Override
                        public void actionFailed(String errorMsg) {
                            Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                    ("Dismiss",
                                            snackBarDismissOnClickListener).show();
                        }
                    });
            selectDialog.show();
        }
    }

    public void onEditReligiousDetailsStarClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_STAR);
        selectDialog.setTitle("Star :");
        selectDialog.setSelectDialogActionListener(new
                SelectDialog.SelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(int position, String value) {
                        txtStar.setText(value);

                        if (profileEditBean == null)
                            profileEditBean = new ProfileEditBean();

                        // Stored as a one-based number: the third entry, at position 2, is saved
                        // as "3".
                        profileEditBean.setStar(String.valueOf(position + 1));
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                ("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
        selectDialog.show();
    }

    public void onEditReligiousDetailsRaasiClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_RAASI);
        selectDialog.setTitle("Raasi :");
        selectDialog.setSelectDialogActionListener(new
                SelectDialog.SelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(int position, String value) {
                        txtRaasi.setText(value);

                        if (profileEditBean == null)
                            profileEditBean = new ProfileEditBean();

                        // Same one-based mapping as star: position 0 is saved as "1".
                        profileEditBean.setRaasi(String.valueOf(position + 1));
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                ("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
        selectDialog.show();
    }

    public void onEditReligiousDetailsDoshamClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HAVING_DOSHAM);
        selectDialog.setTitle("Dosham :");
        selectDialog.setSelectDialogActionListener(new
                SelectDialog.SelectDialogActionListener() {
                    @Override
                    public void actionCompletedSuccessfully(int position, String value) {
                        txtDosham.setText(value);

                        if (profileEditBean == null)
                            profileEditBean = new ProfileEditBean();

                        // Dosham is stored as the chosen text, unlike star and raasi.
                        profileEditBean.setDosham(value);
                    }

                    @Override
                    public void actionFailed(String errorMsg) {
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).setAction
                                ("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
        selectDialog.show();
    }

    /**
     * Returns the edited religion ID if one is set and non-empty, otherwise the ID found from the
     * profile's religion name, otherwise "". For example, after a religion is picked the edited ID
     * wins even though the profile still names the old religion.
     */
    private String getReligionID() {
        String religionID = "";
        if (profileEditBean != null && profileEditBean.getReligion() != null
                && !profileEditBean.getReligion().equals(""))
            religionID = profileEditBean.getReligion();
        else {
            ReligionBean religionBean = basicDataBean.
                    getReligionFromName(profileBean.getReligion());
            if (religionBean != null)
                religionID = religionBean.getId();
        }
        return religionID;
    }

    /**
     * Returns "" for an empty religion ID. When no castes are cached it also returns "", but first
     * starts a caste fetch and shows a wait message. Otherwise it returns the edited caste ID,
     * which may be "0" after a religion change, or looks up the profile's caste name within the
     * given religion.
     */
    private String getCasteID(String religionID) {
        String casteID = "";
        if (religionID != null && !religionID.equalsIgnoreCase("")) {
            if (basicDataBean.getCastes() == null
                    || basicDataBean.getCasteList(religionID).isEmpty()) {

                if (App.isNetworkAvailable(getApplicationContext()))
                    fetchCasteList(religionID);

                Snackbar.make(coordinatorLayout, "Please wait while we load the available Castes",
                        Snackbar.LENGTH_SHORT).setAction("Dismiss",
                        snackBarDismissOnClickListener).show();
            } else {
                if (profileEditBean != null && profileEditBean.getCaste() != null
                        && !profileEditBean.getCaste().equals(""))
                    casteID = profileEditBean.getCaste();
                else {
                    CasteBean casteBean = basicDataBean.getCasteFromName(religionID, profileBean.getCaste());
                    if (casteBean != null)
                        casteID = casteBean.getId();
                }
            }
        }
        return casteID;
    }

    /**
     * Loads the castes of one religion ID while the refresh spinner shows; both outcomes turn the
     * spinner off.
     */
    private void fetchCasteList(String id) {
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", id);

        DataManager.fetchCasteList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // Stored under the religion ID carried by the response. The whole cache is then
                // written to file, so a later launch can read it in initViews.
                basicDataBean.updateCastes(basicBean.getReligionID(), basicBean.getCastes());
                fop.writeBasicDataBean(basicDataBean);
                // An empty result is still cached, and the user is told the religion has no
                // castes.
                if (basicBean.getCastes() == null || basicBean.getCastes().isEmpty()) {
                    Snackbar.make(coordinatorLayout, "There are no available caste for the selected religion",
                            Snackbar.LENGTH_LONG).setAction
                            ("Dismiss",
                                    snackBarDismissOnClickListener).show();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error,
                        Snackbar.LENGTH_LONG).setAction
                        ("Dismiss",
                                snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Works like fetchCasteList but for one caste's sub-castes; on failure it only stops the
     * spinner and shows no message.
     */
    private void fetchSubCastes(String id) {
        swipeView.setRefreshing(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", id);

        DataManager.fetchSubCasteList(urlParams, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // Cached under the caste ID from the response and written to file the same way as
                // castes.
                basicDataBean.updateSubCastes(basicBean.getCasteID(), basicBean.getSubCastes());
                fop.writeBasicDataBean(basicDataBean);
                if (basicBean.getSubCastes() == null || basicBean.getSubCastes().isEmpty()) {
                    Snackbar.make(coordinatorLayout, "There are no available sub-castes for the selected caste",
                            Snackbar.LENGTH_LONG).setAction
                            ("Dismiss",
                                    snackBarDismissOnClickListener).show();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
            }
        });
    }

    public void onEditReligiousDetailsSubmitClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The request is sent only when something changed and the server-status check returns 0;
        // collectEditReligiousDetailsData may close the screen itself.
        if (collectEditReligiousDetailsData() && getServerConnectionAvailableStatus(true)
                == 0)
            performEditReligiousDetailsData();
    }

    private boolean collectEditReligiousDetailsData() {

        // Only a checkbox that differs from the saved Config value counts as an edit, so toggling
        // it back to its start records nothing.
        if (Config.getInstance().isReadyForInterCaste() != cbInterCaste.isChecked()) {
            if (profileEditBean == null)
                profileEditBean = new ProfileEditBean();
            profileEditBean.setReadyForInterCaste(cbInterCaste.isChecked());
        }
        // With no edits at all the screen closes and no request is sent.
        if (profileEditBean != null) {
            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * On success the screen closes; on failure it stays open with the chosen values, so submitting
     * again resends the same edits.
     */
    private void performEditReligiousDetailsData() {
        swipeView.setRefreshing(true);
        JSONObject postData = getEditReligiousDetailsJSObj();
        DataManager.performProfileEdit(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // The saved inter-caste choice is what the screen shows and compares with next time.
                Config.getInstance().setReadyForInterCaste(cbInterCaste.isChecked());

                Snackbar.make(coordinatorLayout, "Profile Edited Successfully",
                        Snackbar.LENGTH_LONG).setAction
                        ("Dismiss",
                                snackBarDismissOnClickListener).show();
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error,
                        Snackbar.LENGTH_LONG).setAction
                        ("Dismiss",
                                snackBarDismissOnClickListener).show();
            }
        });
    }

    /**
     * Builds the edit request from profileEditBean; org.json removes a key when it is put with a
     * null value, so any getter that returns null leaves its key out of the request.
     */
    private JSONObject getEditReligiousDetailsJSObj() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("religion", profileEditBean.getReligion());
            postData.put("caste", profileEditBean.getCaste());
            postData.put("sub_caste", profileEditBean.getSubCaste());
            // Read from the checkbox rather than from profileEditBean, so this flag is sent
            // whether or not it changed.
            postData.put("willing_intercast", cbInterCaste.isChecked());
            postData.put("star_id", profileEditBean.getStar());
            postData.put("raasi_id", profileEditBean.getRaasi());
            postData.put("dosham_details", profileEditBean.getDosham());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
