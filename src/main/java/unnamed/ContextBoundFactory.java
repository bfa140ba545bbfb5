/*
 * Supplies an object built from a Context held in contextSource and a value from provider, with
 * kind choosing what is built.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements ta2 {
    public final int kind;
    public final q6 contextSource;
    public final q35 provider;

    public ContextBoundFactory(q6 contextSource, q35 provider, int kind) {
        this.kind = kind;
        this.contextSource = contextSource;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result;
        r35 provider = this.provider;
        // Each get() reads contextSource.b and calls provider.get() afresh; kind 0 uses the result
        // as a coroutine context, any other kind as a ServiceDependency.
        switch (this.kind) {
            case 0 -> {
                Context context = (Context)this.contextSource.b;
                a71 coroutineContext = (a71)provider.get();
                // getClass() on both values acts as a null check, throwing NullPointerException
                // before sz0.h runs.
                context.getClass();
                coroutineContext.getClass();
                result = sz0.h(nu2.l, new FunctionWrapper(new IndexedFunction(5), 17), ip5.a(coroutineContext), new ContextFunction(context, 0));
            }
            default -> result = new ContextBoundService((Context)this.contextSource.b, (ServiceDependency)provider.get());
        }

        return result;
    }
}
