/*
 * Runtime permission helpers for audio recording, notifications (API 33+) and external storage,
 * reporting grants to Unity's "HCFrameworkReceiver" object. Each check method takes the same
 * route: if the permission is already granted, Unity is told at once; if the system allows a
 * rationale, or this is the first ask recorded in UserDefaults, the permission is requested and
 * the first-ask flag is stored as false; otherwise an in-app alert is shown. The query methods
 * wrap ContextCompat and ActivityCompat against the application context and the Unity activity,
 * and openAppInfo opens the system settings for this app.
 */
package com.alvolor.hcframework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvolor.hcframework.alertview.AlertViewPlugin;
import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.mylittletown.R;

import unnamed.DialogClickListener;

public class PermissionHelper {
    /**
     * Request codes passed to requestPermissions; the result arrives in the Unity activity's
     * onRequestPermissionsResult under the same code.
     */
    public static final int REQUEST_AUDIO_RECORD = 113;
    public static final int REQUEST_NOTIFICATION = 114;
    public static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Returns false when there is no application context.
     */
    public static boolean hasPermission(String permission) {
        Context context = Utilities.getInstance().getApplicationContext();
        // Permission state belongs to the app, so the application context serves for the check.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void audioRecordingPermissionGranted(boolean wasRequested) {
        // Unity receives the strings "true" or "false"; the check methods pass false when the
        // permission was already granted and no request was made.
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnAudioRecordingPermissionGranted", wasRequested ? "true" : "false");
    }

