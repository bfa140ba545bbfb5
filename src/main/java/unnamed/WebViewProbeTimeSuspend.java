/*
 * Coroutine body that logs the "native_webview_probe_time" event, with the captured time, to the
 * target's supported trackers. invoke builds a new copy bound to the given continuation and runs
 * it at once with Unit.
 */
package unnamed;

public final class WebViewProbeTimeSuspend extends SuspendLambda implements Function2
{
    public final ProbeTarget this$0;
    public final double $time;
    
    public WebViewProbeTimeSuspend(final ProbeTarget this$0, final double $time, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.$time = $time;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new WebViewProbeTimeSuspend(this.this$0, this.$time, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((WebViewProbeTimeSuspend)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume result is rethrown here, so nothing is logged for it.
        ResultKt.throwOnFailure(o);
        AnalyticsLogger.logEvent(this.this$0.supportedTrackers, "native_webview_probe_time", new Double(this.$time), null, null, null, null, null, 252);
        return Unit.INSTANCE;
    }
}
