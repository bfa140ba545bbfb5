/*
 * Checks incoming Firebase data messages through two entry points, HCFramework and
 * KaFirebaseMessagingService. Each entry point posts a notification whose id comes from the
 * message's "id" field. A tap first reaches NotificationClickHandler, which starts an activity.
 * That started intent is given to the launcher, after which NotificationUtils reports a push tap
 * tagged "Firebase" and not a local one. Messages carrying an "hc" or "ll" key post nothing.
 */
package com.alvolor.hcframework.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.alvolor.hcframework.HCFramework;
import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationTest extends AppTest {
    /**
     * "id" becomes the notification id and "title" the content title; the body text is the same
     * for every message.
     */
    private static Map<String, String> message(String id, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("title", title);
        data.put("message", "Event starts now");
        return data;
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheGameAsPush() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        HCFramework.handleFirebaseMessage(app, message("7", "Festival"));
        KaFirebaseMessagingService.handleFirebaseMessage(app, message("8", "Market"));

        // Message "7" yields notification 7 on the default channel, and message "8" yields
        // notification 8.
        Notification posted = notifications.getNotification(7);
        assertEquals("Festival", shadowOf(posted).getContentTitle().toString());
        assertEquals("default_channel", posted.getChannelId());
        assertEquals("Market", shadowOf(notifications.getNotification(8)).getContentTitle().toString());

        Intent click = shadowOf(posted.contentIntent).getSavedIntent();
        // Unlike the local-notification tap, this one passes through a broadcast receiver; the
        // activity it starts is what the launcher receives.
        new NotificationClickHandler().onReceive(app, click);
        launcher.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(NotificationUtils.isTapPushNotification());
        assertFalse(NotificationUtils.isTapLocalNotification());
        assertEquals("Firebase", NotificationUtils.getTapNotificationTag());
    }

    @Test
    public void helpchatterMessagesAreLeftAlone() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        Map<String, String> data = message("9", "Support");
        // Each key alone suppresses the notification: first "hc", then "ll" with "hc" removed.
        data.put("hc", "{}");
        HCFramework.handleFirebaseMessage(app, data);
        data.remove("hc");
        data.put("ll", "{\"ca\":3}");
        KaFirebaseMessagingService.handleFirebaseMessage(app, data);
        // A size of zero means neither call posted anything.
        assertEquals(0, notifications.size());
    }
}
