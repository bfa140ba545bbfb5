/*
 * Adapts fixed Chartboost SDK static functions to a two-argument invoke. The kind chosen at
 * construction picks the function, target and payload are bound once, and the two call arguments
 * complete its four parameters.
 */
package unnamed;

import android.content.Context;

import com.chartboost.sdk.impl.b9;
import com.chartboost.sdk.impl.g0;
import com.chartboost.sdk.impl.ia;
import com.chartboost.sdk.impl.m7;
import com.chartboost.sdk.impl.p1;
import com.chartboost.sdk.impl.pb;
import com.chartboost.sdk.impl.u5;
import com.chartboost.sdk.internal.Model.CBError;

public final class CallbackInvoker implements SuspendFunction2 {

    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackInvoker(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Kinds 0, 1 and 2 route to g0.b, g0.a and g0.c, and any other kind goes to b9.a. Each
        // cast throws ClassCastException if the bound or passed objects don't match that
        // function's parameter types.
        switch (kind) {
            case 0:
                return g0.b((g0) target, (p1) payload, (pb) arg1, (CBError) arg2);
            case 1:
                return g0.a((g0) target, (p1) payload, (pb) arg1, (CBError) arg2);
            case 2:
                return g0.c((g0) target, (p1) payload, (pb) arg1, (CBError) arg2);
            default:
                return b9.a((ia) target, (Context) payload, (u5) arg1, (m7) arg2);
        }
    }
}
