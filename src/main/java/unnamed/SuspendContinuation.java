/*
 * Continuation that re-enters Resolver.resolve: on resume it keeps the result, sets the top bit of
 * labelBits, and calls resolve again with itself.
 */
package unnamed;

public final class SuspendContinuation extends Continuation3 {
    public final Resolver outer;
    public Object result;
    public int labelBits;

    public SuspendContinuation(final Resolver outer, final Continuation3 continuation3) {
        super(continuation3);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return Resolver.resolve(this.outer, false, (Continuation3)this);
    }
}
