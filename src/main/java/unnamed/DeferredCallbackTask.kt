package unnamed

import ads_mobile_sdk.k0
import ads_mobile_sdk.ms
import ads_mobile_sdk.rr
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Suspending task that runs one of three deferred operations, chosen by [kind]:
 * - 0: after [value] milliseconds, sends the optimistic initialization success callback
 * - 1: after the configured retain duration, removes entry [value] from the activity delegate map
 * - else: runs [ms.a] for entry [value]
 */
class DeferredCallbackTask(
    val target: Any,
    val value: Int,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Shortcut for kind 0: the initializer becomes the target, and the delay in milliseconds
     * becomes the value.
     */
    constructor(delayMillis: Int, initializer: SdkInitializer) : this(initializer, delayMillis, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                delay(value.toLong())
                val initializer = target as SdkInitializer
                val logger = initializer.logger
                // Only the first caller sends the success callback
                if (initializer.callbackSent.compareAndSet(false, true)) {
                    try {
                        logger.log("Optimistic init: timer fired, sending success callback", null)
                        // Launched in a new scope built from the initializer's context, so the
                        // callback does not run inside this task's scope.
                        CoroutineScope(initializer.scopeProvider.context).launch(block = InitSuccessTask(2, null, 3))
                        initializer.eventReporter.report("native_initialize_success_optimistically")
                    } catch (e: Throwable) {
                        logger.log("Optimistic init: failed to send success callback: " + e.message, e)
                    }
                }
            }
            1 -> {
                val owner = target as k0
                val flags = owner.b
                val retainDuration = flags.a(
                    60.seconds,
                    "gads:ad_activity_delegate_map_retain_duration",
                    rr.`a$4`
                ) as Duration
                delay(retainDuration)
                // The entry is removed only after the full delay; if this task is cancelled while
                // waiting, the entry stays in the map.
                owner.d.remove(value)
            }
            else -> {
                ms.a(target as ms, value)
            }
        }
    }
}
