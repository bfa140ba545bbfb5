/*
 * Collects a notification's fields and flags, then builds it with the platform
 * Notification.Builder, which before API 26 needs no channel. The small icon and the flags are
 * read from the notification field. The build step ORs those flags onto whatever flags the builder
 * set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Builds a notification before API 26, where there are no channels. */
public final class NotificationBuilderCompat {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public BigTextStyleCompat style;

    public NotificationBuilderCompat(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Caps the text at 5120 characters, as the system shows no more. */
    public static CharSequence prepareText(CharSequence text) {
        // Null, and any text of at most 5120 characters, comes back unchanged; a 6000-character
        // text is cut to its first 5120.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFlag(int flag, boolean on) {
        // Sets or clears only the given bits and leaves the others; for example, flags 0x10 with
        // 0x02 turned on gives 0x12.
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public void setStyle(BigTextStyleCompat style) {
        this.style = style;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority);
        if (style != null) {
            // Only the big text is carried over from the style.
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
