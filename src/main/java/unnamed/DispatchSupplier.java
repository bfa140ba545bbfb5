/*
 * Wraps one target object and a case id in a no-argument function. invoke switches on the id,
 * casts the target to the type that case expects, and returns that case's result. The caller must
 * pair each id with a target of the matching type, or the cast throws ClassCastException. Most
 * cases hand the target to a static helper of an SDK class. A few compute a hash, read a
 * classifier, report a load failure or locate a data store file.
 */
package unnamed;

import android.content.Context;

import com.ironsource.Ub;
import com.unity3d.ads.UnityAdsError;

import java.io.File;
import java.util.ArrayList;

public final class DispatchSupplier implements NoArgFunction {
    public final int caseId;
    public final Object target;

    public DispatchSupplier(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                HashTarget objField = (HashTarget) this.target;
                // Hash code computed by HashSupport from the target's components.
                return HashSupport.hashCodeImpl(objField, objField.components);
            case 1:
                // Reads the classifier of the list's first element; an empty list throws
                // IndexOutOfBoundsException.
                return ((TypeDescriptor) ((ArrayList) this.target).get(0)).getClassifier();
            case 2:
                return Ub.a1((Ub) this.target);
            case 3:
                AdLoadListener listener = (AdLoadListener) this.target;
                // A null listener is skipped. Either way Unit.INSTANCE is returned, so the failure
                // is only reported to the listener and never thrown.
                if (listener != null) {
                    listener.onAdLoadFail(new UnityAdsError(AdsErrorCode.PUBLIC_ERROR_CODE_LOAD_NOT_INITIALIZED.getNumber(), "Unity Ads SDK ad load failed: The Unity Ads SDK is not initialized. Initialize the SDK before loading ads."));
                }
                return Unit.INSTANCE;
            case 4:
                DataStoreModule module = (DataStoreModule) this.target;
                // getClass() throws NullPointerException if config is null.
                module.config.getClass();
                Context context = AppContextHolder.applicationContext;
                File file = null;
                // Without an application context, the error is logged and null is returned instead
                // of a file.
                if (context != null) {
                    file = DataStoreFiles.dataStoreFile(context, "universal_request.pb");
                } else {
                    ErrorLogger.error("UniversalRequestDataStore: ApplicationContext not initialized");
                }
                return file;
            case 5:
                // Returns a new StatusProvider built around the target status on each call.
                return new StatusProvider((AdRequestStatus) this.target);
            case 6:
                return com.chartboost.sdk.impl.a8.a((com.chartboost.sdk.impl.x7) this.target);
            case 7:
                return com.chartboost.sdk.impl.bh.a((com.chartboost.sdk.impl.q1) this.target);
            case 8:
                return com.chartboost.sdk.impl.bl.a((com.chartboost.sdk.impl.ag) this.target);
            case 9:
                return com.chartboost.sdk.impl.f.a((com.chartboost.sdk.impl.f) this.target);
            case 10:
                return com.chartboost.sdk.impl.f4.a((com.chartboost.sdk.impl.f4) this.target);
            case 11:
                return com.chartboost.sdk.impl.he.a((com.chartboost.sdk.impl.he) this.target);
            case 12:
                return com.chartboost.sdk.impl.i.a((com.chartboost.sdk.impl.i) this.target);
            case 13:
                return com.chartboost.sdk.impl.i2.c((com.chartboost.sdk.impl.i2) this.target);
            case 14:
                return com.ironsource.ic.M((com.ironsource.ic) this.target);
            case 15:
                return com.chartboost.sdk.impl.j2.a((com.chartboost.sdk.impl.j2) this.target);
            case 16:
                return com.chartboost.sdk.impl.m3.a((com.chartboost.sdk.impl.hl) this.target);
            case 17:
                return com.chartboost.sdk.impl.m3.b((com.chartboost.sdk.impl.m3) this.target);
            case 18:
                return com.ironsource.p6.U((com.ironsource.p6) this.target);
            case 19:
                return com.chartboost.sdk.impl.pf.a((com.chartboost.sdk.impl.pf) this.target);
            case 20:
                return com.chartboost.sdk.impl.rg.a((com.chartboost.sdk.impl.rg) this.target);
            case 21:
                return com.chartboost.sdk.impl.s1.a((com.chartboost.sdk.impl.jf) this.target);
            case 22:
                // Unlike the neighboring cases, this one calls an instance method on the target.
                return ((com.chartboost.sdk.impl.sd) this.target).b();
            case 23:
                return com.chartboost.sdk.impl.u6.b((com.chartboost.sdk.impl.u6) this.target);
            case 24:
                return com.chartboost.sdk.impl.vd.a((com.chartboost.sdk.impl.vd) this.target);
            case 25:
                return com.chartboost.sdk.impl.y3.a((com.chartboost.sdk.impl.y3) this.target);
            default:
                // Any id not matched above lands here, including ids above 25 and negative ids.
                return com.chartboost.sdk.impl.y5.a((com.chartboost.sdk.impl.y5) this.target);
        }
    }
}
