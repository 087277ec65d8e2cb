package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import in.talvoto.soulmate.activity.AccountSettingsActivity;
import in.talvoto.soulmate.activity.ChatActivity;
import in.talvoto.soulmate.activity.HomeActivity;
import in.talvoto.soulmate.activity.MessengerActivity;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;

/**
 * Chat: Messenger behind premium membership, members to chat with, recent chats and a
 * conversation, on the realtime-database stand-in. The stand-in's tree lives as long as the JVM, so
 * every message is unique and the checks look for containment.
 */
public class ChatJobsTest extends AppTest {

    /** Anna (SM1001) and Rahul (SM1002), as the app names their conversation. */
    private static final String CHAT = App.getChatID("SM1001", "SM1002");
    private static final String RECENT = App.getRecentChatID("SM1001", "SM1002");

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens, so that their database listeners go and the next test meets none. */
    @After
    public void closeScreens() {
        Collections.reverse(opened);
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void chatIdsOfTwoMembersAgreeFromEitherSide() {
        assertEquals(CHAT, App.getChatID("SM1002", "SM1001"));
        assertEquals(RECENT, App.getRecentChatID("SM1002", "SM1001"));
        assertNotEquals(CHAT, App.getChatID("SM1001", "SM1004"));
        assertNotEquals(CHAT, RECENT);
    }

    @Test
    public void messengerIsBehindPremiumMembership() throws Exception {
        HomeActivity home = premiumHome("anna@example.com");
        Config.getInstance().setPremiumMember(false);
        shadowOf(home).clickMenuItem(R.id.action_inbox);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The drawer's Messenger item is gated the same way.
        ((NavigationView) home.findViewById(R.id.nav_base)).getMenu().performIdentifierAction(R.id.nav_messenger, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        Config.getInstance().setPremiumMember(true);
        messenger(home);
    }

    @Test
    public void membersToChatWithOpenAConversation() throws Exception {
        // Samuel's Chat tab shows his recent chat with Anna, bound again when it changes; leaving
        // the Messenger detaches every row listener, so Anna's logout below reaches none of his.
        signIn("samuel@example.com");
        ChatActivity samuelsChat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", "101").putExtra("matrimony_id", "SM1001").putExtra("name", "Anna Joseph"));
        String first = "Hello Anna " + System.nanoTime();
        send(samuelsChat, first);
        MessengerActivity samuels = messenger(premiumHome("samuel@example.com"));
        click(samuels, R.id.btn_messenger_tab_chat);
        row(samuels, R.id.rv_fragment_chat, first);
        String again = "Hello again " + System.nanoTime();
        send(samuelsChat, again);
        row(samuels, R.id.rv_fragment_chat, again);
        closeScreens();

        MessengerActivity messenger = messenger(premiumHome("anna@example.com"));
        assertEquals(true, value("users/SM1001/is_online"));
        row(messenger, R.id.rv_fragment_members_online_preferred, "Rahul Thomas");
        row(messenger, R.id.rv_fragment_members_online_shortlisted, "Nikhil Philip");
        type(messenger, R.id.etxt_members_online_search, "Samuel");
        click(messenger, R.id.ib_members_online_search);
        row(messenger, R.id.rv_fragment_members_online_search, "Samuel John").performClick();
        ChatActivity chat = next(messenger, ChatActivity.class);
        assertEquals("Samuel John (SM1022)", chat.getSupportActionBar().getTitle());
        // Logging out from the Messenger's drawer clears the session before the Messenger closes.
        clickText(drawer(messenger, R.id.nav_account_settings, AccountSettingsActivity.class), "Logout");
        closeScreens();
        assertEquals(false, value("users/SM1001/is_online"));
    }

    @Test
    public void conversationShowsTheSentMessageEverywhere() throws Exception {
        HomeActivity home = premiumHome("anna@example.com");
        // Viewing Rahul's profile stores the mini-profile that the "already contacted" list shows.
        row(home, R.id.rv_fragment_matches, "Rahul Thomas").performClick();
        next(home, ProfileActivity.class);
        Wait.until(() -> "Rahul Thomas".equals(value("users/SM1002/name")));
        MessengerActivity messenger = messenger(home);
        row(messenger, R.id.rv_fragment_members_online_preferred, "Rahul Thomas").performClick();
        ChatActivity chat = next(messenger, ChatActivity.class);
        int before = messages(false).size();
        send(chat, "");
        assertEquals(before, messages(false).size());
        String text = "Hello Rahul " + System.nanoTime();
        send(chat, text);
        Wait.until(() -> visibleTexts(chat).contains(text));
        assertTrue(messages(false).contains(text));
        assertEquals(true, value("users/SM1002/recent_chat/" + RECENT));
        assertEquals(true, value("users/SM1002/already_contacted/SM1001"));
        // Loading earlier messages reads the conversation again and keeps it as it was.
        chat.onLoadMoreClick(chat.findViewById(R.id.ll_header_loadmore));
        Wait.until(() -> Collections.frequency(visibleTexts(chat), text) == 1);
        // The Messenger: Rahul under "already contacted", the message in the recent chats, unread.
        row(messenger, R.id.rv_fragment_members_online_already_contacted, "Rahul Thomas");
        View recent = row(messenger, R.id.rv_fragment_chat, text);
        assertEquals(View.GONE, recent.findViewById(R.id.iv_item_recent_chat_read_status).getVisibility());
        // The soft keyboard's chat action sends too; it comes with no KeyEvent.
        String typed = "From the keyboard " + System.nanoTime();
        type(chat, R.id.etxt_chat, typed);
        ((TextView) chat.findViewById(R.id.etxt_chat)).onEditorAction(R.id.ime_chat);
        Wait.until(() -> messages(false).contains(typed));
    }

    @Test
    public void recentChatOpensTheConversationAndMarksItRead() throws Exception {
        // Anna writes to Rahul from a conversation opened as the Messenger's rows open it.
        signIn("anna@example.com");
        ChatActivity annasChat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", "102").putExtra("matrimony_id", "SM1002").putExtra("name", "Rahul Thomas"));
        String text = "Hello Anna here " + System.nanoTime();
        send(annasChat, text);
        Wait.until(() -> messages(false).contains(text));
        closeScreens();

        MessengerActivity messenger = messenger(premiumHome("rahul@example.com"));
        click(messenger, R.id.btn_messenger_tab_chat);
        View recent = row(messenger, R.id.rv_fragment_chat, text);
        Wait.until(() -> Boolean.TRUE.equals(value("recent_chat/" + RECENT + "/read")));
        recent.performClick();
        ChatActivity chat = next(messenger, ChatActivity.class);
        assertEquals("Anna Joseph (SM1001)", chat.getSupportActionBar().getTitle());
        Wait.until(() -> visibleTexts(chat).contains(text));
        Wait.until(() -> messages(true).contains(text));
        assertNull(value("users/SM1002/notifications/" + CHAT));
    }

    private HomeActivity premiumHome(String email) throws Exception {
        signIn(email);
        Config.getInstance().setPremiumMember(true);
        return open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Home's inbox menu, for a premium member. */
    private MessengerActivity messenger(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_inbox);
        return next(home, MessengerActivity.class);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen the given one started last, as follow() does, keeping it to close. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Types the text and taps Send (the button beside the message field). */
    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.etxt_chat, text);
        ((ViewGroup) chat.findViewById(R.id.etxt_chat).getParent()).getChildAt(1).performClick();
    }

    /** Waits for a row of the list that shows the text. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        View[] row = new View[1];
        Wait.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The value stored at the path of the database stand-in (a Map for an inner node). */
    private static Object value(String path) {
        Object[] value = new Object[1];
        boolean[] read = new boolean[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Wait.until(() -> read[0]);
        return value[0];
    }

    /** The texts of Anna's and Rahul's messages, all or only those read. */
    private static List<Object> messages(boolean onlyRead) {
        List<Object> texts = new ArrayList<>();
        Object chat = value("chat/" + CHAT);
        if (chat != null) {
            for (Object message : ((Map<?, ?>) chat).values()) {
                if (!onlyRead || Boolean.TRUE.equals(((Map<?, ?>) message).get("read"))) {
                    texts.add(((Map<?, ?>) message).get("message"));
                }
            }
        }
        return texts;
    }
}
