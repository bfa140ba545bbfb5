package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.DeviceInfo;

import java.util.Locale;

/** Helpchatter's language on its screens and texts, and the screenshot of a screen. */
public final class LocalizationManager {
    /** Applies Helpchatter's language to the activity, before its layout is inflated. */
    @SuppressWarnings("deprecation")
    public static void applyTo(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(Locale.forLanguageTag(DeviceInfo.getInstance().getLanguageCode()));
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    public String getString(int id) {
        return Helpchatter.getContext().getString(id);
    }

    /** Draws the callback's screen into a bitmap of at most maxBytes and hands it on. */
    public void captureScreenshot(Context context, long maxBytes, ScreenshotCallback callback) {
        View screen = callback.activity.getWindow().getDecorView();
        int width = Math.max(1, screen.getWidth());
        int height = Math.max(1, screen.getHeight());
        float scale = (float) Math.min(1.0, Math.sqrt(maxBytes / (4.0 * width * height)));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        screen.draw(canvas);
        callback.onScreenshot(bitmap);
    }
}
