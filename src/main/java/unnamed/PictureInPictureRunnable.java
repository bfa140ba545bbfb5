/*
 * Runs one of two calls on a picture-in-picture ad, chosen by the action code stored when the
 * runnable was built, on whichever thread executes it.
 */
package unnamed;

import com.google.unity.ads.nextgen.UnityPictureInPictureAd;

public final class PictureInPictureRunnable implements Runnable {
    public final int action;
    public final UnityPictureInPictureAd ad;

    public PictureInPictureRunnable(UnityPictureInPictureAd unityPictureInPictureAd, int action) {
        this.action = action;
        this.ad = unityPictureInPictureAd;
    }

    @Override
    public final void run() {
        UnityPictureInPictureAd unityPictureInPictureAd = this.ad;
        // Action 0 calls b, and every other code, not only 1, calls a.
        switch (this.action) {
            case 0:
                UnityPictureInPictureAd.b(unityPictureInPictureAd);
                break;
            default:
                UnityPictureInPictureAd.a(unityPictureInPictureAd);
                break;
        }
    }
}
