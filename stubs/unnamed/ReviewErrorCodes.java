// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import java.util.HashMap;

public final class ReviewErrorCodes {
    public static final HashMap<Integer, String> DESCRIPTIONS = new HashMap<>();
    public static final HashMap<Integer, String> NAMES = new HashMap<>();

    static {
        DESCRIPTIONS.put(-1, "The Play Store app is either not installed or not the official version.");
        NAMES.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
