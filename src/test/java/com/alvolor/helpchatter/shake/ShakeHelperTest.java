/*
 * Tests shake-to-report through the ShakeHelper singleton. Setup adds an accelerometer, resets the
 * helper and all static dialog flags, and points the helper at the application. shake() feeds one
 * strong reading straight to the detector and runs pending UI work. The tests cover the report
 * dialog with the screenshot preview that hands off to the chat, the preference toggle that
 * silences it, the fragment form for FragmentActivity hosts, and the chat setting that flips the
 * toggle.
 */
package com.alvolor.helpchatter.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.helpchatter.HelpchatterActivity;
import com.alvolor.mylittletown.R;
import com.alvolor.testing.HelpdeskTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.ByteArrayOutputStream;

import unnamed.PrefsManager;
import unnamed.ScreenshotDialogs;
import unnamed.ShakeReportDialog;
import unnamed.ShakeReportFragment;

public class ShakeHelperTest extends HelpdeskTest {
    /**
     * A singleton shared by every test, which is why its state is reset field by field before each
     * one.
     */
    private final ShakeHelper helper = ShakeHelper.getInstance();
    private ShadowSensorManager sensors;

    @Before
    public void reportOnShake() {
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        // activateShake needs a default accelerometer to register its listener.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        helper.sensorRegistered = false;
        helper.sensorManager = null;
        helper.shakeDetector = null;
        ShakeReportDialog.shown = false;
        ShakeReportFragment.shown = false;
        ScreenshotDialogs.dialogShowing = false;
        ShakeHelper.screenshotBitmap = null;
        helper.setContext(app);
    }

    @After
    public void stop() {
        // Unregisters the detector so a listener does not outlive its test.
        helper.stopShakeReporting();
    }

    private void shake() {
        Sensor accelerometer = app.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The event goes directly to the detector; a z reading of 30 is expected to count as a
        // shake.
        helper.shakeDetector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 30f}).build());
        // The dialogs are posted, so the looper must run before they can be checked.
        idle();
    }

    @Test
    public void aShakeOffersAReportAndAScreenshotThatTheChatSends() {
        Activity game = launcher.get();
        helper.setActivity(game);
        helper.setReportEnabled(true);
        helper.setScreenshotEnabled(true);
        helper.activateShake();
        assertTrue(sensors.hasListener(helper.shakeDetector));

        shake();
        assertTrue(ShakeReportDialog.shown);
        AlertDialog preview = (AlertDialog) ScreenshotDialogs.dialog;
        assertTrue(preview.isShowing());
        // Accepting the preview stores the screenshot in screenshotBitmap and opens the chat,
        // which then sends it (see HelpchatterMediaTest).
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShakeHelper.screenshotBitmap != null);
        assertEquals(HelpchatterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        helper.stopShakeReporting();
        assertFalse(sensors.hasListener(helper.shakeDetector));
        // Stopping also dismisses the report dialog and drops its reference.
        assertNull(ShakeReportDialog.dialog);
    }

    @Test
    public void theToggleOffSilencesTheReportAndUnityCanGiveTheScreenshot() {
        // With the toggle stored as false, a shake shows no report even though reporting is
        // enabled.
        PrefsManager.editor.putBoolean("hcShakeReportToggle", false);
        PrefsManager.save();
        helper.setActivity(launcher.get());
        helper.setReportEnabled(true);
        helper.activateShake();
        shake();
        assertFalse(ShakeReportDialog.shown);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Screenshot bytes from Unity open the preview dialog on their own, without a shake.
        helper.onUnityScreenshotReady(png.toByteArray());
        idle();
        assertTrue(ScreenshotDialogs.dialog.isShowing());
    }

    @Test
    public void aFragmentActivityGetsTheReportAsAFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        helper.setActivity(host);
        helper.setReportEnabled(true);
        helper.activateShake();
        shake();
        assertTrue(ShakeReportFragment.shown);
        // For a FragmentActivity host the report is added as a fragment tagged "hcShakeReport"
        // instead of a dialog.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("hcShakeReport") != null);
    }

    @Test
    public void theChatsSettingsSwitchTheShakeReport() throws Exception {
        helper.setReportEnabled(true);
        HelpchatterActivity chat = openChat();
        View settings = chat.findViewById(R.id.layout_chat_setting);
        // With reporting enabled, the chat shows its settings entry.
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        idle();
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // The first settings item switches the shake report off and stores false under
        // hcShakeReportToggle.
        shadowOf(items).performItemClick(0);
        assertFalse(PrefsManager.preferences.getBoolean("hcShakeReportToggle", true));
        // Handling the setting leaves this chat as the active activity.
        assertSame(chat, HelpchatterActivity.getActiveActivity());
    }
}
