/*
 * Runs one SDK initialization attempt with a 120-second limit and turns any failure into a single
 * InitError. It records whether this is a re-initialization, acquires the init gate, then either
 * hands off to completeInitialization or, on failure, stores FAILED state and the error, releases
 * the gate with false, reports to the result dispatcher, diagnostics and enabled module listeners,
 * and syncs config state. Within this code the gate is released only on the failure path.
 */
package unnamed

import com.unity3d.ads.UnityAdsInitModuleListener
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class InitializationRunner(
    private val startTime: TimeSource.Monotonic.ValueTimeMark,
    private val context: InitContext,
    private val sourceName: String,
) {
    suspend fun run() {
        val stateHolder = context.stateHolder
        val initGate = context.initGate
        val initStart = TimeSource.Monotonic.markNow()
        // Only the very first attempt clears the flag; every later one is a re-initialization.
        val isReinit = !stateHolder.firstInitialization.getAndUpdate { false }
        initGate.acquire()

        try {
            // A timeout here is raised as an exception, so it goes through the same catch block as
            // every other failure.
            withTimeout(120_000.milliseconds) {
                context.initialize(sourceName, isReinit)
            }
        } catch (e: Exception) {
            val initError = toInitError(e)
            if (e is InitializationException) {
                // Only an InitializationException clears hasValidConfig; timeouts, network errors
                // and unknown errors leave it unchanged.
                stateHolder.hasValidConfig.update { false }
            }

            context.logger.error("Initialization failed: ${initError.description}", initError)
            stateHolder.setState(InitState.FAILED)
            stateHolder.lastError.update { initError }
            // The gate is released with false before any failure notification is started.
            initGate.release(false)

            // Measured from the constructor's startTime, not from initStart, so the reported
            // duration includes any time spent before run was called.
            val duration = DurationUtils.elapsed(startTime)
            // The failure callback runs in a new coroutine on the callback dispatcher, so run does
            // not wait for it to finish.
            CoroutineScope(context.callbackDispatcher.context).launch {
                InitResultDispatcher.dispatchFailure(initError)
            }
            context.diagnostics.sendEvent(
                DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME,
                duration,
                context.eventParams(initError, sourceName, isReinit),
                reason = initError.reason,
            )

            val moduleListeners = context.moduleListeners
            val message = initError.description
            // Listeners are told only when the flag is enabled, and each listener gets its own
            // coroutine on the module dispatcher with the same description text.
            if (moduleListeners.enabledFlag.isEnabled()) {
                val listeners: List<UnityAdsInitModuleListener> = moduleListeners.store.listeners.value
                if (!listeners.isEmpty()) {
                    for (listener in listeners) {
                        moduleListeners.scope.launch(moduleListeners.dispatcher) {
                            moduleListeners.notifyFailure(listener, message)
                        }
                    }
                }
            }
            context.syncConfigState()
            return
        }
        context.completeInitialization(startTime, initStart, sourceName, isReinit)
    }

    /**
     * Maps each caught exception to one InitError with a reason string and public error code. For
     * example, a NetworkException with statusCode 503 gives reason "network.503", and one with no
     * status gives "network". An InitError is returned as it is, and an InitializationException
     * has its own fields copied over.
     */
    private fun toInitError(e: Exception): InitError {
        return when (e) {
            is TimeoutException, is ResponseTimeoutException -> {
                InitError(
                    "Unity Ads SDK initialization failed: Request timed out. " +
                        "Check your network connection and try again later.",
                    e,
                    "timeout",
                    e.message,
                    ErrorCode.PUBLIC_ERROR_CODE_TIMEOUT,
                )
            }
            is InitializationException -> {
                InitError(e.origin, e.errorCode, e.errorMessage, e.reason, e.reasonDebug, e.exception)
            }
            is NetworkException -> {
                val statusCode = e.statusCode
                val reason = if (statusCode == null) "network" else "network.$statusCode"
                InitError(
                    "Unity Ads SDK initialization failed: Network error occurred. " +
                        "Check your network connection and try again later.",
                    e,
                    reason,
                    e.message,
                    ErrorCode.PUBLIC_ERROR_CODE_INIT_NETWORK,
                )
            }
            is InitError -> {
                e
            }
            else -> {
                InitError(
                    "Unity Ads SDK initialization failed: Unknown error occurred.",
                    e,
                    "unknown",
                    e.message,
                    ErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN,
                )
            }
        }
    }
}
