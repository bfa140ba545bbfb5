package unnamed;

import android.os.VibrationEffect;

/** Builds vibration effects (API 26+). */
public final class VibrationEffectHelper {
    public static VibrationEffect createOneShot(int amplitude, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }
}
