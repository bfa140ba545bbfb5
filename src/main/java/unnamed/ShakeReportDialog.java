/*
 * A confirm dialog built in its constructor: Contact us opens the Helpchatter chat, Cancel only
 * closes it, and any dismissal clears the static shown flag.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.mylittletown.R;

/** Offers to report a problem after a shake; reporting opens the chat. */
public final class ShakeReportDialog extends AlertDialog {
    public static ShakeReportDialog dialog;
    public static boolean shown;

    public ShakeReportDialog(Activity activity, int kind) {
        super(activity);
        setTitle(R.string.hc_shake_report_title);
        setMessage(activity.getString(R.string.hc_shake_report_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.hc_button_contact_us), (d, which) -> Helpchatter.openConversation());
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (d, which) -> { });
        // shown goes false on every dismissal, whichever button or back press closed the dialog.
        setOnDismissListener(d -> shown = false);
    }
}
