/*
 * Declares one conversion from an IBinder to an arbitrary object.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
  Object fromBinder(IBinder binder);
}
