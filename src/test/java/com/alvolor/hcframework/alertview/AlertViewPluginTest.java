/*
 * Exercises both AlertViewPlugin entry points through Robolectric's latest-dialog shadow: one
 * takes string resources and two no-argument callbacks, the other takes an AlertViewPluginData and
 * a callback that receives the index of the pressed button. Clicks go to the dialog's own buttons,
 * and idle runs any posted work before the callbacks are checked.
 */
package com.alvolor.hcframework.alertview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alvolor.mylittletown.R;
import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AlertViewPluginTest extends AppTest {
    @Test
    public void buttonsReachTheirCallbacks() {
        List<String> pressed = new ArrayList<>();
        AlertViewPlugin.show(R.string.hcframework_permission_notification_title, R.string.hcframework_permission_notification_message,
                R.string.hcframework_permission_notification_button_accept, R.string.hcframework_permission_notification_button_cancel,
                () -> pressed.add("accept"), () -> pressed.add("cancel"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The resource dialog cannot be cancelled by back or an outside touch, and its title
        // resolves from the resource id.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[cancel]", pressed.toString());
    }

    @Test
    public void unityAlertReportsTheButtonIndexAndHidesAnEmptyCancel() {
        List<Integer> pressed = new ArrayList<>();
        AlertViewPluginData data = new AlertViewPluginData();
        data.title = "Save";
        data.message = "Save the town?";
        data.acceptButtonText = "Yes";
        data.cancelButtonText = "No";
        AlertViewPlugin.showAlertView(data, pressed::add);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel reports index 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // An empty cancel text keeps the negative button from showing; the button still exists, so
        // the check is that it is not VISIBLE.
        data.cancelButtonText = "";
        AlertViewPlugin.showAlertView(data, pressed::add);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Cancel on the first dialog gave 1, and accept on the second gave 0.
        assertEquals("[1, 0]", pressed.toString());
    }
}
