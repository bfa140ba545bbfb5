/*
 * Receives the alarm broadcasts built by LocalNotificationPlugin and posts a notification from
 * their extras. Tapping it opens the app's launch activity tagged "local_notification" under the
 * same request code.
 */
package com.alvolor.hcframework.localnotificationplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolor.hcframework.notification.NotificationUtils;

import unnamed.NotificationChannelType;

public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");
        final String tag = intent.getStringExtra("tag");
        final int requestCode = intent.getIntExtra("requestCode", 100);
        final int channelType = intent.getIntExtra("channelType", 0);

        // The ordinal was written from this same enum, so both sides depend on its declaration
        // order. The default 0 picks the first constant.
        NotificationChannelType channelEnum = NotificationChannelType.values()[channelType];
        NotificationUtils.buildNotification(context, title, content, NotificationUtils.getInstance().getNotificationPendingIntent(context, "local_notification", tag, requestCode), requestCode, channelEnum);
    }
}
