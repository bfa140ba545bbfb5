package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

/**
 * Ring drawable driven by one ValueAnimator running 0 to 1 per cycle; all geometry and color live
 * in RingState, stored as fractions of a full turn.
 */
public final class CircularProgressDrawable extends Drawable implements Animatable {

    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final StepInterpolator ARC_INTERPOLATOR = new StepInterpolator(1);
    /**
     * -16777216 is 0xFF000000, opaque black, so the default ring has one color.
     */
    public static final int[] COLORS = {-16777216};
    public final Resources resources;
    public final RingState ring;
    public final ValueAnimator animator;
    public boolean restarting;
    public float rotation;
    public float rotationOffset;

    public CircularProgressDrawable(Context context) {
        context.getClass();
        this.resources = context.getResources();
        RingState ringState = new RingState();
        this.ring = ringState;
        ringState.colors = COLORS;
        ringState.setColorIndex(0);
        ringState.strokeWidth = 2.5f;
        ringState.arcPaint.setStrokeWidth(2.5f);
        invalidateSelf();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new RingUpdateListener(this, ringState, 0));
        // -1 is ValueAnimator.INFINITE and repeat mode 1 is RESTART, so the animator loops from 0
        // until cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.setInterpolator(LINEAR_INTERPOLATOR);
        ofFloat.addListener(new RingAnimatorListener(this, ringState, 0));
        this.animator = ofFloat;
    }

    // During the last quarter of a cycle the color blends toward the next one.
    public static void updateRingColor(float f, RingState ringState) {
        if (f <= 0.75f) {
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        } else {
            // Maps f from 0.75..1 onto 0..1; for example, f = 0.875 gives 0.5, halfway to the next
            // color.
            float f2 = (f - 0.75f) / 0.25f;
            int[] iArr = ringState.colors;
            int i = ringState.colorIndex;
            int i2 = iArr[i];
            // The index wraps, so the last color blends into the first; a one-color array blends
            // into itself.
            int i3 = iArr[(i + 1) % iArr.length];
            int i4 = (i2 >> 24) & 255;
            int i5 = (i2 >> 16) & 255;
            int i6 = (i2 >> 8) & 255;
            int i7 = i2 & 255;
            // Each ARGB channel is interpolated separately and truncated toward zero, so the
            // target is only fully reached at f = 1.
            ringState.currentColor = ((i4 + ((int) (f2 * (((i3 >> 24) & 255) - i4)))) << 24) | ((i5 + ((int) (f2 * (((i3 >> 16) & 255) - i5)))) << 16) | ((i6 + ((int) (f2 * (((i3 >> 8) & 255) - i6)))) << 8) | (i7 + ((int) (f2 * ((i3 & 255) - i7))));
        }
    }

    public final void updateRing(float f, RingState ringState, boolean z) {
        float f2;
        // Restart pass: the start trim slides toward the end trim while the rotation heads for the
        // next multiple of 0.8 turns; for example, a starting rotation of 1.0 gives floor(1.25) +
        // 1 = 2.
        if (this.restarting) {
            updateRingColor(f, ringState);
            float floor = (float) (Math.floor(ringState.startingRotation / 0.8f) + 1.0d);
            float f3 = ringState.startingStartTrim;
            float f4 = ringState.startingEndTrim;
            // Stops 0.01 short of the end trim, so the arc shrinks without vanishing; start 0.2
            // and end 0.6 at f = 1 give 0.59.
            ringState.startTrim = (((f4 - 0.01f) - f3) * f) + f3;
            ringState.endTrim = f4;
            float f5 = ringState.startingRotation;
            ringState.rotation = InterpolationUtils.interpolate(floor, f5, f, f5);
            return;
        }
        // The final frame with f == 1 leaves state untouched unless z is set.
        if (f != 1.0f || z) {
            float f6 = ringState.startingRotation;
            float f7 = ringState.startingStartTrim;
            StepInterpolator stepInterpolator = ARC_INTERPOLATOR;
            // In the first half only the end trim moves and the start trim stays at its starting
            // value; in the second half the end is held at start + 0.79 and the start trim catches
            // up. At an interpolation of 0 the arc is 0.01 turn long.
            if (f < 0.5f) {
                f2 = (stepInterpolator.getInterpolation(f / 0.5f) * 0.79f) + 0.01f + f7;
            } else {
                float f8 = f7 + 0.79f;
                f7 = f8 - ((1.0f - stepInterpolator.getInterpolation((f - 0.5f) / 0.5f)) * 0.79f + 0.01f);
                f2 = f8;
            }
            // The ring advances 0.21 turn per cycle on top of its starting rotation.
            float f9 = (0.20999998f * f) + f6;
            // The canvas turns 216 degrees (0.6 turn) per cycle, offset by rotationOffset whole
            // cycles.
            float f10 = (f + this.rotationOffset) * 216.0f;
            ringState.startTrim = f7;
            ringState.endTrim = f2;
            ringState.rotation = f9;
            this.rotation = f10;
        }
    }

    /**
     * Arguments are in dp and are scaled by display density; at density 2, a stroke of 3 becomes 6
     * px. Arrow sizes are truncated to whole pixels.
     */
    public final void setDimensions(float f, float f2, float f3, float f4) {
        DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
        float f5 = displayMetrics.density;
        float f6 = f2 * f5;
        RingState ringState = this.ring;
        ringState.strokeWidth = f6;
        ringState.arcPaint.setStrokeWidth(f6);
        ringState.centerRadius = f * f5;
        ringState.setColorIndex(0);
        ringState.arrowWidth = (int) (f3 * f5);
        ringState.arrowHeight = (int) (f4 * f5);
    }

    /**
     * Size 0 selects the larger set of dimensions; any other value selects the smaller one.
     */
    public final void setSize(int i) {
        if (i == 0) {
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
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RingState ringState = this.ring;
        Paint paint = ringState.arcPaint;
        RectF rectF = ringState.arcBounds;
        float f2 = ringState.centerRadius;
        float f3 = ringState.strokeWidth;
        float f4 = (f3 / 2.0f) + f2;
        // With no positive center radius, the ring is fitted into the bounds, leaving room for
        // half the stroke or half the scaled arrow width, whichever is larger.
        if (f2 <= 0.0f) {
            f4 = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((ringState.arrowWidth * ringState.arrowScale) / 2.0f, f3 / 2.0f);
        }
        rectF.set(bounds.centerX() - f4, bounds.centerY() - f4, bounds.centerX() + f4, bounds.centerY() + f4);
        float f5 = ringState.startTrim;
        float f6 = ringState.rotation;
        // Trims and rotation are fractions of a turn; for example, startTrim 0.1 and rotation 0.25
        // give a start angle of 126 degrees.
        float f7 = (f5 + f6) * 360.0f;
        float f8 = ((ringState.endTrim + f6) * 360.0f) - f7;
        paint.setColor(ringState.currentColor);
        paint.setAlpha(ringState.alpha);
        float f9 = ringState.strokeWidth / 2.0f;
        // The rect is shrunk by half a stroke for the background circle; the negative inset
        // afterwards restores it before the arc is drawn.
        rectF.inset(f9, f9);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, ringState.circlePaint);
        float f10 = -f9;
        rectF.inset(f10, f10);
        canvas.drawArc(rectF, f7, f8, false, paint);
        Paint paint2 = ringState.arrowPaint;
        if (ringState.showArrow) {
            Path path = ringState.arrow;
            // The path is created once and reused; Path.reset keeps the fill type, so EVEN_ODD
            // only needs setting on creation.
            if (path == null) {
                Path path2 = new Path();
                ringState.arrow = path2;
                path2.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.reset();
            }
            float min = (Math.min(rectF.width(), rectF.height()) / 2.0f) * 1.0f;
            float f11 = (ringState.arrowWidth * ringState.arrowScale) / 2.0f;
            Path path3 = ringState.arrow;
            // The triangle's base is the scaled arrow width with its apex the scaled height below;
            // the offset centers it on the ring's right-hand point.
            path3.moveTo(0.0f, 0.0f);
            path3.lineTo(ringState.arrowWidth * ringState.arrowScale, 0.0f);
            Path path4 = ringState.arrow;
            path4.lineTo((ringState.arrowWidth * ringState.arrowScale) / 2.0f, ringState.arrowHeight * ringState.arrowScale);
            Path path5 = ringState.arrow;
            path5.offset((rectF.centerX() + min) - f11, rectF.centerY() + (ringState.strokeWidth / 2.0f));
            ringState.arrow.close();
            paint2.setColor(ringState.currentColor);
            paint2.setAlpha(ringState.alpha);
            canvas.save();
            // Rotating by the arc's end angle moves the arrow to the arc's head.
            canvas.rotate(f7 + f8, rectF.centerX(), rectF.centerY());
            canvas.drawPath(ringState.arrow, paint2);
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
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int i) {
        this.ring.alpha = i;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.ring.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        ValueAnimator valueAnimator = this.animator;
        // Cancel first, then snapshot the current trims and rotation. A visible arc (trims differ)
        // gets a 666 ms restart pass; otherwise state is zeroed and a full 1332 ms cycle starts.
        valueAnimator.cancel();
        RingState ringState = this.ring;
        ringState.startingStartTrim = ringState.startTrim;
        ringState.startingEndTrim = ringState.endTrim;
        ringState.startingRotation = ringState.rotation;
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
        // Zeroing both trims makes the next start() take the full-cycle path.
        this.animator.cancel();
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
