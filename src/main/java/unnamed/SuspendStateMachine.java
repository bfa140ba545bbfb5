/*
 * Coroutine continuation that, on resumption, stores the incoming value, sets the sign bit of
 * resumeMask, and calls the stepper's advance again with empty arguments and itself as the
 * continuation.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public SuspendStepper nextStep;
    public double progress;
    public Object result;
    public int resumeMask;
    public int stepIndex;
    public final SuspendStepper stepFunction;

    public SuspendStateMachine(SuspendStepper stepper, CoroutineContinuation continuation) {
        super(continuation);
        this.stepFunction = stepper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeMask |= Integer.MIN_VALUE;
        return this.stepFunction.advance(null, 0, 0.0d, this);
    }
}
