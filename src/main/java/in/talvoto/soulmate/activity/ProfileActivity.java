/*
 * Shows one member profile: either the signed-in member's own profile, which can be edited, or
 * another member's profile, which is read-only and has contact actions. onCreate chooses between
 * them by comparing the "id" intent extra with the configured user ID. initViews binds the layout
 * and switches between the own-profile and other-profile controls. Each onResume calls getData,
 * which fetches through DataManager.fetchProfile and passes the result to populateProfile to fill
 * every text field, interest grid and photo. profileBean holds the last loaded profile and stays
 * null until the first load succeeds; the menu, header buttons and edit launchers all read it.
 * Calling, mailing and SMS depend on the viewer's premium status, while shortlist, interest, photo
 * request and block post small JSON bodies through DataManager.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.AddHobbiesInterestRecyclerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.PermissionListener;
import in.talvoto.soulmate.listeners.ProfileListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;
import in.talvoto.soulmate.util.decorator.GalleryItemDecorator;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc   Class responsible for all activity operations of {@link ProfileActivity}
 * @file   ProfileActivity.java
 */
public class ProfileActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "ProfileAc";
    /**
     * Whether the screen shows the signed-in member's own profile (true) or another member's
     * (false). onCreate sets it once from the "id" extra, and the menu, view visibility, fetch
     * parameters and populate step all read it. It defaults to true, so a launch without an "id"
     * extra is treated as the member's own profile.
     */
    private boolean isMyID = true;

    /**
     * profileID is the "id" extra and is used only for the comparison against the configured user
     * ID. matrimonyID is the "matrimony_id" extra and is the value actually sent to the server
     * when another member's profile is fetched. Either can be null if the launching intent did not
     * supply it.
     */
    private String matrimonyID, profileID;
    /**
     * Passed unchanged to DataManager.fetchProfile: 0 for the member's own profile, 1 for another
     * member's. onCreate keeps it in step with isMyID.
     */
    private int type;

    /**
     * Set to true inside populateProfile's premium branch, next to showing the parish rows.
     * Nothing shown here sets it back to false, so once true it stays true for the life of the
     * activity.
     */
    private boolean isChristian;

    /**
     * Filled in onCreate from the Config singleton, or from FileOp's stored copy when Config holds
     * none.
     */
    private BasicDataBean basicDataBean;
    /**
     * The latest profile returned by the server. It is null until the first successful fetch, and
     * onResume and onOptionsItemSelected use that null to tell a first load from later states.
     * Click handlers and edit launchers read it directly, so they depend on a load having
     * completed.
     */
    private ProfileBean profileBean;
    /**
     * Partner preferences, taken from profileBean at the start of every populateProfile pass and
     * never read before one.
     */
    private PreferenceBean preferenceBean;

    /**
     * Retry action shared by the no-network snackbar and the load-failure snackbar. It is built in
     * initViews, which onCreate runs before the first onResume can call getData.
     */
    private View.OnClickListener snackBarRefreshOnClickListener;

    /**
     * Header and footer that appear only when viewing another member; setMyProfileViewVisibility
     * toggles them.
     */
    private LinearLayout llHeaderOtherProfile, llFooter;
    /**
     * Header that appears only on the member's own profile, the reverse of llHeaderOtherProfile.
     */
    private FrameLayout frameHeaderMyProfile;

    /**
     * Other-profile header texts: a premium badge whose visibility follows the viewed profile, and
     * the photo count. Both are set in populateProfile.
     */
    private TextView txtHeaderOtherProfileIsPremiumMember, txtHeaderOtherProfileNoOfPhotos;
    /**
     * Detail rows filled from profileBean in populateProfile. Citizenship, reads, movies and
     * cuisine are set only when their list is non-empty; otherwise they keep the layout's text or
     * the text from an earlier pass.
     */
    private TextView txtAbout, txtName, txtDetails, txtDetailsName, txtDetailsAge, txtDetailsHeight, txtDetailsMotherTongue,
            txtDetailsEatingHabit, txtDetailsSmokingHabit, txtDetailsProfileFor, txtDetailsBodyTypeComplexion,
            txtDetailsPhysicalStatus, txtDetailsWeight, txtDetailsMaritalStatus, txtDetailsDrinkingHabit,
            txtDetailsCatholic, txtDetailsReligion, txtDetailsCasteSubCaste, txtDetailsStarRaasi, txtDetailsDosham,
            txtDetailsCountry, txtDetailsState, txtDetailsCity, txtDetailsCitizenship, txtDetailsEducation, txtDetailsCollege,
            txtDetailsEducationInDetail, txtDetailsOccupaton, txtDetailsOccupationInDetail, txtDetailsEmployedIn,
            txtDetailsAnnualIncome, txtDetailsFamilyValues, txtDetailsFamilyType, txtDetailsFamilyStatus,
            txtDetailsAncestralOrigin, txtDetailsFamilyLocation, txtDetailsFathersOccupation, txtDetailsMothersOccupation,
            txtDetailsNoOfBrothers, txtDetailsNoOfSisters, txtDetailsAboutFamily, txtDetailsCuisine, txtDetailsReads,
            txtDetailsMovies, txtDetailsSpokenLanguages, txtMusicNotSpecified, txtSportsFitnessNotSpecified,
            txtHobbiesNotSpecified;

    /**
     * Preference rows filled from preferenceBean. Ranges are written as "min to max" and list
     * values as comma-joined text; a row backed by a null or empty list is left untouched.
     */
    private TextView txtPreferenceAge, txtPreferenceHeight, txtPreferenceMotherTongue, txtPreferenceEatingHabits,
            txtPreferenceSmokingHabits, txtPreferenceBodyTypeComplexion, txtPreferencePhysicalStatus, txtPreferenceWeight,
            txtPreferenceMaritalStatus, txtPreferenceDrinkingHabits, txtPreferenceReligion, txtPreferenceCasteSubCaste,
            txtPreferenceStarRaasi, txtPreferenceDosham, txtPreferenceEducation, txtPreferenceOccupation,
            txtPreferenceAnnualIncome, txtPreferenceCountry, txtPreferenceState, txtPreferenceCity, txtPreferenceWhatWeAreLooingFor;

    /**
     * ivOtherProfileDP is the other-profile header photo, blurred while it is protected and not
     * granted. ivMyProfileDP is the own-profile header photo, drawn with rounded corners.
     */
    private ImageView ivOtherProfileDP, ivMyProfileDP;
    /**
     * btnRequestPhoto appears only over a protected photo that has not been granted. The cuisine,
     * movies and reads add buttons appear only on the member's own profile.
     */
    private Button btnRequestPhoto, btnAddCuisine, btnAddMovies, btnAddReads;

    /**
     * Edit entry points that are visible only on the member's own profile. llParishName and
     * llParishVillage are the exception: they follow the viewer's premium status in
     * populateProfile.
     */
    private LinearLayout llEditDetailsAbout, llEditDetailsBasic, llEditDetailsReligion, llEditDetailsLocation,
            llEditDetailsProfessional, llEditDetailsFamily, llEditDetailsAboutFamily, llEditDetailsHobbies,
            llEditDetailsMusic, llEditDetailsSportsFitness, llEditDetailsSpokenLanguages, llEditPreferenceBasic,
            llEditPreferenceReligious, llEditPreferenceProfessional, llEditPreferenceLocation,
            llEditPreferenceWhatWeAreLookingFor, llParishName, llParishVillage;

    /**
     * Four-column grids for hobbies, music and sports. Each grid gets one adapter, created on the
     * first non-empty load and reused on later refreshes.
     */
    private RecyclerView rvHobbies, rvMusic, rvSports;
    private LinearLayoutManager layoutManagerHobbies, layoutManagerMusic, layoutManagerSports;
    /**
     * Lists last handed to the matching adapters; each is the profileBean's own list cast to
     * ArrayList, not a copy.
     */
    private ArrayList<String> hobbyList, musicList, sportsList;
    private AddHobbiesInterestRecyclerAdapter adapterHobbies, adapterMusic, adapterSports;


    /**
     * @desc    Method to perform initialization operations when the activity is invoked(called).
     * @param   savedInstanceState : Stores the activity instance details in case of pause, resume or start of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // Shows the full-screen progress view before any data exists. populateProfile hides it on
        // success; the failure callback in fetchProfile calls it with different flags.
        setProgressScreenVisibility(true, true);

        // Either extra may be missing; a null "id" falls into the own-profile branch below.
        profileID = getIntent().getStringExtra("id");
        matrimonyID = getIntent().getStringExtra("matrimony_id");

        // equalsIgnoreCase means an ID that matches the signed-in user in any letter case still
        // counts as the own profile. For example, an "id" of "M12" against a user ID of "m12"
        // gives isMyID true and type 0. Any other non-null ID gives isMyID false and type 1.
        if (profileID != null && !profileID.equalsIgnoreCase(Config.getInstance().getUserID())) {
            isMyID = false;
            type = 1;
        } else {
            isMyID = true;
            type = 0;
        }

        // Must run after isMyID is decided, because initViews uses it to choose which header,
        // footer and edit controls are visible.
        initViews();

        // The title stays "Profile" on the own profile. For another member's profile,
        // populateProfile replaces it with their matrimony ID once the data loads.
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Prefers the in-memory copy held by Config and reads the stored file through FileOp only
        // when Config returns null.
        if(Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }

        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();
    }

    /**
     * @desc    Method to do inflate and customize the Menu actions from the xml menu
     * @param   menu : 			Object of class {@link Menu} which is to be inflated or customized.
     * @return  true : 			If items in menu structure should be allowed to display
     *          false :			If items in menu structure should be restricted from display
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only another member's profile inflates menu_other_profile. The own profile returns true
        // with nothing inflated, so it shows no extra actions while the home button is still
        // handled in onOptionsItemSelected.
        if(!isMyID) {
            getMenuInflater().inflate(R.menu.menu_other_profile, menu);
            return true;
        }

        return true;
    }

    /**
     * @desc    Handler method to perform relevant action on selection of menu item
     * @param   menuItem : Object of {@link MenuItem} that contains relevant information about the menu item.
     * @return  Boolean of whether the click is consumed or not
     *          true :   If the menu item selection is consumed and nothing to be done
     *          false :  If the menu item selection is not handled and needs to be completed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Until the first profile has loaded, every item except home goes to the superclass,
        // because each action case below reads profileBean.
        if (profileBean == null && menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Haptic feedback is given on lytContent, not on the item's view, because a
                // MenuItem is not a View.
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                finish();
                break;

            case R.id.action_send_sms:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Premium viewers go straight to SendSMSActivity with the profile's phone number
                // and name. Everyone else gets UpgradeMembershipDialog tagged "sms", built with
                // the same name and photo.
                if(Config.getInstance().isPremiumMember()) {
                    Intent intentCall = new Intent(ProfileActivity.this, SendSMSActivity.class)
                            .putExtra("phone", profileBean.getPhone())
                            .putExtra("name", profileBean.getName());
                    startActivity(intentCall);
                } else {
                    UpgradeMembershipDialog upgradeMembershipDialog;
                    // The final argument is true only when the photo is protected and access has
                    // not been granted. This is the same test populateProfile uses to blur the
                    // header photo, so the dialog gets the same photo status.
                    upgradeMembershipDialog = new UpgradeMembershipDialog(ProfileActivity.this, "sms", profileBean.getName(), profileBean.getProfilePhoto(), (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) ? true : false);
                    upgradeMembershipDialog.show();
                }
                break;

            case R.id.action_send_mail:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Same premium check as the SMS action. The mail screen receives both the server
                // ID and the matrimony ID, while non-premium viewers get the dialog tagged
                // "send_mail".
                if(Config.getInstance().isPremiumMember()) {
                    Intent intentCall = new Intent(ProfileActivity.this, SendMailActivity.class)
                            .putExtra("id", profileBean.getId())
                            .putExtra("matrimony_id", profileBean.getMatrimonyID());
                    startActivity(intentCall);
                } else {
                    UpgradeMembershipDialog upgradeMembershipDialog;
                    upgradeMembershipDialog = new UpgradeMembershipDialog(ProfileActivity.this, "send_mail", profileBean.getName(), profileBean.getProfilePhoto(), (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) ? true : false);
                    upgradeMembershipDialog.show();
                }
                break;

            case R.id.action_block_profile:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // The block request is sent only when getServerConnectionAvailableStatus(true)
                // returns 0; any other status skips it without further action here.
                if (getServerConnectionAvailableStatus(true) == 0) {
                    performBlockProfile();
                }
                break;

            case R.id.action_report_abuse:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Report abuse is available to every viewer, regardless of premium status, and
                // passes only the matrimony ID.
                Intent intentCall = new Intent(ProfileActivity.this, ReportAbuseActivity.class)
                        .putExtra("matrimony_id", profileBean.getMatrimonyID());
                startActivity(intentCall);
                break;

            default:
                // Items this activity does not know, for example ones added by the superclass, are
                // passed up unchanged.
                return super.onOptionsItemSelected(menuItem);
        }


        // Every handled case breaks to here and reports the selection as consumed.
        return true;
    }

    /**
     *  @desc   Method which is being called when the activity resumes; loads or refreshes the profile.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The first load, while profileBean is still null, uses the full-screen progress view.
        // Later resumes, such as returning from an edit screen, refresh in place with the swipe
        // indicator, so the old data stays on screen until the new data replaces it.
        if (profileBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        } else {
            getData(true);
        }
    }

    /**
     *  @desc   Method which initiates data retrieval from the server based on
     *          if the profile is the user's profile or other users profile.
     *
     *  @param isSwipeRefreshing: true - If its is a refresh which can be shown on swipe view
     *                            false - If its not a refresh request and should show on screen progress view.
     */
    private void getData(boolean isSwipeRefreshing) {

        // The swipe indicator follows the flag: it is off for a first load and on for a refresh.
        // Both fetchProfile callbacks turn it off again.
        swipeView.setRefreshing(isSwipeRefreshing);

        // Without a network nothing is fetched and an indefinite snackbar offers Retry. The
        // progress view and swipe indicator are left as they were, so on a first load the progress
        // screen stays up until Retry succeeds.
        boolean isNetworkAvailable = App.isNetworkAvailable(getApplicationContext());
        if (isNetworkAvailable) {
            fetchProfile();
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", snackBarRefreshOnClickListener)
                    .show();
        }
    }

    /**
     * @desc    ID instantiations to the corresponding views
     *          (Including the views in custom layout for processing)
     *          View listener implementations
     */
    private void initViews() {

        // Retry always brings back the full progress screen and calls getData(false), even when
        // earlier data is already on screen.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        // Each cast assumes activity_profile contains a view of that type under that ID. A missing
        // ID gives null here, which fails only when the field is first used.
        ivOtherProfileDP = (ImageView) findViewById(R.id.iv_profile_header_other_profile_photo);
        ivMyProfileDP = (ImageView) findViewById(R.id.iv_profile_header_my_profile_photo);

        txtAbout = (TextView) findViewById(R.id.txt_profile_about);
        txtName = (TextView) findViewById(R.id.txt_profile_name);
        txtDetails = (TextView) findViewById(R.id.txt_profile_age_height_location);
        txtDetailsName = (TextView) findViewById(R.id.txt_profile_basic_detail_name);
        txtDetailsAge = (TextView) findViewById(R.id.txt_profile_basic_detail_age);
        txtDetailsHeight = (TextView) findViewById(R.id.txt_profile_basic_detail_height);
        txtDetailsMotherTongue = (TextView) findViewById(R.id.txt_profile_basic_detail_mother_tongue);
        txtDetailsEatingHabit = (TextView) findViewById(R.id.txt_profile_basic_details_eating_habits);
        txtDetailsSmokingHabit = (TextView) findViewById(R.id.txt_profile_basic_details_smoking_habits);
        txtDetailsProfileFor = (TextView) findViewById(R.id.txt_profile_basic_details_profile_for);
        txtDetailsBodyTypeComplexion = (TextView) findViewById(R.id.txt_profile_basic_details_body_type_complexion);
        txtDetailsPhysicalStatus = (TextView) findViewById(R.id.txt_profile_basic_details_physical_status);
        txtDetailsWeight = (TextView) findViewById(R.id.txt_profile_basic_details_weight);
        txtDetailsMaritalStatus = (TextView) findViewById(R.id.txt_profile_basic_details_maritial_status);
        txtDetailsDrinkingHabit = (TextView) findViewById(R.id.txt_profile_basic_details_drinking_habits);
        txtDetailsCatholic = (TextView) findViewById(R.id.txt_profile_religion_information_catholic_details);
        txtDetailsReligion = (TextView) findViewById(R.id.txt_profile_religion_information_religion);
        txtDetailsCasteSubCaste = (TextView) findViewById(R.id.txt_profile_religion_information_caste_subcaste);
        txtDetailsStarRaasi = (TextView) findViewById(R.id.txt_profile_religion_information_star_raasi);
        txtDetailsDosham = (TextView) findViewById(R.id.txt_profile_religion_information_dosham);
        txtDetailsCountry = (TextView) findViewById(R.id.txt_profile_location_details_country);
        txtDetailsState = (TextView) findViewById(R.id.txt_profile_location_details_state);
        txtDetailsCity = (TextView) findViewById(R.id.txt_profile_location_details_city);
        txtDetailsCitizenship = (TextView) findViewById(R.id.txt_profile_location_details_citizenship);
        txtDetailsEducation = (TextView) findViewById(R.id.txt_profile_professional_details_education);
        txtDetailsCollege = (TextView) findViewById(R.id.txt_profile_professional_details_college_institution);
        txtDetailsEducationInDetail = (TextView) findViewById(R.id.txt_profile_professional_details_education_in_detail);
        txtDetailsOccupaton = (TextView) findViewById(R.id.txt_profile_professional_details_occupation);
        txtDetailsOccupationInDetail = (TextView) findViewById(R.id.txt_profile_professional_details_occupation_in_detail);
        txtDetailsEmployedIn = (TextView) findViewById(R.id.txt_profile_professional_details_employed_in);
        txtDetailsAnnualIncome = (TextView) findViewById(R.id.txt_profile_professional_details_annual_income);
        txtDetailsFamilyValues = (TextView) findViewById(R.id.txt_profile_family_details_family_values);
        txtDetailsFamilyType = (TextView) findViewById(R.id.txt_profile_family_details_family_type);
        txtDetailsFamilyStatus = (TextView) findViewById(R.id.txt_profile_family_details_family_status);
        txtDetailsAncestralOrigin = (TextView) findViewById(R.id.txt_profile_family_details_ancestral_family_origin);
        txtDetailsFamilyLocation = (TextView) findViewById(R.id.txt_profile_family_details_family_location);
        txtDetailsFathersOccupation = (TextView) findViewById(R.id.txt_profile_family_details_fathers_occupation);
        txtDetailsMothersOccupation = (TextView) findViewById(R.id.txt_profile_family_details_mothers_occupation);
        txtDetailsNoOfBrothers = (TextView) findViewById(R.id.txt_profile_family_details_no_of_brothers);
        txtDetailsNoOfSisters = (TextView) findViewById(R.id.txt_profile_family_details_no_of_sisters);
        txtDetailsAboutFamily = (TextView) findViewById(R.id.txt_profile_about_family);
        txtDetailsCuisine = (TextView) findViewById(R.id.txt_profile_cuisine);
        txtDetailsReads = (TextView) findViewById(R.id.txt_profile_reads);
        txtDetailsMovies = (TextView) findViewById(R.id.txt_profile_movies);
        txtDetailsSpokenLanguages = (TextView) findViewById(R.id.txt_profile_spoken_language);

        txtPreferenceAge = (TextView) findViewById(R.id.txt_profile_basic_preference_age);
        txtPreferenceHeight = (TextView) findViewById(R.id.txt_profile_basic_preference_height);
        txtPreferenceMotherTongue = (TextView) findViewById(R.id.txt_profile_basic_preference_mother_tongue);
        txtPreferenceEatingHabits = (TextView) findViewById(R.id.txt_profile_basic_preference_eating_habits);
        txtPreferenceSmokingHabits = (TextView) findViewById(R.id.txt_profile_basic_preference_smoking_habits);
        txtPreferenceBodyTypeComplexion = (TextView) findViewById(R.id.txt_profile_basic_preference_body_type_complexion);
        txtPreferencePhysicalStatus = (TextView) findViewById(R.id.txt_profile_basic_preference_physical_status);
        txtPreferenceWeight = (TextView) findViewById(R.id.txt_profile_basic_preference_weight);
        txtPreferenceMaritalStatus = (TextView) findViewById(R.id.txt_profile_basic_preference_maritial_status);
        txtPreferenceDrinkingHabits = (TextView) findViewById(R.id.txt_profile_basic_preference_drinking_habits);
        txtPreferenceReligion = (TextView) findViewById(R.id.txt_profile_religion_preference_religion);
        txtPreferenceCasteSubCaste = (TextView) findViewById(R.id.txt_profile_religion_preference_caste_subcaste);
        txtPreferenceStarRaasi = (TextView) findViewById(R.id.txt_profile_religion_preference_star_raasi);
        txtPreferenceDosham = (TextView) findViewById(R.id.txt_profile_religion_preference_dosham);
        txtPreferenceEducation = (TextView) findViewById(R.id.txt_profile_professional_preference_education);
        txtPreferenceOccupation = (TextView) findViewById(R.id.txt_profile_professional_preference_occupation);
        txtPreferenceAnnualIncome = (TextView) findViewById(R.id.txt_profile_professional_preference_annual_income);
        txtPreferenceCountry = (TextView) findViewById(R.id.txt_profile_location_preference_country);
        txtPreferenceState = (TextView) findViewById(R.id.txt_profile_location_preference_state);
        txtPreferenceCity = (TextView) findViewById(R.id.txt_profile_location_preference_city);
        txtPreferenceWhatWeAreLooingFor = (TextView) findViewById(R.id.txt_profile_what_we_are_looking_for);

        txtHeaderOtherProfileIsPremiumMember = (TextView) findViewById(R.id.txt_profile_header_other_profile_is_premium_member);
        txtHeaderOtherProfileNoOfPhotos = (TextView) findViewById(R.id.txt_profile_header_other_profile_no_of_photos);

        txtMusicNotSpecified = (TextView) findViewById(R.id.txt_profile_music_not_specified);
        txtSportsFitnessNotSpecified = (TextView) findViewById(R.id.txt_profile_sports_fitness_not_specified);
        txtHobbiesNotSpecified = (TextView) findViewById(R.id.txt_profile_hobbies_not_specified);

        llEditDetailsAbout = (LinearLayout) findViewById(R.id.ll_profile_edit_about);
        llEditDetailsBasic = (LinearLayout) findViewById(R.id.ll_profile_edit_basic_details);
        llEditDetailsReligion = (LinearLayout) findViewById(R.id.ll_profile_edit_religion_details);
        llEditDetailsLocation = (LinearLayout) findViewById(R.id.ll_profile_edit_location_details);
        llEditDetailsProfessional = (LinearLayout) findViewById(R.id.ll_profile_edit_professional_details);
        llEditDetailsFamily = (LinearLayout) findViewById(R.id.ll_profile_edit_family_details);
        llEditDetailsAboutFamily = (LinearLayout) findViewById(R.id.ll_profile_edit_about_family);
        llEditDetailsHobbies = (LinearLayout) findViewById(R.id.ll_profile_edit_hobbies);
        llEditDetailsMusic = (LinearLayout) findViewById(R.id.ll_profile_edit_music);
        llEditDetailsSportsFitness = (LinearLayout) findViewById(R.id.ll_profile_edit_sports_fitness);
        llEditDetailsSpokenLanguages = (LinearLayout) findViewById(R.id.ll_profile_edit_spoken_languages);

        llEditPreferenceBasic = (LinearLayout) findViewById(R.id.ll_profile_edit_basic_preference);
        llEditPreferenceReligious = (LinearLayout) findViewById(R.id.ll_profile_edit_religious_preference);
        llEditPreferenceProfessional = (LinearLayout) findViewById(R.id.ll_profile_edit_professional_preference);
        llEditPreferenceLocation = (LinearLayout) findViewById(R.id.ll_profile_edit_location_preference);
        llEditPreferenceWhatWeAreLookingFor = (LinearLayout) findViewById(R.id.ll_profile_edit_what_we_are_looking_for);

        llParishName = (LinearLayout) findViewById(R.id.ll_profile_parish_name);
        llParishVillage = (LinearLayout) findViewById(R.id.ll_profile_parish_village);

        llFooter = (LinearLayout) findViewById(R.id.ll_profile_footer);
        llHeaderOtherProfile = (LinearLayout) findViewById(R.id.ll_profile_header_other_profile);
        frameHeaderMyProfile = (FrameLayout) findViewById(R.id.frame_profile_header_my_profile);

        btnRequestPhoto = (Button) findViewById(R.id.btn_profile_header_other_profile_request_photo);
        btnAddCuisine = (Button) findViewById(R.id.btn_profile_add_cuisine);
        btnAddMovies = (Button) findViewById(R.id.btn_profile_add_movies);
        btnAddReads = (Button) findViewById(R.id.btn_profile_add_reads);

        rvHobbies = (RecyclerView) findViewById(R.id.rv_profile_hobbies);
        // All three grids use 4 columns, and GalleryItemDecorator receives the same count plus a
        // gap of 10 scaled by px and truncated to int. For example, px 2.5 gives (int) 25.0 = 25.
        layoutManagerHobbies = new GridLayoutManager(ProfileActivity.this, 4);
        rvHobbies.setLayoutManager(layoutManagerHobbies);
        rvHobbies.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not run a nested scroll of its own;
        // together with fixed size, the grid only lays out its items.
        rvHobbies.setNestedScrollingEnabled(false);
        rvHobbies.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        rvMusic = (RecyclerView) findViewById(R.id.rv_profile_music);
        layoutManagerMusic = new GridLayoutManager(ProfileActivity.this, 4);
        rvMusic.setLayoutManager(layoutManagerMusic);
        rvMusic.setHasFixedSize(true);
        rvMusic.setNestedScrollingEnabled(false);
        rvMusic.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        rvSports = (RecyclerView) findViewById(R.id.rv_profile_sports_fitness);
        layoutManagerSports = new GridLayoutManager(ProfileActivity.this, 4);
        rvSports.setLayoutManager(layoutManagerSports);
        rvSports.setHasFixedSize(true);
        rvSports.setNestedScrollingEnabled(false);
        rvSports.addItemDecoration(new GalleryItemDecorator((int) (10 * px), 4));

        // Only the three add buttons get the custom typeface; other views keep the layout's fonts.
        btnAddCuisine.setTypeface(typeface);
        btnAddMovies.setTypeface(typeface);
        btnAddReads.setTypeface(typeface);


        // Sets the own-profile or other-profile controls before any data arrives, so the screen's
        // structure is already correct behind the progress view.
        if(!isMyID) {
            setMyProfileViewVisibility(false);
        } else {
            setMyProfileViewVisibility(true);
        }

        // Runs when a permission check completes. Only a granted result for request code 7 calls
        // performCall; denials and other request codes do nothing here.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionCheckCompleted(int requestCode, boolean isPermissionGranted) {
                if(requestCode == 7 && isPermissionGranted) {
                    performCall();
                }
            }
        };
        // Registering the listener here ensures the callback exists before onProfileCallClick can
        // ask for the permission.
        setPermissionListener(permissionListener);
    }

    /**
     *  @desc   Method to customize the user profile view between user's profile view and other users profile view
     *
     *  @param  isVisible : True if user's profile view needs to be set, else false
     */
    private void setMyProfileViewVisibility(boolean isVisible) {

        // The two branches mirror each other exactly across the same 22 views: the own profile
        // hides the footer and other-profile header and shows every edit control, and the
        // other-profile branch does the opposite. A new edit control must be added to both
        // branches, or it keeps its layout visibility in one of the modes.
        if(isVisible) {
            llFooter.setVisibility(View.GONE);
            llHeaderOtherProfile.setVisibility(View.GONE);
            frameHeaderMyProfile.setVisibility(View.VISIBLE);
            llEditDetailsAbout.setVisibility(View.VISIBLE);
            llEditDetailsBasic.setVisibility(View.VISIBLE);
            llEditDetailsReligion.setVisibility(View.VISIBLE);
            llEditDetailsLocation.setVisibility(View.VISIBLE);
            llEditDetailsProfessional.setVisibility(View.VISIBLE);
            llEditDetailsFamily.setVisibility(View.VISIBLE);
            llEditDetailsAboutFamily.setVisibility(View.VISIBLE);
            llEditDetailsHobbies.setVisibility(View.VISIBLE);
            llEditDetailsMusic.setVisibility(View.VISIBLE);
            llEditDetailsSportsFitness.setVisibility(View.VISIBLE);
            llEditDetailsSpokenLanguages.setVisibility(View.VISIBLE);
            llEditPreferenceBasic.setVisibility(View.VISIBLE);
            llEditPreferenceReligious.setVisibility(View.VISIBLE);
            llEditPreferenceProfessional.setVisibility(View.VISIBLE);
            llEditPreferenceLocation.setVisibility(View.VISIBLE);
            llEditPreferenceWhatWeAreLookingFor.setVisibility(View.VISIBLE);
            btnAddCuisine.setVisibility(View.VISIBLE);
            btnAddMovies.setVisibility(View.VISIBLE);
            btnAddReads.setVisibility(View.VISIBLE);
        } else {
            llFooter.setVisibility(View.VISIBLE);
            llHeaderOtherProfile.setVisibility(View.VISIBLE);
            frameHeaderMyProfile.setVisibility(View.GONE);
            llEditDetailsAbout.setVisibility(View.GONE);
            llEditDetailsBasic.setVisibility(View.GONE);
            llEditDetailsReligion.setVisibility(View.GONE);
            llEditDetailsLocation.setVisibility(View.GONE);
            llEditDetailsProfessional.setVisibility(View.GONE);
            llEditDetailsFamily.setVisibility(View.GONE);
            llEditDetailsAboutFamily.setVisibility(View.GONE);
            llEditDetailsHobbies.setVisibility(View.GONE);
            llEditDetailsMusic.setVisibility(View.GONE);
            llEditDetailsSportsFitness.setVisibility(View.GONE);
            llEditDetailsSpokenLanguages.setVisibility(View.GONE);
            llEditPreferenceBasic.setVisibility(View.GONE);
            llEditPreferenceReligious.setVisibility(View.GONE);
            llEditPreferenceProfessional.setVisibility(View.GONE);
            llEditPreferenceLocation.setVisibility(View.GONE);
            llEditPreferenceWhatWeAreLookingFor.setVisibility(View.GONE);
            btnAddCuisine.setVisibility(View.GONE);
            btnAddMovies.setVisibility(View.GONE);
            btnAddReads.setVisibility(View.GONE);
        }
    }

    /**
     * @desc    Method to initiate network call and retrieve profile information between User's profile and other user's profile
     *          based on the type value passed.
     */
    private void fetchProfile() {

        // An empty map asks for the signed-in member's own profile.
        HashMap<String, String> urlParams = new HashMap<String, String>();
        if(!isMyID) {
            // Another member's profile is requested by matrimonyID under the key "id", not by the
            // "id" extra held in profileID.
            urlParams.put("id", matrimonyID);
        }

        DataManager.fetchProfile(urlParams, type, new ProfileListener() {
            @Override
            public void onLoadCompleted(ProfileBean profileBeanWS) {
                // The new bean replaces the previous one before populateProfile runs, so every
                // view is rebuilt from the latest response.
                profileBean = profileBeanWS;

                populateProfile();
            }

            @Override
            public void onLoadFailed(String message) {
                // On failure, the earlier profileBean is kept and any text already on screen
                // stays. The swipe indicator stops, and the server's message is shown with Retry
                // until dismissed.
                setProgressScreenVisibility(true, false);
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener)
                        .show();
            }
        });
    }

    /**
     * @desc    Method to parse and display the profile information retrieved from the server.
     *          Common method for both User's profile and other user's profile.
     * */
    private void populateProfile() {

        // preferenceBean is used below without a null check, so each loaded profile must carry a
        // preference object.
        preferenceBean = profileBean.getPreference();

        // The parish rows follow the viewer's own premium status read from Config, not the viewed
        // profile's status; isChristian is set only in this branch.
        if(Config.getInstance().isPremiumMember()) {
            isChristian = true;
            llParishName.setVisibility(View.VISIBLE);
            llParishVillage.setVisibility(View.VISIBLE);
        } else {
            llParishName.setVisibility(View.GONE);
            llParishVillage.setVisibility(View.GONE);
        }

        // About
        txtAbout.setText(profileBean.getAbout());

        // Basic Information
        txtName.setText(profileBean.getName());

        // Capture Details
        txtDetails.setText(profileBean.getAge() + " Yrs, " + profileBean.getHeight() + ", " + profileBean.getCity() + ", " + profileBean.getState() + ", " + profileBean.getCountry());
        // The summary line above joins age, height, city, state and country. For example, 28,
        // 5'6", Kochi, Kerala and India give "28 Yrs, 5'6", Kochi, Kerala, India". String
        // concatenation turns any null part into the text "null".
        txtDetailsName.setText(profileBean.getName());
        txtDetailsAge.setText(profileBean.getAge());
        txtDetailsHeight.setText(profileBean.getHeight());
        txtDetailsMotherTongue.setText(profileBean.getMotherTongue());
        txtDetailsEatingHabit.setText(profileBean.getEatingHabit());
        txtDetailsSmokingHabit.setText(profileBean.getSmokingHabit());
        txtDetailsProfileFor.setText(profileBean.getProfileFor());
        // Paired values are joined with " / ". For example, a body type of Slim and a complexion
        // of Fair give "Slim / Fair".
        txtDetailsBodyTypeComplexion.setText(profileBean.getBodyType() + " / " + profileBean.getComplexion());
        txtDetailsPhysicalStatus.setText(profileBean.getPhysicalStatus());
        txtDetailsWeight.setText(profileBean.getWeight());
        txtDetailsMaritalStatus.setText(profileBean.getMaritalStatus());
        txtDetailsDrinkingHabit.setText(profileBean.getDrinkingHabit());
        // The Catholic details row always gets the fixed text "Not Specified", whatever the
        // profile holds.
        txtDetailsCatholic.setText("Not Specified");
        txtDetailsReligion.setText(profileBean.getReligion());
        txtDetailsCasteSubCaste.setText(profileBean.getCaste() + " / " + profileBean.getSubCaste());
        txtDetailsStarRaasi.setText(profileBean.getStar() + " / " + profileBean.getRaasi());
        txtDetailsDosham.setText(profileBean.getDosham());
        txtDetailsCountry.setText(profileBean.getCountry());
        txtDetailsState.setText(profileBean.getState());
        txtDetailsCity.setText(profileBean.getCity());
        txtDetailsEducation.setText(profileBean.getEducation());
        txtDetailsCollege.setText(profileBean.getCollege());
        txtDetailsEducationInDetail.setText(profileBean.getEducationInDetail());
        txtDetailsOccupaton.setText(profileBean.getOccupation());
        txtDetailsOccupationInDetail.setText(profileBean.getOccupationInDetail());
        txtDetailsEmployedIn.setText(profileBean.getEmployedIn());
        txtDetailsAnnualIncome.setText(profileBean.getAnnualIncome());
        txtDetailsFamilyValues.setText(profileBean.getFamilyValue());
        txtDetailsFamilyType.setText(profileBean.getFamilyType());
        txtDetailsFamilyStatus.setText(profileBean.getFamilyStatus());
        txtDetailsAncestralOrigin.setText(profileBean.getAncestralOrigin());
        txtDetailsFamilyLocation.setText(profileBean.getFamilyLocation());
        txtDetailsFathersOccupation.setText(profileBean.getFathersOccupation());
        txtDetailsMothersOccupation.setText(profileBean.getMothersOccupation());
        txtDetailsNoOfBrothers.setText(profileBean.getNoOfBrothers());
        txtDetailsNoOfSisters.setText(profileBean.getNoOfSisters());
        txtDetailsAboutFamily.setText(profileBean.getAboutFamily());

        // Preference Details
        txtPreferenceAge.setText(preferenceBean.getMinAge() + " to " + preferenceBean.getMaxAge());
        // Ranges are shown as "min to max". For example, a minimum of 150 and a maximum of 170
        // give "150 to 170".
        txtPreferenceHeight.setText(preferenceBean.getMinHeight() + " to " + preferenceBean.getMaxHeight());
        txtPreferenceMotherTongue.setText(preferenceBean.getMotherTongue());
        txtPreferencePhysicalStatus.setText(preferenceBean.getPhysicalStatus());
        txtPreferenceWeight.setText(preferenceBean.getMinWeight() + " to " + preferenceBean.getMaxWeight());
        txtPreferenceAnnualIncome.setText(preferenceBean.getMinAnnualIncome() + " to " + preferenceBean.getMaxAnnualIncome());
        // Shows the boolean as "true" or "false". The dosham block further down replaces this text
        // whenever the dosham list has entries.
        txtPreferenceDosham.setText(String.valueOf(preferenceBean.isHavingDosham()));
        txtPreferenceWhatWeAreLooingFor.setText(preferenceBean.getPartnerDescription());

        // List values are joined with ", " for display
        if(profileBean.getCitizenship() != null && !profileBean.getCitizenship().isEmpty()) {
            // The text is seeded with the first element and each later element is appended with ",
            // ". For example, [India, UAE] gives "India, UAE". A null or empty list skips setText,
            // so the row keeps its earlier text.
            String citizenship = profileBean.getCitizenship().get(0);
            for(int i = 1; i < profileBean.getCitizenship().size(); i++) {
                citizenship += ", " + profileBean.getCitizenship().get(i);
            }
            txtDetailsCitizenship.setText(citizenship);
        }

        if(profileBean.getReads() != null && !profileBean.getReads().isEmpty()) {
            // Reads, movies and cuisine follow the same seed-and-append rule and the same skip on
            // a null or empty list.
            String reads = profileBean.getReads().get(0);
            for(int i = 1; i < profileBean.getReads().size(); i++) {
                reads += ", " + profileBean.getReads().get(i);
            }
            txtDetailsReads.setText(reads);
        }

        if(profileBean.getMovies() != null && !profileBean.getMovies().isEmpty()) {
            String movies = profileBean.getMovies().get(0);
            for(int i = 1; i < profileBean.getMovies().size(); i++) {
                movies += ", " + profileBean.getMovies().get(i);
            }
            txtDetailsMovies.setText(movies);
        }

        if(profileBean.getCuisine() != null && !profileBean.getCuisine().isEmpty()) {
            String cuisine = profileBean.getCuisine().get(0);
            for(int i = 1; i < profileBean.getCuisine().size(); i++) {
                cuisine += ", " + profileBean.getCuisine().get(i);
            }
            txtDetailsCuisine.setText(cuisine);
        }

        // Spoken languages differ from the other lists: an empty list writes "Not Specified". Only
        // a null list leaves the row untouched.
        if(profileBean.getLanguages() != null && !profileBean.getLanguages().isEmpty()) {
            String language = profileBean.getLanguages().get(0);
            for(int i = 1; i < profileBean.getLanguages().size(); i++) {
                language += ", " + profileBean.getLanguages().get(i);
            }
            txtDetailsSpokenLanguages.setText(language);
        } else if(profileBean.getLanguages() != null && profileBean.getLanguages().isEmpty()) {
            txtDetailsSpokenLanguages.setText("Not Specified");
        }

        // The preference lists from here on use the same join. An empty or null list leaves that
        // row with whatever an earlier pass or the layout put there.
        if(preferenceBean.getEducations() != null && !preferenceBean.getEducations().isEmpty()) {
            String education = preferenceBean.getEducations().get(0);
            for(int i = 1; i < preferenceBean.getEducations().size(); i++) {
                education += ", " + preferenceBean.getEducations().get(i);
            }
            txtPreferenceEducation.setText(education);
        }

        if(preferenceBean.getStates() != null && !preferenceBean.getStates().isEmpty()) {
            String state = preferenceBean.getStates().get(0);
            for(int i = 1; i < preferenceBean.getStates().size(); i++) {
                state += ", " + preferenceBean.getStates().get(i);
            }
            txtPreferenceState.setText(state);
        }

        if(preferenceBean.getCities() != null && !preferenceBean.getCities().isEmpty()) {
            String city = preferenceBean.getCities().get(0);
            for(int i = 1; i < preferenceBean.getCities().size(); i++) {
                city += ", " + preferenceBean.getCities().get(i);
            }
            txtPreferenceCity.setText(city);
        }

        if(preferenceBean.getOccupations() != null && !preferenceBean.getOccupations().isEmpty()) {
            String occupation = preferenceBean.getOccupations().get(0);
            for(int i = 1; i < preferenceBean.getOccupations().size(); i++) {
                occupation += ", " + preferenceBean.getOccupations().get(i);
            }
            txtPreferenceOccupation.setText(occupation);
        }

        if(preferenceBean.getCountries() != null && !preferenceBean.getCountries().isEmpty()) {
            String country = preferenceBean.getCountries().get(0);
            for(int i = 1; i < preferenceBean.getCountries().size(); i++) {
                country += ", " + preferenceBean.getCountries().get(i);
            }
            txtPreferenceCountry.setText(country);
        }

        if(preferenceBean.getSmokingHabits() != null && !preferenceBean.getSmokingHabits().isEmpty()) {
            String smokingHabits = preferenceBean.getSmokingHabits().get(0);
            for(int i = 1; i < preferenceBean.getSmokingHabits().size(); i++) {
                smokingHabits += ", " + preferenceBean.getSmokingHabits().get(i);
            }
            txtPreferenceSmokingHabits.setText(smokingHabits);
        }

        // The caste row is written only when both the caste list and the sub-caste list are
        // non-empty; if either is empty, neither is shown. The two joined lists are separated by "
        // / ". For example, castes [A, B] and sub-castes [C] give "A, B / C".
        if(preferenceBean.getCastes() != null && !preferenceBean.getCastes().isEmpty() &&
                preferenceBean.getSubCastes() != null && !preferenceBean.getSubCastes().isEmpty()) {
            String caste = preferenceBean.getCastes().get(0);
            for(int i = 1; i < preferenceBean.getCastes().size(); i++) {
                caste += ", " + preferenceBean.getCastes().get(i);
            }
            caste += " / ";
            caste += preferenceBean.getSubCastes().get(0);
            for(int i = 1; i < preferenceBean.getSubCastes().size(); i++) {
                caste += ", " + preferenceBean.getSubCastes().get(i);
            }
            txtPreferenceCasteSubCaste.setText(caste);
        }

        // Same both-or-nothing rule as castes, applied to the star and raasi lists. For example,
        // stars [X] and raasi [Y, Z] give "X / Y, Z".
        if(preferenceBean.getStars() != null && !preferenceBean.getStars().isEmpty() &&
                preferenceBean.getRaasi() != null && !preferenceBean.getRaasi().isEmpty()) {
            String star = preferenceBean.getStars().get(0);
            for(int i = 1; i < preferenceBean.getStars().size(); i++) {
                star += ", " + preferenceBean.getStars().get(i);
            }
            star += " / ";
            star += preferenceBean.getRaasi().get(0);
            for(int i = 1; i < preferenceBean.getRaasi().size(); i++) {
                star += ", " + preferenceBean.getRaasi().get(i);
            }
            txtPreferenceStarRaasi.setText(star);
        }

        if(preferenceBean.getDrinkingHabits() != null && !preferenceBean.getDrinkingHabits().isEmpty()) {
            String drinkingHabits = preferenceBean.getDrinkingHabits().get(0);
            for(int i = 1; i < preferenceBean.getDrinkingHabits().size(); i++) {
                drinkingHabits += ", " + preferenceBean.getDrinkingHabits().get(i);
            }
            txtPreferenceDrinkingHabits.setText(drinkingHabits);
        }

        if(preferenceBean.getReligion() != null && !preferenceBean.getReligion().isEmpty()) {
            String religion = preferenceBean.getReligion().get(0);
            for(int i = 1; i < preferenceBean.getReligion().size(); i++) {
                religion += ", " + preferenceBean.getReligion().get(i);
            }
            txtPreferenceReligion.setText(religion);
        }

        if(preferenceBean.getMaritalStatus() != null && !preferenceBean.getMaritalStatus().isEmpty()) {
            String maritalStatus = preferenceBean.getMaritalStatus().get(0);
            for(int i = 1; i < preferenceBean.getMaritalStatus().size(); i++) {
                maritalStatus += ", " + preferenceBean.getMaritalStatus().get(i);
            }
            txtPreferenceMaritalStatus.setText(maritalStatus);
        }

        // Same both-or-nothing rule for getBoduTypes and getComplexions, joined around " / ".
        if(preferenceBean.getBoduTypes() != null && !preferenceBean.getBoduTypes().isEmpty() &&
                preferenceBean.getComplexions() != null && !preferenceBean.getComplexions().isEmpty()) {
            String bodyType = preferenceBean.getBoduTypes().get(0);
            for(int i = 1; i < preferenceBean.getBoduTypes().size(); i++) {
                bodyType += ", " + preferenceBean.getBoduTypes().get(i);
            }
            bodyType += " / ";
            bodyType += preferenceBean.getComplexions().get(0);
            for(int i = 1; i < preferenceBean.getComplexions().size(); i++) {
                bodyType += ", " + preferenceBean.getComplexions().get(i);
            }
            txtPreferenceBodyTypeComplexion.setText(bodyType);
        }

        if(preferenceBean.getEatingHabits() != null && !preferenceBean.getEatingHabits().isEmpty()) {
            String eatingHabit = preferenceBean.getEatingHabits().get(0);
            for(int i = 1; i < preferenceBean.getEatingHabits().size(); i++) {
                eatingHabit += ", " + preferenceBean.getEatingHabits().get(i);
            }
            txtPreferenceEatingHabits.setText(eatingHabit);
        }

        // When the list has entries, this overwrites the "true" or "false" text written from
        // isHavingDosham above.
        if(preferenceBean.getDosham() != null && !preferenceBean.getDosham().isEmpty()) {
            String dosham = preferenceBean.getDosham().get(0);
            for(int i = 1; i < preferenceBean.getDosham().size(); i++) {
                dosham += ", " + preferenceBean.getDosham().get(i);
            }
            txtPreferenceDosham.setText(dosham);
        }

        // Hobbies
        if(profileBean.getHobbies() != null && profileBean.getHobbies().isEmpty()) {
            // A non-null empty list shows the "not specified" text. An adapter that already exists
            // is given a fresh empty list and notified, so items from an earlier load disappear.
            txtHobbiesNotSpecified.setVisibility(View.VISIBLE);
            if(adapterHobbies != null) {
                adapterHobbies.setHobbyList(new ArrayList<String>());
                adapterHobbies.setSelectionEnabled(false);
                adapterHobbies.notifyDataSetChanged();
            }
        } else {
            txtHobbiesNotSpecified.setVisibility(View.GONE);

                // The cast requires getHobbies to return an ArrayList; any other List type would
                // throw ClassCastException here.
                hobbyList = (ArrayList<String>) profileBean.getHobbies();
                if (adapterHobbies == null) {
                    // The adapter is created once with the current list and attached to the grid.
                    // Later passes go to the else branch, which swaps the list in and notifies, so
                    // the grid keeps the same adapter across refreshes.
                    adapterHobbies = new AddHobbiesInterestRecyclerAdapter(ProfileActivity.this, hobbyList, "hobby");
                    // The listener's four callbacks do nothing, and selection is turned off right
                    // after, so the grid only displays items.
                    adapterHobbies.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {

                        @Override
                        public void onItemSelected(int position, String item) {
                        }

                        @Override
                        public void onItemSelectionRemoved(int position, String item) {
                        }

                        @Override
                        public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                        }

                        @Override
                        public void onSnackBarShow(String message) {
                        }
                    });
                    adapterHobbies.setSelectionEnabled(false);
                    rvHobbies.setAdapter(adapterHobbies);
                } else {
                    adapterHobbies.setHobbyList(hobbyList);
                    adapterHobbies.setSelectionEnabled(false);
                    adapterHobbies.notifyDataSetChanged();
                }
            }

        // Music
        if(profileBean.getMusic() != null && profileBean.getMusic().isEmpty()) {
            // Music follows the same empty-list and adapter-reuse rules as hobbies.
            txtMusicNotSpecified.setVisibility(View.VISIBLE);
            if(adapterMusic != null) {
                adapterMusic.setHobbyList(new ArrayList<String>());
                adapterMusic.setSelectionEnabled(false);
                adapterMusic.notifyDataSetChanged();
            }
        } else {
            txtMusicNotSpecified.setVisibility(View.GONE);

            // Like hobbies, this relies on getMusic returning an ArrayList.
            musicList = (ArrayList<String>) profileBean.getMusic();
            if (adapterMusic == null) {
                adapterMusic = new AddHobbiesInterestRecyclerAdapter(this, musicList, "music");
                adapterMusic.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {

                    @Override
                    public void onItemSelected(int position, String item) {
                    }

                    @Override
                    public void onItemSelectionRemoved(int position, String item) {
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                    }
                });
                adapterMusic.setSelectionEnabled(false);
                rvMusic.setAdapter(adapterMusic);
            } else {
                adapterMusic.setHobbyList(musicList);
                adapterMusic.setSelectionEnabled(false);
                adapterMusic.notifyDataSetChanged();
            }
        }

        // Sports
        if(profileBean.getSports() != null && profileBean.getSports().isEmpty()) {
            // Sports follows the same empty-list and adapter-reuse rules as hobbies and music.
            txtSportsFitnessNotSpecified.setVisibility(View.VISIBLE);
            if(adapterSports != null) {
                adapterSports.setHobbyList(new ArrayList<String>());
                adapterSports.setSelectionEnabled(false);
                adapterSports.notifyDataSetChanged();
            }
        } else {
            txtSportsFitnessNotSpecified.setVisibility(View.GONE);

            // Like hobbies, this relies on getSports returning an ArrayList.
            sportsList = (ArrayList<String>) profileBean.getSports();
            if (adapterSports == null) {
                adapterSports = new AddHobbiesInterestRecyclerAdapter(this, sportsList, "sports");
                adapterSports.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {

                    @Override
                    public void onItemSelected(int position, String item) {
                    }

                    @Override
                    public void onItemSelectionRemoved(int position, String item) {
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                    }
                });
                adapterSports.setSelectionEnabled(false);
                rvSports.setAdapter(adapterSports);
            } else {
                adapterSports.setHobbyList(sportsList);
                adapterSports.setSelectionEnabled(false);
                adapterSports.notifyDataSetChanged();
            }
        }

        // The premium badge, photo count, title and database record below apply only to another
        // member's profile.
        if(!isMyID) {
            if(profileBean.isPremiumMember()) {
                txtHeaderOtherProfileIsPremiumMember.setVisibility(View.VISIBLE);
            } else {
                txtHeaderOtherProfileIsPremiumMember.setVisibility(View.GONE);
            }
            // Shows the photo count, for example three photos give "3 Photos". This requires
            // getPhotos to be non-null for another member's profile.
            txtHeaderOtherProfileNoOfPhotos.setText(profileBean.getPhotos().size() + " Photos");
            getSupportActionBar().setTitle(profileBean.getMatrimonyID());

            // Writes seven fields of the viewed profile under users/<matrimony ID> through
            // mDatabase, one setValue call per child. The write repeats on every load and refresh
            // of another member's profile.
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("id").setValue(profileBean.getId());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("matrimony_id").setValue(profileBean.getMatrimonyID());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("name").setValue(profileBean.getName());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("profile_photo").setValue(profileBean.getProfilePhoto());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("country").setValue(profileBean.getCountry());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("state").setValue(profileBean.getState());
            mDatabase.child("users").child(profileBean.getMatrimonyID()).child("city").setValue(profileBean.getCity());
        }

        // The own-profile photo loads on every pass, even while that header is hidden. It is
        // center-cropped, then given corners of 5 scaled by px, with the default profile drawable
        // shown while loading and on error.
        Glide.with(getApplicationContext())
                .load(profileBean.getProfilePhoto())
                .placeholder(R.drawable.ic_profile_photo_default)
                .error(R.drawable.ic_profile_photo_default)
                .centerCrop()
                .bitmapTransform(new CenterCrop(getApplicationContext()), new RoundedCornerTransform(getApplicationContext(), (int) (5 * px), 0))
                .into(ivMyProfileDP);

        // A protected photo the viewer has not been granted is blurred with BlurTransformation,
        // and the request button is shown. Otherwise the plain photo loads and the button is
        // hidden. Both paths use the preset drawable while loading and on error.
        if(profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) {
            Glide.with(getApplicationContext())
                    .load(profileBean.getProfilePhoto())
                    .placeholder(R.drawable.preset)
                    .error(R.drawable.preset)
                    .centerCrop()
                    .bitmapTransform(new BlurTransformation(getApplicationContext()))
                    .into(ivOtherProfileDP);

            btnRequestPhoto.setVisibility(View.VISIBLE);
        } else {
            Glide.with(getApplicationContext())
                    .load(profileBean.getProfilePhoto())
                    .placeholder(R.drawable.preset)
                    .error(R.drawable.preset)
                    .centerCrop()
                    .into(ivOtherProfileDP);

            btnRequestPhoto.setVisibility(View.GONE);
        }

        // Progress and the swipe indicator are cleared only after every view has been filled.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    /**
     * @desc    Handler method for add to shortlist button in header of other profile.
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileShortlistClick (View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The choice depends on isShortListed from the last loaded profile; performAddToShortlist
        // does not change that flag.
        if(!profileBean.isShortListed()) {
            performAddToShortlist(profileBean.getId());
        } else {
            Snackbar.make(coordinatorLayout, "Already added to shortlist.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
    }

    /**
     * @desc    Handler method for call button in header of other profile
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileCallClick (View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // A premium viewer who already holds the call permission places the call at once.
        // Otherwise the permission is requested, and the listener from initViews calls performCall
        // when request code 7 is granted. Non-premium viewers get the upgrade dialog tagged
        // "call".
        if(Config.getInstance().isPremiumMember()) {
            if (checkForCallPermissions()) {
                performCall();
            } else {
                getCallPermissions();
            }
        } else {
            UpgradeMembershipDialog upgradeMembershipDialog;
            upgradeMembershipDialog = new UpgradeMembershipDialog(ProfileActivity.this, "call", profileBean.getName(), profileBean.getProfilePhoto(), (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) ? true : false);
            upgradeMembershipDialog.show();
        }
    }

    /**
     * @desc    Handler method for send message button in header of other profile
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileSendMessageClick (View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Same premium check and extras as the send_mail menu action, opening SendMailActivity
        // with the server ID and matrimony ID.
        if(Config.getInstance().isPremiumMember()) {
            Intent intentCall = new Intent(ProfileActivity.this, SendMailActivity.class)
                    .putExtra("id", profileBean.getId())
                    .putExtra("matrimony_id", profileBean.getMatrimonyID());
            startActivity(intentCall);
        } else {
            UpgradeMembershipDialog upgradeMembershipDialog;
            upgradeMembershipDialog = new UpgradeMembershipDialog(ProfileActivity.this, "send_mail", profileBean.getName(), profileBean.getProfilePhoto(), (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) ? true : false);
            upgradeMembershipDialog.show();
        }
    }

    /**
     * @desc    Handler method for send interest button in header of other profile
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileSendInterestClick (View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // The choice depends on isInterestSent from the last loaded profile; performSendInterest
        // does not change that flag.
        if(!profileBean.isInterestSent()) {
            performSendInterest(profileBean.getId());
        } else {
            Snackbar.make(coordinatorLayout, "Already interest sent.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
    }

    /**
     * @desc    Handler method for the request photo button on a protected photo of another profile
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileRequestPhotoClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The body is {"profiles": [matrimony ID]}, as the list rows send it.
        DataManager.performRequestPhoto(getShortlistJSObj(profileBean.getMatrimonyID()), new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean responseObject) {
                // Both outcomes show a dismissible snackbar; nothing on screen changes until a
                // later refresh.
                Snackbar.make(coordinatorLayout, "Request to view Profile Photo sent.", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }

            @Override
            public void onLoadFailed(String message) {
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }
        });
    }

    /**
     * @desc   	Sending a shortlist request
     * @param String id :	ID of the profile to be shortlisted
     */
    private void performAddToShortlist(String id) {
        // The swipe indicator marks the request as in progress, and both callbacks turn it off.
        swipeView.setRefreshing(true);
        JSONObject postData = getShortlistJSObj(id);
        DataManager.performAddToShortlist(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean responseObject) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Profile added to shortlist.", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }

            @Override
            public void onLoadFailed(String message) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();

            }
        });
    }

    /**
     *  @desc   Starts the call intent for the profile's phone number on click of call button
     */
    private void performCall() {

        // Builds a tel: URI. For example, the phone number 9876543210 gives "tel:9876543210".
        // ACTION_CALL asks the system to place the call directly, not to open the dialer.
        String phoneURL = "tel:" + profileBean.getPhone();
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse(phoneURL));

        // A failure to start the call, such as a missing permission, is shown to the user.
        try{
            startActivity(intentCall);
        } catch (Exception e) {
            Snackbar.make(coordinatorLayout, "Unable to place the call.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    /**
     * @desc    Performing the json object to be posted to the server for adding to shortlist
     *
     * @param   id : ID of the profile which the user needs to be shortlisted.
     * @return  Posting data object containing the ID.
     */
    private JSONObject getShortlistJSObj(String id) {

        // Builds {"profiles": [id]}. For example, an id of "42" gives {"profiles":["42"]}. If put
        // throws a JSONException, it is printed and the object is returned as built so far.
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        profiles.put(id);

        try {
            postData.put("profiles", profiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * @desc   	Sending a send interest to an user request
     * @param String id :	ID of the profile to whom send interest user requested.
     */
    private void performSendInterest(String id) {
        swipeView.setRefreshing(true);
        JSONObject postData = getSendInterestJSObj(id);
        DataManager.performSendInterest(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean responseObject) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Interest sent to the user.", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
            }

            @Override
            public void onLoadFailed(String message) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();

            }
        });
    }

    /**
     * @desc    Performing the json object to be posted to the server for send interest to an user
     *
     * @param   id :    ID of the profile to whom send interest user requested.
     * @return  Posting data object containing the ID.
     */
    private JSONObject getSendInterestJSObj(String id) {

        // Produces the same {"profiles": [id]} shape as getShortlistJSObj.
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        profiles.put(id);

        try {
            postData.put("profiles", profiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    /**
     * @desc    Handler method for edit button of edit contact details [in HeaderUser's Profile] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileEditContactInfoClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The contact editor is opened with no extras, unlike the section editors, which receive
        // profileBean.
        Intent intentEditContactDetails = new Intent(ProfileActivity.this, EditContactDetailsActivity.class);
        startActivity(intentEditContactDetails);
    }

    /**
     * @desc    Handler method for generate horoscope button clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileGenerateHoroscopeClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * @desc    Handler method for profile photo update button [in HeaderUser's Profile] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileUpdateProfilePhotoClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The photo upload screen also starts with no extras.
        Intent intentEditContactDetails = new Intent(ProfileActivity.this, AddProfilePhotoActivity.class);
        startActivity(intentEditContactDetails);
    }

    /**
     * @desc    Handler method for profile display pic clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileDisplayPicClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Opens the viewer at index 0 with the full photo list and its size. With no photos, the
        // tap gives only haptic feedback. The cast requires getPhotos to be an ArrayList.
        if(profileBean.getPhotos() != null && !profileBean.getPhotos().isEmpty()) {

            Intent intentPhotoView = new Intent(ProfileActivity.this, PhotoViewActivity.class)
                    .putStringArrayListExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_MEDIA_LIST, (ArrayList<String>) profileBean.getPhotos())
                    .putExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_SELECTED_POSITION, 0)
                    .putExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_LIST_SIZE, profileBean.getPhotos().size());
            startActivity(intentPhotoView);
        }
    }


    /**
     * @desc    Handler method for profile edit button [in HeaderUser's Profile] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileFewWordsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Each section editor receives the whole profileBean under "bean", so ProfileBean must be
        // Serializable or Parcelable for putExtra. Saved changes appear through the swipe refresh
        // that onResume starts when the user returns.
        Intent intentEditAbout = new Intent(ProfileActivity.this, EditAboutActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditAbout);
    }

    /**
     * @desc    Handler method for profile edit button[in Basic Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileBasicDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditBasicDetailsActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Religion Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileReligionDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditReligiousDetailsActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Professional Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileProfessionalDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditProfessionalDetailsActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Location Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileLocationDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditLocationDetailsActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Family Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileFamilyDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditFamilyDetailsActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in About Family Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileAboutFamilyEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditAboutFamilyActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Hobbies Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileHobbiesEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Hobbies, music, spoken languages and sports all open the same
        // AddHobbiesAndInterestActivity with is_profile_edit set to true.
        Intent intentAddHobbiesInterests = new Intent(ProfileActivity.this, AddHobbiesAndInterestActivity.class)
                .putExtra("bean", profileBean)
                .putExtra("is_profile_edit", true);
        startActivity(intentAddHobbiesInterests);
    }

    /**
     * @desc    Handler method for profile edit button[in Music Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileMusicDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentAddHobbiesInterests = new Intent(ProfileActivity.this, AddHobbiesAndInterestActivity.class)
                .putExtra("bean", profileBean)
                .putExtra("is_profile_edit", true);
        startActivity(intentAddHobbiesInterests);
    }

    public void onProfileCuisineDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public void onProfileMovieDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public void onProfileReadDetailsEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * @desc    Handler method for profile edit button[in Spoken Languages Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileSpokenLanguagesEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentAddHobbiesInterests = new Intent(ProfileActivity.this, AddHobbiesAndInterestActivity.class)
                .putExtra("bean", profileBean)
                .putExtra("is_profile_edit", true);
        startActivity(intentAddHobbiesInterests);
    }

    /**
     * @desc    Handler method for profile edit button[in Sports Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileSportsFitnessEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentAddHobbiesInterests = new Intent(ProfileActivity.this, AddHobbiesAndInterestActivity.class)
                .putExtra("bean", profileBean)
                .putExtra("is_profile_edit", true);
        startActivity(intentAddHobbiesInterests);
    }



    /**
     * @desc    Handler method for profile edit button[in Preference Basic Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileBasicPreferenceEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The preference editors also receive the whole profileBean, not preferenceBean alone.
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditBasicPreferenceActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }
    /**
     * @desc    Handler method for profile edit button[in Preference Religious Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileReligiousPreferenceEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditReligiousPreferenceActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Preference Professional Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileProfessionalPreferenceEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditProfessionalPreferenceActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Preference Location Details] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileLocationPreferenceEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditLocationPreferenceActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc    Handler method for profile edit button[in Preference What We Are Looking For] view clicked
     *
     * @param   view :  Instance of the calling class from where the method call is perfomed.
     */
    public void onProfileWhatWeAreLookingForEditClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intentEditDetails = new Intent(ProfileActivity.this, EditPartnerDescriptionActivity.class)
                .putExtra("bean", profileBean);
        startActivity(intentEditDetails);
    }

    /**
     * @desc   	Blocking the profile
     */
    private void performBlockProfile() {
        // Posts the block body built from the loaded profile's server ID.
        JSONObject postData = getBlockProfileJSObj();
        DataManager.performBlockProfile(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean responseObject) {
                Snackbar.make(coordinatorLayout, profileBean.getName() + " has been blocked", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();
                // On success the activity finishes right after the snackbar is shown, returning to
                // the previous screen.
                finish();
            }

            @Override
            public void onLoadFailed(String message) {
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener)
                        .show();

            }
        });
    }

    /**
     * @desc    Performing the json object to be posted to the server for block profile
     *
     * @return  Posting data object containing the ID.
     */
    private JSONObject getBlockProfileJSObj() {

        // Unlike the shortlist and interest bodies, this sends a single field {"id": server ID}
        // rather than a "profiles" array.
        JSONObject postData = new JSONObject();

        try {
            postData.put("id", profileBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

}
