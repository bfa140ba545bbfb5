/*
 * Suspension frame for collecting a ValueStream: it keeps the resumed value and a state label, and
 * resuming calls the stream's collect again with itself as the continuation.
 */
package unnamed;

public final class FlowCollectContinuation extends ContinuationFrame {
    public Object result;

    public final ValueStream flow;

    public ValueCollector context;
    public ValueStream collector;
    public int label;

    public FlowCollectContinuation(ValueStream flow, ContinuationHandle continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        result = param;
        // Setting the sign bit flags the label as a resumed call.
        label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
