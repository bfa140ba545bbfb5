/*
 * Builds one of twenty-nine objects chosen by the integer fixed at construction, so one
 * ProviderFunction class can serve many bindings of a ComponentContainer. Each call to invoke
 * switches on caseIndex and asks the container for every input through a DependencyRequest made of
 * a name string and a ClassKey. It casts the results and passes them to a constructor or factory.
 * Several cases request types that other cases of this switch build, such as AdController needing
 * ConfigLoader, AdPipeline and DefaultHandler, so resolving one object may require the container
 * to build several others first. The class holds only its two final fields and keeps no cache.
 */
package unnamed;

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Creates the dependency selected by caseIndex, resolving its inputs from the container. */
public final class ContainerDependencyFactory
  implements ProviderFunction {
  /**
   * Selects the branch in invoke. Values 0 to 27 pick a named case, and any other value, negative
   * ones included, falls to the default branch that builds DefaultHandler.
   */
  public final int caseIndex;
  /**
   * Queried for every input on each invoke call, so inputs come from whatever the container
   * returns at that moment, not at construction time.
   */
  public final ComponentContainer container;

  /**
   * Stores both values without checks, so a null container fails only later, with a
   * NullPointerException on the first resolve inside invoke.
   */
  public ContainerDependencyFactory(ComponentContainer container, int caseIndex) {
    this.caseIndex = caseIndex;
    this.container = container;
  }

  /**
   * Holds the same two fields as the other constructor, so both produce identical factories for
   * the same container and index.
   */
  public ContainerDependencyFactory(
      ServiceScope scope, ComponentContainer container, int caseIndex) {
    this.caseIndex = caseIndex;
    this.container = container;
  }

  /**
   * Java evaluates constructor arguments left to right, so within a case the container is asked
   * for inputs in the listed order. If any resolve call throws or a cast fails, nothing is
   * constructed and the exception reaches the caller.
   */
  @Override
  public final Object invoke() {
    int i = this.caseIndex;
    ComponentContainer c = this.container;
    switch (i) {
      // ConfigLoader takes six inputs, with Logger resolved last. ConfigLoader is itself an input
      // of AdController in case 6.
      case 0: // ConfigLoader
        return new ConfigLoader(
            (SessionManager)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(SessionManager.class))),
            (ConfigManager)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConfigManager.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (NetworkMonitor)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(NetworkMonitor.class))),
            (Logger)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Logger.class))));

      // Every CoroutineDispatcher request in this switch uses the same ClassKey. Only the name
      // string, here "default_dispatcher", tells it apart from the "main_dispatcher" and
      // "io_dispatcher" requests.
      case 1: // EventDispatcher
        return new EventDispatcher(
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))));

      // Storage is resolved and then only null-checked through getClass(), which throws
      // NullPointerException on null, before an EmptyState built with 0 is returned.
      case 2: // EmptyState
        Object emptyStateCompanion = EmptyState.COMPANION;
        ClassKey storageKey = ClassReferences.keyOf(Storage.class);
        ((Storage) c.resolve(new DependencyRequest("", storageKey))).getClass();
        EmptyState emptyState = new EmptyState(0);
        new ArrayList<>();
        return emptyState;

      // DataLoader gets Storage, AppInfo2 and StateHolder in that order. AppInfo2 also supplies
      // the context merged into the scope of case 19.
      case 3: // DataLoader
        return new DataLoader(
            (Storage)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Storage.class))),
            (AppInfo2)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(AppInfo2.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))));

      // Pairs the default dispatcher with the SdkScope requested under the name "sdk", the same
      // request case 19 makes. RequestScheduler is later resolved as an input of AdPipeline in
      // case 14.
      case 4: // RequestScheduler
        return new RequestScheduler(
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (SdkScope)
                c.resolve(
                    new DependencyRequest(
                        "sdk", ClassReferences.keyOf(SdkScope.class))));

      // This is the only case here that receives two CoroutineDispatcher inputs, "main_dispatcher"
      // first and "default_dispatcher" second. Swapping the name strings would swap which
      // dispatcher each parameter gets. ConsentManager feeds cases 15 and 20.
      case 5: // ConsentManager
        return new ConsentManager(
            (Storage)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Storage.class))),
            (NetworkClient2)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(NetworkClient2.class))),
            (TimeoutPolicy)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(TimeoutPolicy.class))),
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "main_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))));

      // AdController has ten inputs, three of which (ConfigLoader, AdPipeline, DefaultHandler) are
      // built by case 0, case 14 and the default branch, so resolving it may first construct
      // those. Its CrashReporter is requested under the name "ad_req".
      case 6: // AdController
        return new AdController(
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (AdCache)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(AdCache.class))),
            (AdRequestBuilder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AdRequestBuilder.class))),
            (CrashReporter)
                c.resolve(
                    new DependencyRequest(
                        "ad_req", ClassReferences.keyOf(CrashReporter.class))),
            (AdPipeline)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(AdPipeline.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (ConfigLoader)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConfigLoader.class))),
            (NetworkState)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(NetworkState.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))),
            (DefaultHandler)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(DefaultHandler.class))));

      // Depends only on StateHolder, and is one of the inputs of AdPipelineController in case 16.
      case 7: // SignalCollector
        return new SignalCollector(
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))));

      // ReportService takes seven inputs, including ReportUploader, which case 10 builds from
      // StateHolder, ConfigSource and ConfigParser.
      case 8: // ReportService
        return new ReportService(
            (ReportStore)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ReportStore.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))),
            (ReportSender)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ReportSender.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (ReportUploader)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ReportUploader.class))),
            (Scheduler)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Scheduler.class))),
            (Logger)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Logger.class))));

      // Inputs are resolved into locals in a different order from the constructor parameters.
      // Storage is requested fourth but passed second, so reordering these lines changes the
      // resolution order without changing the arguments.
      case 9: // EventRouter
        StateHolder stateHolder1 = (StateHolder)
            c.resolve(
                new DependencyRequest("", ClassReferences.keyOf(StateHolder.class)));
        MetricsCollector metricsCollector = (MetricsCollector)
            c.resolve(
                new DependencyRequest(
                    "", ClassReferences.keyOf(MetricsCollector.class)));
        AnalyticsLogger analyticsLogger0 =
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class)));
        Storage storage0 = (Storage)
            c.resolve(
                new DependencyRequest("", ClassReferences.keyOf(Storage.class)));
        EventTracker eventTracker = (EventTracker)
            c.resolve(
                new DependencyRequest(
                    "", ClassReferences.keyOf(EventTracker.class)));
        // Null checks on the resolved dependencies
        stateHolder1.getClass();
        metricsCollector.getClass();
        analyticsLogger0.getClass();
        storage0.getClass();
        eventTracker.getClass();
        // Because all five inputs were checked first, a null from the container throws before
        // EventRouter exists. EventRouter is itself an input of ConsentService in case 12.
        return new EventRouter(stateHolder1, storage0, metricsCollector, analyticsLogger0, eventTracker);

      // Built from three inputs, and feeds ReportService in case 8.
      case 10: // ReportUploader
        return new ReportUploader(
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (ConfigSource)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConfigSource.class))),
            (ConfigParser)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConfigParser.class))));

      // PrivacyStore is requested under the name "privacy.pb" rather than the empty string.
      case 11: // PrivacyController
        PrivacyStore privacyStore =
            (PrivacyStore)
                c.resolve(
                    new DependencyRequest(
                        "privacy.pb",
                        ClassReferences.keyOf(PrivacyStore.class)));
        // A null result throws NullPointerException here, so PrivacyController never receives a
        // null store.
        privacyStore.getClass();
        return new PrivacyController(privacyStore);

      // ConsentService has the longest input list in this switch, twelve values. It depends on
      // EventRouter from case 9 and on AndroidLifecycleDataSource, which ReportScheduler in case
      // 27 also requests.
      case 12: // ConsentService
        return new ConsentService(
            (ConsentStore)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConsentStore.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))),
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))),
            (IdentityProvider)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(IdentityProvider.class))),
            (DeviceInfo)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(DeviceInfo.class))),
            (NetworkState)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(NetworkState.class))),
            (AndroidLifecycleDataSource)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AndroidLifecycleDataSource.class))),
            (EventTracker)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(EventTracker.class))),
            (Storage)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(Storage.class))),
            (EventRouter)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(EventRouter.class))),
            (AdSettings)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(AdSettings.class))));

      // Combines UserSettings with StateHolder, and is consumed by AdPipeline in case 14.
      case 13: // UserSettingsService
        return new UserSettingsService(
            (UserSettings)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(UserSettings.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))));

      // Five of the ten inputs are objects this switch builds: RequestScheduler (case 4),
      // ImpressionService (20), UserSettingsService (13), AdLoadCoordinator (17) and AdRepository
      // (18). Case 6 in turn requests AdPipeline, so AdController sits above this whole chain.
      case 14: // AdPipeline
        return new AdPipeline(
            (NetworkState)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(NetworkState.class))),
            (ImpressionStore)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ImpressionStore.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))),
            (ImpressionTracker)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ImpressionTracker.class))),
            (RequestScheduler)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(RequestScheduler.class))),
            (ImpressionService)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ImpressionService.class))),
            (UserSettingsService)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(UserSettingsService.class))),
            (AdLoadCoordinator)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AdLoadCoordinator.class))),
            (StateHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateHolder.class))),
            (AdRepository)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AdRepository.class))));

      // Inputs are pulled into locals one request at a time before construction. The order
      // ConsentManager, SessionTracker2, ConsentService, StateMonitor, ConsentStore, StateHolder,
      // AnalyticsLogger is the order the container sees.
      case 15: // StateService
        ClassKey consentManagerKey = ClassReferences.keyOf(ConsentManager.class);
        ConsentManager consentManager = (ConsentManager)
            c.resolve(new DependencyRequest("", consentManagerKey));

        ClassKey sessionTrackerKey = ClassReferences.keyOf(SessionTracker2.class);
        SessionTracker2 sessionTracker2 = (SessionTracker2)
            c.resolve(new DependencyRequest("", sessionTrackerKey));

        ClassKey consentServiceKey = ClassReferences.keyOf(ConsentService.class);
        ConsentService consentService = (ConsentService)
            c.resolve(new DependencyRequest("", consentServiceKey));

        ClassKey stateMonitorKey = ClassReferences.keyOf(StateMonitor.class);
        StateMonitor stateMonitor = (StateMonitor)
            c.resolve(new DependencyRequest("", stateMonitorKey));

        ClassKey consentStoreKey = ClassReferences.keyOf(ConsentStore.class);
        ConsentStore consentStore = (ConsentStore)
            c.resolve(new DependencyRequest("", consentStoreKey));

        ClassKey stateHolderKey = ClassReferences.keyOf(StateHolder.class);
        StateHolder stateHolder = (StateHolder)
            c.resolve(new DependencyRequest("", stateHolderKey));

        ClassKey analyticsLoggerKey = ClassReferences.keyOf(AnalyticsLogger.class);
        AnalyticsLogger analyticsLogger1 = (AnalyticsLogger)
            c.resolve(new DependencyRequest("", analyticsLoggerKey));

        // Built directly rather than resolved, receiving this same container and the value 12. It
        // is the only StateService argument the container does not supply.
        ClockSource clockSource = new ClockSource(c, 12);

        return new StateService(
            consentManager,
            sessionTracker2,
            consentService,
            stateMonitor,
            consentStore,
            stateHolder,
            analyticsLogger1,
            clockSource);

      // AdPipelineController gathers eleven inputs, including AdController from case 6 and
      // SignalCollector from case 7, so building it can also pull in AdController's own inputs.
      case 16: // AdPipelineController
        ClassKey adControllerKey = ClassReferences.keyOf(AdController.class);
        AdController adController0 = (AdController)
            c.resolve(new DependencyRequest("", adControllerKey));

        ClassKey analyticsLoggerKey2 = ClassReferences.keyOf(AnalyticsLogger.class);
        AnalyticsLogger analyticsLogger2 = (AnalyticsLogger)
            c.resolve(new DependencyRequest("", analyticsLoggerKey2));

        ClassKey reportSenderKey = ClassReferences.keyOf(ReportSender.class);
        ReportSender reportSender = (ReportSender)
            c.resolve(new DependencyRequest("", reportSenderKey));

        ClassKey signalCollectorKey = ClassReferences.keyOf(SignalCollector.class);
        SignalCollector signalCollector = (SignalCollector)
            c.resolve(new DependencyRequest("", signalCollectorKey));

        ClassKey stateHolderKey2 = ClassReferences.keyOf(StateHolder.class);
        StateHolder stateHolder2 = (StateHolder)
            c.resolve(new DependencyRequest("", stateHolderKey2));

        ClassKey networkStateKey = ClassReferences.keyOf(NetworkState.class);
        NetworkState networkState = (NetworkState)
            c.resolve(new DependencyRequest("", networkStateKey));

        ClassKey schedulerKey = ClassReferences.keyOf(Scheduler.class);
        Scheduler scheduler0 = (Scheduler)
            c.resolve(new DependencyRequest("", schedulerKey));

        ClassKey errorHandlerKey = ClassReferences.keyOf(ErrorHandler.class);
        ErrorHandler errorHandler0 = (ErrorHandler)
            c.resolve(new DependencyRequest("", errorHandlerKey));

        ClassKey loggerKey = ClassReferences.keyOf(Logger.class);
        Logger logger0 = (Logger) c.resolve(new DependencyRequest("", loggerKey));

        ClassKey eventSenderKey = ClassReferences.keyOf(EventSender.class);
        EventSender eventSender0 = (EventSender)
            c.resolve(new DependencyRequest("", eventSenderKey));

        ClassKey scopeRegistryKey = ClassReferences.keyOf(ScopeRegistry.class);
        ScopeRegistry scopeRegistry0 = (ScopeRegistry)
            c.resolve(new DependencyRequest("", scopeRegistryKey));

        return new AdPipelineController(
            adController0,
            analyticsLogger2,
            reportSender,
            signalCollector,
            stateHolder2,
            networkState,
            scheduler0,
            errorHandler0,
            logger0,
            eventSender0,
            scopeRegistry0);

      // Needs a ThreadFactory and an AnalyticsLogger. Both AdPipeline (case 14) and AdRepository
      // (case 18) request the coordinator.
      case 17: // AdLoadCoordinator
        ClassKey threadFactoryKey = ClassReferences.keyOf(ThreadFactory.class);
        ThreadFactory threadFactory =
            (ThreadFactory) c.resolve(new DependencyRequest("", threadFactoryKey));

        ClassKey analyticsLoggerKey3 = ClassReferences.keyOf(AnalyticsLogger.class);
        AnalyticsLogger analyticsLogger3 = (AnalyticsLogger)
            c.resolve(new DependencyRequest("", analyticsLoggerKey3));

        return new AdLoadCoordinator(threadFactory, analyticsLogger3);

      // The CoroutineScope2 is requested under the name "ad_refresh_scope". It and the four other
      // inputs, plus AppScopeDefaults.defaultScope, are null-checked through getClass(), so a null
      // from any of them throws before the repository is created.
      case 18: // AdRepository
        ClassKey coroutineScopeKey = ClassReferences.keyOf(CoroutineScope2.class);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2)
            c.resolve(new DependencyRequest("ad_refresh_scope", coroutineScopeKey));

        ClassKey networkStateKey2 = ClassReferences.keyOf(NetworkState.class);
        NetworkState networkState2 =
            (NetworkState) c.resolve(new DependencyRequest("", networkStateKey2));

        ClassKey adLoadCoordinatorKey = ClassReferences.keyOf(AdLoadCoordinator.class);
        AdLoadCoordinator adLoadCoordinator = (AdLoadCoordinator)
            c.resolve(new DependencyRequest("", adLoadCoordinatorKey));

        ClassKey adRefreshPolicyKey = ClassReferences.keyOf(AdRefreshPolicy.class);
        AdRefreshPolicy adRefreshPolicy = (AdRefreshPolicy)
            c.resolve(new DependencyRequest("", adRefreshPolicyKey));

        ClassKey analyticsLoggerKey4 = ClassReferences.keyOf(AnalyticsLogger.class);
        AnalyticsLogger analyticsLogger4 = (AnalyticsLogger)
            c.resolve(new DependencyRequest("", analyticsLoggerKey4));

        AppScopes.INSTANCE.getClass();
        DefaultScope defaultScope = AppScopeDefaults.defaultScope;

        coroutineScope2.getClass();
        networkState2.getClass();
        adLoadCoordinator.getClass();
        adRefreshPolicy.getClass();
        analyticsLogger4.getClass();
        defaultScope.getClass();

        AdRepository adRepository = new AdRepository();
        Collections.newSetFromMap(new ConcurrentHashMap<>());
        new AtomicBoolean(false);

        return adRepository;

      // Requests AppInfo2, then SdkScope named "sdk", then PublicJobScope named "public_job", and
      // null-checks all three before combining anything.
      case 19: // SDK CoroutineScope
        ClassKey appInfoKey = ClassReferences.keyOf(AppInfo2.class);
        AppInfo2 appInfo = (AppInfo2) c.resolve(new DependencyRequest("", appInfoKey));

        ClassKey sdkScopeKey = ClassReferences.keyOf(SdkScope.class);
        SdkScope sdkScope = (SdkScope) c.resolve(new DependencyRequest("sdk", sdkScopeKey));

        ClassKey publicJobScopeKey = ClassReferences.keyOf(PublicJobScope.class);
        ScopeContext publicJobScope = (PublicJobScope)
            c.resolve(new DependencyRequest("public_job", publicJobScopeKey));

        appInfo.getClass();
        sdkScope.getClass();
        publicJobScope.getClass();

        // The context starts from the "public_job" scope, adds the AppInfo2 context, then a
        // CoroutineName "ilrd_scope", then the "sdk" SdkScope. The combined result goes to
        // CoroutineScopeFactory.create.
        ScopeContext scopeContext = publicJobScope.plus(appInfo.context);
        Object coroutineNameCompanion = CoroutineName.COMPANION;
        return CoroutineScopeFactory.create(
            scopeContext.plus(new CoroutineName("ilrd_scope")).plus(sdkScope));

      // ImpressionService receives the first five inputs of StateService in case 15 plus its
      // seventh, AnalyticsLogger, in the same order. It gets neither StateHolder nor ClockSource.
      case 20: // ImpressionService
        return new ImpressionService(
            (ConsentManager)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConsentManager.class))),
            (SessionTracker2)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(SessionTracker2.class))),
            (ConsentService)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConsentService.class))),
            (StateMonitor)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(StateMonitor.class))),
            (ConsentStore)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConsentStore.class))),
            (AnalyticsLogger)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AnalyticsLogger.class))));

      // Wraps the dispatcher named "main_dispatcher", while AnalyticsHolder in case 23 gets the
      // "default_dispatcher" one.
      case 21: // DispatcherHolder
        return new DispatcherHolder(
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "main_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))));

      // This is the only branch that asks for "io_dispatcher". Both inputs are null-checked, and
      // whatever ServiceScope.launchCoroutine returns for the string "privacy_fsm.pb" is returned
      // unchanged.
      case 22: // privacy_fsm.pb store
        ClassKey storageKey2 = ClassReferences.keyOf(Storage.class);
        Storage storage1 = (Storage) c.resolve(new DependencyRequest("", storageKey2));

        ClassKey dispatcherKey = ClassReferences.keyOf(CoroutineDispatcher.class);
        CoroutineDispatcher ioDispatcher =
            (CoroutineDispatcher) c.resolve(new DependencyRequest("io_dispatcher", dispatcherKey));

        storage1.getClass();
        ioDispatcher.getClass();

        return ServiceScope.launchCoroutine(storage1, ioDispatcher, "privacy_fsm.pb");

      case 23: // AnalyticsHolder
        return new AnalyticsHolder(
            (CoroutineDispatcher)
                c.resolve(
                    new DependencyRequest(
                        "default_dispatcher",
                        ClassReferences.keyOf(CoroutineDispatcher.class))));

      // ConfigHolder, like RemoteConfig in case 25, is built from StateHolder alone, and
      // ConfigCoordinator in case 26 resolves both.
      case 24: // ConfigHolder
        ClassKey stateHolderKey3 = ClassReferences.keyOf(StateHolder.class);
        StateHolder stateHolder3 = (StateHolder) c.resolve(
            new DependencyRequest("", stateHolderKey3));

        return new ConfigHolder(stateHolder3);

      case 25: // RemoteConfig
        ClassKey stateHolderKey4 = ClassReferences.keyOf(StateHolder.class);
        StateHolder stateHolder4 = (StateHolder) c.resolve(
            new DependencyRequest("", stateHolderKey4));

        return new RemoteConfig(stateHolder4);

      // Requests RemoteConfig before ConfigHolder, matching the parameter order. Those two come
      // from cases 25 and 24.
      case 26: // ConfigCoordinator
        return new ConfigCoordinator(
            (RemoteConfig)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(RemoteConfig.class))),
            (ConfigHolder)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ConfigHolder.class))));

      // ReportScheduler gets InitFlags, ReportPolicy and AndroidLifecycleDataSource. The last is
      // the same class ConsentService requests in case 12.
      case 27: // ReportScheduler
        return new ReportScheduler(
            (InitFlags)
                c.resolve(
                    new DependencyRequest("", ClassReferences.keyOf(InitFlags.class))),
            (ReportPolicy)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(ReportPolicy.class))),
            (AndroidLifecycleDataSource)
                c.resolve(
                    new DependencyRequest(
                        "", ClassReferences.keyOf(AndroidLifecycleDataSource.class))));

      // Reached for caseIndex 28 and above and for any negative value, so an out-of-range index
      // yields a DefaultHandler rather than an exception. Case 6 also requests this type.
      default: // DefaultHandler
        ClassKey stateHolderKey5 = ClassReferences.keyOf(StateHolder.class);
        StateHolder stateHolder5 = (StateHolder) c.resolve(
            new DependencyRequest("", stateHolderKey5));

        ClassKey analyticsLoggerKey5 = ClassReferences.keyOf(AnalyticsLogger.class);
        AnalyticsLogger analyticsLogger5 = (AnalyticsLogger) c.resolve(
            new DependencyRequest("", analyticsLoggerKey5));

        return new DefaultHandler(stateHolder5, analyticsLogger5);
    }
  }
}
