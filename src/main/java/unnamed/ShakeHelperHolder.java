package unnamed;

import com.alvolor.helpchatter.shake.ShakeHelper;

/** Holds the one ShakeHelper of the process. */
public final class ShakeHelperHolder {
    public static final ShakeHelper instance = new ShakeHelper();
}
