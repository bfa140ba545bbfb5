/*
 * Works on the launcher activity from AppTest and checks the framework's one-time start: the
 * shared singletons hold the application context, the vibrator has been obtained, and Unity's
 * current activity is the launcher. It then calls the launcher's hooks directly, with permission
 * results by request code, a new intent from a notification tap and an activity result, and reads
 * the Unity messages each of them sends.
 */
package com.alvolor.hcframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvolor.hcframework.crashlogger.KaCrashLogger;
import com.alvolor.hcframework.notification.NotificationUtils;
import com.alvolor.hcframework.utils.Utilities;
import com.alvolor.hcframework.vibration.VibrationPlugin;
import com.alvolor.testing.AppTest;
import com.alvolor.unity.HCFrameworkUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import unnamed.RecordingBridge;

public class HCFrameworkTest extends AppTest {
    @Test
    public void launcherStartsTheFrameworkOncePerProcess() {
        HCFramework framework = HCFramework.getInstance();
        assertTrue(framework.activityCreated);
        assertSame(app, framework.appContext);
        assertSame(app, Utilities.getInstance().getApplicationContext());
        assertSame(app, KaCrashLogger.getInstance().context);
        assertSame(app, RecordingBridge.instance.context);
        assertNotNull(VibrationPlugin.getInstance().vibrator);
        assertSame(launcher.get(), UnityPlayer.currentActivity);

        // A second launcher in the same process does not run the start again.
        framework.appContext = null;
        // appContext is cleared first, so a second start would show up as the field being set
        // again; it stays null.
        Robolectric.buildActivity(HCFrameworkUnityPlayerActivity.class).setup();
        assertEquals(null, framework.appContext);
    }

    @Test
    public void lifecycleCallbacksReachTheFramework() {
        HCFrameworkUnityPlayerActivity activity = launcher.get();
        // Request codes map to permission kinds, 114 notification, 112 storage and 113 audio, and
        // a grant result of 0 means granted while -1 means denied; the storage call with empty
        // arrays still reports false.
        activity.onRequestPermissionsResult(114, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        activity.onRequestPermissionsResult(112, new String[0], new int[0]);
        activity.onRequestPermissionsResult(113, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
        assertEquals(Collections.singletonList("true"), sent("OnNotificationPermissionGranted"));
        assertEquals(Collections.singletonList("false"), sent("OnStoragePermissionGranted"));
        assertEquals(Collections.singletonList("false"), sent("OnAudioRecordingPermissionGranted"));

        // An intent with appLaunchType local_notification and a tag is recorded as a notification
        // tap with that tag.
        launcher.newIntent(new Intent().putExtra("appLaunchType", "local_notification").putExtra("tag", "daily"));
        assertTrue(NotificationUtils.isTapLocalNotification());
        assertEquals("daily", NotificationUtils.getTapNotificationTag());

        // Request code 1000 with result 0 and no data still sends OnShareComplete, carrying an
        // empty string.
        activity.onActivityResult(1000, 0, null);
        assertEquals(Arrays.asList(""), sent("OnShareComplete"));
    }
}
