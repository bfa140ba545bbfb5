/*
 * Runs the work that follows a successful native init. It records init timings into session data,
 * marks the holder INITIALIZED and starts the startup hooks without waiting for them. Then it runs
 * the storage, config, inventory and ad-preload steps in sequence. The tail steps log their
 * failures and carry on, while an error in the other steps ends initialize early. The total-time
 * metric is still reported in either case.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PostInitializationTasks(
    val appScope: AppScopeProvider,
    val taskRunner: TaskRunner,
    val eventSink: EventSink,
    val crashReporter: CrashReporter,
    val preferences: PreferenceStore,
    val networkClient: NetworkClient,
    val clock: TimeProvider,
    val configLoader: ConfigLoader,
    val stateHolder: StateHolder,
    val moduleRegistry: ModuleRegistry,
    val appInfo: AppInfo,
    val analytics: AnalyticsLogger,
    val initFlags: InitFlags,
    val lifecycleObserver: LifecycleWatcher,
    val dispatchers: DispatcherProvider,
    val remoteConfig: RemoteConfig,
    val logger: SdkLogger,
    val storage: AssetStorage,
    val sessionTracker: SessionTracker,
    val moduleFlags: ModuleFlags,
    val adsBridge: AdsBridge,
    val adsRegistry: AdsRegistry,
    val sdkScope: CoroutineScope,
    val executor: Executor2
) {
    val initialized = AtomicBoolean(false)

    suspend fun initialize(initTimeout: TimingMark, modulesInitTimeout: TimingMark, source: String, isRetry: Boolean) {
        logger.info("Initialized successfully")
        val successTime = elapsedMillis(initTimeout)
        // The modules time is narrowed to Int because the session builder stores it that way.
        val modulesInitTime = elapsedMillis(modulesInitTimeout).toInt()
        val holder = stateHolder as StateHolderImpl
        // update applies the change atomically, so a concurrent writer to sessionData is retried
        // rather than overwritten.
        holder.sessionData.update {
            (it.toBuilder() as SessionData.Builder).setInitTimeMs(modulesInitTime).build()
        }
        sessionTracker.setNativeInitialized(true)
        holder.setInitState(InitState.INITIALIZED)
        // The hooks run in a separate scope built from appInfo's context, so initialize neither
        // waits for them nor is cancelled with them.
        CoroutineScope(appInfo.coroutineContext).launch {
            runStartupHooks()
        }
        analytics.recordDiagnosticMetric(
            DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_SUCCESS_TIME,
            successTime,
            buildParams(null, source, isRetry)
        )
        try {
            // Storage updates are collected under their own SupervisorJob, so the collector
            // outlives this call and one failure does not cancel sibling jobs in that scope.
            storage.repository.updates
                .onEach { storage.onUpdate(it) }
                .launchIn(CoroutineScope(SupervisorJob() + storage.dispatcher + storage.exceptionHandler))
            taskRunner.runStartupTasks()
            // Each tail step is isolated, so a failing step is logged and the next one still runs.
            runTailStep("storage_initialized") { storage.initialize() }
            runTailStep("persist_config") { configLoader.persistConfig() }
            runTailStep("clean_assets") { storage.cleanAssets() }
            // applyInventoryConfig is not wrapped, so if it throws, the preload check is skipped
            // and the finally block still reports.
            applyInventoryConfig()
            if (holder.currentConfig().adsSettings().preloadEnabled()) {
                // Preload is launched on the ads bridge's own scope and dispatcher and is not
                // awaited.
                adsBridge.scope.launch(adsBridge.dispatcher) {
                    adsBridge.preload()
                }
            }
        } finally {
            // The total time is reported whether initialization succeeded or failed
            analytics.recordMetric(
                "native_init_total_time",
                elapsedMillis(initTimeout),
                buildParams(null, source, isRetry)
            )
        }
    }

    /**
     * reason and reason_debug appear only when a reason and its debug message are non-null, and
     * new_api is "true" only when the holder has a newApi value.
     */
    fun buildParams(reason: InitFailureReason?, source: String, isRetry: Boolean): EventParams {
        return EventParams().apply {
            put("operation", OperationType.INITIALIZATION.toString())
            reason?.let { put("reason", it.reason) }
            put("source", source)
            put("is_retry", isRetry.toString())
            put("new_api", ((stateHolder as StateHolderImpl).newApi != null).toString())
            put("modules_init_enabled", moduleFlags.isEnabled().toString())
            reason?.debugMessage?.let { put("reason_debug", it) }
        }.build()
    }

    fun applyInventoryConfig() {
        val inventory = (stateHolder as StateHolderImpl).currentConfig().inventory()

        // loaded is set before the enabled check, so a disabled inventory still counts as loaded.
        initFlags.loaded.value = true
        initFlags.enabled.value = inventory.enabled()
        if (!initFlags.enabled.value) {
            // When disabled, the ad units are reset to the empty lists and no settings, units or
            // refresh timer are applied.
            initFlags.adUnits.update { AdUnitLists.EMPTY }
            return
        }

        initFlags.settings = inventory.settings()
        initFlags.primaryUnits.addAll(inventory.primaryUnits())
        initFlags.secondaryUnits.addAll(inventory.secondaryUnits())

        val refreshInterval = inventory.refreshInterval()
        val timer = initFlags.refreshTimer
        val refreshCallback = RefreshCallback(initFlags, 3)
        // This fires once: with an interval of 30000 it waits 30000 ms, then invokes the refresh
        // callback on the timer's scope.
        timer.scope.launch(timer.context) {
            delay(refreshInterval.toLong())
            refreshCallback()
        }
    }

    suspend fun runTailStep(step: String, action: suspend () -> Unit) {
        // Cancellation is rethrown so the calling coroutine still stops, and any other throwable
        // becomes a failed Result that is only logged.
        val result = try {
            Result.success(action())
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Throwable) {
            Result.failure(th)
        }
        result.exceptionOrNull()?.let {
            logger.error("Initialization tail step $step failed", it)
        }
    }
}
