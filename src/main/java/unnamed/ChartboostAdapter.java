/*
 * Forwards a context and four untyped arguments, each cast to its required type, to a Chartboost
 * factory.
 */
package unnamed;

import android.content.Context;

public final class ChartboostAdapter implements fn2 {
   @Override
   public final Object d(Context context, Object first, Object second, Object third, Object fourth) {
      return com.chartboost.sdk.impl.y7.a(context, (ig1)first, (dk0)second, (az2)third, (bv1)fourth);
   }
}
