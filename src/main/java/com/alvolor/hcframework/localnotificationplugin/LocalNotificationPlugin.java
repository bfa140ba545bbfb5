/*
 * Schedules local notifications as AlarmManager broadcasts to LocalNotificationReceiver, and
 * cancels them. Each add takes a new request code from a static counter. After a restart that
 * counter continues from the code saved in UserDefaults, so PendingIntents stay distinct and
 * cancelAll can walk every code from 100 up to the saved one. Badge alarms use the fixed code 9999
 * and the Badge channel. One-shot alarms use setAndAllowWhileIdle when exact alarms are permitted
 * and plain set otherwise, while repeating alarms use setInexactRepeating. registerChannels
 * creates the channels that notifications posted on Android 8+ rely on.
 */
package com.alvolor.hcframework.localnotificationplugin;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.hcframework.notification.NotificationUtils;
import com.alvolor.hcframework.utils.Utilities;

import java.lang.reflect.Method;

import unnamed.NotificationChannelType;

public class LocalNotificationPlugin {

    /**
     * Holds 0 until the first add in this process, and after that the last request code handed
     * out.
     */
    public static int currentRequestCode;
    /**
     * Looked up once and then reused on later calls.
     */
    public static Method canScheduleExactAlarmsMethod;

    /**
     * Returns true below Android 12. Otherwise it calls AlarmManager.canScheduleExactAlarms
     * through reflection and returns false on any reflection failure, which sends callers to the
     * non-exact set.
     */
    public static boolean canScheduleExactAlarm(final AlarmManager alarmManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Android 12未満の場合は、SCHEDULE_EXACT_ALARM権限は不要のためtrueを返す
            return true;
        }
        try {
            // リフレクションでリンクエラーを回避する
            if (canScheduleExactAlarmsMethod == null) {
                canScheduleExactAlarmsMethod = AlarmManager.class.getMethod("canScheduleExactAlarms");
            }
            return (boolean) canScheduleExactAlarmsMethod.invoke(alarmManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * triggerTime is in seconds from now. repeatTime is in seconds, and zero or less schedules a
     * single alarm.
     */
    public static void add(int triggerTime, String title, String content, String notificationTag, int repeatTime) {
        try {
            // Get an application context
            final Context context = Utilities.getInstance().getApplicationContext();
            if (context == null) {
                return;
            }

            // Get an alarm manager from the context
            final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (null == alarmManager) {
                return;
            }

            // Each notification request should have unique request code
            // Because otherwise the later PendingIntent could override the previous PendingIntent when they have the same Intent.
            if (currentRequestCode == 0) {
                // After a restart, go on from the saved code so pending alarms keep theirs.
                currentRequestCode = Math.max(100, UserDefaults.getInt("hcframework_local_notification_current_id") + 1);
            } else {
                // Within one process the counter keeps counting up without reading the stored
                // value again.
                currentRequestCode++;
            }

            // Set a pending intent as broadcast from the alarm manager to LocalNotificationReceiver
            Intent intent = new Intent(context, LocalNotificationReceiver.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("tag", notificationTag);
            intent.putExtra("requestCode", currentRequestCode);
            intent.putExtra("channelType", NotificationChannelType.Default.ordinal());
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // code. FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, currentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The 1000L makes the product a long, so large second counts do not overflow int. For
            // example, triggerTime 60 fires 60000 ms after now.
            long triggerTimeMsec = System.currentTimeMillis() + triggerTime * 1000L;
            if (repeatTime <= 0) {
                if (canScheduleExactAlarm(alarmManager)) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeMsec, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMsec, pendingIntent);
                }
            } else {
                // For example, repeatTime 3600 gives an interval of 3600000 ms, and the system may
                // shift each delivery.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTimeMsec, repeatTime*1000L, pendingIntent);
            }

            // Save the latest request code for cancelling AlarmManager later
            UserDefaults.putInt("hcframework_local_notification_current_id", currentRequestCode);
            UserDefaults.synchronize();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like add, but uses the fixed code 9999, empty content and the Badge channel type, and
     * leaves the counter and the saved code untouched. Scheduling a new badge therefore replaces
     * the previous badge alarm.
     */
    public static void addBadge(int triggerTime, String title, int repeatTime)
    {
        try {
            // Get an application context
            final Context context = Utilities.getInstance().getApplicationContext();
            if (context == null) {
                return;
            }

            // Get an alarm manager from the context
            final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (null == alarmManager) {
                return;
            }

            // Set a pending intent as broadcast from the alarm manager to LocalNotificationReceiver
            Intent intent = new Intent(context, LocalNotificationReceiver.class);
            intent.putExtra("title", title);
            intent.putExtra("content", "");
            intent.putExtra("tag", "Badge");
            intent.putExtra("requestCode", 9999);
            intent.putExtra("channelType", NotificationChannelType.Badge.ordinal());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            long triggerTimeMsec = System.currentTimeMillis() + triggerTime * 1000L;
            if (repeatTime <= 0) {
                if (canScheduleExactAlarm(alarmManager)) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeMsec, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMsec, pendingIntent);
                }
            } else {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTimeMsec, repeatTime*1000L, pendingIntent);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * PendingIntent matching ignores extras, so an intent that has only the receiver component and
     * the same code finds the alarm set by add or addBadge. The shown notification is then removed
     * by id, because the receiver posts it under the same requestCode.
     */
    public static void cancel(int requestCode) {
        final Context context = Utilities.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }

        final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (null == alarmManager) {
            return;
        }

        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        manager.cancel(requestCode);
    }

    public static void cancelAll() {
        // Cancel all alarms which are set so far
        final int lastTagID = UserDefaults.getInt("hcframework_local_notification_current_id");
        // For example, a saved code of 103 cancels 100 through 103, and a saved 0 cancels nothing.
        for (int reqCode = 100; reqCode <= lastTagID; reqCode++) {
            cancel(reqCode);
        }

        // Notification Managerを取得
        final Context context = Utilities.getInstance().getApplicationContext();
        if (null == context) {
            return;
        }

        final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // 全部キャンセル
        manager.cancelAll();
        // The next add in this process increments this to 101 without reading the reset stored
        // value.
        currentRequestCode = 100;
        // 保存したrequestCodeは0にリセットする
        UserDefaults.putInt("hcframework_local_notification_current_id", 0);
        UserDefaults.synchronize();
    }

    public static void cancelBadge() {
        LocalNotificationPlugin.cancel(9999);
    }

    public static void registerChannels() {
        final Context context = Utilities.getInstance().getApplicationContext();
        if (null == context) {
            return;
        }

        // Notification Managerを取得
        final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // Only these two types are registered here. Below Android 8 both calls return without
        // doing anything.
        NotificationUtils.createNotificationChannel(manager, NotificationChannelType.Default);
        NotificationUtils.createNotificationChannel(manager, NotificationChannelType.Badge);
    }
}
