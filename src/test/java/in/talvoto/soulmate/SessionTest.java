/*
 * Robolectric tests for the session kept in shared preferences. Setup saves a token bean with
 * App.saveToken and clears Config, so each test starts with the session stored but nothing held in
 * memory. App.checkForToken loads it back into Config, and FileOp.checkSPHash checks the stored
 * values against a stored hash. That check fails once a value is changed outside the app, once the
 * hash is removed, or after App.logout.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Context context;

    @Before
    public void saveSession() {
        context = RuntimeEnvironment.getApplication();
        AuthBean authBean = new AuthBean();
        authBean.setAuthToken("token-1");
        authBean.setId("101");
        authBean.setMatrimonyID("SM1001");
        authBean.setName("Anna");
        authBean.setPhoneVerified(true);
        App.saveToken(context, authBean);
        // Clearing Config after the save makes the tests prove the values come back from storage,
        // not from memory.
        Config.clear();
    }

    @Test
    public void storedSessionIsLoadedBackAndPassesTheHashCheck() {
        assertTrue(App.checkForToken(context));
        assertTrue(new FileOp(context).checkSPHash());
        assertEquals("token-1", Config.getInstance().getAuthToken());
        assertEquals("SM1001", Config.getInstance().getMatrimonyID());
        assertTrue(Config.getInstance().isPhoneVerified());
        // Premium was never set on the bean, so it reads back false.
        assertFalse(Config.getInstance().isPremiumMember());
    }

    @Test
    public void sessionChangedOutsideTheAppFailsTheHashCheck() {
        // commit writes synchronously, so the checks below read the changed flag. The token is
        // untouched, so checkForToken still passes while the hash check fails.
        prefs().edit().putBoolean(AppConstants.PREFERENCE_KEY_SESSION_IS_PREMIUM_MEMBER, true).commit();
        assertTrue(App.checkForToken(context));
        assertFalse(new FileOp(context).checkSPHash());
    }

    @Test
    public void sessionWithoutHashFailsTheCheck() {
        prefs().edit().remove(AppConstants.PREFERENCE_KEY_SESSION_HASH).commit();
        assertFalse(new FileOp(context).checkSPHash());
    }

    @Test
    public void logoutForgetsTheSession() {
        // The session is loaded first, so logout is shown to clear a filled Config as well as the
        // stored token and hash.
        App.checkForToken(context);
        App.logout(context);
        assertNull(Config.getInstance().getAuthToken());
        assertFalse(App.checkForToken(context));
        assertFalse(new FileOp(context).checkSPHash());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(AppConstants.PREFERENCE_NAME_SESSION, Context.MODE_PRIVATE);
    }
}
