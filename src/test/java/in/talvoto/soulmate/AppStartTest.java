/*
 * Drives SplashActivity under Robolectric with the AppTest helpers: start builds the activity,
 * idleFor advances the main looper, and follow checks the activity the splash started and builds
 * it. The server that AppTest starts for each test answers the app's requests. The three tests
 * cover a start without a session, a splash that is stopped before it moves on, and a start with a
 * saved session.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.SplashActivity;
import in.talvoto.soulmate.activity.WelcomeActivity;
import in.talvoto.soulmate.conf.Config;

/**
 * The app's start from its launcher. The README's start command runs the first test: it prints the
 * screen the app reaches.
 */
public class AppStartTest extends AppTest {

    @Test
    public void splashWithoutSessionReachesWelcome() {
        // The manifest's launcher activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        // Two seconds of main-looper time lets the splash's delayed step run before the started
        // activity is checked.
        idleFor(Duration.ofSeconds(2));
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class);
        // Waits until the basic data has been loaded into Config, since the religion check below
        // reads it.
        Wait.until(() -> Config.getInstance().getBasicDataBean() != null);
        Wait.until(() -> welcome.findViewById(R.id.btn_welcome_login).isShown());
        List<String> texts = visibleTexts(welcome);
        System.out.println("Screen: " + welcome.getClass().getSimpleName() + " " + texts);
        assertTrue(texts.contains("Login"));
        assertTrue(welcome.findViewById(R.id.btn_welcome_signup).isShown());
        assertTrue(Config.getInstance().getBasicDataBean().getReligions().size() > 1);
    }

    @Test
    public void splashLeftEarlyOpensNothingUntilItIsBack() {
        // setup() takes the splash to resumed; it is then paused and stopped one second in.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(Duration.ofSeconds(1));
        splash.pause().stop();
        idleFor(Duration.ofSeconds(2));
        // Nothing may be started while the splash is stopped, even after the two seconds that are
        // enough in the first test.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Coming back to the foreground must still lead on to Welcome.
        splash.restart().resume();
        idleFor(Duration.ofSeconds(2));
        follow(splash.get(), WelcomeActivity.class);
    }

    @Test
    public void storedSessionWithVerifiedPhoneReachesHome() throws Exception {
        signIn("anna@example.com");
        // Clears Config after signing in, as AppTest also does after each test, so the start
        // relies on the session App.saveToken stored.
        Config.clear();
        SplashActivity splash = start(SplashActivity.class);
        idleFor(Duration.ofSeconds(2));
        HomeActivity home = follow(splash, HomeActivity.class);
        assertTrue(home.findViewById(R.id.pager_home).getVisibility() == View.VISIBLE);
    }
}
