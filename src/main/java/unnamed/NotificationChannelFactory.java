/*
 * Builds notification channels for API 26 and later, taking each channel's id and name from
 * NotificationUtils by NotificationChannelType, and offers helpers that turn off a channel's
 * sound, vibration or lights.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.alvolor.hcframework.notification.NotificationUtils;

/** Channels and channel builders of API 26+. */
public final class NotificationChannelFactory {
    public static NotificationChannel newDefaultChannel() {
        return newChannel(NotificationChannelType.Default, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The silent channel is the Badge type at IMPORTANCE_LOW, so its notifications make no sound.
     */
    public static NotificationChannel newSilentChannel() {
        return newChannel(NotificationChannelType.Badge, NotificationManager.IMPORTANCE_LOW);
    }

    private static NotificationChannel newChannel(NotificationChannelType type, int importance) {
        return new NotificationChannel(NotificationUtils.getChannelId(type), NotificationUtils.getChannelName(type), importance);
    }

    public static void muteSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void muteVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void muteLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    /**
     * The builder posts to the channel with this id, which must already be registered with
     * NotificationManager for its notifications to show on API 26 and later.
     */
    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
