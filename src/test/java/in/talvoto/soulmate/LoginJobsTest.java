/*
 * Drives login from the Welcome screen through Robolectric against the test server held by
 * AppTest. Shared helpers open Splash, follow it to Welcome and then Login, and fill in the form;
 * the tests check where each attempt leads. A good login must reach Home and still be recognised
 * after Config is cleared and the app restarts. Each bad input must stop with its own message,
 * start no screen and store no session.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.LoginActivity;
import in.talvoto.soulmate.activity.SplashActivity;
import in.talvoto.soulmate.activity.WelcomeActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.util.AppConstants;

/** Logging in from the Welcome screen. */
public class LoginJobsTest extends AppTest {

    /** Splash without a session to Welcome, with its basic data loaded. */
    static WelcomeActivity openWelcome() {
        SplashActivity splash = start(SplashActivity.class);
        // Lets two seconds of scheduled work run so Splash can move on before Welcome is expected.
        idleFor(Duration.ofSeconds(2));
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class);
        // Returns only once the basic data bean is set in Config.
        Wait.until(() -> Config.getInstance().getBasicDataBean() != null);
        return welcome;
    }

    static LoginActivity openLogin() {
        WelcomeActivity welcome = openWelcome();
        click(welcome, R.id.btn_welcome_login);
        return follow(welcome, LoginActivity.class);
    }

    /**
     * Submits without waiting; each caller waits for whatever outcome it expects.
     */
    static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.etxt_login_email, email);
        type(login, R.id.etxt_login_password, password);
        click(login, R.id.btn_login_submit);
    }

    @Test
    public void loginOpensHomeAndTheNextStartGoesStraightHome() {
        LoginActivity login = openLogin();
        logIn(login, "anna@example.com", "password123");
        Wait.until(login::isFinishing);
        follow(login, HomeActivity.class);
        assertEquals("SM1001", Config.getInstance().getMatrimonyID());
        assertTrue(server.member("anna@example.com").optBoolean("is_phone_verified"));

        // With Config cleared, reaching Home from a new Splash and reading the name again shows
        // the session outlives the cleared state.
        Config.clear();
        SplashActivity splash = start(SplashActivity.class);
        idleFor(Duration.ofSeconds(2));
        follow(splash, HomeActivity.class);
        assertEquals("Anna Joseph", Config.getInstance().getName());
    }

    @Test
    public void loginChecksStopWithTheirMessage() {
        LoginActivity login = openLogin();
        logIn(login, "", "password123");
        assertEquals(AppConstants.USER_MSG_USERNAME_EMPTY, snackbar(login));
        logIn(login, "anna@example.com", "");
        assertEquals(AppConstants.USER_MSG_PASSWORD_EMPTY, snackbar(login));
        // An address without @ is refused with the invalid-credentials message.
        logIn(login, "anna.example.com", "password123");
        assertEquals(AppConstants.USER_MSG_INVALID_CREDENTIALS, snackbar(login));
        logIn(login, "anna@example.com", "wrongpass1");
        // A wrong password is only refused by the server, so its message arrives later and is
        // polled for rather than read once.
        Wait.until(() -> "Invalid email or password.".equals(snackbar(login)));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No token is stored, so a fresh start would not skip the login.
        assertFalse(App.checkForToken(RuntimeEnvironment.getApplication()));
    }
}
