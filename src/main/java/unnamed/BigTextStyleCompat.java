package unnamed;

/** The big-text style of NotificationBuilderCompat. */
public final class BigTextStyleCompat {
    public CharSequence bigText;
}
