/*
 * Packs about thirty small coroutine bodies into one two-argument suspend lambda, chosen by the
 * integer kind, each acting on the single target object held in value. A caller constructs an
 * instance with a target and a kind. invoke then builds a fresh instance, directly or through
 * create, and runs invokeSuspend with Unit. invokeSuspend switches first on kind and then on
 * label: label 0 starts the work, setting label to 1 before the suspending call so a later resume
 * takes the label-1 branch. That branch rethrows any failure in the resume value and returns it.
 * Kinds 18 and 25 never suspend and read label as an integer argument, and kind 28 alone uses a
 * third step, label 2.
 */
package unnamed

import ads_mobile_sdk.AdAction
import ads_mobile_sdk.AppSettingsLoader
import ads_mobile_sdk.AppSettingsRecord
import ads_mobile_sdk.CacheEntry
import ads_mobile_sdk.CacheLoader
import ads_mobile_sdk.CacheStore
import ads_mobile_sdk.ErrorReporter
import ads_mobile_sdk.EventBuffer
import ads_mobile_sdk.EventLoop
import ads_mobile_sdk.FlagSource
import ads_mobile_sdk.InitTask
import ads_mobile_sdk.LoadError
import ads_mobile_sdk.LoadFailure
import ads_mobile_sdk.LoadSuccess
import ads_mobile_sdk.ProgressTracker
import ads_mobile_sdk.RequestTracker
import ads_mobile_sdk.SdkDispatchers
import ads_mobile_sdk.SendEventTask
import ads_mobile_sdk.ServiceProvider
import ads_mobile_sdk.SessionController
import ads_mobile_sdk.SignalManager
import android.graphics.Bitmap
import androidx.work.CoroutineWorker
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

/**
 * Suspend lambda shared by many call sites. [kind] selects the body that runs; [label] is the
 * state machine label, and for kinds 18 and 25 it also carries the extra int argument.
 */
class MultiCaseContinuation : SuspendLambda, Function2 {
    /**
     * Target object of the chosen body; its expected type depends on kind, as the casts in create
     * and invokeSuspend show, and a null target passes those nullable casts.
     */
    @JvmField
    val value: Any?
    @JvmField
    val kind: Int
    /**
     * Coroutine step: 0 starts the body, 1 resumes after the first suspension, and 2 is used only
     * by kind 28. Kinds 18 and 25 read it as their integer argument and never write it.
     */
    @JvmField
    var label: Int = 0

    /**
     * Starts with label 0. The arity of 2 passed to super matches Function2, which takes a scope
     * or flag plus a completion.
     */
    constructor(value: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.value = value
    }
    /**
     * Sets label at construction; create uses this form only for kinds 18 and 25, so their integer
     * argument carries over to the new instance.
     */
    constructor(value: Any?, label: Int, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.value = value
        this.label = label
    }

