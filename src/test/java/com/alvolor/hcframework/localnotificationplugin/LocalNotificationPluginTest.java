/*
 * Drives the local notification plugin end to end on Robolectric. An alarm is scheduled, then
 * fired by handing its saved intent to the receiver, since the shadow alarm manager fires nothing
 * itself. The test then checks the posted notification and routes its tap back through the
 * launcher activity. The request-code counter is a static field that is also saved under a
 * user-defaults key, so each test zeroes the static first. The asserts show codes starting at 100,
 * and later codes following the saved value even after the static is zeroed.
 */
package com.alvolor.hcframework.localnotificationplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.hcframework.notification.NotificationUtils;
import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class LocalNotificationPluginTest extends AppTest {
    /**
     * Read fresh on each call, so the scheduled-alarm list always reflects the plugin's latest
     * changes.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @Test
    public void aScheduledNotificationIsPostedAndItsTapOpensTheGame() {
        LocalNotificationPlugin.registerChannels();
        // Two channels are expected: the ordinary notifications below land on "default_channel"
        // and the badge on "silent_channel".
        assertEquals(2, notifications().getNotificationChannels().size());
        // Exact alarms are permitted in the shadow so that the plugin's check can be asserted true
        // before scheduling.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(LocalNotificationPlugin.canScheduleExactAlarm(app.getSystemService(AlarmManager.class)));
        // With the static at zero, the first added notification still gets id 100, as the saved id
        // and getNotification(100) show.
        LocalNotificationPlugin.currentRequestCode = 0;

        // Arguments are delay 60, title, body, tag "farm" and a repeat of 0, meaning no repeat.
        // The repeat is in seconds: the second test's 3600 becomes an interval of 3600_000 ms.
        LocalNotificationPlugin.add(60, "Harvest", "Your crops are ready", "farm", 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(100, UserDefaults.getInt("hcframework_local_notification_current_id"));

        // The alarm fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The pending intent's saved intent is delivered to the receiver directly; this stands for
        // the alarm going off.
        new LocalNotificationReceiver().onReceive(app, fired);
        Notification posted = notifications().getNotification(100);
        assertEquals("Harvest", shadowOf(posted).getContentTitle().toString());
        assertEquals("default_channel", posted.getChannelId());

        // The tap opens the launcher, which tells the game how it was opened.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // The tag reported for the tap is the one passed to add, "farm".
        launcher.newIntent(tap);
        assertTrue(NotificationUtils.isTapLocalNotification());
        assertEquals("farm", NotificationUtils.getTapNotificationTag());

        // Cancelling by code removes both the pending alarm and the notification already posted.
        LocalNotificationPlugin.cancel(100);
        assertNull(alarms().peekNextScheduledAlarm());
        assertNull(notifications().getNotification(100));
    }

    @Test
    public void repeatingBadgeAndCancelAll() {
        LocalNotificationPlugin.currentRequestCode = 0;
        LocalNotificationPlugin.add(10, "Daily", "Come back", "daily", 3600);
        LocalNotificationPlugin.add(20, "Tax", "Collect taxes", "tax", 0);
        // The earliest alarm is the repeating one (delay 10 against 20): 3600 seconds times 1000
        // gives 3600_000 ms.
        assertEquals(3600_000L, alarms().peekNextScheduledAlarm().getIntervalMs());
        // The badge schedules its own alarm, making three; once fired, it posts notification 9999
        // on the silent channel.
        LocalNotificationPlugin.addBadge(5, "3", 0);
        assertEquals(3, alarms().getScheduledAlarms().size());

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Every alarm, badge included, is fired by hand.
            new LocalNotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        }
        assertEquals("silent_channel", notifications().getNotification(9999).getChannelId());
        LocalNotificationPlugin.cancelBadge();

        // After cancelAll no alarm is left and the saved id reads 0, while the static counter
        // reads 100.
        LocalNotificationPlugin.cancelAll();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, UserDefaults.getInt("hcframework_local_notification_current_id"));
        assertEquals(100, LocalNotificationPlugin.currentRequestCode);
    }

    @Test
    public void afterARestartNewCodesFollowTheSavedOne() {
        LocalNotificationPlugin.currentRequestCode = 0;
        LocalNotificationPlugin.add(60, "Harvest", "Your crops are ready", "farm", 0);
        // Only the static is zeroed, as a fresh process would have it; the saved id survives, so
        // the second add gets 101 instead of colliding with 100.
        LocalNotificationPlugin.currentRequestCode = 0; // the process restarts
        LocalNotificationPlugin.add(90, "Tax", "Collect taxes", "tax", 0);
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(101, UserDefaults.getInt("hcframework_local_notification_current_id"));

        LocalNotificationPlugin.cancelAll();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
