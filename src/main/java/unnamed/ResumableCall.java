/*
 * Continuation state for PostInitializationTasks.initialize. invokeSuspend stores the resumed
 * result, marks the call as resumed, and re-enters initialize with null and false arguments,
 * passing itself so that initialize can continue from its saved state.
 */
package unnamed;

public final class ResumableCall extends Continuation3 {
    public Duration flow;
    public String isLoading;
    public boolean flag;
    public Object result;
    public int labelBits;
    public final PostInitializationTasks outer;

    public ResumableCall(PostInitializationTasks sdkInitializer3, Continuation3 continuation) {
        super(continuation);
        this.outer = sdkInitializer3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the call as resumed
        this.labelBits |= 0x80000000;
        return PostInitializationTasks.initialize(this.outer, null, null, null, false, this);
    }
}
