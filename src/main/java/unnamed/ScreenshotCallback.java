package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alvolor.helpchatter.shake.ShakeHelper;

/** The screenshot of the activity, on its way to the preview. */
public final class ScreenshotCallback {
    public final ShakeHelper helper;
    public final Activity activity;

    public ScreenshotCallback(ShakeHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public void onScreenshot(Bitmap bitmap) {
        helper.captureScreenshotFromActivity(activity, bitmap);
    }
}
