package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alvolor.helpchatter.shake.ShakeHelper;

/** Shows the screenshot preview on the UI thread; kind 0 for Unity's image, 1 for a capture. */
public final class ScreenshotRunnable implements Runnable {
    public final Activity activity;
    public final Bitmap bitmap;
    public final int kind;

    public ScreenshotRunnable(Activity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShakeHelper.showScreenshotDialog(activity, bitmap);
    }
}
