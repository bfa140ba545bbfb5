/*
 * NoArgFunction that hands its stored ComponentContext to one of three static provider methods
 * picked by variant: 0 and 1 select two of them, and every other value, negatives included, uses
 * the third.
 */
package unnamed;

import com.chartboost.sdk.impl.ni;

public final class SupplierAdapter implements NoArgFunction {
    // Selects which provider method invoke() delegates to.
    public final int variant;
    public final ComponentContext source;

    public SupplierAdapter(ComponentContext context, int i) {
        this.variant = i;
        this.source = context;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        int i = this.variant;
        ComponentContext context = this.source;
        switch (i) {
            case 0:
                return ni.b(context);
            case 1:
                return ni.c(context);
            default:
                return ni.a(context);
        }
    }
}
