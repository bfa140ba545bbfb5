package com.alvolor.hcframework.crashlogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.hcframework.utils.KaObjectSerializer;
import com.alvolor.hcframework.utils.Utilities;

import java.util.ArrayList;

import unnamed.UncaughtExceptionListener;
import unnamed.KaCrashLoggerHolder;

/** Main class for captured exception logging. */
public class KaCrashLogger {

    public Context context;
    public String packageName;
    public String versionName;
    public int nextLogId;
    public long startTimeMillis;
    public String sdkVersion;
    public String deviceName;
    public KaObjectSerializer serializer;
    public int logCount;
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public ArrayList queuedLogs;
    public SharedPreferences preferences;

    public KaCrashLogger() {
        context = null;
        packageName = null;
        versionName = null;
        // Stays -10 until init reads the stored value, which defaults to 0.
        nextLogId = -10;
        startTimeMillis = 0;
        sdkVersion = null;
        logCount = 0;
        serializer = null;
        defaultExceptionHandler = null;
        deviceName = null;
        preferences = null;
        queuedLogs = new ArrayList();

        startTimeMillis = System.currentTimeMillis();
        // Radix 10, so API level 33 becomes "33".
        sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT, 10);
        deviceName = android.os.Build.MODEL;
        String makerName = android.os.Build.MANUFACTURER;

        // The check is case-sensitive. For example, maker "samsung" and model "SM-G991B" give
        // "samsung SM-G991B".
        if (! deviceName.startsWith(makerName)) {
            deviceName = makerName + " " + deviceName;
        }

        UncaughtExceptionListener exceptionListener = new UncaughtExceptionListener(this, 0);
        // The previous default handler is kept before being replaced, so it stays reachable.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionListener);
    }

    /** Adds test for c# side. */
    public static void addTestCrashLog(String description) {
        Log.d("HCFramework", "addTestCrashLog: deviceId=" + Utilities.getAndroidId() + ",description=" + description);
        KaCrashLogger instance = getInstance();
        // Before init sets the context and serializer, the log is kept only in memory because
        // saving is skipped.
        instance.queuedLogs.add(description);
        instance.saveQueuedLogs();
    }

    /** Returns the singleton instance of the KaCrashLogger. */
    public static KaCrashLogger getInstance() {
        return KaCrashLoggerHolder.instance;
    }

    /** Called from C# side when sending a crash log is finished. */
    public static void onSendCrashLogFinished() {
        // Remove the crash log that was just sent.
        getInstance().queuedLogs.remove(0);
        getInstance().saveQueuedLogs();
        // Send the next crash log in queue until the queue is empty.
        ArrayList queuedLogs = getInstance().queuedLogs;

        if (! queuedLogs.isEmpty()) {
            String crashLog = (String) queuedLogs.get(0);

            Utilities.getInstance().UnitySendMessage(
                    "HCFrameworkReceiver",
                    "OnSendCrashLog",
                    crashLog);
        }
    }

    /** Sends the first queued crash log to the Unity side. */
    public static void sendQueuedLogs() {
        // Only the head of the queue is sent. The rest follow one at a time as each
        // onSendCrashLogFinished call arrives.
        ArrayList queuedLogs = getInstance().queuedLogs;

        if (! queuedLogs.isEmpty()) {
            String logMessage = String.format("Sending %d crash logs to the server...", queuedLogs.size());
            String crashLog = (String) queuedLogs.get(0);

            Utilities.getInstance().UnitySendMessage(
                    "HCFrameworkReceiver",
                    "OnSendCrashLog",
                    crashLog);
        }
    }

    /**
     * Saves the queued crash logs to a file in the app's private storage.
     */
    public final void saveQueuedLogs() {
        // Requires init to have run. Until then, saves are logged and dropped.
        if (context == null) {
            Log.e("HCFramework", "Unable to save crash log data. context not set.");
            return;
        }

        if (serializer == null) {
            Log.e("HCFramework", "Unable to save crash log data. serializer not set.");
            return;
        }

        // The whole list is rewritten each time rather than appended.
        serializer.serialize(context, "kaCrashLogQueued.sav", queuedLogs);
    }

    /** Initialize the KaCrashLogger. */
    public void init(Context context) {
        this.context = context;

        // Get app data from data store.
        preferences = context.getSharedPreferences("com.alvolor.hcframework.crashlogger.KaCrashLogger.pref", Context.MODE_PRIVATE);
        nextLogId = preferences.getInt("NEXT_LOG_ID", 0);

        // Get app meta data from the context.
        if ((packageName == null) || (versionName == null)) {
            PackageInfo pinfo = null;

            try {
                pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("HCFramework", "KaCrashLogger: Name not found exception on context package", e);
            }

            if (packageName == null) {
                // When package info is unavailable, both names fall back to "".
                packageName = (pinfo != null) ? pinfo.packageName : "";
            }

            if (versionName == null) {
                versionName = (pinfo != null) ? pinfo.versionName : "";
                // Debug builds get a "d" suffix, so "1.2.3" becomes "1.2.3d".
                if (Utilities.getInstance().isDebug()) {
                    versionName += "d";
                }
            }
        }

        // Check if the clear queued logs via version change is required.
        {
            int VersionKey = 0;
            int KaVersion = 0;

            if (context != null) {
                // Without these preferences the stored key stays 0, which differs from any
                // nonzero versionCode, so the queue file is deleted.
                VersionKey = UserDefaults.getInt("com.kooapp.app.versionkey");

                try {
                    KaVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // If the version has changed, clear the queued logs and update the preferences.
                if ((VersionKey == -1) || (VersionKey != KaVersion)) {
                    UserDefaults.putInt("com.kooapp.app.versionkey", KaVersion);
                    UserDefaults.synchronize();

                    // Clear queue logs.
                    context.deleteFile("kaCrashLogQueued.sav");
                }
            }
        }

        // Create and initialize the crash log serializer.
        // One serializer instance is shared by all users and created only on first init.
        serializer = KaObjectSerializer.getSharedInstance();

        if (context == null) {
            Log.e("HCFramework", "Unable to setContext crash log data. context not set.");
            return;
        }

        if (serializer == null) {
            Log.e("HCFramework", "Unable to setContext crash log data. serializer not set.");
            return;
        }

        // A missing file gives null. No issue here.
        Object queuedData = serializer.deserialize(context, "kaCrashLogQueued.sav");

        // Only a non-empty ArrayList whose first element is a String replaces the queue. Other
        // elements are not checked, and anything else keeps the current in-memory list.
        if (queuedData != null) {
            if (queuedData instanceof ArrayList) {
                ArrayList tmpArray = (ArrayList)queuedData;
                if (! tmpArray.isEmpty()) {
                    Object n = tmpArray.get(0);
                    if (n instanceof String) {
                        queuedLogs = tmpArray;
                    }
                }
            }
        }
    }
}
