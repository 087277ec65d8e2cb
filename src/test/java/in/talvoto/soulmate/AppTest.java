package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.SplashActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.LoginListener;
import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.net.DataManager;
import stubserver.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server, started fresh for each test and
 * reached through the JVM's proxy settings, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Config.clear();
    }

    /** Signs in through the app's login request and stores the session, as LoginActivity does. */
    protected void signIn(String email) throws Exception {
        AuthBean[] session = new AuthBean[1];
        DataManager.performLogin(new JSONObject().put("email", email).put("password", "password123"), new LoginListener() {
            @Override
            public void onLoadCompleted(AuthBean data) {
                session[0] = data;
            }

            @Override
            public void onLoadFailed(String message) {
                throw new AssertionError(message);
            }
        });
        Wait.until(() -> session[0] != null);
        App.saveToken(RuntimeEnvironment.getApplication(), session[0]);
    }

    /** Signs the member in and starts the app from its launcher; Home opens with the matches loaded. */
    protected HomeActivity home(String email) throws Exception {
        signIn(email);
        SplashActivity splash = start(SplashActivity.class);
        idleFor(Duration.ofSeconds(2));
        HomeActivity home = follow(splash, HomeActivity.class);
        Wait.until(() -> ((RecyclerView) home.findViewById(R.id.rv_fragment_matches)).getAdapter() != null);
        return home;
    }

    /** Picks an item of the drawer (Home's or the Messenger's) and starts the screen it opens. */
    protected static <T extends Activity> T drawer(Activity from, int itemID, Class<T> type) {
        ((NavigationView) from.findViewById(R.id.nav_base)).getMenu().performIdentifierAction(itemID, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return follow(from, type);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, checking that it is of the given type. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with that text, or the clickable row around it (views without an id). */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" to click", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown clickable view with exactly that text, or the clickable row around such a text. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.isClickable()) {
                    return row;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a Snackbar on the activity and returns its text. */
    protected static String snackbar(Activity activity) {
        Wait.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** The texts the user sees on the activity, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
