/*
 * Holds an animation's timing, a fixed 200 ms duration with a decelerating interpolator, with
 * equality, hashing and text built from those two fields.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimationConfig {

    /**
     * Set to 200 ms by the only constructor.
     */
    public final long durationMs;
    public final TimeInterpolator interpolator;

    public AnimationConfig() {
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        this.durationMs = 200L;
        this.interpolator = decelerateInterpolator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnimationConfig)) {
            return false;
        }
        AnimationConfig animationConfig = (AnimationConfig) obj;
        if (this.durationMs != animationConfig.durationMs) {
            return false;
        }
        // Configs are equal only when the durations match and AnalyticsLogger.areEqual accepts the
        // two interpolators.
        if (!AnalyticsLogger.areEqual(this.interpolator, animationConfig.interpolator)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the duration's hash times 31 with the interpolator's hash, covering both fields
        // that equals checks.
        return this.interpolator.hashCode() + (Long.hashCode(this.durationMs) * 31);
    }

    @Override
    public final String toString() {
        return "AnimationConfig(durationMs=" + this.durationMs + ", interpolator=" + this.interpolator + ")";
    }
}
