/*
 * Acts as a single suspendable block that a CoroutineScope launches, where taskType picks the type
 * that payload is cast to and the work that runs. Depending on the branch, timeMs serves as a
 * delay, a period or an argument passed through to the payload. One branch times device-info
 * building or clears a warmup flag, and another times signal warming. The visibility branch
 * relaunches a new WorkerCoroutine after each passing round until a check count is reached. A
 * payload whose type does not match its taskType makes the cast throw.
 */
package unnamed

import ads_mobile_sdk.DelayedAction
import ads_mobile_sdk.DelayedTrigger
import ads_mobile_sdk.PeriodicTask
import ads_mobile_sdk.ReferenceUpdater
import ads_mobile_sdk.TimedRequester
import android.view.View
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * waitTime is read only by the fallback branch; the numbered branches ignore it.
 */
class WorkerCoroutine(
    private val taskType: Int,
    private val timeMs: Long,
    private val payload: Any?,
    private val waitTime: Duration = Duration.ZERO
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (taskType) {
            0 -> {
                payload as PostInitializationTasks
                val start = TimeSource.Monotonic.markNow()
                // Cancellation is rethrown so the coroutine still stops. Any other throwable
                // becomes a failed Result.
                val result = try {
                    Result.success(payload.deviceInfoBuilder.build(payload.repository.current().deviceInfoRequest()))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                when {
                    result.isFailure -> {
                        // On failure no timing metric is reported; the flag is only reset to
                        // false.
                        payload.warmupRequested.set(false)
                    }

                    else -> {
                        // Only successful builds are timed.
                        val elapsedMs = start.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
                        payload.diagnostics.reportMetric(
                            "native_static_device_info_build_time",
                            elapsedMs
                        )
                    }
                }
            }

            1 -> {
                payload as Executor2
                val start = TimeSource.Monotonic.markNow()
                val result = try {
                    // The timer starts before the switch to workContext, so the time spent
                    // dispatching is counted too.
                    withContext(payload.workContext) {
                        payload.warmNonInitSignals()
                    }
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                val e = result.exceptionOrNull()
                if (e != null) {
                    val logger = payload.logger
                    logger.error("Failed to warm non-init signals: " + e.message, e)
                }
                // Both outcomes report a metric, under different names. The time is read after the
                // error log, so logging time is included.
                val metricName = when {
                    result.isFailure -> {
                        "native_warm_non_init_signals_failure_time"
                    }

                    else -> {
                        "native_warm_non_init_signals_success_time"
                    }
                }
                val elapsedMs = start.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
                payload.diagnostics.reportMetric(
                    metricName,
                    elapsedMs
                )
            }

            2 -> {
                payload as ViewVisibilityChecker
                val config = payload.config
                val checkScope = payload.scope
                // The first invocation may run at once with timeMs 0; each relaunch passes the
                // schedule interval as timeMs and waits first.
                if (timeMs > 0L) {
                    delay(timeMs.milliseconds)
                }
                try {
                    // When the view is absent, the checks are skipped and control goes straight to
                    // the release below.
                    val view: View? = payload.viewRef?.get()
                    if (view != null) {
                        val checks = config.conditions
                        for (check in checks) {
                            // A condition that throws is treated as satisfied
                            try {
                                // A single condition that returns false ends this round with
                                // onCheckFailed and schedules no more checks.
                                if (check.isSatisfied(view)) {
                                    continue
                                }
                            } catch (e: Throwable) {
                                continue
                            }
                            payload.onCheckFailed()
                            return
                        }
                        val schedule = config.schedule
                        // The counter advances once per fully passing round. With maxChecks 3,
                        // rounds one and two reschedule, and round three calls onAllChecksPassed.
                        val count = payload.checkCount.incrementAndGet()
                        if (count >= schedule.maxChecks) {
                            payload.onAllChecksPassed()
                            return
                        }
                        val interval = schedule.intervalMs
                        if (interval > 0L) {
                            CoroutineJobs.release(checkScope.coroutineContext)
                            // The next round runs on Main.immediate with interval as its initial
                            // delay, and this invocation ends here.
                            checkScope.launch(
                                Dispatchers.Main.immediate,
                                block = WorkerCoroutine(
                                    2,
                                    interval,
                                    payload
                                )
                            )
                            return
                        }
                        // An interval of zero or less stops the cycle and reports an error, not a
                        // failed check.
                        val error = IllegalIntervalException("Can't schedule check - intervalMs must be greater than 0")
                        ExceptionReporter.report(payload.logger, error)
                        payload.onError(error)
                        return
                    }
                    CoroutineJobs.release(checkScope.coroutineContext)
                } catch (e: Throwable) {
                    // Any throwable in the check path, including one from onAllChecksPassed or
                    // launch, is reported as a failed check.
                    payload.onCheckFailed()
                }
            }

            3 -> {
                payload as DelayedTrigger
                val handler = payload.handler
                // timeMs is passed to fire as its argument, not used as a delay here.
                handler.fire(timeMs)
            }

            4 -> {
                payload as PeriodicTask
                // With timeMs 1000, the first run comes after about one second and each later run
                // one second after the previous flush. The loop ends only by cancellation or an
                // exception.
                delay(timeMs.milliseconds)
                while (true) {
                    val currentTime = payload.clock.currentTimeMillis()
                    payload.runAt(currentTime)
                    payload.flush()
                    delay(timeMs.milliseconds)
                }
            }

            5 -> {
                payload as ReferenceUpdater
                // timeMs is passed through as the last argument of update.
                payload.update(payload.reference, payload.source, timeMs)
            }

            6 -> {
                payload as TimedRequester
                // timeMs is passed through, with two nulls and false.
                payload.request(timeMs, null, null, false)
            }

            else -> {
                payload as DelayedAction
                // With the default zero waitTime, delay returns at once and perform runs right
                // away.
                delay(waitTime)
                payload.perform()
            }
        }
    }
}
