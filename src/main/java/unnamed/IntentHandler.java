package unnamed;

import android.content.Intent;

import com.alvolor.hcframework.notification.NotificationUtils;

import java.util.ArrayList;

/**
 * Reads how the launcher was opened: a local notification puts appLaunchType
 * "local_notification" and its tag; a push tap (NotificationClickHandler) puts "request_code" and
 * the tag "Firebase". Any other intent clears the tap state.
 */
public final class IntentHandler {
    /** The tapped push intents, queued by NotificationClickHandler. */
    public static final ArrayList intents = new ArrayList();

    public static void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean local = "local_notification".equals(intent.getStringExtra("appLaunchType"));
        boolean push = !local && intent.hasExtra("request_code");
        NotificationUtils.setIsTapLocalNotification(local);
        NotificationUtils.setIsTapPushNotification(push);
        NotificationUtils.setTapNotificationTag(local || push ? intent.getStringExtra("tag") : null);
    }
}
