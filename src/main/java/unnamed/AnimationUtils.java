/*
 * Holds interpolator instances that are built once when the class loads. Also offers helpers that
 * map a fraction, or a value inside a range, onto a start-to-end span.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils {
    public static final LinearInterpolator linearInterpolator;
    public static final StepInterpolator startInterpolator;
    public static final StepInterpolator endInterpolator;
    public static final StepInterpolator defaultInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        startInterpolator = new StepInterpolator(1);
        endInterpolator = new StepInterpolator(0);
        defaultInterpolator = new StepInterpolator(StepInterpolator.DEFAULT);
        new DecelerateInterpolator();
    }

    /**
     * Hands start, end and fraction to InterpolationUtils.interpolate, with start passed twice,
     * and returns what that call returns.
     */
    public static float lerp(float start, float end, float fraction) {
        return InterpolationUtils.interpolate(end, start, fraction, start);
    }

    /**
     * Values at or beyond either range edge return the matching endpoint, so when rangeEnd equals
     * rangeStart the division is never reached. For example, with range 0..10 and value 5, lerp
     * gets 0.5.
     */
    public static float clampedLerp(float start, float end, float rangeStart, float rangeEnd, float value) {
        if(value <= rangeStart) {
            return start;
        }
        if(value >= rangeEnd) {
            return end;
        }

        return AnimationUtils.lerp(start, end, (value - rangeStart) / (rangeEnd - rangeStart));
    }

    /**
     * Rounds the scaled difference before adding start. For example, fraction 0.25 from 10 to 20
     * gives round(2.5) = 3, so the result is 13.
     */
    public static int lerpInt(float fraction, int start, int end) {
        return Math.round(fraction * (float)(end - start)) + start;
    }
}
