/*
 * Resumes a suspended FlowEmitter.emit call by storing the resumed value, setting the label's sign
 * bit, and calling emit again with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends Continuation3 {
  public int label;
  public Object result;
  public final FlowEmitter emitter;

  public EmitContinuation(FlowEmitter base1, Continuation2 completion) {
    super(completion);
    this.emitter = base1;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // the high bit marks this continuation as being resumed
    this.label |= Integer.MIN_VALUE;
    return this.emitter.emit(null, this);
  }
}
