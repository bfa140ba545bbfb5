/*
 * Receives show lifecycle events from a flow and routes each one to the matching AdManager
 * callback, a diagnostics report or the listener. A ready event may first send a
 * native-start-on-display operative event and diagnostic. The shared startState flag lets at most
 * one ready event send it. Failures are dropped while stateFlow holds true; otherwise they finish
 * the show as an error when showCount is positive, or report an operative error and notify the
 * listener. Any throwable raised while handling an event is passed to the listener as an
 * uncaught_exception carrying its stack trace.
 */
package unnamed

import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ShowEventCollector(
    val stateFlow: MutableStateFlow<Boolean>,
    val startState: ShowFlags,
    val dryRun: Boolean,
    val startMode: NativeStartMode,
    val operations: AdManager,
    val context: AdContext,
    val startTime: TimeSource.Monotonic.ValueTimeMark,
    val placementId: String,
    val placement: PlacementInfo?,
    val showOptions: UnityAdsShowOptions?,
    val listener: ShowListener
) : FlowCollector<ShowEvent> {

    override suspend fun emit(value: ShowEvent) {
        // Only failure events are filtered by stateFlow; every other event type is handled
        // whatever its value.
        if (value is ShowFailedEvent && stateFlow.value) {
            return
        }

        // The catch below covers every branch, casts listener to NativeShowListener and passes the
        // stack trace as the last argument.
        try {
            when (value) {
                is ShowReadyEvent -> {
                    var displayStartReported = false
                    // All three must hold: the flag is not yet set, this is not a dry run, and the
                    // mode is one of the two on-display modes. The flag is set before sending, so
                    // a later ready event skips this block even if the send throws.
                    if (startState.onDisplayReadySent == false && !dryRun && (startMode == NativeStartMode.NATIVE_START_MODE_ON_DISPLAY || startMode == NativeStartMode.NATIVE_START_MODE_DRY_RUN_ON_DISPLAY)) {
                        displayStartReported = true
                        startState.onDisplayReadySent = true
                        operations.operativeEvents.send(
                            OperativeEventType.OPERATIVE_EVENT_TYPE_NATIVE_START_ON_DISPLAY_READY,
                            context,
                            ProtoBytes.EMPTY
                        )
                        // Elapsed time since startTime in milliseconds, so 1.5 s becomes 1500.0.
                        operations.diagnostics.reportEvent(
                            DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_START_ON_DISPLAY_READY,
                            startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS),
                            adContext = context
                        )
                    }

                    // A dry run that has just reported the display start stops here
                    if (!displayStartReported || startMode != NativeStartMode.NATIVE_START_MODE_DRY_RUN_ON_DISPLAY) {
                        // If the start had already been reported by an earlier event,
                        // displayStartReported stays false and onShowReady still runs even in
                        // dry-run mode.
                        operations.onShowReady(
                            startTime,
                            placementId,
                            placement
                        )
                    }
                }

                is ShowStartEvent -> {
                    operations.onShowStart(
                        startTime,
                        placementId,
                        placement
                    )
                }

                is ShowSuccessEvent -> {
                    // A success event passes its own finish state, with a null reason and message.
                    operations.onShowFinish(
                        startTime,
                        placementId,
                        value.state,
                        placement,
                        null,
                        null,
                        showOptions
                    )
                }

                is ShowCompleteEvent -> {
                    operations.onShowComplete(
                        startTime,
                        placementId,
                        placement
                    )
                }

                is ShowFailedEvent -> {
                    // With at least one show counted, the failure becomes an ERROR finish, and the
                    // return skips the operative error and the listener call.
                    if (operations.showCount.value > 0) {
                        operations.onShowFinish(
                            startTime,
                            placementId,
                            ShowFinishState.ERROR,
                            placement,
                            value.reason,
                            value.message,
                            showOptions
                        )
                        return
                    }
                    // Reached only when showCount is zero or less. The event message is then sent
                    // as the operative error and passed twice to the listener.
                    operations.sendOperativeError(
                        OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_UNSPECIFIED,
                        value.message,
                        context
                    )
                    (listener as NativeShowListener).onShowError(
                        value.reason,
                        UnityAds.UnityAdsShowError.INTERNAL_ERROR,
                        value.message,
                        value.errorCode,
                        value.message
                    )
                }

                is ShowCancelEvent -> {
                    // The metric below uses operations.adContext rather than this collector's
                    // context.
                    operations.cancelTimedOut.value = true
                    operations.diagnostics.reportMetric(
                        "native_show_cancel_timeout",
                        startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS),
                        adContext = operations.adContext
                    )
                }

                is ShowSkipEvent -> {
                    operations.onShowSkip(
                        startTime,
                        placementId,
                        placement
                    )
                }
            }
        } catch (e: Throwable) {
            (listener as NativeShowListener).onShowError(
                "uncaught_exception",
                UnityAds.UnityAdsShowError.INTERNAL_ERROR,
                "Internal error",
                null,
                e.stackTraceToString()
            )
        }
    }
}
