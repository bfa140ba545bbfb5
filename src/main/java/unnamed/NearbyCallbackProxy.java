/*
 * Passes a binder and a descriptor string unchanged to the zza superclass constructor and adds
 * nothing else.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.nearby.zza;

public final class NearbyCallbackProxy extends zza {

   public NearbyCallbackProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
