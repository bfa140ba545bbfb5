/*
 * Covers PermissionHelper's request paths for audio, storage and notification permissions against
 * the launcher activity. A check requests its permission with its own request code: 113 for audio
 * and 112 for storage, as asserted. When a permission was asked before and no rationale is due, a
 * second check shows an alert instead, and its positive button opens the app's details screen in
 * settings. Results go to Unity as "OnNotificationPermissionGranted" and
 * "OnAudioRecordingPermissionGranted" callbacks.
 */
package com.alvolor.hcframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class PermissionHelperTest extends AppTest {
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    @Test
    public void firstAskRequestsThenTheSettingsAlertOffersAppInfo() {
        ShadowActivity activity = shadowOf(launcher.get());
        PermissionHelper.checkAudioPermission();
        // On the first check nothing was asked before, so the system request is made directly.
        assertEquals(113, activity.getLastRequestedPermission().requestCode);
        assertEquals(Collections.singletonList(AUDIO), Arrays.asList(activity.getLastRequestedPermission().requestedPermissions));

        // Clears the started activities so that the settings intent below is the next one.
        shadowOf(app).clearNextStartedActivities();
        // Asked before and no rationale: the system would not ask, so the app explains.
        PermissionHelper.checkAudioPermission();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings intent carries the app's own package in a "package:" URI.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.alvolor.mylittletown", settings.getDataString());
        // At this point isStoragePermissionPermanentlyDenied reports true.
        assertTrue(PermissionHelper.isStoragePermissionPermanentlyDenied());
    }

    @Test
    public void grantedRationaleAndCancelledBranches() {
        ShadowActivity activity = shadowOf(launcher.get());
        // With a rationale due for storage, the check requests again instead of showing the
        // settings alert, and storage is not reported as permanently denied.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        PermissionHelper.checkStoragePermission();
        assertEquals(112, activity.getLastRequestedPermission().requestCode);
        assertFalse(PermissionHelper.isStoragePermissionPermanentlyDenied());

        PermissionHelper.checkNotificationPermission();
        // The first check requests; the second meets the alert, whose negative button cancels it.
        PermissionHelper.checkNotificationPermission();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The host answers the first ask (denied, request code 114), then the alert is cancelled.
        assertEquals(Arrays.asList("false", "false"), sent("OnNotificationPermissionGranted"));

        // Granted audio is reported as allowed; checking it afterwards sends one audio callback
        // carrying "false".
        shadowOf(app).grantPermissions(AUDIO);
        assertTrue(PermissionHelper.isAudioRecordingPermissionAllowed());
        PermissionHelper.checkAudioPermission();
        assertEquals(Collections.singletonList("false"), sent("OnAudioRecordingPermissionGranted"));
    }
}
