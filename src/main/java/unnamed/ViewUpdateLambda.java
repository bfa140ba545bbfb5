/*
 * One-argument function that captures a view and its animation settings. For each number it
 * receives, it forwards them with that number to ViewAnimator.update.
 */
package unnamed;

import android.view.View;

public final class ViewUpdateLambda extends Lambda implements Function1 {
   public final ViewAnimator animator;
   public final View view;
   public final boolean enabled;
   public final Integer initialValue;
   public final AnimationTarget target;
   public final AnimationConfig config;

   public ViewUpdateLambda(ViewAnimator animator, View view, boolean enabled, Integer initialValue, AnimationTarget target, AnimationConfig config) {
      super(1);
      this.animator = animator;
      this.view = view;
      this.enabled = enabled;
      this.initialValue = initialValue;
      this.target = target;
      this.config = config;
   }

   /**
    * Accepts any Number and truncates it with intValue, so 2.7 becomes 2. It always returns Unit.
    */
   @Override
   public final Object invoke(Object value) {
      int intValue = ((Number)value).intValue();
      this.animator.update(this.view, this.enabled, intValue, this.initialValue, this.target, this.config);
      return Unit.INSTANCE;
   }
}
