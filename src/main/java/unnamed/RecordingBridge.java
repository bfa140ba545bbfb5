package unnamed;

/** The one screen-recording controller, read by HCFramework and by ScreenRecordingUnityInterface. */
public final class RecordingBridge {
    public static final RecordingServiceController instance = new RecordingServiceController();
}
