/*
 * Routes animation frames from a ValueAnimator to one of several targets, and an int kind fixed at
 * construction chooses which update runs on each frame. The constructor stores the target untyped.
 * onAnimationUpdate casts the target to the type that kind expects, so a mismatched pair throws
 * ClassCastException on the first frame. Some kinds write the animated Float straight into a view
 * or drawable, and kinds 4 to 7 pass the target and animator to static helpers.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
   /**
    * Values 0 to 7 each have their own case, and every other value falls to the default branch.
    */
   public final int kind;
   public final Object target;
   public AnimatorUpdateDispatcher(Object target, int kind){
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator){
      int kind = this.kind;
      Object target = this.target;
      switch (kind){
         case 0:
            HoursView withHours = (HoursView) target;
            withHours.progress = (Float) animator.getAnimatedValue();
            // Stores the animated Float, then repaints only dirtyRect rather than the whole view.
            withHours.invalidate(withHours.dirtyRect);
            break;
         case 1:
            SecondsView withSeconds = (SecondsView) target;
            withSeconds.progress = (Float) animator.getAnimatedValue();
            withSeconds.invalidate(withSeconds.dirtyRect);
            break;
         case 2:
            IconHolder setIcons = (IconFadeHolder) target;
            float floatValue = (Float) animator.getAnimatedValue();
            setIcons.iconView.setAlpha(floatValue);
            break;
         case 3:
            Drawable setCachedFonts = (Drawable) target;
            Object animatedValue4 = animator.getAnimatedValue();
            // Drawable alpha takes an int, so the animated Float goes through
            // RoundingUtils.roundToInt before it is applied.
            setCachedFonts.setAlpha(RoundingUtils.roundToInt((Float) animatedValue4));
            break;
         case 4:
            // Cases 4 to 7 do no work here beyond the cast and pass the typed target and the
            // animator to a static helper.
            com.mbridge.msdk.config.component.animation.b.b((GradientDrawable) target, animator);
            break;
         case 5:
            com.mbridge.msdk.config.component.animation.b.e((TextView) target, animator);
            break;
         case 6:
            com.mbridge.msdk.config.component.animation.b.d((ImageView) target, animator);
            break;
         case 7:
            com.mbridge.msdk.config.component.animation.b.c((View) target, animator);
            break;
         default:
            View setFonts = (ads_mobile_sdk.do2) target;
            Object animatedValue5 = animator.getAnimatedValue();
            float floatValue2 = ((Float) animatedValue5).floatValue();
            setFonts.setX(floatValue2);
            // setX moves the view horizontally, and requestLayout then asks for a new layout pass
            // after the move.
            setFonts.requestLayout();
            break;
      }
   }
}
