package com.alvolor.hcframework.utils;

import android.content.Intent;

/**
 * The app picked in the share chooser (recorded by ShareAppReceiver) goes to Unity as
 * "OnShareComplete" when the share that the game started with REQUEST_SHARE returns.
 */
public class ShareUtils {
    public static final int REQUEST_SHARE = 1000;

    /** Label of the chosen app; "" when none was chosen. */
    public static String shareMethod = "";

    public static void onActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        String method = shareMethod == null ? "" : shareMethod;
        shareMethod = "";
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnShareComplete", method);
    }
}
