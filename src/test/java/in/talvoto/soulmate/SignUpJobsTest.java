/*
 * Walks a new member through the four-page registration form, phone verification and the chain of
 * optional sign-up screens that ends at Home, checking what the `server` record stores under
 * `EMAIL` and the codes it sent to `PHONE`. The package-level static helpers build on those of
 * `AppTest` and `LoginJobsTest`. `pick` fills picker fields, `row` and `skip` work lists and
 * toolbars, and `answerGallery` and `answerCamera` reply to picture requests with real PNG files.
 * `registerNewMember` creates the account through `DataManager` and stores its session, so the
 * step tests can start a screen directly rather than fill the form. `startUnverified` depends on
 * that stored session.
 */
package in.talvoto.soulmate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.AddHobbiesAndInterestActivity;
import in.talvoto.soulmate.activity.AddMultiplePhotoActivity;
import in.talvoto.soulmate.activity.AddProfilePhotoActivity;
import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.LoginActivity;
import in.talvoto.soulmate.activity.MatchingProfilesActivity;
import in.talvoto.soulmate.activity.MembershipPackagesActivity;
import in.talvoto.soulmate.activity.PersonalDetailsActivity;
import in.talvoto.soulmate.activity.PremiumServicesActivity;
import in.talvoto.soulmate.activity.RegistrationActivity;
import in.talvoto.soulmate.activity.SplashActivity;
import in.talvoto.soulmate.activity.VerificationActivity;
import in.talvoto.soulmate.activity.WelcomeActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.listeners.RegistrationListener;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;

/** Signing up, verifying the phone and the sign-up steps after it. */
public class SignUpJobsTest extends AppTest {

    /**
     * The form and `registerNewMember` use the same address and number, and tests look up the
     * server record by this address and the sent codes by this number.
     */
    private static final String EMAIL = "newbie@example.com";
    private static final String PHONE = "9847099999";