    public static void checkAudioPermission() {
        Context context = Utilities.getInstance().getApplicationContext();
        // Without a context or the Unity activity, nothing happens and Unity gets no message.
        if (context != null) {
            Activity unityActivity = Utilities.getInstance().getUnityActivity();
            if (unityActivity != null) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    audioRecordingPermissionGranted(false);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.RECORD_AUDIO")) {
                    makeAudioRecordingPermissionRequest();
                    // The flag is written and synced so that later calls without a rationale take
                    // the alert path instead of requesting again.
                    UserDefaults.putBoolean("AUDIO_PERMISSION_FIRST_ASK", false);
                    UserDefaults.synchronize();
                } else {
                    // Without stored preferences this counts as the first ask
                    if (UserDefaults.getBoolean("AUDIO_PERMISSION_FIRST_ASK", true)) {
                        makeAudioRecordingPermissionRequest();
                        UserDefaults.putBoolean("AUDIO_PERMISSION_FIRST_ASK", false);
                        UserDefaults.synchronize();
                    } else {
                        // Not granted, no rationale and not the first ask: the system would most
                        // likely deny at once without a prompt, so an alert is shown instead. Its
                        // accept listener is built the same way in all three checks, while the
                        // cancel listener differs for each permission.
                        AlertViewPlugin.show(R.string.hcframework_permission_notification_title, R.string.hcframework_permission_notification_audio_message, R.string.hcframework_permission_notification_button_accept, R.string.hcframework_permission_notification_button_cancel, new DialogClickListener(20), new DialogClickListener(23));
                    }
                }
            }
        }
    }

    public static void checkNotificationPermission() {
        // Below API 33 notifications need no runtime permission, so the method does nothing and
        // Unity gets no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = Utilities.getInstance().getApplicationContext();
            if (context != null) {
                Activity unityActivity = Utilities.getInstance().getUnityActivity();
                if (unityActivity != null) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                        notificationPermissionGranted(false);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.POST_NOTIFICATIONS")) {
                        makeNotificationPermissionRequest();
                        UserDefaults.putBoolean("NOTIFICATION_PERMISSION_FIRST_ASK", false);
                        UserDefaults.synchronize();
                    } else {
                        // With no stored value the default true sends the first call to the
                        // request branch.
                        if (UserDefaults.getBoolean("NOTIFICATION_PERMISSION_FIRST_ASK", true)) {
                            makeNotificationPermissionRequest();
                            UserDefaults.putBoolean("NOTIFICATION_PERMISSION_FIRST_ASK", false);
                            UserDefaults.synchronize();
                        } else {
                            AlertViewPlugin.show(R.string.hcframework_permission_notification_title, R.string.hcframework_permission_notification_message, R.string.hcframework_permission_notification_button_accept, R.string.hcframework_permission_notification_button_cancel, new DialogClickListener(20), new DialogClickListener(21));
                        }
                    }
                }
            }
        }
    }

    public static void checkStoragePermission() {
        Context context = Utilities.getInstance().getApplicationContext();
        if (context != null) {
            Activity unityActivity = Utilities.getInstance().getUnityActivity();
            if (unityActivity != null) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted(false);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    makeStoragePermissionRequest();
                    UserDefaults.putBoolean("STORAGE_PERMISSION_FIRST_ASK", false);
                    UserDefaults.synchronize();
                } else {
                    if (UserDefaults.getBoolean("STORAGE_PERMISSION_FIRST_ASK", true)) {
                        makeStoragePermissionRequest();
                        UserDefaults.putBoolean("STORAGE_PERMISSION_FIRST_ASK", false);
                        UserDefaults.synchronize();
                    } else {
                        AlertViewPlugin.show(R.string.hcframework_permission_notification_title, R.string.hcframework_permission_notification_storage_message, R.string.hcframework_permission_notification_button_accept, R.string.hcframework_permission_notification_button_cancel, new DialogClickListener(20), new DialogClickListener(22));
                    }
                }
            }
        }
    }

    public static boolean isAudioRecordingPermissionAllowed() {
        return hasPermission("android.permission.RECORD_AUDIO");
    }

    public static boolean isNotificationPermissionAllowed() {
        // Below API 33 the answer is always true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || hasPermission("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * True when the permission is not granted and no rationale is allowed. Before the first
     * request the rationale is also false, so on a fresh install this returns true.
     */
    public static boolean isNotificationPermissionPermanentlyDenied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if (unityActivity == null) {
            // With no activity to ask from, the permission is reported as denied.
            return true;
        }
        if (hasPermission("android.permission.POST_NOTIFICATIONS")) {
            return false;
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.POST_NOTIFICATIONS");
    }

    public static boolean isPhoneStatePermissionAllowed() {
        return hasPermission("android.permission.READ_PHONE_STATE");
    }

    public static boolean isStoragePermissionAllowed() {
        return hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * The same test as for notifications, with no API gate.
     */
    public static boolean isStoragePermissionPermanentlyDenied() {
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if (unityActivity == null) {
            return true;
        }
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void makeAudioRecordingPermissionRequest() {
        // Does nothing without the Unity activity; the outcome only comes back through the
        // activity's result callback.
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if (unityActivity != null) {
            ActivityCompat.requestPermissions(unityActivity, new String[]{"android.permission.RECORD_AUDIO"}, REQUEST_AUDIO_RECORD);
        }
    }

    public static void makeNotificationPermissionRequest() {
        // The POST_NOTIFICATIONS request is made only on API 33+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Activity unityActivity = Utilities.getInstance().getUnityActivity();
            if (unityActivity != null) {
                ActivityCompat.requestPermissions(unityActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_NOTIFICATION);
            }
        }
    }

    public static void makeStoragePermissionRequest() {
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if (unityActivity != null) {
            ActivityCompat.requestPermissions(unityActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_WRITE_STORAGE);
        }
    }

    public static void notificationPermissionGranted(boolean wasRequested) {
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnNotificationPermissionGranted", wasRequested ? "true" : "false");
    }

    public static void openAppInfo() {
        Context context = Utilities.getInstance().getApplicationContext();
        if (context != null) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI names this app's package, so the settings screen opens on its
                // details page.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no activity handles the details screen, the general application list is
                // opened instead.
                Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * False below API 33 or without the Unity activity.
     */
    public static boolean shouldShowRequestNotificationPermissionRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Activity unityActivity = Utilities.getInstance().getUnityActivity();
            if (unityActivity != null) {
                return ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.POST_NOTIFICATIONS");
            }
        }
        return false;
    }

    public static boolean shouldShowRequestStoragePermissionRationale() {
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        // Without the Unity activity the answer is false.
        if (unityActivity == null) {
            return false;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(unityActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void storagePermissionGranted(boolean wasRequested) {
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnStoragePermissionGranted", wasRequested ? "true" : "false");
    }
}
