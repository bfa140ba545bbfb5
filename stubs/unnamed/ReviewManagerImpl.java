// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The review client of an app; it has a service connection only when the Play Store is installed. */
public final class ReviewManagerImpl {
    public static final ReviewLogger LOGGER = new ReviewLogger("ReviewService");

    public final String packageName;
    public final ReviewServiceConnection connection;

    public ReviewManagerImpl(Context context) {
        packageName = context.getPackageName();
        connection = playStoreInstalled(context) ? new ReviewServiceConnection() : null;
    }

    private static boolean playStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
