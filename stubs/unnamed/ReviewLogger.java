// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        return "PlayCore " + tag + " : " + String.format(Locale.US, message, args);
    }

    public void info(String message, Object[] args) {
        Log.i("PlayCore", format(tag, message, args));
    }
}
