/*
 * Drives the support chat against a local HelpdeskServer provided by HelpdeskTest. It covers
 * opening the chat, sending typed text, resending after a lost connection, agent messages and
 * typing signals, paged history, a server that comes up late, hash checks, and user data and
 * events. Server-side state is read through device(), whose messages, user map and events fill up
 * as requests land. Replies arrive on other threads, so the tests poll with waitFor rather than
 * asserting at once. InitMessageManager is a shared singleton holding the messages the chat shows,
 * and UserInfoManager tracks the socket connection.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolor.mylittletown.R;
import com.android.volley.NetworkDispatcher;
import com.alvolor.testing.HelpdeskTest;

import helpdesk.HelpdeskServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

public class HelpchatterChatTest extends HelpdeskTest {
    /**
     * Fills the chat box and presses send, the same path a user takes.
     */
    static void type(HelpchatterActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText(text);
        chat.findViewById(R.id.layout_chatbox_send).performClick();
    }

    /**
     * Returns the content of the newest message the server holds for the device, or null if there
     * is none; it locks the list because the server adds to it from its own thread.
     */
    private static String lastContent(HelpdeskServer.Device device) {
        synchronized (device.messages) {
            return device.messages.isEmpty() ? null : (String) device.messages.get(device.messages.size() - 1).get("content");
        }
    }

    @Test
    public void theChatOpensWithItsHeaderAndTheConversation() throws Exception {
        server.agentReply(BUNDLE_ID, Helpchatter.getUDID(), "Ann", "Welcome to the town!");
        HelpchatterActivity chat = openChat();
        // The agent reply sent before opening is loaded with the conversation.
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals("Welcome to the town!", InitMessageManager.getInstance().messages.get(0).content);
        // Marking the chat visible leaves the message list unchanged at one.
        HelpchatterActivity.notifyChatVisible();
        assertEquals(1, InitMessageManager.getInstance().messages.size());
        assertEquals("Mayor", device().user.get("name"));
        assertEquals("Alvolor Support", Helpchatter.getInstance().getCompanyName());

        // The app info is kept, so the next chat shows its header.
        HelpchatterActivity next = openChat();
        assertEquals("My Little Town Support", ((TextView) next.findViewById(R.id.textView_conversion_title)).getText().toString());
        assertEquals(View.VISIBLE, next.findViewById(R.id.layout_header_icon).getVisibility());
    }

    @Test
    public void typedTextIsSentAndMarkedWithTheServersTime() throws Exception {
        HelpchatterActivity chat = openChat();
        // Whitespace-only text is not sent: the server ends with exactly one message.
        type(chat, "   ");
        type(chat, "My farm is gone");
        waitFor(() -> "My farm is gone".equals(lastContent(device())));
        ChatMessage sent = InitMessageManager.getInstance().messages.get(0);
        waitFor(() -> sent.status == MessageStatus.COMPLETED);
        // The local message takes the timestamp the server assigned, not the device clock.
        assertEquals(((Number) device().messages.get(0).get("timestamp")).longValue(), sent.timestamp);
        assertEquals(1, device().messages.size());
        // Typing also sent a typing time to the server.
        assertTrue(device().user.containsKey("typingAt"));
    }

    @Test
    public void aMessageSentOfflineIsResentOnReconnect() throws Exception {
        HelpchatterActivity chat = openChat();
        // With the socket disconnected, the message is marked failed straight away.
        UserInfoManager.getInstance().disconnect();
        type(chat, "Are you there?");
        ChatMessage failed = InitMessageManager.getInstance().messages.get(0);
        assertTrue(failed.isFailed());

        // Registering the socket listeners again reconnects, and the failed message is resent
        // until it completes.
        chat.registerSocketListeners();
        waitFor(() -> failed.status == MessageStatus.COMPLETED);
        assertEquals("Are you there?", lastContent(device()));
    }

    @Test
    public void agentMessagesAndTypingArriveForThisDeviceOnly() throws Exception {
        HelpchatterActivity chat = openChat();
        TextView typing = chat.findViewById(R.id.textView_typing);
        JSONObject other = new JSONObject().put("bundleId", BUNDLE_ID).put("deviceId", "another-device").put("accountName", "Bob");
        // A typing event for another device is ignored: after half a second of looper time the
        // indicator stays hidden.
        chat.typingListener.call(other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, typing.getVisibility());

        server.agentTyping(BUNDLE_ID, Helpchatter.getUDID(), "Ann");
        waitFor(() -> typing.getVisibility() == View.VISIBLE);
        // The indicator text begins with the agent's name, then the company name and "is typing".
        assertTrue(typing.getText().toString().startsWith("Ann | Alvolor Support is typing"));

        server.agentReply(BUNDLE_ID, Helpchatter.getUDID(), "Ann", "We found your farm.");
        waitFor(() -> chat.adapter.getItemCount() == 1);
        assertEquals("Ann", InitMessageManager.getInstance().messages.get(0).accountName);
        // The agent's reply also hides the typing indicator.
        waitFor(() -> typing.getVisibility() == View.GONE);
    }

    @Test
    public void olderMessagesLoadOnScrollAndFromTheServerOnPull() throws Exception {
        for (int i = 0; i < 30; i++) {
            server.agentReply(BUNDLE_ID, Helpchatter.getUDID(), "Ann", "Tip " + i);
        }
        openChat();
        InitMessageManager manager = InitMessageManager.getInstance();
        // The first open loads all 30 messages.
        assertEquals(30, manager.getLoadedCount());

        // A new chat screen loads the newest 20; the rest come when the list reaches its top.
        HelpchatterActivity chat = openChat();
        assertEquals(20, manager.getLoadedCount());
        // loadMoreMessages brings the count back to 30 from the device, with the oldest message
        // first.
        chat.loadMoreMessages();
        waitFor(() -> manager.getLoadedCount() == 30);
        assertEquals("Tip 0", manager.messages.get(0).content);

        // With nothing older on the device, pulling asks the server.
        manager.removeMessage(manager.messages.get(0));
        // With the two oldest removed, 28 remain locally; loadOldMessages fetches the rest from
        // the server, restoring 30 with "Tip 0" first.
        manager.removeMessage(manager.messages.get(0));
        chat.loadOldMessages();
        waitFor(() -> manager.getLoadedCount() == 30);
        assertEquals("Tip 0", manager.messages.get(0).content);
    }

    @Test
    public void withTheServerDownTheChatSaysSoAndRetries() throws Exception {
        // Nothing listens on this port, so every connection fails until the late server starts on
        // it.
        int port = freePort();
        init("http://127.0.0.1:" + port + "/api", KEY);
        Helpchatter.openConversation();
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View noInternet = chat.findViewById(R.id.textView_no_internet);
        // Each poll advances the main looper by five seconds so that timed retries run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return noInternet.getVisibility() == View.VISIBLE;
        });

        HelpdeskServer late = new HelpdeskServer(port);
        late.start();
        try {
            waitFor(() -> {
                // The chat tries again every five seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                // Both conditions are needed: the banner is hidden and the socket is reported
                // online.
                return noInternet.getVisibility() == View.GONE && UserInfoManager.getInstance().socketOnline;
            });
        } finally {
            // The late server is stopped even on failure, since it holds the port.
            late.stop();
        }
    }

    @Test
    public void requestsWithAWrongHashAreRefused() throws Exception {
        // A wrong key makes the request hash wrong; the server answers with an error containing
        // "Forbidden" and records no event.
        init(server.baseUrl(), "not-the-key");
        // Single-element arrays let the lambda write its results back.
        boolean[] answer = {true};
        String[] error = {null};
        ServerApiHelper.getInstance().getAppInfo((ok, data) -> {
            answer[0] = ok;
            error[0] = data;
        });
        Helpchatter.tagEvent("refused");
        waitFor(() -> error[0] != null);
        assertFalse(answer[0]);
        assertTrue(error[0], error[0].contains("Forbidden"));
        assertTrue(device().events.isEmpty());
    }

    @Test
    public void userDataAndEventsReachTheServer() throws Exception {
        // Each change sends all user data anew, so each waits for the one before to land.
        ServerApiHelper helper = ServerApiHelper.getInstance();
        boolean[] logged = {false};
        helper.logMetaData(false, (ok, data) -> logged[0] = ok);
        // The metadata log must succeed before the changes that follow.
        waitFor(() -> logged[0]);
        helper.setUsername("Deputy");
        helper.setVipStatus("VIP");
        waitFor(() -> "VIP".equals(device().user.get("vip")));
        helper.setCustomMetaData("{\"level\":\"12\"}");
        waitFor(() -> "12".equals(device().user.get("level")));
        // These calls go through the Unity-facing plugin class by its full name.
        com.alvolor.unityplugins.helpchatter.HelpchatterPlugin.setFirebaseToken("push-token");
        com.alvolor.unityplugins.helpchatter.HelpchatterPlugin.tagEvent("opened_shop");
        com.alvolor.unityplugins.helpchatter.HelpchatterPlugin.tagEvent("quest", Map.of("id", "7"));
        com.alvolor.unityplugins.helpchatter.HelpchatterPlugin.tagPurchased("coins_small", "0.99", "$", "USD", null);

        // Three events are expected: the plain tag, "quest" with its id, and the purchase; the
        // push token is stored as "firebaseId".
        waitFor(() -> device().events.size() == 3 && "push-token".equals(device().user.get("firebaseId")));
        Map<String, Object> user = device().user;
        assertEquals("Deputy", user.get("name"));
        assertEquals("VIP", user.get("vip"));
        assertEquals("12", user.get("level"));
        for (Map<String, Object> event : device().events) {
            if (event.get("eventName").equals("quest")) {
                assertEquals("7", event.get("id"));
            } else if (event.get("eventName").equals("purchase")) {
                assertEquals("USD", event.get("isoCurrencyCode"));
            }
        }
    }

    @Test
    public void volleyRequestsShareOneQueue() throws Exception {
        // Turning off the async client routes requests through Volley; the flag is restored in
        // finally because DeviceInfo is shared.
        DeviceInfo.getInstance().useAsyncClient = false;
        try {
            Helpchatter.tagEvent("first");
            Helpchatter.tagEvent("second");
            waitFor(() -> device().events.size() == 2);
            // Volley's default pool is four dispatcher threads, so a count of four across the
            // whole JVM shows both requests used one queue.
            assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
        } finally {
            DeviceInfo.getInstance().useAsyncClient = true;
        }
    }
}
