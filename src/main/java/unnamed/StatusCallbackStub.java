/*
 * Base class for a binder stub that takes a Status from incoming transaction 1 and passes it to
 * the subclass through onStatusResult. Any other transaction code returns false and is left
 * unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.nearby.zzb;
import com.google.android.gms.internal.nearby.zzc;

public abstract class StatusCallbackStub extends zzb {
    public StatusCallbackStub(String str) {
        super(str);
    }

    // transaction code 1 delivers a Status
    @Override // com.google.android.gms.internal.nearby.zzb
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // Reads the Status from the incoming parcel using its CREATOR.
        Status status = (Status) zzc.zza(parcel, Status.CREATOR);
        zzc.zzc(parcel);
        onStatusResult(status);
        return true;
    }

    public abstract void onStatusResult(Status status);
}
