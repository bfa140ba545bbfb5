/*
 * Tests push-message handling end to end. push() builds a RemoteMessage whose "hc" key marks it as
 * a support message. The service posts a notification (id 7000) only for marked pushes, and
 * tapping it opens the chat, which the server counts as an opened push. When the chat is already
 * on screen, a push goes live instead of to the tray. Further tests check that a launch intent
 * carrying "hcClick" opens the chat exactly once and that a new token reaches the server.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.alvolor.testing.HelpdeskTest;
import com.alvolor.unityplugins.helpchatter.HelpchatterPlugin;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class HelpchatterPushTest extends HelpdeskTest {
    private static RemoteMessage push(boolean helpchatter) {
        Bundle data = new Bundle();
        if (helpchatter) {
            // Only the presence of "hc" is checked by these tests; "{}" is just a well-formed
            // payload.
            data.putString("hc", "{}");
        }
        data.putString("title", "Support");
        data.putString("message", "Ann replied");
        return new RemoteMessage(data);
    }

    @Test
    public void aSupportPushIsShownAndItsTapOpensTheChat() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        HelpchatterFirebaseMessagingService service = Robolectric.buildService(HelpchatterFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push(false));
        // An unmarked push must not produce any notification.
        assertEquals(0, notifications.size());
        service.onMessageReceived(push(true));
        Notification shown = notifications.getNotification(7000);
        assertEquals("Ann replied", shadowOf(shown).getContentText().toString());

        // The PendingIntent's saved intent is used directly to build the chat, standing in for a
        // user tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, tap).setup().get();
        waitFor(() -> device().pushesOpened == 1);

        // With the chat on screen, the message comes live instead.
        app.getSystemService(NotificationManager.class).cancelAll();
        HelpchatterPlugin.handleFirebaseMessage(app, push(true));
        assertEquals(0, notifications.size());
        chat.finish();
    }

    @Test
    public void theGameOpenedFromAPushOpensTheChatOnce() {
        // An empty bundle under "hcClick" is enough to mark the launch as coming from a push.
        Intent launch = new Intent().putExtra("hcClick", new Bundle());
        HelpchatterPlugin.onCreate(app, launch);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpchatterActivity.class.getName(), chat.getComponent().getClassName());
        HelpchatterPlugin.onNewIntent(app, launch);
        HelpchatterPlugin.onResume(launch);
        // onNewIntent and onResume with the same intent must not open the chat a second time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewTokenReachesTheServer() throws Exception {
        ServerApiHelper.getInstance().logMetaData(false, null);
        Robolectric.buildService(HelpchatterFirebaseMessagingService.class).create().get().onNewToken("new-token");
        // Polls the server's user record until it holds the new token as firebaseId.
        waitFor(() -> "new-token".equals(device().user.get("firebaseId")));
    }
}
