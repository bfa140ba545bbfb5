/*
 * Captures an activity at construction and, when run, hands it to
 * ShakeHelper.showShakeReportDialog, so the dialog opens on whichever thread executes run.
 */
package unnamed;

import android.app.Activity;

import com.alvolor.helpchatter.shake.ShakeHelper;

/** Shows the shake report dialog on the UI thread. */
public final class ShakeReportRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ShakeReportRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShakeHelper.showShakeReportDialog(activity);
    }
}