    /** Taps a picker field and the option in the SelectDialog it opens, then waits for any lookup. */
    static void pick(Activity activity, int id, String option) {
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A click that opened no dialog leaves an earlier dialog as the latest, which this check
        // catches.
        assertTrue("no picker for " + option, dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_dialog_select_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                waitForTask(activity);
                return;
            }
        }
        fail("no option " + option);
    }

    /** Waits until the screen's refresh indicator, on while a request runs, is off again. */
    static void waitForTask(Activity activity) {
        // The refresh indicator stands for a running request, so this returns once the screen has
        // its answer.
        Wait.until(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipe_base)).isRefreshing());
    }



    /** The row view at the position of a laid-out RecyclerView. */
    static View row(Activity activity, int id, int position) {
        // Running the main looper lets the RecyclerView lay out its rows. Before that, the holder
        // lookup returns null for the position and `itemView` throws.
        RecyclerView list = activity.findViewById(id);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps Skip in the screen's toolbar menu. */
    static void skip(Activity activity) {
        // Pending main-looper work runs first so the toolbar menu is in place before the item is
        // looked up.
        shadowOf(getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar_base)).getMenu();
        assertTrue("no Skip", menu.findItem(R.id.action_skip) != null);
        // Dispatches the item as a tap would, through the screen's menu handling.
        menu.performIdentifierAction(R.id.action_skip, 0);
    }

    static <T extends Activity> T startStep(Class<T> type) {
        // The `is_registration` extra marks the screen as a sign-up step, and a step passes it on
        // to the next, as `profilePhotoFromTheGalleryIsUploaded` checks.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("is_registration", true));
    }

    /** A small real picture file, as a gallery or camera would hand back. */
    static File picture(File file) throws IOException {
        // Creates the parent folder, as the camera's output path may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is enough to be a readable image; PNG ignores the quality argument.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery picker the screen started with a file Uri of a picture. */
    static void answerGallery(Activity activity) throws IOException {
        // Takes the most recent start-for-result request and checks that it is a gallery pick
        // before answering it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = picture(new File(activity.getCacheDir(), "gallery" + System.nanoTime() + ".png"));
        // The reply goes back against the same intent, so the screen receives it as the result of
        // that request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Answers the camera the screen started by writing a picture where it asked for it. */
    static void answerCamera(Activity activity) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The screen chose where the picture goes, so the file is written to that path and the
        // result carries no data, as a camera writing to the given output would do.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** Storage permission granted and a camera app installed. */
    static void allowPhotos() {
        // With storage granted, the screen can read the picture files without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity that takes the capture action in the default category lets an
        // implicit capture intent resolve, so the screen has a camera to start.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /**
     * A new member, signed up from Welcome (which loads the basic data the steps read) through the
     * app's register request, with the session stored.
     */
    static void registerNewMember() throws Exception {
        // Welcome is opened first so the basic data the later steps read is loaded.
        LoginJobsTest.openWelcome();
        // The one-element array lets the anonymous listener hand its result back to this method.
        AuthBean[] session = new AuthBean[1];
        JSONObject body = new JSONObject().put("name", "Neha Thomas").put("gender", "Female").put("DOB", "1995-03-15")
                .put("email", EMAIL).put("phone", PHONE).put("password", "password123");
        DataManager.performRegistration(body, new RegistrationListener() {
            @Override
            public void onLoadCompleted(AuthBean data) {
                session[0] = data;
            }

            @Override
            public void onLoadFailed(String message) {
                // Any failure of the register request fails the test with the server's message.
                throw new AssertionError(message);
            }
        });
        // The request is asynchronous, so the session is awaited before it is stored.
        Wait.until(() -> session[0] != null);
        // Storing the session is what lets later screens, and the splash, act as this member.
        App.saveToken(RuntimeEnvironment.getApplication(), session[0]);
    }

    /** The app's start with the stored, not yet verified session. */
    static VerificationActivity startUnverified() {
        // Clearing the in-memory `Config` makes the splash read the stored session afresh, as a
        // new app start would.
        Config.clear();
        SplashActivity splash = start(SplashActivity.class);
        // The clock is advanced past the splash's wait before its next screen is checked.
        idleFor(Duration.ofSeconds(2));
        // A session whose phone is not verified leads from the splash to verification.
        return follow(splash, VerificationActivity.class);
    }

    static RegistrationActivity openRegistration() {
        WelcomeActivity welcome = LoginJobsTest.openWelcome();
        click(welcome, R.id.btn_welcome_signup);
        return follow(welcome, RegistrationActivity.class);
    }

    /**
     * Ends by tapping Next, so the caller checks either the page reached or the Snackbar that
     * stopped it.
     */
    static void fillFirstPage(RegistrationActivity reg, String day, String month, String year, String password) {
        type(reg, R.id.etxt_registration_name, "Neha Thomas");
        pick(reg, R.id.txt_registration_gender, "Female");
        pick(reg, R.id.txt_registration_day, day);
        pick(reg, R.id.txt_registration_month, month);
        pick(reg, R.id.txt_registration_year, year);
        pick(reg, R.id.txt_registration_religion, "Christian");
        pick(reg, R.id.txt_registration_catholic_details, "Yes");
        pick(reg, R.id.txt_registration_mother_tongue, "Malayalam");
        type(reg, R.id.etxt_registration_phone, PHONE);
        type(reg, R.id.etxt_registration_email, EMAIL);
        type(reg, R.id.etxt_registration_password, password);
        click(reg, R.id.btn_registration_next);
    }

    /**
     * Pages are 0-based ViewFlipper children: page 1 holds caste and location, page 2 height to
     * family, and page 3 the final one.
     */
    static void fillSecondAndThirdPages(RegistrationActivity reg) {
        pick(reg, R.id.txt_registration_caste, "Syrian Catholic");
        pick(reg, R.id.txt_registration_sub_caste, "Syro-Malabar");
        pick(reg, R.id.txt_registration_maritial_status, "Never Married");
        pick(reg, R.id.txt_registration_country, "India");
        pick(reg, R.id.txt_registration_state, "Kerala");
        pick(reg, R.id.txt_registration_city, "Kochi");
        click(reg, R.id.btn_registration_next);
        assertEquals(2, page(reg));
        pick(reg, R.id.txt_registration_height, "5 ft 4 in");
        pick(reg, R.id.txt_registration_physical_status, "Normal");
        pick(reg, R.id.txt_registration_education, "B.Tech");
        pick(reg, R.id.txt_registration_occupation, "Software Engineer");
        pick(reg, R.id.txt_registration_employed_in, "Private Sector");
        pick(reg, R.id.txt_registration_country_living_in, "India");
        type(reg, R.id.etxt_registration_currency, "INR");
        type(reg, R.id.etxt_registration_income, "5 - 10 Lakhs");
        pick(reg, R.id.txt_registration_family_status, "Middle Class");
        pick(reg, R.id.txt_registration_family_type, "Nuclear Family");
        pick(reg, R.id.txt_registration_family_value, "Traditional");
        click(reg, R.id.btn_registration_next);
        assertEquals(3, page(reg));
    }

    static int page(RegistrationActivity reg) {
        return ((ViewFlipper) reg.findViewById(R.id.viewflipper_registration)).getDisplayedChild();
    }

    @Test
    public void registerFourPagesCreatesTheMemberAndOpensVerification() {
        RegistrationActivity reg = openRegistration();
        // Day, month name and year picked here reach the server as "1995-03-15", as asserted
        // below.
        fillFirstPage(reg, "15", "March", "1995", "secret123");
        assertEquals(1, page(reg));
        fillSecondAndThirdPages(reg);
        type(reg, R.id.etxt_registration_about_you, "A cheerful nurse from Kochi who loves music and her family.");
        ((CheckBox) reg.findViewById(R.id.cb_registration_terms_and_condition_privacy_policy)).setChecked(true);
        click(reg, R.id.btn_registration_submit);
        // Submission is asynchronous, so the screen's closing is awaited before the next screen is
        // followed.
        Wait.until(reg::isFinishing);

        VerificationActivity verification = follow(reg, VerificationActivity.class);
        assertTrue(verification.getIntent().getBooleanExtra("is_registration", false));
        // The verification screen shows the number the code was sent to.
        assertTrue(visibleTexts(verification).contains(PHONE));
        JSONObject member = server.member(EMAIL);
        assertEquals("1995-03-15", member.optString("DOB"));
        assertEquals("Syro-Malabar", member.optString("sub_caste"));
        assertEquals("Kochi", member.optString("city"));
        assertEquals("Traditional", member.optString("family_value"));
        // A new member starts unverified, and the server has already issued a code for the number.
        assertFalse(member.optBoolean("is_phone_verified"));
        assertTrue(server.lastOtp(PHONE) != null);
    }

    @Test
    public void registrationChecksStopOnTheirPage() {
        RegistrationActivity reg = openRegistration();
        fillFirstPage(reg, "29", "February", "1995", "short");
        // 1995 is not a leap year, so 29 February is refused as a date of birth.
        assertEquals("Enter A Valid Date Of Birth", snackbar(reg));
        pick(reg, R.id.txt_registration_day, "28");
        click(reg, R.id.btn_registration_next);
        // With the date fixed, the 5-character password is next to fail against the 8 minimum.
        assertEquals("Password should have a minimum of 8 characters", snackbar(reg));
        assertEquals(0, page(reg));
        type(reg, R.id.etxt_registration_password, "secret123");
        // The first Next passes page 0; the second, on the still-empty page 1, stops at its first
        // required field.
        click(reg, R.id.btn_registration_next);
        click(reg, R.id.btn_registration_next);
        assertEquals("Caste is required", snackbar(reg));
        assertEquals(1, page(reg));
        fillSecondAndThirdPages(reg);
        type(reg, R.id.etxt_registration_about_you, "Too short to say much.");
        ((CheckBox) reg.findViewById(R.id.cb_registration_terms_and_condition_privacy_policy)).setChecked(true);
        click(reg, R.id.btn_registration_submit);
        // "Too short to say much." is 22 characters, under the 50 needed for the description.
        assertEquals("Minimum 50 characters required", snackbar(reg));
        assertFalse(reg.isFinishing());
        // None of the refusals reached the server, so no member exists under the address.
        assertTrue(server.member(EMAIL) == null);
    }

    @Test
    public void unverifiedLoginOpensVerificationAndTheCodeVerifiesThePhone() throws Exception {
        registerNewMember();
        // Logging out drops the stored session while the member stays unverified on the server.
        App.logout(RuntimeEnvironment.getApplication());
        LoginActivity login = LoginJobsTest.openLogin();
        LoginJobsTest.logIn(login, EMAIL, "password123");
        // A login of an unverified member closes the login screen and opens verification instead
        // of Home.
        Wait.until(login::isFinishing);
        VerificationActivity verification = follow(login, VerificationActivity.class);
        click(verification, R.id.btn_verification_verify);
        assertEquals("Enter verification code to verify", snackbar(verification));
        // A code that was not issued is refused by the server, and the phone stays unverified.
        type(verification, R.id.etxt_verification_code, "0000");
        click(verification, R.id.btn_verification_verify);
        Wait.until(() -> "Invalid verification code.".equals(snackbar(verification)));
        assertFalse(server.member(EMAIL).optBoolean("is_phone_verified"));

        // The code last sent to the number is the one the server accepts.
        type(verification, R.id.etxt_verification_code, server.lastOtp(PHONE));
        click(verification, R.id.btn_verification_verify);
        Wait.until(verification::isFinishing);
        follow(verification, HomeActivity.class);
        assertTrue(server.member(EMAIL).optBoolean("is_phone_verified"));
        // Success updates the local `Config` as well as the server record.
        assertTrue(Config.getInstance().isPhoneVerified());
    }

    @Test
    public void resendSendsANewCode() throws Exception {
        registerNewMember();
        VerificationActivity verification = startUnverified();
        click(verification, R.id.btn_verification_resend_pin);
        Wait.until(() -> "Verification Code send to your mobile number".equals(snackbar(verification)));
        type(verification, R.id.etxt_verification_code, server.lastOtp(PHONE));
        click(verification, R.id.btn_verification_verify);
        Wait.until(verification::isFinishing);
        assertTrue(server.member(EMAIL).optBoolean("is_phone_verified"));
    }

    @Test
    public void changeMobileNumberBeforeVerifying() throws Exception {
        registerNewMember();
        VerificationActivity verification = startUnverified();
        clickText(verification, "Edit");
        // Confirming with an empty number is refused on the device.
        clickText(verification, "Confirm");
        assertEquals("Enter new phone number to verify", snackbar(verification));
        type(verification, R.id.etxt_verification_phone, "9847088888");
        clickText(verification, "Confirm");
        // The message continues after its first sentence, so only its start is compared.
        Wait.until(() -> snackbar(verification).startsWith("Mobile number changed."));
        assertTrue(visibleTexts(verification).contains("9847088888"));
        assertEquals("9847088888", server.member(EMAIL).optString("phone"));

        // The change sends a fresh code to the new number, and that code verifies the phone.
        type(verification, R.id.etxt_verification_code, server.lastOtp("9847088888"));
        click(verification, R.id.btn_verification_verify);
        Wait.until(verification::isFinishing);
        assertTrue(server.member(EMAIL).optBoolean("is_phone_verified"));
    }

    @Test
    public void profilePhotoFromTheGalleryIsUploaded() throws Exception {
        registerNewMember();
        allowPhotos();
        AddProfilePhotoActivity photo = startStep(AddProfilePhotoActivity.class);
        clickText(photo, "Add Photo");
        // Tapping Add Photo before choosing a picture is refused.
        assertEquals("Select and image from gallery or Click a new photo", snackbar(photo));
        clickText(photo, "Gallery");
        answerGallery(photo);
        // The second tap uploads the picked file and moves on to the next step.
        clickText(photo, "Add Photo");
        Wait.until(photo::isFinishing);
        AddMultiplePhotoActivity next = follow(photo, AddMultiplePhotoActivity.class);
        assertTrue(next.getIntent().getBooleanExtra("is_registration", false));
        JSONObject member = server.member(EMAIL);
        assertEquals(1, member.optJSONArray("photos").length());
    }

    @Test
    public void galleryPhotosFromGalleryAndCameraAreUploaded() throws Exception {
        registerNewMember();
        allowPhotos();
        AddMultiplePhotoActivity photos = startStep(AddMultiplePhotoActivity.class);
        row(photos, R.id.rv_add_multiple_photo, 0).findViewById(R.id.iv_item_add_photo).performClick();
        // The latest dialog is the source chooser opened by the row's add view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_photo_gallery).performClick();
        answerGallery(photos);
        row(photos, R.id.rv_add_multiple_photo, 1).findViewById(R.id.iv_item_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_photo_camera).performClick();
        answerCamera(photos);
        // The list counts three items while the server receives two photos, so it holds one item
        // beyond the two pictures.
        assertEquals(3, ((RecyclerView) photos.findViewById(R.id.rv_add_multiple_photo)).getAdapter().getItemCount());
        click(photos, R.id.btn_add_multiple_photo_submit);
        Wait.until(photos::isFinishing);
        follow(photos, AddHobbiesAndInterestActivity.class);
        assertEquals(2, server.member(EMAIL).optJSONArray("photos").length());
    }

    @Test
    public void hobbiesPickedAndTypedAreSaved() throws Exception {
        registerNewMember();
        AddHobbiesAndInterestActivity hobbies = startStep(AddHobbiesAndInterestActivity.class);
        // The first hobby row is toggled by a tap on the row itself, and is saved as "Cooking".
        row(hobbies, R.id.rv_hobbies_interest_hobbies, 0).performClick();
        // Typed sports are split at the comma and trimmed into separate entries.
        type(hobbies, R.id.etxt_hobbies_interest_add_sports_fitness, "Chess, Golf");
        // A language is picked by its row's checkbox rather than by the row.
        row(hobbies, R.id.rv_hobbies_interest_spoken_languages, 0).findViewById(R.id.cb_item_spoken_languages).performClick();
        click(hobbies, R.id.btn_hobbies_interest_submit);
        Wait.until(hobbies::isFinishing);
        follow(hobbies, PersonalDetailsActivity.class);
        JSONObject member = server.member(EMAIL);
        assertEquals("[\"Cooking\"]", member.optJSONArray("hobbies").toString());
        assertEquals("[\"Chess\",\"Golf\"]", member.optJSONArray("sports").toString());
        assertEquals("[\"Malayalam\"]", member.optJSONArray("languages").toString());
    }

    @Test
    public void personalDetailsNeedTheOccupationAndAreSaved() throws Exception {
        registerNewMember();
        // Started without the registration extra, the screen still goes on to premium services
        // when saved.
        PersonalDetailsActivity details = start(PersonalDetailsActivity.class);
        click(details, R.id.btn_personal_details_submit);
        // Submitting empty stops at the required occupation.
        assertEquals("Occupation is required", snackbar(details));
        type(details, R.id.etxt_personal_details_occupation, "Staff nurse at a city hospital");
        type(details, R.id.etxt_personal_details_institute, "Medical College Kottayam");
        pick(details, R.id.txt_personal_details_eating_habits, "Vegetarian");
        pick(details, R.id.txt_personal_details_star, "Rohini");
        click(details, R.id.btn_personal_details_submit);
        Wait.until(details::isFinishing);
        follow(details, PremiumServicesActivity.class);
        JSONObject member = server.member(EMAIL);
        assertEquals("Staff nurse at a city hospital", member.optString("occupation_in_detail"));
        assertEquals("Medical College Kottayam", member.optString("college"));
        assertEquals("Vegetarian", member.optString("eating_habit"));
        assertEquals("Rohini", member.optString("star"));
    }

    @Test
    public void premiumServicesOpenPackagesOrMatchingProfiles() throws Exception {
        registerNewMember();
        PremiumServicesActivity premium = start(PremiumServicesActivity.class);
        // An adapter is set only once the service list has loaded, which makes this a load wait.
        Wait.until(() -> ((RecyclerView) premium.findViewById(R.id.rv_premium_service)).getAdapter() != null);
        click(premium, R.id.btn_premium_services_view_packages);
        MembershipPackagesActivity packages = follow(premium, MembershipPackagesActivity.class);
        Wait.until(() -> visibleTexts(packages).contains("Till U Marry"));
        // The premium screen is still driven after packages started, and do-later closes it at
        // once with no request to await.
        click(premium, R.id.btn_premium_services_do_later);
        assertTrue(premium.isFinishing());
        follow(premium, MatchingProfilesActivity.class);
    }

    @Test
    public void interestGoesToThePickedMatchesThenHome() throws Exception {
        registerNewMember();
        MatchingProfilesActivity matching = start(MatchingProfilesActivity.class);
        RecyclerView grid = matching.findViewById(R.id.rv_matching_profiles);
        Wait.until(() -> grid.getAdapter() != null);
        List<String> picked = new ArrayList<>();
        // Selects the first two profiles and notes their ids in grid order.
        for (int i = 0; i < 2; i++) {
            row(matching, R.id.rv_matching_profiles, i).findViewById(R.id.ib_item_matching_profile_select).performClick();
            picked.add(((TextView) row(matching, R.id.rv_matching_profiles, i).findViewById(R.id.txt_item_matching_profile_id)).getText().toString());
        }
        clickText(matching, "Send Interest");
        Wait.until(() -> "Interest sent to selected Profiles.".equals(snackbar(matching)));
        // List equality is order-sensitive, so the server must report the sent interests in the
        // same order as the grid.
        assertEquals(picked, interestSentTo());
        click(matching, R.id.btn_matching_profiles_view_more_matches);
        follow(matching, HomeActivity.class);
    }

    /** Matrimony ids of the session's matches that the server marks as sent an interest. */
    private static List<String> interestSentTo() {
        List<String> sent = new ArrayList<>();
        // A separate flag marks completion, because an empty result would leave `sent` empty
        // either way.
        boolean[] done = new boolean[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", Config.getInstance().getAuthToken());
        DataManager.fetchProfileList(params, 0, new ProfileListListener() {
            @Override
            public void onLoadCompleted(ProfileListBean list) {
                for (ProfileBean bean : list.getProfiles()) {
                    if (bean.isInterestSent()) {
                        sent.add(bean.getMatrimonyID());
                    }
                }
                done[0] = true;
            }

            @Override
            public void onLoadFailed(String message) {
                throw new AssertionError(message);
            }
        });
        Wait.until(() -> done[0]);
        return sent;
    }

    @Test
    public void eachSignUpStepSkipsToTheNext() throws Exception {
        // Every optional step from the profile photo on is passed with Skip, except premium
        // services, which has none and is left with do-later.
        registerNewMember();
        AddProfilePhotoActivity photo = startStep(AddProfilePhotoActivity.class);
        skip(photo);
        AddMultiplePhotoActivity photos = follow(photo, AddMultiplePhotoActivity.class);
        skip(photos);
        AddHobbiesAndInterestActivity hobbies = follow(photos, AddHobbiesAndInterestActivity.class);
        skip(hobbies);
        PersonalDetailsActivity details = follow(hobbies, PersonalDetailsActivity.class);
        skip(details);
        PremiumServicesActivity premium = follow(details, PremiumServicesActivity.class);
        click(premium, R.id.btn_premium_services_do_later);
        MatchingProfilesActivity matching = follow(premium, MatchingProfilesActivity.class);
        skip(matching);
        follow(matching, HomeActivity.class);
    }
}
