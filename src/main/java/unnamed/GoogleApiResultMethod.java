/*
 * Base for API calls bound to ServiceApi.API on a given client. The Object overload of setResult
 * only casts to Result and calls the typed overload, so any argument that is not a Result throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class GoogleApiResultMethod extends BaseImplementation.ApiMethodImpl {
    public GoogleApiResultMethod(GoogleApiClient googleApiClient) {
        super(ServiceApi.API, googleApiClient);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    @KeepForSdk
    public final void setResult(Object result) {
        setResult((Result) result);
    }
}
