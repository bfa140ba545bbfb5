package unnamed;

import com.alvolor.hcframework.notification.NotificationUtils;

/** Holds the one NotificationUtils of the process. */
public final class NotificationUtilsHolder {
    public static final NotificationUtils INSTANCE = new NotificationUtils();
}
