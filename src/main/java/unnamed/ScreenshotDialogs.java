/*
 * Builds and shows the screenshot preview dialog, keeping at most one open through show's
 * dialogShowing flag, which the dialog's dismiss listener clears.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.shake.ShakeHelper;
import com.alvolor.mylittletown.R;

/** The screenshot preview; sending keeps the screenshot for the chat and opens it. */
public final class ScreenshotDialogs {
    public static Dialog dialog;
    public static boolean dialogShowing;

    public static AlertDialog build(Activity activity, Bitmap bitmap) {
        View preview = activity.getLayoutInflater().inflate(R.layout.dialog_screenshot, null);
        ((ImageView) preview.findViewById(R.id.image_screenshot)).setImageBitmap(bitmap);
        AlertDialog previewDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.hc_screenshot_title)
                .setView(preview)
                .setPositiveButton(R.string.hc_send, (d, which) -> {
                    // The bitmap is stored before openConversation, so it is already in place when
                    // the chat opens.
                    ShakeHelper.screenshotBitmap = bitmap;
                    Helpchatter.openConversation();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Send, Cancel and any other dismissal all clear the flag, so the next show can open a new
        // preview.
        previewDialog.setOnDismissListener(d -> dialogShowing = false);
        return previewDialog;
    }

    public static void show(Activity activity, Bitmap bitmap) {
        // While a preview is open, a new screenshot is dropped, not queued.
        if (dialogShowing) {
            return;
        }
        dialog = build(activity, bitmap);
        dialog.show();
        dialogShowing = true;
    }
}
