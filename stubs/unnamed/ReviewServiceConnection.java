// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** The link to the review service; its requests run on a thread of their own. */
public final class ReviewServiceConnection {
    private final Handler handler;

    public ReviewServiceConnection() {
        HandlerThread thread = new HandlerThread("ReviewService");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
