/*
 * Shows a one-item checklist with the shake-report preference. Each tick is written and saved as
 * soon as it changes, and OK only closes the dialog. The open dialog is kept in a static field so
 * that release can close it and drop the reference.
 */
package com.alvolor.helpchatter;

import android.app.AlertDialog;

import com.alvolor.mylittletown.R;

import unnamed.PrefsManager;

/** The chat's settings: whether a shake opens the problem report (pref hcShakeReportToggle). */
public class SettingsLauncher {
    private static AlertDialog dialog;

    public static void open(HelpchatterActivity activity) {
        // Defaults to true when the preference has never been saved; the one-element array is the
        // checked state the dialog starts from.
        boolean[] checked = {PrefsManager.preferences.getBoolean("hcShakeReportToggle", true)};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.hc_settings_title)
                .setMultiChoiceItems(new CharSequence[]{activity.getString(R.string.hc_settings_shake_report)}, checked,
                        (d, which, isChecked) -> {
                            PrefsManager.editor.putBoolean("hcShakeReportToggle", isChecked);
                            PrefsManager.save();
                        })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Safe to call when no dialog was opened; it always clears the reference.
     */
    public static void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
