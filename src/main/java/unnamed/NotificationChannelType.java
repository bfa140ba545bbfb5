package unnamed;

/** The notification channels of the plugins; Default must stay first (ordinal 0). */
public enum NotificationChannelType {
    Default,
    Badge,
    ScreenRecording
}
