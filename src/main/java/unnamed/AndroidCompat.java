package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/** Platform calls of API 26+. */
public final class AndroidCompat {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static NotificationChannel createNotificationChannel(CharSequence name, String id) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
