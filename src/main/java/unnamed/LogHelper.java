package unnamed;

import android.util.Log;

/** Logs an error message followed by the value it is about. */
public final class LogHelper {
    public static void logWithValue(String message, String value, String tag) {
        Log.e(tag, message + value);
    }
}
