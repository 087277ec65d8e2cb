/*
 * Shows one recommended profile loaded from the server, together with a countdown to local
 * midnight that ticks once a second. Every resume calls getData, which checks the network and
 * calls fetchProfile; a successful fetch stores the result in profileBean and populateProfile
 * copies it into the views, while a failure or missing network shows an indefinite snackbar whose
 * Retry action starts the same path again. The click handlers send an interest, skip the profile
 * by restarting this activity, or open the photos, and the permission listener places a call. All
 * of them read the profileBean field, which is only set once a fetch succeeds. The timer runnable
 * reschedules itself until onDestroy removes it, and it refetches once the stored midnight has
 * passed.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.AddHobbiesInterestRecyclerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.dialogs.PopupMessage;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.listeners.PermissionListener;
import in.talvoto.soulmate.listeners.ProfileListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.decorator.GalleryItemDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyRecommendationActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * Null until the first successful fetch; onResume uses that to choose between the full
     * progress screen and the lighter swipe indicator, and the click handlers and performCall read
     * their ids, flags and phone from it.
     */
    private ProfileBean profileBean;
    /**
     * Taken from profileBean at the start of populateProfile, so it always belongs to the profile
     * currently on screen.
     */
    private PreferenceBean preferenceBean;
    /**
     * Created on the first load that has a non-empty hobby list and reused after that; later loads
     * swap its list instead of building a new adapter.
     */
    private AddHobbiesInterestRecyclerAdapter adapterHobbies;
    private AddHobbiesInterestRecyclerAdapter adapterMusic;
    private AddHobbiesInterestRecyclerAdapter adapterSports;

    /**
     * The three countdown fields are filled by setTimeRemaining on every tick of the handler loop.
     */
    private TextView txtHeaderHour, txtHeaderMinute, txtHeaderSecond;
    /**
     * Created in initViews on the thread that runs onCreate, so the runnable posted to it runs on
     * that thread's looper and can touch views.
     */
    private Handler mHandler;
    /**
     * Tomorrow's midnight as computed on the previous tick; zero means no tick has run yet, which
     * stops the first tick from triggering a refetch.
     */
    private long nextMidnightMillis;

    private ImageView ivHeaderDP;
    private TextView txtHeaderName, txtHeaderMatrimonyID, txtHeaderDetails, txtHeaderProfession, txtHeaderIsPremiumMember, txtHeaderNoOfPhotos;

    private TextView txtAbout,
            txtDetailsName, txtDetailsAge, txtDetailsHeight, txtDetailsMotherTongue, txtDetailsEatingHabit, txtDetailsSmokingHabit,
            txtDetailsProfileFor, txtDetailsBodyTypeComplexion, txtDetailsPhysicalStatus, txtDetailsWeight, txtDetailsMaritalStatus,
            txtDetailsDrinkingHabit,
            txtDetailsReligion, txtDetailsCasteSubCaste, txtDetailsStarRaasi, txtDetailsDosham,
            txtDetailsCountry, txtDetailsState, txtDetailsCity,
            txtDetailsSpokenLanguages, txtDetailsCitizenship,
            txtDetailsEducation, txtDetailsCollege, txtDetailsEducationInDetail, txtDetailsOccupaton, txtDetailsOccupationInDetail,
            txtDetailsEmployedIn, txtDetailsAnnualIncome,
            txtDetailsFamilyValues, txtDetailsFamilyType, txtDetailsFamilyStatus, txtDetailsAncestralOrigin, txtDetailsFamilyLocation,
            txtDetailsFathersOccupation, txtDetailsMothersOccupation, txtDetailsNoOfBrothers, txtDetailsNoOfSisters, txtDetailsAboutFamily,
            txtDetailsCuisine, txtDetailsReads, txtDetailsMovies;

    private TextView txtPreferenceAge, txtPreferenceHeight, txtPreferenceMotherTongue, txtPreferenceEatingHabits, txtPreferenceSmokingHabits,
            txtPreferenceBodyTypeComplexion, txtPreferencePhysicalStatus, txtPreferenceWeight, txtPreferenceMaritalStatus, txtPreferenceDrinkingHabits,
            txtPreferenceReligion, txtPreferenceCasteSubCaste, txtPreferenceStarRaasi, txtPreferenceDosham,
            txtPreferenceEducation, txtPreferenceOccupation, txtPreferenceAnnualIncome,
            txtPreferenceCountry, txtPreferenceState, txtPreferenceCity, txtPreferenceWhatWeAreLooingFor;

    private TextView txtMusicNotSpecified, txtSportsFitnessNotSpecified, txtHobbiesNotSpecified;

    /**
     * Hold the lists last handed to the three grid adapters.
     */
    private ArrayList<String> hobbyList, musicList, sportsList;

    private LinearLayout llEditDetailsAbout, llEditDetailsBasic, llEditDetailsReligion, llEditDetailsLocation, llEditDetailsProfessional, llEditDetailsFamily,
            llEditDetailsAboutFamily, llEditDetailsHobbies, llEditDetailsMusic, llEditDetailsSportsFitness, llEditDetailsSpokenLanguages,
            llEditPreferenceBasic, llEditPreferenceReligious, llEditPreferenceProfessional, llEditPreferenceLocation,
            llEditPreferenceWhatWeAreLookingFor;

    private Button btnAddCuisine, btnAddMovies, btnAddReads;
    private RecyclerView rvHobbies, rvMusic, rvSports;
    private GridLayoutManager layoutManagerHobbies, layoutManagerMusic, layoutManagerSports;

    /**
     * Shared by every Retry snackbar so that each retry shows the full progress screen before
     * fetching again.
     */
    private View.OnClickListener snackBarRefreshOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_recommendation);

        initViews();

        // This title is replaced by the matrimony ID once populateProfile runs.
        getSupportActionBar().setTitle("Daily Recommendation");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); /*Enable the back button*/
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first load there is nothing to show, so the whole progress screen covers the
        // page; after that the old profile stays visible and only the swipe indicator marks the
        // refetch. Either way each return to this screen fetches again.
        if (profileBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        } else {
            getData(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the runnable would keep posting itself every second after the activity is
        // gone and keep writing into its views.
        mHandler.removeCallbacks(TimeRemaining);
        super.onDestroy();
    }

    private void getData(boolean isSwipeRefreshing) {
        // Set before the network check, so when offline the indicator stays in whatever state the
        // caller asked for while the Retry snackbar waits.
        swipeView.setRefreshing(isSwipeRefreshing);
        if (App.isNetworkAvailable(getApplicationContext())) {
            fetchProfile();
        } else {
            // The indefinite snackbar stays until the user presses Retry, which goes back through
            // this method.
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", snackBarRefreshOnClickListener).show();
        }
    }

    private void initViews() {
        // Built before any view lookups, because getData and fetchProfile attach this listener to
        // every Retry snackbar.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always uses the full progress screen, even when an older profile is
                // already on screen.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        ivHeaderDP = findViewById(R.id.iv_profile_header_daily_recommendation_photo);
        txtHeaderHour = findViewById(R.id.txt_daily_recommendation_hour);
        txtHeaderMinute = findViewById(R.id.txt_daily_recommendation_minutes);
        txtHeaderSecond = findViewById(R.id.txt_daily_recommendation_seconds);
        txtHeaderName = findViewById(R.id.txt_profile_header_daily_recommendation_name);
        txtHeaderMatrimonyID = findViewById(R.id.txt_profile_header_daily_recommendation_matrimony_id);
        txtHeaderDetails = findViewById(R.id.txt_profile_header_daily_recommendation_age_height_location);
        txtHeaderProfession = findViewById(R.id.txt_profile_header_daily_recommendation_profession);

        txtAbout = findViewById(R.id.txt_profile_about);
        txtDetailsName = findViewById(R.id.txt_profile_basic_detail_name);
        txtDetailsAge = findViewById(R.id.txt_profile_basic_detail_age);
        txtDetailsHeight = findViewById(R.id.txt_profile_basic_detail_height);
        txtDetailsMotherTongue = findViewById(R.id.txt_profile_basic_detail_mother_tongue);
        txtDetailsEatingHabit = findViewById(R.id.txt_profile_basic_details_eating_habits);
        txtDetailsSmokingHabit = findViewById(R.id.txt_profile_basic_details_smoking_habits);
        txtDetailsProfileFor = findViewById(R.id.txt_profile_basic_details_profile_for);
        txtDetailsBodyTypeComplexion = findViewById(R.id.txt_profile_basic_details_body_type_complexion);
        txtDetailsPhysicalStatus = findViewById(R.id.txt_profile_basic_details_physical_status);
        txtDetailsWeight = findViewById(R.id.txt_profile_basic_details_weight);
        txtDetailsMaritalStatus = findViewById(R.id.txt_profile_basic_details_maritial_status);
        txtDetailsDrinkingHabit = findViewById(R.id.txt_profile_basic_details_drinking_habits);
        txtDetailsReligion = findViewById(R.id.txt_profile_religion_information_religion);
        txtDetailsCasteSubCaste = findViewById(R.id.txt_profile_religion_information_caste_subcaste);
        txtDetailsStarRaasi = findViewById(R.id.txt_profile_religion_information_star_raasi);
        txtDetailsDosham = findViewById(R.id.txt_profile_religion_information_dosham);
        txtDetailsCountry = findViewById(R.id.txt_profile_location_details_country);
        txtDetailsState = findViewById(R.id.txt_profile_location_details_state);
        txtDetailsCity = findViewById(R.id.txt_profile_location_details_city);
        txtDetailsSpokenLanguages = findViewById(R.id.txt_profile_spoken_language);
        txtDetailsCitizenship = findViewById(R.id.txt_profile_location_details_citizenship);
        txtDetailsEducation = findViewById(R.id.txt_profile_professional_details_education);
        txtDetailsCollege = findViewById(R.id.txt_profile_professional_details_college_institution);
        txtDetailsEducationInDetail = findViewById(R.id.txt_profile_professional_details_education_in_detail);
        txtDetailsOccupaton = findViewById(R.id.txt_profile_professional_details_occupation);
        txtDetailsOccupationInDetail = findViewById(R.id.txt_profile_professional_details_occupation_in_detail);
        txtDetailsEmployedIn = findViewById(R.id.txt_profile_professional_details_employed_in);
        txtDetailsAnnualIncome = findViewById(R.id.txt_profile_professional_details_annual_income);
        txtDetailsFamilyValues = findViewById(R.id.txt_profile_family_details_family_values);
        txtDetailsFamilyType = findViewById(R.id.txt_profile_family_details_family_type);
        txtDetailsFamilyStatus = findViewById(R.id.txt_profile_family_details_family_status);
        txtDetailsAncestralOrigin = findViewById(R.id.txt_profile_family_details_ancestral_family_origin);
        txtDetailsFamilyLocation = findViewById(R.id.txt_profile_family_details_family_location);
        txtDetailsFathersOccupation = findViewById(R.id.txt_profile_family_details_fathers_occupation);
        txtDetailsMothersOccupation = findViewById(R.id.txt_profile_family_details_mothers_occupation);
        txtDetailsNoOfBrothers = findViewById(R.id.txt_profile_family_details_no_of_brothers);
        txtDetailsNoOfSisters = findViewById(R.id.txt_profile_family_details_no_of_sisters);
        txtDetailsAboutFamily = findViewById(R.id.txt_profile_about_family);
        txtDetailsCuisine = findViewById(R.id.txt_profile_cuisine);
        txtDetailsReads = findViewById(R.id.txt_profile_reads);
        txtDetailsMovies = findViewById(R.id.txt_profile_movies);

        txtPreferenceAge = findViewById(R.id.txt_profile_basic_preference_age);
        txtPreferenceHeight = findViewById(R.id.txt_profile_basic_preference_height);
        txtPreferenceMotherTongue = findViewById(R.id.txt_profile_basic_preference_mother_tongue);
        txtPreferenceEatingHabits = findViewById(R.id.txt_profile_basic_preference_eating_habits);
        txtPreferenceSmokingHabits = findViewById(R.id.txt_profile_basic_preference_smoking_habits);
        txtPreferenceBodyTypeComplexion = findViewById(R.id.txt_profile_basic_preference_body_type_complexion);
        txtPreferencePhysicalStatus = findViewById(R.id.txt_profile_basic_preference_physical_status);
        txtPreferenceWeight = findViewById(R.id.txt_profile_basic_preference_weight);
        txtPreferenceMaritalStatus = findViewById(R.id.txt_profile_basic_preference_maritial_status);
        txtPreferenceDrinkingHabits = findViewById(R.id.txt_profile_basic_preference_drinking_habits);
        txtPreferenceReligion = findViewById(R.id.txt_profile_religion_preference_religion);
        txtPreferenceCasteSubCaste = findViewById(R.id.txt_profile_religion_preference_caste_subcaste);
        txtPreferenceStarRaasi = findViewById(R.id.txt_profile_religion_preference_star_raasi);
        txtPreferenceDosham = findViewById(R.id.txt_profile_religion_preference_dosham);
        txtPreferenceEducation = findViewById(R.id.txt_profile_professional_preference_education);
        txtPreferenceOccupation = findViewById(R.id.txt_profile_professional_preference_occupation);
        txtPreferenceAnnualIncome = findViewById(R.id.txt_profile_professional_preference_annual_income);
        txtPreferenceCountry = findViewById(R.id.txt_profile_location_preference_country);
        txtPreferenceState = findViewById(R.id.txt_profile_location_preference_state);
        txtPreferenceCity = findViewById(R.id.txt_profile_location_preference_city);
        txtPreferenceWhatWeAreLooingFor = findViewById(R.id.txt_profile_what_we_are_looking_for);

        txtHeaderIsPremiumMember = findViewById(R.id.txt_profile_header_daily_recommendation_is_premium_member);
        txtHeaderNoOfPhotos = findViewById(R.id.txt_profile_header_daily_recommendation_no_of_photos);

        txtMusicNotSpecified = findViewById(R.id.txt_profile_music_not_specified);
        txtSportsFitnessNotSpecified = findViewById(R.id.txt_profile_sports_fitness_not_specified);
        txtHobbiesNotSpecified = findViewById(R.id.txt_profile_hobbies_not_specified);

        llEditDetailsAbout = findViewById(R.id.ll_profile_edit_about);
        llEditDetailsBasic = findViewById(R.id.ll_profile_edit_basic_details);
        llEditDetailsReligion = findViewById(R.id.ll_profile_edit_religion_details);
        llEditDetailsLocation = findViewById(R.id.ll_profile_edit_location_details);
        llEditDetailsProfessional = findViewById(R.id.ll_profile_edit_professional_details);
        llEditDetailsFamily = findViewById(R.id.ll_profile_edit_family_details);
        llEditDetailsAboutFamily = findViewById(R.id.ll_profile_edit_about_family);
        llEditDetailsHobbies = findViewById(R.id.ll_profile_edit_hobbies);
        llEditDetailsMusic = findViewById(R.id.ll_profile_edit_music);
        llEditDetailsSportsFitness = findViewById(R.id.ll_profile_edit_sports_fitness);
        llEditDetailsSpokenLanguages = findViewById(R.id.ll_profile_edit_spoken_languages);
        llEditPreferenceBasic = findViewById(R.id.ll_profile_edit_basic_preference);
        llEditPreferenceReligious = findViewById(R.id.ll_profile_edit_religious_preference);
        llEditPreferenceProfessional = findViewById(R.id.ll_profile_edit_professional_preference);
        llEditPreferenceLocation = findViewById(R.id.ll_profile_edit_location_preference);
        llEditPreferenceWhatWeAreLookingFor = findViewById(R.id.ll_profile_edit_what_we_are_looking_for);
        btnAddCuisine = findViewById(R.id.btn_profile_add_cuisine);
        btnAddMovies = findViewById(R.id.btn_profile_add_movies);
        btnAddReads = findViewById(R.id.btn_profile_add_reads);

        // Each of the three grids has four columns and the same four-column decorator; nested
        // scrolling is switched off so each grid scrolls with the outer page instead of on its
        // own.
        rvHobbies = findViewById(R.id.rv_profile_hobbies);
        layoutManagerHobbies = new GridLayoutManager(this, 4);
        rvHobbies.setLayoutManager(layoutManagerHobbies);
        rvHobbies.setHasFixedSize(true);
        rvHobbies.setNestedScrollingEnabled(false);
        // The spacing passed in is px times 10, cast to int, so any fraction is cut off.
        rvHobbies.addItemDecoration(new GalleryItemDecorator((int) (px * 10), 4));

        rvMusic = findViewById(R.id.rv_profile_music);
        layoutManagerMusic = new GridLayoutManager(this, 4);
        rvMusic.setLayoutManager(layoutManagerMusic);
        rvMusic.setHasFixedSize(true);
        rvMusic.setNestedScrollingEnabled(false);
        rvMusic.addItemDecoration(new GalleryItemDecorator((int) (px * 10), 4));

        rvSports = findViewById(R.id.rv_profile_sports_fitness);
        layoutManagerSports = new GridLayoutManager(this, 4);
        rvSports.setLayoutManager(layoutManagerSports);
        rvSports.setHasFixedSize(true);
        rvSports.setNestedScrollingEnabled(false);
        rvSports.addItemDecoration(new GalleryItemDecorator((int) (px * 10), 4));

        // The add buttons get the shared typeface even though the next call hides them.
        btnAddCuisine.setTypeface(typeface);
        btnAddMovies.setTypeface(typeface);
        btnAddReads.setTypeface(typeface);

        // This screen shows someone else's profile, so every edit layout and add button is hidden
        // from the start.
        setMyProfileViewVisibility(false);

        // The first tick runs one second after setup, so the countdown texts keep their layout
        // values until then.
        mHandler = new Handler();
        mHandler.postDelayed(TimeRemaining, 1000);

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionCheckCompleted(int requestCode, boolean isPermissionGranted) {
                // Only request code 7 is handled; results for any other code, and denials of code
                // 7, are ignored.
                switch (requestCode) {
                    case 7:
                        if (isPermissionGranted) {
                            performCall();
                        }
                        break;
                }
            }
        };
        setPermissionListener(permissionListener);
    }

    /**
     * Self-rescheduling loop: each run updates the countdown and posts itself again one second
     * later, so exactly one pending post exists until onDestroy removes it.
     */
    Runnable TimeRemaining = new Runnable() {
        public void run() {
            setTimeRemaining();
            mHandler.postDelayed(TimeRemaining, 1000);
        }
    };

    private void setTimeRemaining() {
        // Tomorrow at 00:00:00 local time; the milliseconds are not cleared, so they match the
        // current time's milliseconds and the difference below comes out in whole seconds.
        Calendar calNext = Calendar.getInstance();
        calNext.add(Calendar.DAY_OF_MONTH, 1); /*Add one day*/
        calNext.set(Calendar.HOUR_OF_DAY, 0); /*Zero hour*/
        calNext.set(Calendar.MINUTE, 0); /*Zero minutes*/
        calNext.set(Calendar.SECOND, 0); /*Zero seconds*/

        Calendar cal = Calendar.getInstance();
        // Compared with the midnight stored on the previous tick before it is overwritten below;
        // if it were overwritten first, the current time could never reach it. Once the day rolls
        // over the next profile is fetched under the full progress screen.
        if (nextMidnightMillis != 0 && cal.getTimeInMillis() >= nextMidnightMillis) {
            setProgressScreenVisibility(true, true);
            getData(false);
        }
        // Storing a fresh value every tick keeps the target one day ahead, so the refetch fires
        // only once per day change.
        nextMidnightMillis = calNext.getTimeInMillis();

        // Worked example: at 22:15:30.400 the target is 00:00:00.400 tomorrow, a difference of
        // 6,270,000 ms, or 6270 s.
        long diffInMillisec = calNext.getTimeInMillis() - cal.getTimeInMillis();
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMillisec);

        // 6270 % 60 gives 30 seconds and leaves 104 minutes; 104 % 60 gives 44 minutes and leaves
        // 1 hour; 1 % 24 gives 1 hour.
        long seconds = diffInSec % 60;
        diffInSec /= 60;

        long minutes = diffInSec % 60;
        diffInSec /= 60;

        // In the second right at midnight the difference is a full 86,400 s, so hours, minutes and
        // seconds all come out as 0.
        long hours = diffInSec % 24;
        diffInSec /= 24;

        long days = diffInSec;

        // Values are written without zero padding, so 5 seconds shows as 5 and not as 05.
        txtHeaderHour.setText(String.valueOf(hours));
        txtHeaderMinute.setText(String.valueOf(minutes));
        txtHeaderSecond.setText(String.valueOf(seconds));
    }

    private void setMyProfileViewVisibility(boolean isVisible) {
        // Switches all sixteen edit layouts and the three add buttons together; GONE also takes
        // them out of the layout, so they leave no blank space.
        if (isVisible) {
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

    private void fetchProfile() {
        // The parameter map is sent empty; what the server returns is decided by the constant
        // passed alongside it.
        HashMap<String, String> urlParams = new HashMap<String, String>();
        DataManager.fetchProfile(urlParams, 2, new ProfileListener() {
            @Override
            public void onLoadCompleted(ProfileBean profileBeanWS) {
                // The result is stored before populating, so the click handlers see the same
                // profile that is on screen.
                profileBean = profileBeanWS;
                populateProfile();
            }

            @Override
            public void onLoadFailed(String error) {
                // profileBean is left as it was, so after a failed refetch the previous profile's
                // data stays in the views behind the progress screen.
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    private void populateProfile() {
        // Must run first, because every preference line below reads from this field.
        preferenceBean = profileBean.getPreference();

        txtAbout.setText(profileBean.getAbout());
        txtHeaderName.setText(profileBean.getName());
        txtHeaderMatrimonyID.setText(profileBean.getMatrimonyID());
        txtHeaderProfession.setText(profileBean.getOccupation());
        // Example: age 28, height 5'6", city Pune, state Maharashtra and country India give "28
        // Yrs, 5'6", Pune, Maharashtra, India".
        txtHeaderDetails.setText(profileBean.getAge() + " Yrs, " + profileBean.getHeight() + ", " + profileBean.getCity() + ", " + profileBean.getState() + ", " + profileBean.getCountry());

        txtDetailsName.setText(profileBean.getName());
        txtDetailsAge.setText(profileBean.getAge());
        txtDetailsHeight.setText(profileBean.getHeight());
        txtDetailsMotherTongue.setText(profileBean.getMotherTongue());
        txtDetailsEatingHabit.setText(profileBean.getEatingHabit());
        txtDetailsSmokingHabit.setText(profileBean.getSmokingHabit());
        txtDetailsProfileFor.setText(profileBean.getProfileFor());
        // Two profile fields share one view, joined as "bodyType / complexion"; the same pattern
        // is used for caste and star below.
        txtDetailsBodyTypeComplexion.setText(profileBean.getBodyType() + " / " + profileBean.getComplexion());
        txtDetailsPhysicalStatus.setText(profileBean.getPhysicalStatus());
        txtDetailsWeight.setText(profileBean.getWeight());
        txtDetailsMaritalStatus.setText(profileBean.getMaritalStatus());
        txtDetailsDrinkingHabit.setText(profileBean.getDrinkingHabit());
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

        // Range fields read "min to max", for example 25 and 30 give "25 to 30".
        txtPreferenceAge.setText(preferenceBean.getMinAge() + " to " + preferenceBean.getMaxAge());
        txtPreferenceHeight.setText(preferenceBean.getMinHeight() + " to " + preferenceBean.getMaxHeight());
        txtPreferenceMotherTongue.setText(preferenceBean.getMotherTongue());
        txtPreferencePhysicalStatus.setText(preferenceBean.getPhysicalStatus());
        txtPreferenceWeight.setText(preferenceBean.getMinWeight() + " to " + preferenceBean.getMaxWeight());
        txtPreferenceAnnualIncome.setText(preferenceBean.getMinAnnualIncome() + " to " + preferenceBean.getMaxAnnualIncome());
        txtPreferenceWhatWeAreLooingFor.setText(preferenceBean.getPartnerDescription());

        // Holds "true" or "false" from the boolean flag, but the dosham list below overwrites it
        // whenever that list is non-empty.
        txtPreferenceDosham.setText(String.valueOf(preferenceBean.isHavingDosham()));

        // Each list below is joined with ", ", for example ["Indian", "British"] becomes "Indian,
        // British". A null or empty list skips the setText, so the view keeps whatever it showed
        // before, either the layout text or a previous profile's value.
        if (profileBean.getCitizenship() != null && !profileBean.getCitizenship().isEmpty()) {
            String s = profileBean.getCitizenship().get(0);
            for (int i = 1; i < profileBean.getCitizenship().size(); i++) {
                s += ", " + profileBean.getCitizenship().get(i);
            }
            txtDetailsCitizenship.setText(s);
        }

        if (profileBean.getReads() != null && !profileBean.getReads().isEmpty()) {
            String s = profileBean.getReads().get(0);
            for (int i = 1; i < profileBean.getReads().size(); i++) {
                s += ", " + profileBean.getReads().get(i);
            }
            txtDetailsReads.setText(s);
        }

        if (profileBean.getMovies() != null && !profileBean.getMovies().isEmpty()) {
            String s = profileBean.getMovies().get(0);
            for (int i = 1; i < profileBean.getMovies().size(); i++) {
                s += ", " + profileBean.getMovies().get(i);
            }
            txtDetailsMovies.setText(s);
        }

        if (profileBean.getCuisine() != null && !profileBean.getCuisine().isEmpty()) {
            String s = profileBean.getCuisine().get(0);
            for (int i = 1; i < profileBean.getCuisine().size(); i++) {
                s += ", " + profileBean.getCuisine().get(i);
            }
            txtDetailsCuisine.setText(s);
        }

        // Spoken languages are the one profile list that writes "Not Specified" when empty; a null
        // list still leaves the view untouched.
        if (profileBean.getLanguages() != null && !profileBean.getLanguages().isEmpty()) {
            String s = profileBean.getLanguages().get(0);
            for (int i = 1; i < profileBean.getLanguages().size(); i++) {
                s += ", " + profileBean.getLanguages().get(i);
            }
            txtDetailsSpokenLanguages.setText(s);
        } else if (profileBean.getLanguages() != null && profileBean.getLanguages().isEmpty()) {
            txtDetailsSpokenLanguages.setText("Not Specified");
        }

        if (preferenceBean.getEducations() != null && !preferenceBean.getEducations().isEmpty()) {
            String s = preferenceBean.getEducations().get(0);
            for (int i = 1; i < preferenceBean.getEducations().size(); i++) {
                s += ", " + preferenceBean.getEducations().get(i);
            }
            txtPreferenceEducation.setText(s);
        }

        if (preferenceBean.getStates() != null && !preferenceBean.getStates().isEmpty()) {
            String s = preferenceBean.getStates().get(0);
            for (int i = 1; i < preferenceBean.getStates().size(); i++) {
                s += ", " + preferenceBean.getStates().get(i);
            }
            txtPreferenceState.setText(s);
        }

        if (preferenceBean.getCities() != null && !preferenceBean.getCities().isEmpty()) {
            String s = preferenceBean.getCities().get(0);
            for (int i = 1; i < preferenceBean.getCities().size(); i++) {
                s += ", " + preferenceBean.getCities().get(i);
            }
            txtPreferenceCity.setText(s);
        }

        if (preferenceBean.getOccupations() != null && !preferenceBean.getOccupations().isEmpty()) {
            String s = preferenceBean.getOccupations().get(0);
            for (int i = 1; i < preferenceBean.getOccupations().size(); i++) {
                s += ", " + preferenceBean.getOccupations().get(i);
            }
            txtPreferenceOccupation.setText(s);
        }

        if (preferenceBean.getCountries() != null && !preferenceBean.getCountries().isEmpty()) {
            String s = preferenceBean.getCountries().get(0);
            for (int i = 1; i < preferenceBean.getCountries().size(); i++) {
                s += ", " + preferenceBean.getCountries().get(i);
            }
            txtPreferenceCountry.setText(s);
        }

        if (preferenceBean.getSmokingHabits() != null && !preferenceBean.getSmokingHabits().isEmpty()) {
            String s = preferenceBean.getSmokingHabits().get(0);
            for (int i = 1; i < preferenceBean.getSmokingHabits().size(); i++) {
                s += ", " + preferenceBean.getSmokingHabits().get(i);
            }
            txtPreferenceSmokingHabits.setText(s);
        }

        // The paired lines need both lists non-empty; for example castes [A, B] with subcastes [C]
        // give "A, B / C", while an empty subcaste list leaves the whole line unchanged.
        if (preferenceBean.getCastes() != null && !preferenceBean.getCastes().isEmpty() && preferenceBean.getSubCastes() != null && !preferenceBean.getSubCastes().isEmpty()) {
            String s = preferenceBean.getCastes().get(0);
            for (int i = 1; i < preferenceBean.getCastes().size(); i++) {
                s += ", " + preferenceBean.getCastes().get(i);
            }
            s += " / " + preferenceBean.getSubCastes().get(0);
            for (int i = 1; i < preferenceBean.getSubCastes().size(); i++) {
                s += ", " + preferenceBean.getSubCastes().get(i);
            }
            txtPreferenceCasteSubCaste.setText(s);
        }

        if (preferenceBean.getStars() != null && !preferenceBean.getStars().isEmpty() && preferenceBean.getRaasi() != null && !preferenceBean.getRaasi().isEmpty()) {
            String s = preferenceBean.getStars().get(0);
            for (int i = 1; i < preferenceBean.getStars().size(); i++) {
                s += ", " + preferenceBean.getStars().get(i);
            }
            s += " / " + preferenceBean.getRaasi().get(0);
            for (int i = 1; i < preferenceBean.getRaasi().size(); i++) {
                s += ", " + preferenceBean.getRaasi().get(i);
            }
            txtPreferenceStarRaasi.setText(s);
        }

        if (preferenceBean.getDrinkingHabits() != null && !preferenceBean.getDrinkingHabits().isEmpty()) {
            String s = preferenceBean.getDrinkingHabits().get(0);
            for (int i = 1; i < preferenceBean.getDrinkingHabits().size(); i++) {
                s += ", " + preferenceBean.getDrinkingHabits().get(i);
            }
            txtPreferenceDrinkingHabits.setText(s);
        }

        if (preferenceBean.getReligion() != null && !preferenceBean.getReligion().isEmpty()) {
            String s = preferenceBean.getReligion().get(0);
            for (int i = 1; i < preferenceBean.getReligion().size(); i++) {
                s += ", " + preferenceBean.getReligion().get(i);
            }
            txtPreferenceReligion.setText(s);
        }

        if (preferenceBean.getMaritalStatus() != null && !preferenceBean.getMaritalStatus().isEmpty()) {
            String s = preferenceBean.getMaritalStatus().get(0);
            for (int i = 1; i < preferenceBean.getMaritalStatus().size(); i++) {
                s += ", " + preferenceBean.getMaritalStatus().get(i);
            }
            txtPreferenceMaritalStatus.setText(s);
        }

        if (preferenceBean.getBoduTypes() != null && !preferenceBean.getBoduTypes().isEmpty() && preferenceBean.getComplexions() != null && !preferenceBean.getComplexions().isEmpty()) {
            String s = preferenceBean.getBoduTypes().get(0);
            for (int i = 1; i < preferenceBean.getBoduTypes().size(); i++) {
                s += ", " + preferenceBean.getBoduTypes().get(i);
            }
            s += " / " + preferenceBean.getComplexions().get(0);
            for (int i = 1; i < preferenceBean.getComplexions().size(); i++) {
                s += ", " + preferenceBean.getComplexions().get(i);
            }
            txtPreferenceBodyTypeComplexion.setText(s);
        }

        if (preferenceBean.getEatingHabits() != null && !preferenceBean.getEatingHabits().isEmpty()) {
            String s = preferenceBean.getEatingHabits().get(0);
            for (int i = 1; i < preferenceBean.getEatingHabits().size(); i++) {
                s += ", " + preferenceBean.getEatingHabits().get(i);
            }
            txtPreferenceEatingHabits.setText(s);
        }

        if (preferenceBean.getDosham() != null && !preferenceBean.getDosham().isEmpty()) {
            String s = preferenceBean.getDosham().get(0);
            for (int i = 1; i < preferenceBean.getDosham().size(); i++) {
                s += ", " + preferenceBean.getDosham().get(i);
            }
            txtPreferenceDosham.setText(s);
        }

        // Only an empty, non-null list counts as not specified. It also clears an existing adapter
        // so the previous profile's hobbies disappear; a null list falls through to the else
        // branch.
        if (profileBean.getHobbies() != null && profileBean.getHobbies().isEmpty()) {
            txtHobbiesNotSpecified.setVisibility(View.VISIBLE);
            if (adapterHobbies != null) {
                adapterHobbies.setHobbyList(new ArrayList<String>());
                adapterHobbies.setSelectionEnabled(false);
                adapterHobbies.notifyDataSetChanged();
            }
        } else {
            txtHobbiesNotSpecified.setVisibility(View.GONE);
            // The cast needs the bean to hand back an ArrayList instance.
            hobbyList = (ArrayList<String>) profileBean.getHobbies();
            if (adapterHobbies == null) {
                // On first creation the adapter receives the list in its constructor and is
                // attached to the grid; the listener callbacks are left empty because selection is
                // disabled on this read-only screen.
                adapterHobbies = new AddHobbiesInterestRecyclerAdapter(DailyRecommendationActivity.this, hobbyList, "hobby");
                adapterHobbies.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                    @Override
                    public void onItemSelected(int pos, String title) {

                    }

                    @Override
                    public void onItemSelectionRemoved(int pos, String title) {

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
                // Later loads reuse the adapter: swap the list, keep selection off and redraw.
                adapterHobbies.setHobbyList(hobbyList);
                adapterHobbies.setSelectionEnabled(false);
                adapterHobbies.notifyDataSetChanged();
            }
        }
        // Music follows the same empty, create-once and swap rules as hobbies, with its own label,
        // adapter and grid.
        if (profileBean.getMusic() != null && profileBean.getMusic().isEmpty()) {
            txtMusicNotSpecified.setVisibility(View.VISIBLE);
            if (adapterMusic != null) {
                adapterMusic.setHobbyList(new ArrayList<String>());
                adapterMusic.setSelectionEnabled(false);
                adapterMusic.notifyDataSetChanged();
            }
        } else {
            txtMusicNotSpecified.setVisibility(View.GONE);
            musicList = (ArrayList<String>) profileBean.getMusic();
            if (adapterMusic == null) {
                adapterMusic = new AddHobbiesInterestRecyclerAdapter(DailyRecommendationActivity.this, musicList, "music");
                adapterMusic.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                    @Override
                    public void onItemSelected(int pos, String title) {

                    }

                    @Override
                    public void onItemSelectionRemoved(int pos, String title) {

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
        // Sports follows the same rules again, with the "sports" type string.
        if (profileBean.getSports() != null && profileBean.getSports().isEmpty()) {
            txtSportsFitnessNotSpecified.setVisibility(View.VISIBLE);
            if (adapterSports != null) {
                adapterSports.setHobbyList(new ArrayList<String>());
                adapterSports.setSelectionEnabled(false);
                adapterSports.notifyDataSetChanged();
            }
        } else {
            txtSportsFitnessNotSpecified.setVisibility(View.GONE);
            sportsList = (ArrayList<String>) profileBean.getSports();
            if (adapterSports == null) {
                adapterSports = new AddHobbiesInterestRecyclerAdapter(DailyRecommendationActivity.this, sportsList, "sports");
                adapterSports.setAddHobbiesInterestRecyclerAdapterListener(new AddHobbiesInterestRecyclerAdapter.AddHobbiesInterestRecyclerAdapterListener() {
                    @Override
                    public void onItemSelected(int pos, String title) {

                    }

                    @Override
                    public void onItemSelectionRemoved(int pos, String title) {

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

        // The premium badge is set both ways so a reused screen cannot keep the badge of an
        // earlier profile.
        if (profileBean.isPremiumMember()) {
            txtHeaderIsPremiumMember.setVisibility(View.VISIBLE);
        } else {
            txtHeaderIsPremiumMember.setVisibility(View.GONE);
        }

        // Example: three photo URLs give "3 Photos".
        txtHeaderNoOfPhotos.setText(profileBean.getPhotos().size() + " Photos");
        getSupportActionBar().setTitle(profileBean.getMatrimonyID());
        // The application context ties the image request to the app rather than to this activity;
        // the preset drawable shows both while loading and when the load fails.
        Glide.with(getApplicationContext())
                .load(profileBean.getProfilePhoto())
                .placeholder(R.drawable.preset)
                .error(R.drawable.preset)
                .centerCrop()
                .into(ivHeaderDP);
        // Both loading indicators are cleared because onResume, Retry and the midnight tick may
        // have started either one.
        setProgressScreenVisibility(false, false);
        swipeView.setRefreshing(false);
    }

    public void onProfileDisplayPicClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Only opens the viewer when there is at least one photo, starting at index 0 and passing
        // the full list and its size.
        if (!profileBean.getPhotos().isEmpty()) {
            startActivity(new Intent(this, PhotoViewActivity.class).putStringArrayListExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_MEDIA_LIST,
                    (ArrayList<String>) profileBean.getPhotos()).putExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_SELECTED_POSITION, 0)
                    .putExtra(AppConstants.EXTRA_PROFILE_TO_IMAGE_LIST_SIZE, profileBean.getPhotos().size()));
        }
    }

    /**
     * Asks for confirmation first. On confirmation the skip request is sent, which on success
     * starts a new instance of this activity. The popup's result flag is not read, and a failed
     * action leaves the screen as it is.
     */
    public void onDailyRecommendationSkipClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The confirmation popup owns the decision; only its success callback goes on to send the
        // skip request.
        PopupMessage popupMessage = new PopupMessage(DailyRecommendationActivity.this);
        popupMessage.setPopupActionListener(new PopupMessage.PopupActionListener() {
            @Override
            public void actionCompletedSuccessfully(boolean result) {
                // Reads the id when the user confirms, from whatever profile is loaded at that
                // moment.
                performSkipDailyRecommendation(profileBean.getId());
            }

            @Override
            public void actionFailed() {

            }
        });
        popupMessage.show("Do you want to skip the recommended profile?", 0);
    }

    public void onDailyRecommendationConfirmClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The flag comes from the last fetched profile; it is not changed here after a send, so it
        // only updates on the next fetch.
        if (!profileBean.isInterestSent()) {
            performSendInterest(profileBean.getId());
        } else {
            Snackbar.make(coordinatorLayout, "Already interest sent.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }

    private void performSendInterest(String id) {
        // The swipe indicator doubles as the busy signal for this request, and both callbacks turn
        // it off.
        swipeView.setRefreshing(true);
        JSONObject postData = getSendInterestJSObj(id);
        DataManager.performSendInterest(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Interest sent to the user.", Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getSendInterestJSObj(String id) {
        // Builds {"profiles": [id]}, a one-element array holding the single profile id.
        JSONObject postData = new JSONObject();
        JSONArray profiles = new JSONArray();
        profiles.put(id);
        // Android's JSONObject.put throws only for a null name or a non-finite number, so the
        // catch is there to satisfy the checked exception; if it ever fired, the body would be
        // sent without the key.
        try {
            postData.put("profiles", profiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Clears the swipe indicator either way. On success it restarts this activity, so the next
     * recommendation loads from scratch. On failure it shows the error and keeps the current profile.
     */
    private void performSkipDailyRecommendation(String id) {
        // The indicator is switched on here and cleared in both callbacks.
        swipeView.setRefreshing(true);
        JSONObject postData = getSkipDailyRecommendationJSObj(id);
        DataManager.performSkipDailyRecommendation(postData, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean) {
                swipeView.setRefreshing(false);
                // The fresh instance is started before this one finishes, so the task always has
                // an activity, and Back does not return to the skipped profile.
                startActivity(new Intent(DailyRecommendationActivity.this, DailyRecommendationActivity.class));
                finish();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG)
                        .setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private JSONObject getSkipDailyRecommendationJSObj(String id) {
        // Builds {"id": id}, a single value, unlike the array body used for sending interest.
        JSONObject postData = new JSONObject();
        try {
            postData.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which is why it runs only after
     * the permission listener reports request code 7 as granted. A failure to start the call is
     * shown to the user.
     */
    private void performCall() {
        // The number is used as stored, for example 12345 gives the URI tel:12345; Uri.parse does
        // not check its format.
        String url = "tel:" + profileBean.getPhone();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
        // The catch covers any exception thrown while starting the call, such as no handler for
        // the intent or a refused permission.
        try {
            startActivity(intent);
        } catch (Exception ex) {
            Snackbar.make(coordinatorLayout, "Unable to place the call.", Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
    }
}
