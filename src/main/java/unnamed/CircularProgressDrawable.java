/*
 * Draws an animated loading ring: an arc of changing length and rotation, an optional arrowhead at
 * its end, and a filled circle beneath. A looping ValueAnimator feeds frames through its listeners
 * into updateRing, which writes trims and rotation into the shared RingState, and draw turns that
 * state into angles on the canvas. start either shrinks a still-visible arc in a short restarting
 * pass or resets the state and runs full 1332 ms cycles. stop cancels the animator and resets
 * everything. setSize and setDimensions scale sizes by the screen density.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * Keeps animator progress uniform in time; the arc's speeding up and slowing down come from
     * ARC_INTERPOLATOR instead.
     */
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final StepInterpolator ARC_INTERPOLATOR = new StepInterpolator(1);
    /** The default ring has one color, opaque black. */
    public static final int[] COLORS = {Color.BLACK};
    public final Resources resources;
    /**
     * The one mutable state shared by the animator listeners, updateRing and draw.
     */
    public final RingState ring;
    public final ValueAnimator animator;
    /**
     * When true, frames take the shrinking branch of updateRing instead of the normal arc cycle;
     * start sets it only when an arc is still visible.
     */
    public boolean restarting;
    /**
     * Rotation of the whole drawable in degrees, applied around the center of the bounds in draw.
     */
    public float rotation;
    public float rotationOffset;

    public CircularProgressDrawable(Context context) {
        // Calling getClass throws NullPointerException at once on a null context, before any
        // resources are read.
        context.getClass();
        this.resources = context.getResources();
        RingState ringState = new RingState();
        this.ring = ringState;
        ringState.colors = COLORS;
        ringState.setColorIndex(0);
        // This first stroke width is in raw pixels, not scaled by density, until setSize or
        // setDimensions replaces it.
        ringState.strokeWidth = 2.5f;
        ringState.arcPaint.setStrokeWidth(2.5f);
        invalidateSelf();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new RingUpdateListener(this, ringState, 0));
        // The animator loops from 0 until cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new RingAnimatorListener(this, ringState, 0));
        this.animator = valueAnimator;
    }

    // During the last quarter of a cycle the color blends toward the next one.
    public static void updateRingColor(float interpolatedTime, RingState ringState) {
        // Up to 0.75 the ring shows exactly the current palette color.
        if (interpolatedTime <= 0.75f) {
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        } else {
            // Maps interpolatedTime from 0.75..1 onto 0..1; for example, 0.875 gives 0.5, halfway to
            // the next color.
            float fraction = (interpolatedTime - 0.75f) / 0.25f;
            int[] colors = ringState.colors;
            int colorIndex = ringState.colorIndex;
            int startColor = colors[colorIndex];
            // Wraps to the first color after the last one; with the one-color default palette the
            // blend runs from a color to itself, so the color never changes.
            int endColor = colors[(colorIndex + 1) % colors.length];
            int startA = (startColor >> 24) & 255;
            int startR = (startColor >> 16) & 255;
            int startG = (startColor >> 8) & 255;
            int startB = startColor & 255;
            // Each ARGB channel is interpolated separately and truncated toward zero, so the
            // target is only fully reached at interpolatedTime = 1.
            ringState.currentColor = ((startA + ((int) (fraction * (((endColor >> 24) & 255) - startA)))) << 24) | ((startR + ((int) (fraction * (((endColor >> 16) & 255) - startR)))) << 16) | ((startG + ((int) (fraction * (((endColor >> 8) & 255) - startG)))) << 8) | (startB + ((int) (fraction * ((endColor & 255) - startB))));
        }
    }

    public final void updateRing(float interpolatedTime, RingState ringState, boolean lastFrame) {
        float endTrim;
        if (this.restarting) {
            updateRingColor(interpolatedTime, ringState);
            // For example, a starting rotation of 0.5 gives floor(0.625) + 1 = 1.0 as the rotation
            // target.
            float floor = (float) (Math.floor(ringState.startingRotation / 0.8f) + 1.0d);
            float startingStartTrim = ringState.startingStartTrim;
            float startingEndTrim = ringState.startingEndTrim;
            // Stops 0.01 short of the end trim, so the arc shrinks without vanishing; start 0.2
            // and end 0.6 at interpolatedTime = 1 give 0.59.
            ringState.startTrim = (((startingEndTrim - 0.01f) - startingStartTrim) * interpolatedTime) + startingStartTrim;
            ringState.endTrim = startingEndTrim;
            float startingRotation = ringState.startingRotation;
            ringState.rotation = InterpolationUtils.interpolate(floor, startingRotation, interpolatedTime, startingRotation);
            return;
        }
        // The final frame with interpolatedTime == 1 leaves state untouched unless lastFrame is set.
        if (interpolatedTime != 1.0f || lastFrame) {
            float startingRotation = ringState.startingRotation;
            float startTrim = ringState.startingStartTrim;
            StepInterpolator stepInterpolator = ARC_INTERPOLATOR;
            // With f the ARC_INTERPOLATOR value, the first half keeps the tail at the starting
            // trim while the head runs ahead, so the arc spans f * 0.79 + 0.01 of a turn. The
            // second half pins the head at startingStartTrim + 0.79 while the tail catches up,
            // leaving (1 - f) * 0.79 + 0.01.
            if (interpolatedTime < 0.5f) {
                endTrim = (stepInterpolator.getInterpolation(interpolatedTime / 0.5f) * 0.79f) + 0.01f + startTrim;
            } else {
                float maxEndTrim = startTrim + 0.79f;
                startTrim = maxEndTrim - ((1.0f - stepInterpolator.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f + 0.01f);
                endTrim = maxEndTrim;
            }
            // The ring advances 0.21 of a turn per cycle on top of the snapshot taken by start; t
            // = 0.5 from 0 gives about 0.105.
            float ringRotation = (0.20999998f * interpolatedTime) + startingRotation;
            // The group turns 216 degrees per cycle, shifted by rotationOffset cycles; t = 0.5
            // with offset 0 gives 108 degrees.
            float groupRotation = (interpolatedTime + this.rotationOffset) * 216.0f;
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.rotation = ringRotation;
            this.rotation = groupRotation;
        }
    }

    /**
     * Arguments are density-independent and each is multiplied by the display density, so at
     * density 2 a 2.5 stroke becomes 5 px. Arrow sizes are truncated to whole pixels, and the
     * color index is reset to 0.
     */
    public final void setDimensions(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
        float screenDensity = displayMetrics.density;
        float strokeWidthPx = strokeWidth * screenDensity;
        RingState ringState = this.ring;
        ringState.strokeWidth = strokeWidthPx;
        ringState.arcPaint.setStrokeWidth(strokeWidthPx);
        ringState.centerRadius = centerRadius * screenDensity;
        ringState.setColorIndex(0);
        ringState.arrowWidth = (int) (arrowWidth * screenDensity);
        ringState.arrowHeight = (int) (arrowHeight * screenDensity);
    }

    public final void setSize(int size) {
        // Size 0 picks the larger preset, and every other value picks the smaller one.
        if (size == 0) {
            setDimensions(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setDimensions(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // This rotation stays in force until the final restore, so it turns the circle, arc and
        // arrow together.
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RingState ringState = this.ring;
        Paint paint = ringState.arcPaint;
        RectF rectF = ringState.arcBounds;
        float centerRadius = ringState.centerRadius;
        float strokeWidth = ringState.strokeWidth;
        // The arc's stroke is centered on this radius, so its inner edge sits at centerRadius.
        float arcRadius = (strokeWidth / 2.0f) + centerRadius;
        // With no positive center radius, the ring is fitted to the bounds, leaving room for the
        // wider of half the scaled arrow and half the stroke. For example, 100 x 80 bounds with
        // stroke 4, arrow width 10 and scale 1 give 40 - max(5, 2) = 35.
        if (centerRadius <= 0.0f) {
            arcRadius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((ringState.arrowWidth * ringState.arrowScale) / 2.0f, strokeWidth / 2.0f);
        }
        rectF.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius, bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);
        float startTrim = ringState.startTrim;
        float rotation = ringState.rotation;
        // Trims and rotation are fractions of a turn converted to degrees. For example, startTrim
        // 0.1, endTrim 0.3 and rotation 0 give a start of 36 and a sweep of 72 degrees; rotation
        // cancels out of the sweep.
        float startAngle = (startTrim + rotation) * 360.0f;
        float sweepAngle = ((ringState.endTrim + rotation) * 360.0f) - startAngle;
        paint.setColor(ringState.currentColor);
        paint.setAlpha(ringState.alpha);
        float inset = ringState.strokeWidth / 2.0f;
        // The circle is drawn half a stroke inside the arc radius, at the stroke's inner edge, and
        // the rectangle is then grown back so the arc uses the full radius.
        rectF.inset(inset, inset);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, ringState.circlePaint);
        float outset = -inset;
        rectF.inset(outset, outset);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
        Paint arrowPaint = ringState.arrowPaint;
        if (ringState.showArrow) {
            Path path = ringState.arrow;
            // The arrow path is created once with even-odd fill and reset on later frames instead
            // of being allocated again.
            if (path == null) {
                path = new Path();
                ringState.arrow = path;
                path.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.reset();
            }
            float ringRadius = (Math.min(rectF.width(), rectF.height()) / 2.0f) * 1.0f;
            float arrowHalfWidth = (ringState.arrowWidth * ringState.arrowScale) / 2.0f;
            // The triangle is built at the origin with its tip below its base, then moved so its
            // base is centered on the ring's rightmost point, half a stroke below the center line.
            ringState.arrow.moveTo(0.0f, 0.0f);
            ringState.arrow.lineTo(ringState.arrowWidth * ringState.arrowScale, 0.0f);
            ringState.arrow.lineTo((ringState.arrowWidth * ringState.arrowScale) / 2.0f, ringState.arrowHeight * ringState.arrowScale);
            ringState.arrow.offset((rectF.centerX() + ringRadius) - arrowHalfWidth, rectF.centerY() + (ringState.strokeWidth / 2.0f));
            ringState.arrow.close();
            arrowPaint.setColor(ringState.currentColor);
            arrowPaint.setAlpha(ringState.alpha);
            canvas.save();
            // Rotating by start plus sweep carries the arrow from angle 0 to the arc's leading
            // end; the nested save and restore keep this turn from affecting later drawing.
            canvas.rotate(startAngle + sweepAngle, rectF.centerX(), rectF.centerY());
            canvas.drawPath(ringState.arrow, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent whatever the current alpha is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha is stored in the ring state and applied to the arc and arrow paints on the next
        // draw.
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint receives the filter; the circle and arrow paints are left as they
        // are.
        this.ring.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        ValueAnimator valueAnimator = this.animator;
        // Cancelling first means the snapshot below is taken from a stopped animation.
        valueAnimator.cancel();
        RingState ringState = this.ring;
        // The current trims and rotation become the starting point that updateRing interpolates
        // from.
        ringState.startingStartTrim = ringState.startTrim;
        ringState.startingEndTrim = ringState.endTrim;
        ringState.startingRotation = ringState.rotation;
        // A visible arc is first shrunk in a 666 ms restarting pass; an empty one is reset to zero
        // and starts a full 1332 ms cycle.
        if (ringState.endTrim != ringState.startTrim) {
            this.restarting = true;
            valueAnimator.setDuration(666L);
            valueAnimator.start();
            return;
        }
        ringState.setColorIndex(0);
        ringState.startingStartTrim = 0.0f;
        ringState.startingEndTrim = 0.0f;
        ringState.startingRotation = 0.0f;
        ringState.startTrim = 0.0f;
        ringState.endTrim = 0.0f;
        ringState.rotation = 0.0f;
        valueAnimator.setDuration(1332L);
        valueAnimator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
        // Resets the group rotation and the ring state to zero and hides the arrow, so a later
        // start begins from an empty arc.
        this.rotation = 0.0f;
        RingState ringState = this.ring;
        if (ringState.showArrow) {
            ringState.showArrow = false;
        }
        ringState.setColorIndex(0);
        ringState.startingStartTrim = 0.0f;
        ringState.startingEndTrim = 0.0f;
        ringState.startingRotation = 0.0f;
        ringState.startTrim = 0.0f;
        ringState.endTrim = 0.0f;
        ringState.rotation = 0.0f;
        invalidateSelf();
    }
}
