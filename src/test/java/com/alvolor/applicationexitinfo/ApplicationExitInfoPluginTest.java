/*
 * Checks that ApplicationExitInfoPlugin reports the app's recorded exit reasons as JSON, planting
 * exit records through Robolectric's ActivityManager shadow. One record carries an ANR thread
 * dump: its anrName becomes com.alvolor.town.Save.write, the topmost frame outside the java and
 * android packages, and its stack is trimmed around the looper frames. A second record without a
 * trace is still listed. Another test lowers SDK_INT below 30 to get the error answer.
 */
package com.alvolor.applicationexitinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Build;

import com.alvolor.testing.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class ApplicationExitInfoPluginTest extends AppTest {
    /**
     * A minimal main-thread dump made of a pid header, a thread line, a group line, four platform
     * frames and two game frames, followed by the next thread's header, which must not end up in
     * the trimmed trace.
     */
    private static final String TRACE = "----- pid 42 -----\n"
            + "\"main\" prio=5 tid=1 Blocked\n"
            + "  | group=\"main\" sCount=1\n"
            + "  at java.lang.Object.wait(Native method)\n"
            + "  at android.os.Handler.dispatchMessage(Handler.java:99)\n"
            + "  at android.os.Looper.loop(Looper.java:288)\n"
            + "  at android.app.ActivityThread.main(ActivityThread.java:7872)\n"
            + "  at com.alvolor.town.Save.write(Save.java:12)\n"
            + "  at com.alvolor.town.Game.pause(Game.java:40)\n"
            + "\"Signal Catcher\" daemon prio=10\n";

    @Test
    public void exitReasonsComeBackAsJsonWithTheCleanedAnrTrace() throws Exception {
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // Reason 6 is ApplicationExitInfo.REASON_ANR, so only this record gets a trace stream; its
        // pid 42 matches the dump's header.
        shadowOf(activityManager).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setPid(42).setReason(6).setTimestamp(1000)
                .setDescription("Input dispatching timed out")
                .setTraceInputStream(new ByteArrayInputStream(TRACE.getBytes(StandardCharsets.UTF_8))).build());
        // A record with no description or trace, so the list holds more than ANRs.
        shadowOf(activityManager).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setPid(41).setReason(10).setTimestamp(500).build());

        JSONObject response = new JSONObject(ApplicationExitInfoPlugin.getApplicationExitInfo(5));
        assertTrue(response.getBoolean("success"));
        JSONArray list = response.getJSONArray("exitInfoList");
        assertEquals(2, list.length());
        // The order of the list is not asserted, so the ANR entry is picked out by its reason.
        JSONObject anr = list.getJSONObject(0).getInt("reason") == 6 ? list.getJSONObject(0) : list.getJSONObject(1);
        assertEquals("ANR", anr.getString("reasonString"));
        assertEquals("com.alvolor.town.Save.write(Save.java:12)", anr.getString("anrName"));
        // Expected trimming: the header and thread lines go, frames keep their indentation,
        // ActivityThread.main after Looper.loop is replaced by the skipped-loops marker, and the
        // trailing thread header and final newline are dropped.
        assertEquals("  at java.lang.Object.wait(Native method)\n"
                + "  at android.os.Handler.dispatchMessage(Handler.java:99)\n"
                + "  at android.os.Looper.loop(Looper.java:288)\n"
                + "... [system loops skipped] ...\n"
                + "  at com.alvolor.town.Save.write(Save.java:12)\n"
                + "  at com.alvolor.town.Game.pause(Game.java:40)", anr.getString("anrStackTrace"));
    }

    @Test
    public void belowApi30TheAnswerIsAnError() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final, so ReflectionHelpers is needed to change it; 29 is one below
        // the 30 named in the error.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            JSONObject response = new JSONObject(ApplicationExitInfoPlugin.getApplicationExitInfo(5));
            assertFalse(response.getBoolean("success"));
            assertEquals("ApplicationExitInfo API requires Android API 30+", response.getString("error"));
        } finally {
            // Restored in finally so later tests in the same JVM see the real SDK level even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
