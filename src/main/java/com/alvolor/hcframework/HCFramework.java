/*
 * Relays the host app's lifecycle callbacks to screen recording, in-app purchases, sharing,
 * permission handling and notifications. One shared instance from getInstance holds the app
 * context and three flags: appCreated and activityCreated make the two creation hooks do their
 * setup once per process, and isScreenRecordingEnabled gates the recording controller calls in the
 * result, pause, resume and destroy hooks. getContext returns null until onCreateActivity has run.
 * handleFirebaseMessage uses none of this state and turns a push data map into a system
 * notification.
 */
package com.alvolor.hcframework;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.hcframework.crashlogger.KaCrashLogger;
import com.alvolor.hcframework.iap.IapPlugin;
import com.alvolor.hcframework.notification.NotificationClickHandler;
import com.alvolor.hcframework.notification.NotificationUtils;
import com.alvolor.hcframework.screenrecording.ScreenRecordingService;
import com.alvolor.hcframework.utils.PermissionHelper;
import com.alvolor.hcframework.utils.ShareUtils;
import com.alvolor.hcframework.utils.Utilities;
import com.alvolor.hcframework.vibration.VibrationPlugin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FrameworkHolder;
import unnamed.IntentHandler;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelType;
import unnamed.RecordingBridge;
import unnamed.RecordingServiceController;
import unnamed.ScreenRecordingHandler;

public class HCFramework {

    public Context appContext;
    public boolean appCreated = false;
    public boolean activityCreated = false;

    /**
     * Changed only through enableScreenRecording; while false, the lifecycle hooks skip the
     * recording controller.
     */
    public boolean isScreenRecordingEnabled = false;

    static public HCFramework getInstance() {
        return FrameworkHolder.instance;
    }

    static public void enableScreenRecording(boolean enable) {
        HCFramework hcFramework = getInstance();
        hcFramework.isScreenRecordingEnabled = enable;
    }

    public static void onCreateApplication(Application application) {
        HCFramework hcFramework = getInstance();

        if(!hcFramework.appCreated) {
            Utilities.getInstance().setAppCreateTime();

            hcFramework.appCreated = true;
        }

    }

    public static void onCreateActivity(Context context, Intent intent) {
        HCFramework hcFramework = getInstance();

        // Later activity creations, such as after a configuration change, skip all setup,
        // including handling of their launch intent.
        if(!hcFramework.activityCreated) {
            // Keeps the application context rather than the activity, so the stored reference
            // outlives the activity.
            hcFramework.appContext = context.getApplicationContext();

            // Open the shared preferences once
            UserDefaults.init(hcFramework.appContext);

            // initialize utilities
            Utilities.getInstance().init(hcFramework.appContext);

            // Initialize Ka Crash Logger
            KaCrashLogger.getInstance().init(hcFramework.appContext);

            // Stores the app context on the shared recording controller even when recording is
            // disabled.
            RecordingBridge.instance.context = hcFramework.appContext;

            IntentHandler.handleIntent(intent);

            VibrationPlugin.getInstance().init();

            // Set last, so an exception in any step above leaves the flag false and the next
            // activity creation repeats the whole setup.
            hcFramework.activityCreated = true;
        }
    }

    public static void onNewIntent(Activity activity, Intent newIntent) {
        IntentHandler.handleIntent(newIntent);
    }

