/*
 * Tests the screen that explains a storage permission before asking the system for it. explain()
 * sets the static permissionType, which selects the title, and then builds the activity. Granting
 * the request returns RESULT_OK with the type and finishes the screen. Denials alternate between
 * two toasts, and the second denial is remembered in PrefsManager. The last test checks that
 * picking a photo with storage denied opens this screen from the chat.
 */
package com.alvolor.helpchatter.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.alvolor.helpchatter.HcEnum;
import com.alvolor.helpchatter.HelpchatterActivity;
import com.alvolor.helpchatter.HelpchatterMediaTest;
import com.alvolor.helpchatter.HostActivityHelper;
import com.alvolor.mylittletown.R;
import com.alvolor.testing.HelpdeskTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsManager;

public class PermissionDescriptionActivityTest extends HelpdeskTest {
    /**
     * Passed back as the permissions array in simulated results.
     */
    private static final String[] STORAGE = {HostActivityHelper.storagePermission()};

    private PermissionDescriptionActivity explain() {
        // Static and read when the screen is built, so it must be set before setup().
        PermissionDescriptionActivity.permissionType = HcEnum.PhotoAction.SAVE_PHOTO;
        return Robolectric.buildActivity(PermissionDescriptionActivity.class).setup().get();
    }

    @Test
    public void continueAsksTheSystemAndAGrantReturnsOk() {
        PermissionDescriptionActivity explainer = explain();
        assertEquals(app.getString(R.string.hc_permission_description_save_photo_tile),
                ((TextView) explainer.findViewById(R.id.permission_title)).getText().toString());
        // For SAVE_PHOTO the second description line starts hidden.
        assertEquals(View.GONE, explainer.findViewById(R.id.permission_description_2).getVisibility());

        explainer.findViewById(R.id.button_continue).performClick();
        // 113 is the request code the screen uses for the system permission request.
        assertEquals(113, shadowOf(explainer).getLastRequestedPermission().requestCode);
        explainer.onRequestPermissionsResult(113, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(explainer).getResultCode());
        assertEquals(HcEnum.PhotoAction.SAVE_PHOTO, shadowOf(explainer).getResultIntent().getSerializableExtra("PermissionType"));
        assertTrue(explainer.isFinishing());
    }

    @Test
    public void denialsAlternateTheirHintAndTheSecondIsRemembered() {
        PermissionDescriptionActivity explainer = explain();
        explainer.onRequestPermissionsResult(113, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.hc_permission_notification_message), ShadowToast.getTextOfLatestToast());
        // After the first denial the "first ask" flag is not written yet.
        assertFalse(PrefsManager.preferences.contains("HelpchatterStoragePermissionFirstAsk"));
        // An empty grant array is handled as a denial too, and as the second one it switches to
        // the settings hint.
        explainer.onRequestPermissionsResult(113, STORAGE, new int[0]);
        assertEquals(app.getString(R.string.hc_permission_hint_permission_setting), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsManager.preferences.getBoolean("HelpchatterStoragePermissionFirstAsk", false));
        // A denial keeps the screen open so the user can retry or cancel.
        assertFalse(explainer.isFinishing());

        explainer.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(explainer).getResultCode());
    }

    @Test
    public void theChatExplainsBeforeSendingAPhoto() throws Exception {
        // This class lacks HelpchatterMediaTest's @Before, so it registers the provider itself.
        Robolectric.setupContentProvider(HelpchatterMediaTest.Gallery.class, "gallery.test");
        // Denied storage makes the chat route the picked photo through the explainer instead of
        // sending it.
        shadowOf(app).denyPermissions(STORAGE);
        HelpchatterMediaTest.Gallery.data = new byte[]{1, 2, 3};
        HelpchatterActivity chat = openChat();
        HelpchatterMediaTest.Gallery.type = "image/png";
        HelpchatterMediaTest.Gallery.size = 3;
        chat.findViewById(R.id.button_chatbox_photo).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://gallery.test/picked")));

        // The explainer is the next activity started for a result after the chooser.
        Intent explainer = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PermissionDescriptionActivity.class.getName(), explainer.getComponent().getClassName());
        assertEquals(HcEnum.PhotoAction.SAVE_PHOTO, PermissionDescriptionActivity.permissionType);
    }
}
