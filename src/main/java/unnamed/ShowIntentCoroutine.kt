/*
 * Runs one of two coroutine bodies, chosen by the variant set in each constructor. Variant 0 waits
 * for a pending job, then starts an activity from an intent, trying up to three times. Variant 1
 * builds a persistent cache key under a trace span, asks the cache whether to fill, runs the fill,
 * and then runs a cleanup step. Both constructors put their arguments into the shared untyped
 * fields, and create() casts them back to build a fresh instance for each call. invokeSuspend is
 * entered again after each suspension, with label marking where to resume and savedState and
 * pending carrying values across the suspension.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ShowIntentCoroutine : SuspendLambda, BiFunctionLambda {
    /**
     * Resume point of invokeSuspend. Variant 0 uses 0 and 1. Variant 1 uses 0 to 4: 3 means
     * cleanup finished with no fill failure, and 4 means cleanup finished and a saved failure must
     * be rethrown.
     */
    @JvmField
    var label: Int = 0

    /**
     * For variant 0, this holds the value given to create. For variant 1, it holds the generated
     * key, then the cache key, then the fill failure across successive suspensions.
     */
    @JvmField
    var savedState: Any? = null

    /**
     * Set to 0 or 1 by the constructors; create and invokeSuspend treat any nonzero value as
     * variant 1.
     */
    @JvmField
    val variant: Int

    /**
     * Holds Events for variant 0 and the al2 cache for variant 1; environment, options and payload
     * are reused the same way.
     */
    @JvmField
    val target: Any?

    @JvmField
    val environment: Any?

    @JvmField
    val options: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val flags: Int

    /**
     * Holds the job to join for variant 0. For variant 1 it carries the cache key across the first
     * suspension and is cleared afterwards.
     */
    @JvmField
    var pending: Any? = null

    constructor(
        job: PendingJob,
        flags: Int,
        events: Events,
        context: Context,
        options: LaunchOptions,
        intent: Intent,
        p: Continuation2<*>?)
            : super(2, p) {
        variant = 0
        this.pending = job
        this.flags = flags
        this.target = events
        this.environment = context
        this.options = options
        this.payload = intent
    }

    /**
     * The variant 1 constructor leaves pending null until invokeSuspend stores the cache key
     * there.
     */
    constructor(
        cache: ads_mobile_sdk.al2,
        keyContext: ads_mobile_sdk.j53,
        cacheOptions: ads_mobile_sdk.om2,
        request: AdRequest,
        flags: Int,
        p: Continuation2<*>?)
            : super(2, p) {
        variant = 1
        this.target = cache
        this.environment = keyContext
        this.options = cacheOptions
        this.payload = request
        this.flags = flags
    }

    /**
     * Only variant 0 keeps the passed value in savedState; the variant 1 copy starts with
     * savedState null.
     */
    override fun create(
        value: Any?,
        p: Continuation2<*>?
    ): Continuation2<*> {
        return when (variant) {
            0 -> {
                val coroutine = ShowIntentCoroutine(
                    pending as PendingJob,
                    flags,
                    target as Events,
                    environment as Context,
                    options as LaunchOptions,
                    payload as Intent,
                    p
                )
                coroutine.savedState = value
                coroutine
            }

            else -> ShowIntentCoroutine(
                target as ads_mobile_sdk.al2,
                environment as ads_mobile_sdk.j53,
                options as ads_mobile_sdk.om2,
                payload as AdRequest,
                flags,
                p
            )
        }
    }

    /**
     * Always runs a new instance from label 0, so the label of this instance does not affect the
     * call.
     */
    override fun invoke(
        value: Any?,
        p: Any?
    ): Any? {
        return (create(
            value as CoroutineScope?,
            p as Continuation2<*>?
        ) as ShowIntentCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        if (variant == 0) {
            val intent: Intent = payload as Intent
            val events: Events = target as Events
            val flags: Int = this.flags
            val context: Context = environment as Context
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    ResultChecks.throwOnFailure(value)
                    val job: Joinable = pending as PendingJob
                    // The label is set before join so that a suspended join resumes in state 1 and
                    // skips the join.
                    label = 1
                    if (job.join(this) === suspended) return suspended
                }

                1 -> ResultChecks.throwOnFailure(value)

                else -> {
                    // Any other label means resume came before invoke and is rejected.
                    StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // 268500992 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
            val fallbackIntent: Intent? =
                if (flags != 268500992) events.createLaunchIntent(
                    context,
                    options as LaunchOptions,
                    268500992
                ) else intent
            // The first attempt uses the original intent with its own flags.
            val ex: Throwable? = runCatching { context.startActivity(intent) }.exceptionOrNull()
            if (ex != null) {
                // A retry with the fallback intent happens only when flags differ from the
                // new-task/clear-task value. For example, flags 0 leads to a retry with an intent
                // rebuilt with those flags. When flags already match, the fallback is the same
                // intent, so the first error is kept.
                val retryResult: Result<Unit> =
                    if (flags != 268500992) runCatching { context.startActivity(fallbackIntent) }
                    else Result.failure(ex)
                val retryError: Throwable? = retryResult.exceptionOrNull()
                if (retryError != null) {
                    // If the config disables the current-activity retry, the error from the second
                    // attempt propagates.
                    if (!(events.settings as SettingsProvider).config().nativeShow().retryWithCurrentActivity()) throw retryError
                    val activity: Activity = events.activityTracker.currentActivity() ?: throw retryError
                    // The third attempt goes through the tracked activity. Success is logged, and
                    // a failure rethrows its own exception through getOrThrow.
                    runCatching { activity.startActivity(fallbackIntent) }
                        .onSuccess {
                            AnalyticsLogger.log(
                                events.analytics,
                                "native_show_start_activity_retried_with_current_activity",
                                null,
                                null,
                                null,
                                events.adContext.value as AdContext,
                                null,
                                null,
                                238
                            )
                        }
                        .getOrThrow()
                }
            }
            return Unit
        }

        // Persistent cache fill, resumed at the step saved in label.
        val suspended = COROUTINE_SUSPENDED
        // The state is read once, before locals are restored from the fields saved at the last
        // suspension.
        val state = label
        var cacheKey: PersistentCacheKey? = null
        var key: String? = null
        var failure: Throwable? = null
        when (state) {
            0 -> ResultChecks.throwOnFailure(value)
            1 -> {
                cacheKey = pending as PersistentCacheKey?
                key = savedState as String?
            }
            2 -> cacheKey = savedState as PersistentCacheKey?
            3 -> {}
            4 -> failure = savedState as Throwable?
            else -> {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            when (state) {
                0, 1 -> {
                    val shouldFill: Any?
                    if (state == 0) {
                        val cache = target as ads_mobile_sdk.al2
                        val tracer = cache.f
                        val traceName = ads_mobile_sdk.s11.CUI_NAME_PERSISTENT_CACHE_KEY_GENERATE
                        val request = payload as AdRequest
                        val mode = TraceMode.DEFAULT
                        val attributes = ads_mobile_sdk.ks3(
                            ads_mobile_sdk.n03(),
                            ads_mobile_sdk.tn1(),
                            ads_mobile_sdk.m33(),
                            ads_mobile_sdk.zb()
                        )
                        // The span comes from one of two factories, depending on whether hs3.b().a
                        // is set.
                        val span = if (ads_mobile_sdk.hs3.b().a == null) {
                            ads_mobile_sdk.g83.a(tracer, traceName, mode, attributes)
                        } else {
                            ads_mobile_sdk.hs3.a(traceName, mode, true)
                        }
                        // use() closes the span after key generation whether it succeeds or
                        // throws.
                        val generatedKey = span.use {
                            try {
                                cache.e.a(request)
                            } catch (e2: Throwable) {
                                // Records the failure on the span and rethrows it in the SDK's wrapped form.
                                span.b(e2)
                                if (e2 is PassThroughError) throw e2
                                // Timeouts and cancellations are not passed to span.a; every other
                                // error is.
                                if (e2 !is TimeoutError && e2 !is CancellationException) span.a(e2)
                                if (e2 is TimeoutError) throw ads_mobile_sdk.i21(e2)
                                if (e2 is CancellationException) throw ads_mobile_sdk.wz0(e2)
                                if (e2 is ads_mobile_sdk.w01) throw e2
                                throw ads_mobile_sdk.b01(e2)
                            }
                        }
                        key = generatedKey
                        cacheKey = PersistentCacheKey(environment as ads_mobile_sdk.j53, generatedKey)
                        // Key and cache key are saved into fields before the possible suspension,
                        // so state 1 can restore them.
                        savedState = generatedKey
                        pending = cacheKey
                        label = 1
                        shouldFill = ads_mobile_sdk.al2.a(
                            target as ads_mobile_sdk.al2,
                            cacheKey,
                            options as ads_mobile_sdk.om2,
                            this
                        )
                        if (shouldFill === suspended) return suspended
                    } else {
                        ResultChecks.throwOnFailure(value)
                        shouldFill = value
                    }
                    // If the cache reports no fill is needed, the coroutine returns without
                    // running the fill or the cleanup.
                    if (!(shouldFill as Boolean)) return Unit
                    try {
                        // The cache key moves into savedState so that state 2 can rebuild it for
                        // cleanup.
                        savedState = cacheKey
                        pending = null
                        label = 2
                        if (ads_mobile_sdk.al2.a(
                                target as ads_mobile_sdk.al2,
                                payload as AdRequest,
                                environment as ads_mobile_sdk.j53,
                                key,
                                flags,
                                options as ads_mobile_sdk.om2,
                                this
                            ) === suspended
                        ) return suspended
                    } catch (e: Throwable) {
                        // A fill error is held here instead of thrown, so cleanup still runs
                        // first.
                        failure = e
                    }
                }

                // Resumed after a suspended fill; a failed result is captured as the failure.
                2 -> try {
                    ResultChecks.throwOnFailure(value)
                } catch (e: Throwable) {
                    failure = e
                }

                // Resumed after cleanup with no saved failure.
                3 -> {
                    ResultChecks.throwOnFailure(value)
                    return Unit
                }

                else -> {
                    // Resumed after cleanup that followed a failure; the saved failure is
                    // rethrown.
                    ResultChecks.throwOnFailure(value)
                    throw failure!!
                }
            }
            // The cleanup step runs whether or not the fill step failed.
            val cleanup = PersistentCacheLambda(target as ads_mobile_sdk.al2, cacheKey, null, 18)
            // The failure is saved before the call so that state 4 can rethrow it if cleanup
            // suspends.
            savedState = failure
            if (failure != null) pending = null
            label = if (failure == null) 3 else 4
            // Cleanup runs through runWithContext with NonCancellableContext.INSTANCE.
            if (CoroutineBuilders.runWithContext(NonCancellableContext.INSTANCE, cleanup, this) === suspended) {
                return suspended
            }
            // A rethrown Exception is caught below and only logged; a Throwable that is not an
            // Exception escapes.
            if (failure != null) throw failure
        } catch (e: Exception) {
            ((target as ads_mobile_sdk.al2).k as ads_mobile_sdk.as3)
                .a("Persistent cache fill task failure", e)
        }
        // Reached when cleanup finishes without suspending or when a failure has been logged.
        return Unit
    }
}