    /**
     * Request code 1 is treated as the screen-capture consent result; every result, including that
     * one, then goes to ShareUtils.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        HCFramework hcFramework = getInstance();

        if(hcFramework.isScreenRecordingEnabled) {
            RecordingServiceController controller = RecordingBridge.instance;
            if (requestCode == 1) {
                // A refusal reports "false" to the Unity receiver and tears down the recording
                // controller.
                if (resultCode != Activity.RESULT_OK) {
                    Log.e("HCFramework", "Screen Cast Permission Denied");
                    Utilities.getInstance()
                            .UnitySendMessage("HCFrameworkReceiver", "OnScreenStartRecordingPromptEnabled", "false");
                    controller.activityDestroy();
                } else if (controller.bound) {
                    Utilities.getInstance()
                            .UnitySendMessage("HCFrameworkReceiver", "OnScreenStartRecordingPromptEnabled", "true");
                    ScreenRecordingService service = controller.service;
                    new ScreenRecordingHandler(service, Looper.getMainLooper(), resultCode, data)
                            .obtainMessage().sendToTarget();
                }
            }
        }

        ShareUtils.onActivityResult(requestCode, data);
    }

    public static void onActivityDestroy() {
        // The purchase plugin is told on every destroy, whether or not recording is enabled.
        IapPlugin.onActivityDestroy();

        HCFramework hcFramework = getInstance();

        if(hcFramework.isScreenRecordingEnabled) {
            RecordingBridge.instance.activityDestroy();
        }
    }

    public static void onActivityPause() {
        HCFramework hcFramework = getInstance();

        if(hcFramework.isScreenRecordingEnabled) {
            RecordingBridge.instance.activityPause();
        }
    }

    public static void onActivityResume() {
        IapPlugin.onActivityResume();

        HCFramework hcFramework = getInstance();

        if(hcFramework.isScreenRecordingEnabled) {
            RecordingBridge.instance.activityResume();
        }
    }

    /**
     * Only the first result decides, and an empty result counts as denied. Codes other than
     * PermissionHelper's request codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean granted = false;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if (requestCode == PermissionHelper.REQUEST_AUDIO_RECORD) {
            PermissionHelper.audioRecordingPermissionGranted(granted);
            return;
        }
        if (requestCode == PermissionHelper.REQUEST_WRITE_STORAGE) {
            PermissionHelper.storagePermissionGranted(granted);
        }
        if (requestCode == PermissionHelper.REQUEST_NOTIFICATION) {
            PermissionHelper.notificationPermissionGranted(granted);
        }
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Copies each data entry into a Bundle, a null map giving an empty one, then posts a
     * notification whose tap is routed to NotificationClickHandler with all the data as extras.
     */
    public static void handleFirebaseMessage(Context context, Map<String, String> data){
        Bundle bundle;
        if (data == null) {
            bundle = new Bundle(0);
        } else {
            bundle = new Bundle(data.size());
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }

        // Messages carrying an "hc" or "ll" key produce no notification here.
        if (bundle.containsKey("hc") || bundle.containsKey("ll")) {
            return;
        }

        int requestCode = 1;

        if (bundle.containsKey("ll")) {
            try {
                JSONObject jObject = new JSONObject(bundle.getString("ll"));
                requestCode = jObject.getInt("ca");
            } catch (JSONException e) {
                Log.e("HCFramework", "getRequestCode error=" + e.getMessage());
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service the message is dropped silently.
        if (notificationManager == null) {
            return;
        }

        // Create notification. The data values are strings; a missing or unreadable id is 0.
        int id = 0;
        try {
            id = Integer.parseInt(bundle.getString("id", "0"));
        } catch (NumberFormatException e) {
            Log.e("HCFramework", "handleFirebaseMessage: id=" + bundle.getString("id"));
        }
        String title = bundle.getString("title");
        String alert = bundle.getString("message");

        Intent buttonIntent = new Intent(context, NotificationClickHandler.class);

        buttonIntent.putExtra("tag", "Firebase");
        buttonIntent.putExtra("request_code", requestCode);
        // The title in the action keeps PendingIntents for different titles apart though they
        // share requestCode; two messages with the same title reuse one, and FLAG_UPDATE_CURRENT
        // replaces its extras with the newer message's data.
        buttonIntent.setAction("notification_title_" + title);
        // Applied after the two extras above, so a data key named "tag" or "request_code"
        // overwrites them.
        buttonIntent.putExtras(bundle);

        // FLAG_IMMUTABLE meets the rule, from API 31, that every PendingIntent states its
        // mutability.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode,
                buttonIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIcon = NotificationUtils.getSmallIcon(context);

        // From API 26 a notification shows only on a channel.
        NotificationUtils.createNotificationChannel(notificationManager, NotificationChannelType.Default);
        // On API 26 and later the builder is bound to the channel id
        // DEFAULT_NOTIFICATION_CHANNEL_ID; older versions use the plain constructor, which takes
        // no channel.
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannelFactory.newBuilder(context, NotificationUtils.DEFAULT_NOTIFICATION_CHANNEL_ID)
                : new Notification.Builder(context))
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(alert)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true);

        Notification notification = builder.build();

        // Notifications with the same id replace one another: two messages without a readable id
        // both use 0, so the second hides the first.
        notificationManager.notify(id, notification);
    }
}
