/*
 * Forwards each shake that ShakeDetector reports to its ShakeHelper's handleShake.
 */
package unnamed;

import com.alvolor.helpchatter.shake.ShakeHelper;

/** Hands a detected shake to the ShakeHelper. */
public final class ShakeCallback {
    public final ShakeHelper helper;
    public final int kind;

    public ShakeCallback(ShakeHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    public void onShake() {
        helper.handleShake();
    }
}