    /**
     * Returns a new instance with the same kind and this.value as target and ignores the value
     * parameter. A target of the wrong type fails the cast here. Only kinds 18 and 25 copy label;
     * every other copy starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation = when (kind) {
        0 -> MultiCaseContinuation(this.value as MediationConfigHolder?, completion, 0)
        1 -> MultiCaseContinuation(this.value as Task<*>?, completion, 1)
        2 -> MultiCaseContinuation(this.value as StartupTask?, completion, 2)
        3 -> MultiCaseContinuation(this.value as NetworkClient?, completion, 3)
        4 -> MultiCaseContinuation(this.value as PostInitializationTasks?, completion, 4)
        5 -> MultiCaseContinuation(this.value as SessionTracker?, completion, 5)
        6 -> MultiCaseContinuation(this.value as AdSdk?, completion, 6)
        7 -> MultiCaseContinuation(this.value as Awaitable?, completion, 7)
        8 -> MultiCaseContinuation(this.value as ProbeTarget?, completion, 8)
        9 -> MultiCaseContinuation(this.value as SyncSource?, completion, 9)
        10 -> MultiCaseContinuation(this.value as SdkHolder?, completion, 10)
        11 -> MultiCaseContinuation(this.value as CoroutineWorker?, completion, 11)
        12 -> MultiCaseContinuation(this.value as Resolver?, completion, 12)
        13 -> MultiCaseContinuation(this.value as Flow?, completion, 13)
        14 -> MultiCaseContinuation(this.value as PreferencesRepository?, completion, 14)
        15 -> MultiCaseContinuation(this.value as DependencyContainer?, completion, 15)
        16 -> MultiCaseContinuation(this.value as BillingManager?, completion, 16)
        17 -> MultiCaseContinuation(this.value as TokenGenerator?, completion, 17)
        18 -> MultiCaseContinuation(this.value as Bitmap?, label, completion, 18)
        19 -> MultiCaseContinuation(this.value as SignalManager?, completion, 19)
        20 -> MultiCaseContinuation(this.value as EventLoop?, completion, 20)
        21 -> MultiCaseContinuation(this.value as EventChannel?, completion, 21)
        22 -> MultiCaseContinuation(this.value as EventBuffer?, completion, 22)
        23 -> MultiCaseContinuation(this.value as AdAction?, completion, 23)
        24 -> MultiCaseContinuation(this.value as ServiceProvider?, completion, 24)
        25 -> MultiCaseContinuation(this.value as Updatable?, label, completion, 25)
        26 -> MultiCaseContinuation(this.value as SessionController?, completion, 26)
        27 -> MultiCaseContinuation(this.value as InitTask?, completion, 27)
        28 -> MultiCaseContinuation(this.value as AppSettingsLoader?, completion, 28)
        else -> MultiCaseContinuation(this.value as CacheLoader?, completion, 29)
    }

    /**
     * Runs the body on a new instance each time, so repeated calls do not share label progress,
     * and returns whatever invokeSuspend returns: a result, Unit, null or the suspended marker.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        // The target comes from this instance, not from the arguments; kinds 19 and above pass it
        // straight to a new instance instead of going through create.
        val target = this.value
        val unit = UnitValue.INSTANCE
        return when (kind) {
            7 -> {
                // Kind 7 takes a Boolean as its first argument, and any other value fails this
                // cast. The flag is then dropped, because create ignores its value parameter.
                val flag = value as Boolean
                (create(flag, completion as Continuation?) as MultiCaseContinuation).invokeSuspend(unit)
            }
            in 0..18 ->
                (create(value as CoroutineScope?, completion as Continuation?) as MultiCaseContinuation).invokeSuspend(unit)
            // For kinds 19 to 29 the scope argument is only type-checked by the cast and otherwise
            // unused.
            19 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as SignalManager?, completion as Continuation?, 19).invokeSuspend(unit)
            }
            20 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as EventLoop?, completion as Continuation?, 20).invokeSuspend(unit)
            }
            21 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as EventChannel?, completion as Continuation?, 21).invokeSuspend(unit)
            }
            22 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as EventBuffer?, completion as Continuation?, 22).invokeSuspend(unit)
            }
            23 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as AdAction?, completion as Continuation?, 23).invokeSuspend(unit)
            }
            24 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as ServiceProvider?, completion as Continuation?, 24).invokeSuspend(unit)
            }
            25 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as Updatable?, label, completion as Continuation?, 25).invokeSuspend(unit)
                // Kind 25 returns Unit whatever invokeSuspend produced; its body never suspends,
                // so nothing is lost.
                unit
            }
            26 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as SessionController?, completion as Continuation?, 26).invokeSuspend(unit)
            }
            27 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as InitTask?, completion as Continuation?, 27).invokeSuspend(unit)
            }
            28 -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as AppSettingsLoader?, completion as Continuation?, 28).invokeSuspend(unit)
            }
            else -> {
                value as CoroutineScope?
                MultiCaseContinuation(target as CacheLoader?, completion as Continuation?, 29).invokeSuspend(unit)
            }
        }
    }

    /**
     * Each branch calls Results.throwOnFailure on the resume value first, so a failed resumption
     * is rethrown before any work runs, at every label. Bodies that finish without suspending
     * return their result directly.
     */
    override fun invokeSuspend(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    // Kind 0 refreshes the MediationConfigHolder once and returns Unit, or the
                    // suspended marker if refresh suspends.
                    0 -> {
                        Results.throwOnFailure(value)
                        val holder = this.value as MediationConfigHolder
                        // label must be 1 before the call: if refresh suspends and later resumes
                        // this continuation, invokeSuspend runs again and must land in the
                        // finishing branch rather than refresh a second time.
                        this.label = 1
                        if (holder.refresh(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        // Any label other than the known steps is rejected; if Checks.fail
                        // returns, the body yields null.
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }

            // Kind 1 waits for a Play Services Task: the success listener and the failure listener
            // both resume the same single-resume continuation, and the Task's result becomes the
            // result of this coroutine.
            1 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val task = this.value as Task<*>
                        this.label = 1
                        // The continuation is wrapped in its intercepted form, so a resume from a
                        // Task listener goes back through this coroutine's dispatcher.
                        val continuation = SingleResumeContinuation(ContinuationUtils.intercepted(this))
                        val callback = TaskResultCallback(continuation, 0)
                        task.addOnSuccessListener(SuccessListenerAdapter(callback, 10))
                        task.addOnFailureListener(FailureListenerAdapter(continuation, 10))
                        // Returns either the suspended marker, if neither listener has fired yet,
                        // or the value already delivered, so a Task that is already complete needs
                        // no suspension.
                        val value2 = continuation.getOrThrow()
                        val obj = p2
                        // In both branches p2 ends up equal to value2, so the caller receives
                        // either the Task result or the suspended marker.
                        if (value2 !== obj) {
                            p2 = value2
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        // After suspension the Task result arrives here as the resume value and is
                        // returned as is.
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }

            2 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // A null StartupTask makes the body return null at once, leaving label at
                        // 0.
                        val task = this.value as StartupTask?
                        if (task == null) {
                            null
                        } else {
                            this.label = 1
                            if (task.run(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            3 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Kind 3 waits on the NetworkClient's pending call and discards its
                        // result, returning Unit.
                        val pendingCall = (this.value as NetworkClient).pendingCall
                        this.label = 1
                        if (pendingCall.await(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            4 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val starter = (this.value as PostInitializationTasks).starter
                        this.label = 1
                        // start() is called without this continuation; the body returns Unit
                        // unless start() itself returns the suspended marker.
                        if (starter.start() === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            5 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val tracker = this.value as SessionTracker?
                        this.label = 1
                        // The tracker may be null here; it is passed through to the static
                        // SessionTracker.update unchanged.
                        if (SessionTracker.update(tracker, this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            6 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val data = (this.value as AdSdk).readyFlow
                        this.label = 1
                        // Kind 6 returns the first value readyFlow emits, or the suspended marker
                        // until it does; after a resume, label 1 returns the value delivered.
                        Coroutines.first(data, this).let {
                            val obj = p2
                            if (it !== obj) {
                                p2 = it
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }

            7 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val awaitable = this.value as Awaitable?
                        this.label = 1
                        // The target may be null; it is handed to the static Awaitable.await as
                        // is.
                        if (Awaitable.await(awaitable, this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            8 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val target = this.value as ProbeTarget?
                        this.label = 1
                        // Kind 8 probes a nullable ProbeTarget through a static call and returns
                        // Unit once the probe finishes.
                        if (ProbeTarget.probe(target, this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            9 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // The SyncSource is used only through its Syncable type, so only sync is
                        // called.
                        val syncable: Syncable = this.value as SyncSource
                        this.label = 1
                        if (syncable.sync(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            10 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val console = (this.value as SdkHolder).sdk
                        // The holder's sdk must be an AdSdk, or this cast fails before any waiting
                        // starts.
                        val mdCompomentToolbar = (console as AdSdk).initState
                        // The init-state flow is wrapped with mode 5 before its first element is
                        // taken, and that element becomes the result.
                        val wrapper = ErrorFlowWrapper(mdCompomentToolbar, 5)
                        this.label = 1
                        Coroutines.first(wrapper, this).let {
                            val obj = p2
                            if (it !== obj) {
                                p2 = it
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }
            // Kind 11 runs a CoroutineWorker's doWork and publishes the outcome to the worker's
            // future: a result through set, a failure through setException. Failures are stored
            // rather than thrown.
            11 -> {
                val worker = this.value as CoroutineWorker
                val future = worker.future
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.label
                var failure: Throwable? = null
                var result: Any? = null
                // A nonzero label means doWork suspended earlier, and its outcome arrives as the
                // resume value.
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure in the resumed doWork is caught here and goes to setException
                    // instead of escaping.
                    try {
                        Results.throwOnFailure(value)
                        result = value
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    // A failure already carried by the start value is thrown outside any try, so
                    // it escapes without reaching the future.
                    Results.throwOnFailure(value)
                    try {
                        this.label = 1
                        result = worker.doWork(this)
                        if (result === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A failure inside future.set is caught as well and falls through to setException.
                if (failure == null) {
                    try {
                        future.set(result as WorkerResult?)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Whichever step failed, the first error stored here is the one that completes the
                // future.
                if (failure != null) {
                    future.setException(failure)
                }
                UnitValue.INSTANCE
            }
            12 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val state = ((this.value as Resolver).source as StateSource).state
                        // Kind 12 takes the resolver's source, which must be a StateSource, wraps
                        // its state flow with mode 7 and returns the first element.
                        val wrapper = ErrorFlowWrapper(state, 7)
                        this.label = 1
                        Coroutines.first(wrapper, this).let {
                            val obj = p2
                            if (it !== obj) {
                                p2 = it
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }
            13 -> {
                val unit = UnitValue.INSTANCE
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val flow = this.value as Flow
                        this.label = 1
                        // Collecting with NopCollector runs the whole flow and discards every
                        // element; the body completes only when the flow itself completes.
                        val collected = flow.collect(NopCollector.INSTANCE, this)
                        // Unit is returned if collect finished, and the marker if it suspended.
                        if ((if (collected !== coroutine_suspended) unit else collected) === coroutine_suspended) coroutine_suspended else unit
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            14 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val o1: Any?
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val data = (this.value as PreferencesRepository).dataStore.data
                        this.label = 1
                        // Reads the current preferences once; firstOrNull yields null when the
                        // data flow completes without emitting.
                        o1 = Coroutines.firstOrNull(data, this)
                        if (o1 === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        o1 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null snapshot gives the empty map. For example, a store whose data flow ends
                // without emitting returns EmptyMap rather than null.
                val snapshot = o1 as PreferencesSnapshot?
                if (snapshot != null) snapshot.asMap() else EmptyMap.INSTANCE
            }
            15 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Looks up a VmType in the container under a key built from VmType's
                        // class. A result of another type fails the cast, and load's result is
                        // returned.
                        val vmType = (this.value as DependencyContainer).get(FlowKey("", Reflection.getOrCreateKotlinClass(VmType::class.java))) as VmType
                        this.label = 1
                        vmType.load(this).let {
                            val obj = p2
                            if (it !== obj) {
                                p2 = it
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }

            // Kind 16 makes sure the billing client is connected and then, if billing is enabled,
            // queries in-app and subscription purchases. Exceptions from the connection wait, the
            // resume or the queries are logged, not thrown.
            16 -> {
                val billingManager = this.value as BillingManager
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.label
                var failure: Exception? = null
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(value)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    // If the resume value already holds a failure at the start, it is thrown here,
                    // outside the try.
                    Results.throwOnFailure(value)
                    // Already connected: nothing to do.
                    if (billingManager.billingClient.readyState.current() as Boolean) {
                        return UnitValue.INSTANCE
                    }
                    try {
                        this.label = 1
                        // The waiter is resumed by ConnectionListener once startConnection reports
                        // back; until then awaitResult returns the suspended marker.
                        val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                        waiter.initCancellability()
                        billingManager.billingClient.startConnection(ConnectionListener(waiter, billingManager))
                        if (waiter.awaitResult() === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // This code is reached after a connection completes, whether at once or after a
                // resume; a caught failure skips the queries.
                if (failure == null) {
                    try {
                        val sdk = billingManager.sdk
                        val client = billingManager.billingClient
                        // Each product type gets its own PurchasesListener, with tags 0 and 1
                        // telling the two queries apart.
                        if ((sdk as AdSdk).configuration().billingSettings().billingEnabled()) {
                            client.queryPurchases("inapp", PurchasesListener(billingManager, 0))
                            client.queryPurchases("subs", PurchasesListener(billingManager, 1))
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // Only Exception subclasses are caught, so other Throwables pass through without
                // being logged.
                if (failure != null) {
                    billingManager.logger.error("Billing client is not available", failure)
                }
                UnitValue.INSTANCE
            }
            // Kind 17 produces a gateway token synchronously and reports it. It sends a started
            // event, fetches the token only when the SDK is initialized, sends a success or
            // failure timing event, logs the outcome and returns the token string or null. It
            // never actually suspends.
            17 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                var result: Any?
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val generator = this.value as TokenGenerator
                        this.label = 1
                        val mode = LazyMode.NONE
                        // The five dependencies are created lazily, so each is resolved the first
                        // time its getValue runs.
                        val tokenCounter = Lazies.lazyOf(mode, TokenDependency(generator, 1))
                        val tokenSource = Lazies.lazyOf(mode, TokenDependency(generator, 2))
                        val sdkState = Lazies.lazyOf(mode, TokenDependency(generator, 3))
                        val diagnostics = Lazies.lazyOf(mode, TokenDependency(generator, 4))
                        val logger = Lazies.lazyOf(mode, TokenDependency(generator, 5))
                        // The start mark is taken before the started event is sent, so the
                        // reported time includes that send.
                        val start = TimeMarks.markNow()
                        val repository = diagnostics.getValue() as DiagnosticEventRepository?
                        val startedType = DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_GATEWAY_TOKEN_STARTED
                        val pairs = arrayOf(
                            KeyValuePair("sync", "true"),
                            KeyValuePair("state", SdkStates.currentState(sdkState.getValue() as SdkStateProvider?).toString())
                        )
                        // The started event carries sync=true and the SDK state at this moment.
                        DiagnosticEvents.send(repository, startedType, null, MapUtils.mapOf(*pairs), null, null, null, null, null, 250)
                        var token: GatewayToken?
                        var reason: String?
                        var reasonDebug: String?
                        if (SdkStates.currentState(sdkState.getValue() as SdkStateProvider?) !== InitializationState.INITIALIZED) {
                            // Before initialization no fetch is attempted. For example, an SDK
                            // still initializing gives reason not_initialized, a failure-time
                            // event, a warning and a null result.
                            reason = "not_initialized"
                            reasonDebug = null
                            token = null
                        } else {
                            try {
                                val fetchTask = TokenFetchTask(tokenSource, tokenCounter, null, 3)
                                // runBlocking blocks the calling thread until TokenFetchTask
                                // finishes, and its result is cast to a nullable GatewayToken.
                                token = Coroutines.runBlocking(EmptyContext.INSTANCE, fetchTask) as GatewayToken?
                                reason = null
                                reasonDebug = null
                            } catch (e: Exception) {
                                // Any exception from the fetch becomes a null token, with reason
                                // uncaught_exception and the description of the exception as debug
                                // text.
                                reasonDebug = SdkStates.describe(e)
                                reason = "uncaught_exception"
                                token = null
                            }
                        }
                        val repository2 = diagnostics.getValue() as DiagnosticEventRepository?
                        val resultType = if (token == null) DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_GATEWAY_TOKEN_FAILURE_TIME
                        else DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_GATEWAY_TOKEN_SUCCESS_TIME
                        // Elapsed time is measured in milliseconds from the start mark and sent as
                        // the event's duration.
                        val elapsed = Durations.toDouble(Elapsed.since(start), TimeUnitType.MILLISECONDS)
                        // The attributes always hold sync and state; token_type, reason and
                        // reason_debug are added only when set, so a success lists its token type
                        // and a failure lists its reason.
                        val builder = MapBuilder()
                        builder.put("sync", "true")
                        builder.put("state", SdkStates.currentState(sdkState.getValue() as SdkStateProvider?).toString())
                        if (token != null) {
                            builder.put("token_type", token.tokenType.toString()) as String?
                        }
                        if (reason != null) {
                            builder.put("reason", reason) as String?
                        }
                        if (reasonDebug != null) {
                            builder.put("reason_debug", reasonDebug)
                        }
                        val attributes = builder.build()
                        // The counter's current value, read through two lazies, is sent as the
                        // event's count.
                        val count = ((tokenCounter.getValue() as TokenCounter).count.getValue() as Number).toInt()
                        DiagnosticEvents.send(repository2, resultType, elapsed, attributes, null, null, count, null, null, 216)
                        if (token == null) {
                            (logger.getValue() as Logger).warn("Returned nil token due to: " + reason, null)
                        } else {
                            (logger.getValue() as Logger).info("Generated a valid token.")
                        }
                        // The result is the token's string, read lazily, or null when no token was
                        // produced.
                        result = if (token != null) token.token.getValue() as String? else null
                        if (result === coroutine_suspended) {
                            result = coroutine_suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        result = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                }
                result
            }
            // Example: a 2 by 1 bitmap with label 40 holding pixels 0xFF000000 and 0xFF102030
            // gives 0.5, since the second pixel's blue, 48, is not below 40.
            18 -> {
                // Fraction of pixels whose red, green and blue channels are all below the threshold held in label.
                Results.throwOnFailure(value)
                val width: Int = (this.value as Bitmap).getWidth()
                val height: Int = (this.value as Bitmap).getHeight()
                val d = 0.0
                // A bitmap with zero or negative width or height returns 0.0 without reading any
                // pixels.
                if (width <= 0 || height <= 0) {
                    d
                } else {
                    val pixels = IntArray(width * height)
                    (this.value as Bitmap).getPixels(pixels, 0, width, 0, 0, width, height)
                    if (pixels.isEmpty()) {
                        d
                    } else {
                        val length: Int = pixels.size
                        var i = 0
                        var darkCount = 0
                        while (i < length) {
                            val pixel: Int = pixels[i]
                            // The shifts and masks pull out the red, green and blue bytes and
                            // ignore alpha; each comparison is strict, so a channel equal to the
                            // threshold counts as not dark.
                            if ((pixel shr 16 and 255) < this.label) {
                                val green: Int = pixel shr 8 and 255
                                val blue: Int = pixel and 255
                                if (green < this.label) {
                                    if (blue < this.label) {
                                        darkCount++
                                    }
                                }
                            }
                            i++
                        }
                        // The result lies between 0.0 and 1.0 inclusive.
                        darkCount.toDouble() / pixels.size.toDouble()
                    }
                }
            }

            19 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Kind 19 waits for the SignalManager's loader to finish loading and
                        // returns Unit.
                        val loader = (this.value as SignalManager).holder.loader
                        this.label = 1
                        if (loader.load(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            20 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val loop = this.value as EventLoop?
                        this.label = 1
                        // Always reports suspension after starting the loop.
                        EventLoop.run(loop, this)
                        coroutine_suspended
                    }
                    // The loop resumes this continuation when it is done, which lands here and
                    // yields Unit.
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            21 -> {
                val unit = UnitValue.INSTANCE
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val sink: EventSink = this.value as EventChannel
                        this.label = 1
                        // Kind 21 emits one Unit into the EventChannel and returns once the emit
                        // has completed or suspended.
                        if (sink.emit(this, unit) === coroutine_suspended) coroutine_suspended else unit
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            22 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val buffer = this.value as EventBuffer
                        this.label = 1
                        // Take the pending events and reset the flush flag under the buffer's lock.
                        val list = synchronized(buffer) {
                            // The copy is taken before clearing, so the sends below run on a
                            // snapshot, and events added after the lock is released wait for the
                            // next flush.
                            val copy = CollectionUtils.toList(buffer.pending)
                            buffer.pending.clear()
                            buffer.flushScheduled.set(false)
                            copy
                        }
                        @Suppress("UNCHECKED_CAST")
                        for (pair in list as List<KeyValuePair>) {
                            val key = pair.first as String?
                            val payload = pair.second as String?
                            val dispatcher = SdkDispatchers.background
                            // The new scope starts from this coroutine's context with the
                            // RequestTracker, Job and thread elements removed, so the launched
                            // sends do not take this coroutine's job through the context.
                            Coroutines.launch(
                                Scopes.create(
                                    BaseContext.INSTANCE.plus(context).minusKey(RequestTracker.KEY).minusKey(JobElement.KEY)
                                        .minusKey(ThreadElement.KEY)
                                ), null, null, SendEventTask(null, buffer, key, payload, 1), 3
                            )
                        }
                        // Unit is never the suspended marker, so this always returns Unit once the
                        // launches are queued.
                        if (UnitValue.INSTANCE === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            23 -> {
                val unit = UnitValue.INSTANCE
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val action = this.value as AdAction
                        this.label = 1
                        // Kind 23 runs the AdAction once and discards its result.
                        if (action.invoke(this) === coroutine_suspended) coroutine_suspended else unit
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            24 -> {
                var p2: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Kind 24 asks the provider for a service and returns whatever its fetch
                        // returns.
                        val service = (this.value as ServiceProvider).service()
                        this.label = 1
                        service.fetch(this).let {
                            val obj = p2
                            if (it !== obj) {
                                p2 = it
                            }
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        p2 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        p2 = null
                    }
                }
                p2
            }
            25 -> {
                Results.throwOnFailure(value)
                // Kind 25 writes label as the new progress value and then notifies listeners. It
                // never suspends.
                val updatable = this.value as Updatable?
                val progress = this.label
                // The target must be a ProgressTracker, and any other Updatable fails this cast.
                val tracker = updatable as ProgressTracker
                tracker.setProgress(progress)
                tracker.notifyChanged()
                UnitValue.INSTANCE
            }
            26 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Kind 26 runs the SessionController's pending work and returns Unit once
                        // it finishes.
                        val pendingWork = (this.value as SessionController).pendingWork
                        this.label = 1
                        if (pendingWork.execute(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            27 -> {
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        // Kind 27 runs the InitTask and returns Unit once run finishes.
                        val initTask = this.value as InitTask
                        this.label = 1
                        if (initTask.run(this) === coroutine_suspended) coroutine_suspended else UnitValue.INSTANCE
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        UnitValue.INSTANCE
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Kind 28 reads the stored app settings once and applies them only if they pass every
            // check. A missing record, empty JSON, a schema below 2, a flagged expiry failure or a
            // parse error each end the body with Unit.
            28 -> {
                val loader = this.value as AppSettingsLoader
                val unit = UnitValue.INSTANCE
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val o1: Any?
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val data = (loader.settingsStore.provider.get() as AppSettingsStore).data
                        this.label = 1
                        // firstOrNull yields null if the settings store emits nothing, and that
                        // case returns Unit below.
                        o1 = Coroutines.firstOrNull(data, this)
                        if (o1 === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        o1 = value
                    }
                    // Label 2 is the resume after apply suspended; the body just finishes.
                    2 -> {
                        Results.throwOnFailure(value)
                        return unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val record = o1 as AppSettingsRecord?
                if (record == null) {
                    return unit
                }
                val json: String = record.settingsJson()
                // Example: a record with schemaVersion 1 is skipped even when its JSON is present.
                if (json.length == 0 || record.schemaVersion() < 2) {
                    return unit
                }
                val flags = loader.flags
                // The expiry check runs only when this flag reads true, and it reads false by
                // default. An invalid record is skipped only while the flag is on.
                if ((flags.read(false, "gads:app_settings_expiry_check_on_init:enabled", FlagSource.DEFAULT) as Boolean) &&
                    !loader.isValid(record)
                ) {
                    return unit
                }
                val reporter = ErrorReporter.INSTANCE
                var settings: AppSettings?
                try {
                    val parsed = Gson().fromJson(record.settingsJson(), AppSettings::class.java)
                    // Text that Gson parses to null fails this assertion and is handled in the
                    // same catch as a parse error.
                    settings = parsed!!
                } catch (e: Exception) {
                    // The failure is recorded by adding its message, or its class name when the
                    // message is null, to the error record's messages; the body then returns Unit.
                    val messages = ErrorRecords.of(e).messages
                    val message = e.message
                    messages.add(message ?: e.javaClass.name)
                    settings = null
                }
                if (settings == null) {
                    return unit
                }
                // label becomes 2 before apply, so a resume after apply suspends finishes through
                // the label-2 branch.
                this.label = 2
                if (loader.apply(record, settings, this) !== coroutine_suspended) unit else coroutine_suspended
            }
            else -> {
                // Kind 29 reads the cache and returns a failure as is. A success must hold a
                // CacheEntry; its payload is passed on only when the raw JSON is present.
                val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val o1: Any?
                when (this.label) {
                    0 -> {
                        Results.throwOnFailure(value)
                        val cache = (this.value as CacheLoader).cache
                        this.label = 1
                        // The read result arrives either directly or, after suspension, as the
                        // label-1 resume value.
                        o1 = CacheStore.read(cache, this)
                        if (o1 === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> {
                        Results.throwOnFailure(value)
                        o1 = value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val result = o1 as LoadResult?
                if (result is LoadFailure) {
                    // A LoadFailure result is returned as it is.
                    result
                } else {
                    // Any result other than a LoadFailure is cast to LoadSuccess, so a null result
                    // fails here.
                    val payload = ((result as LoadSuccess).value as CacheEntry).payload
                    // A payload without raw JSON becomes a LoadError with code 1. Otherwise the
                    // payload itself, not the whole entry, is wrapped in a new LoadSuccess.
                    if (payload.rawJson == null) LoadError("Raw JSON for cache is missing", 1) else LoadSuccess(payload)
                }
            }
        }
    }
}
