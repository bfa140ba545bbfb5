/*
 * Builds one service from a dependency scope, picking the branch by the integer kind given to the
 * constructor, so one class backs thirty branches. Each branch asks the scope for its dependencies
 * by a ClassRef of the wanted type plus a qualifier string, such as "io_dispatcher", "PUBLIC" or
 * "glinfo.pb". It then constructs and returns the service. Nothing is cached here, so each invoke
 * call looks its dependencies up again and returns whatever it builds. Case 27 goes further and
 * starts the object it creates before returning it.
 */
package unnamed;

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource;

import java.util.List;

public final class ServiceFactory implements Provider {

   /**
    * Values 0 to 28 pick a specific branch, and every other value, negatives included, falls to
    * the default branch and builds a TokenProvider.
    */
   public final int kind;
   public final ServiceScope scope;

   public ServiceFactory(ServiceScope scope, int kind) {
      this.kind = kind;
      this.scope = scope;
   }

   @Override
   public Object invoke() {
      int kind = this.kind;
      ServiceScope scope = this.scope;
      switch(kind) {
      case 0: {
         ClassRef checkerType = ClassRefs.of(ConnectivityChecker.class);
         // Each result from scope.get is cast to the requested type, so if the scope returns an
         // object of another type for that key, this throws ClassCastException.
         ConnectivityChecker checker = (ConnectivityChecker)scope.get(new ServiceKey("", checkerType));
         return new ConnectivityMonitor(checker);
      }
      case 1: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef dispatcherType = ClassRefs.of(TaskDispatcher.class);
         // The dispatcher is held as ContextElementBase so that plus can join it with a fresh
         // RootJob; the store's scope is then built from that combined context.
         ContextElementBase dispatcher = (TaskDispatcher)scope.get(new ServiceKey("io_dispatcher", dispatcherType));
         ClassRef glInfoType = ClassRefs.of(GlInfoSource.class);
         GlInfoSource glInfo = (GlInfoSource)scope.get(new ServiceKey("glinfo", glInfoType));
         // StoreFactory.create gets a GlInfoSerializer, a null, a one-element list holding the
         // glinfo source, a scope on the IO dispatcher plus a new RootJob, a FileProducer over the
         // context, and 2. Case 6 follows the same pattern with a StoreSerializer, no list, a
         // different FileProducer argument and 4.
         return StoreFactory.create(new GlInfoSerializer(15), null, CollectionUtils.singletonList(glInfo), ScopeUtils.scopeOf(dispatcher.plus(new RootJob())), new FileProducer(context, 9), 2);
      }
      case 2: {
         ClassRef storeType = ClassRefs.of(ProtoStore.class);
         // Cases 2 and 5 differ only in the qualifier: each wraps the ProtoStore the scope returns
         // for its file-name key in a ProtoStoreSource.
         ProtoStore store = (ProtoStore)scope.get(new ServiceKey("glinfo.pb", storeType));
         return new ProtoStoreSource(store);
      }
      case 3: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef dispatcherType = ClassRefs.of(TaskDispatcher.class);
         TaskDispatcher dispatcher = (TaskDispatcher)scope.get(new ServiceKey("io_dispatcher", dispatcherType));
         return new IoContextService(context, dispatcher);
      }
      case 4: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef dispatcherType = ClassRefs.of(TaskDispatcher.class);
         TaskDispatcher dispatcher = (TaskDispatcher)scope.get(new ServiceKey("io_dispatcher", dispatcherType));
         // This takes the same context and IO dispatcher lookups as case 3, but hands them with
         // the file name "iap_transaction.pb" to AdsHelper.createStore.
         return AdsHelper.createStore(context, dispatcher, "iap_transaction.pb");
      }
      case 5: {
         ClassRef storeType = ClassRefs.of(ProtoStore.class);
         ProtoStore store = (ProtoStore)scope.get(new ServiceKey("iap_transaction.pb", storeType));
         return new ProtoStoreSource(store);
      }
      case 6: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef dispatcherType = ClassRefs.of(TaskDispatcher.class);
         ContextElementBase dispatcher = (TaskDispatcher)scope.get(new ServiceKey("io_dispatcher", dispatcherType));
         return StoreFactory.create(new StoreSerializer(7), null, null, ScopeUtils.scopeOf(dispatcher.plus(new RootJob())), new FileProducer(context, 8), 4);
      }
      case 7: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         // Cases 7, 8 and 10 differ only in the StorageType passed: PUBLIC, PRIVATE and MEMORY.
         return AdsHelper.createStorage(StorageType.PUBLIC, context);
      }
      case 8: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         return AdsHelper.createStorage(StorageType.PRIVATE, context);
      }
      case 9: {
         ClassRef storageType = ClassRefs.of(Storage.class);
         Storage storage = (Storage)scope.get(new ServiceKey("MEMORY", storageType));
         // Pairs the storage looked up under "MEMORY" with a fixed key string; case 20 does the
         // same with the "PUBLIC" storage and another key.
         return new BlobValueStore(storage, "mediation.uads_init_blob.value");
      }
      case 10: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         return AdsHelper.createStorage(StorageType.MEMORY, context);
      }
      case 11: {
         ClassRef sessionType = ClassRefs.of(SessionManager.class);
         SessionManager session = (SessionManager)scope.get(new ServiceKey("", sessionType));
         ClassRef loggerType = ClassRefs.of(Logger.class);
         Logger logger = (Logger)scope.get(new ServiceKey("", loggerType));
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef deviceInfoType = ClassRefs.of(DeviceInfoProvider.class);
         DeviceInfoProvider deviceInfo = (DeviceInfoProvider)scope.get(new ServiceKey("", deviceInfoType));
         ClassRef monitorType = ClassRefs.of(StorageMonitor.class);
         StorageMonitor monitor = (StorageMonitor)scope.get(new ServiceKey("", monitorType));
         ClassRef configType = ClassRefs.of(ConfigRepository.class);
         ConfigRepository config = (ConfigRepository)scope.get(new ServiceKey("", configType));
         ClassRef timeType = ClassRefs.of(TimeProvider.class);
         TimeProvider time = (TimeProvider)scope.get(new ServiceKey("", timeType));
         return new InitializationService(session, logger, context, deviceInfo, monitor, config, time);
      }
      case 12: {
         ScopeTask task = new ScopeTask(scope, null, 15);
         // Hands a ScopeTask built over this same scope to Coroutines.runBlockingOn with
         // ContextRegistry.instance, and casts the result to BlockingResult.
         return (BlockingResult)Coroutines.runBlockingOn(ContextRegistry.instance, task);
      }
      case 13: {
         ClassRef storageType = ClassRefs.of(Storage.class);
         Storage storage = (Storage)scope.get(new ServiceKey("MEMORY", storageType));
         ClassRef checkerType = ClassRefs.of(ConnectivityChecker.class);
         ConnectivityChecker checker = (ConnectivityChecker)scope.get(new ServiceKey("", checkerType));
         return new StorageMonitor(storage, checker);
      }
      case 14: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         List sources = ArrayUtils.asList(new InfoSource[]{new ContextInfoSource(context), new StaticInfoSource()});
         return new InfoSourceList(sources);
      }
      case 15: {
         ClassRef loaderType = ClassRefs.of(AdLoader.class);
         AdLoader loader = (AdLoader)scope.get(new ServiceKey("", loaderType));
         ClassRef checkerType = ClassRefs.of(ConnectivityChecker.class);
         ConnectivityChecker checker = (ConnectivityChecker)scope.get(new ServiceKey("", checkerType));
         ClassRef registryType = ClassRefs.of(AdRegistry.class);
         AdRegistry registry = (AdRegistry)scope.get(new ServiceKey("", registryType));
         ClassRef cacheType = ClassRefs.of(AdCache.class);
         AdCache cache = (AdCache)scope.get(new ServiceKey("", cacheType));
         ClassRef blobType = ClassRefs.of(BlobValueStore.class);
         BlobValueStore blobStore = (BlobValueStore)scope.get(new ServiceKey("", blobType));
         ClassRef repositoryType = ClassRefs.of(AdRepository.class);
         AdRepository repository = (AdRepository)scope.get(new ServiceKey("", repositoryType));
         ClassRef parserType = ClassRefs.of(AdMarkupParser.class);
         AdMarkupParser parser = (AdMarkupParser)scope.get(new ServiceKey("", parserType));
         ClassRef optionsType = ClassRefs.of(AdOptions.class);
         AdOptions options = (AdOptions)scope.get(new ServiceKey("", optionsType));
         ClassRef monitorType = ClassRefs.of(StorageMonitor.class);
         StorageMonitor monitor = (StorageMonitor)scope.get(new ServiceKey("", monitorType));
         ClassRef sourcesType = ClassRefs.of(InfoSourceList.class);
         InfoSourceList sources = (InfoSourceList)scope.get(new ServiceKey("", sourcesType));
         ClassRef requestType = ClassRefs.of(RequestWrapper.class);
         RequestWrapper request = (RequestWrapper)scope.get(new ServiceKey("", requestType));
         // The eleven dependencies go to the constructor by position, in the order they are looked
         // up, so a change to either order must be matched on the other side.
         return new AdServiceBundle(loader, checker, registry, cache, blobStore, repository, parser, options, monitor, sources, request);
      }
      case 16: {
         ClassRef handlerType = ClassRefs.of(RequestHandler.class);
         RequestHandler handler = (RequestHandler)scope.get(new ServiceKey("", handlerType));
         return new RequestWrapper(handler);
      }
      case 17: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         return new CacheDirectory(context);
      }
      case 18: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         return new ContextStorage(context);
      }
      case 19: {
         ClassRef directoryType = ClassRefs.of(CacheDirectory.class);
         CacheDirectory directory = (CacheDirectory)scope.get(new ServiceKey("", directoryType));
         return new CacheCleaner(directory);
      }
      case 20: {
         ClassRef storageType = ClassRefs.of(Storage.class);
         Storage storage = (Storage)scope.get(new ServiceKey("PUBLIC", storageType));
         return new StringValueStore(storage, "player.server_id.value");
      }
      case 21: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef timeType = ClassRefs.of(TimeProvider.class);
         TimeProvider time = (TimeProvider)scope.get(new ServiceKey("", timeType));
         return new EventRecorder(context, time);
      }
      case 22: {
         ClassRef rulesType = ClassRefs.of(PrivacyRules.class);
         // Cases 22 and 25 use different PrivacyRules qualifiers and different storage, PUBLIC
         // here and PRIVATE there, and only this handler also takes a ConnectivityChecker.
         PrivacyRules rules = (PrivacyRules)scope.get(new ServiceKey("dev_consent_privacy_rules", rulesType));
         ClassRef storageType = ClassRefs.of(Storage.class);
         Storage storage = (Storage)scope.get(new ServiceKey("PUBLIC", storageType));
         ClassRef checkerType = ClassRefs.of(ConnectivityChecker.class);
         ConnectivityChecker checker = (ConnectivityChecker)scope.get(new ServiceKey("", checkerType));
         return new DevConsentHandler(rules, storage, checker);
      }
      case 23: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         ClassRef lifecycleType = ClassRefs.of(AndroidLifecycleDataSource.class);
         AndroidLifecycleDataSource lifecycle = (AndroidLifecycleDataSource)scope.get(new ServiceKey("", lifecycleType));
         ClassRef timeType = ClassRefs.of(TimeProvider.class);
         TimeProvider time = (TimeProvider)scope.get(new ServiceKey("", timeType));
         ClassRef trackerType = ClassRefs.of(ActivityTracker.class);
         ActivityTracker tracker = (ActivityTracker)scope.get(new ServiceKey("", trackerType));
         return new AppStateMonitor(context, lifecycle, time, tracker);
      }
      case 24: {
         ClassRef checkerType = ClassRefs.of(ConnectivityChecker.class);
         ConnectivityChecker checker = (ConnectivityChecker)scope.get(new ServiceKey("", checkerType));
         ClassRef parserType = ClassRefs.of(ConfigParser.class);
         ConfigParser parser = (ConfigParser)scope.get(new ServiceKey("", parserType));
         return new ConfigLoader(checker, parser);
      }
      case 25: {
         ClassRef rulesType = ClassRefs.of(PrivacyRules.class);
         PrivacyRules rules = (PrivacyRules)scope.get(new ServiceKey("legacy_privacy_rules", rulesType));
         ClassRef storageType = ClassRefs.of(Storage.class);
         Storage storage = (Storage)scope.get(new ServiceKey("PRIVATE", storageType));
         return new LegacyPrivacyHandler(rules, storage);
      }
      case 26: {
         ClassRef contextType = ClassRefs.of(AppContext.class);
         AppContext context = (AppContext)scope.get(new ServiceKey("", contextType));
         return new StorageInfo(context);
      }
      case 27: {
         ClassRef lifecycleType = ClassRefs.of(AndroidLifecycleDataSource.class);
         AndroidLifecycleDataSource lifecycle = (AndroidLifecycleDataSource)scope.get(new ServiceKey("", lifecycleType));
         ClassRef dispatcherType = ClassRefs.of(TaskDispatcher.class);
         // This is the only branch that asks for the "default_dispatcher" qualifier; the others
         // ask for "io_dispatcher".
         TaskDispatcher dispatcher = (TaskDispatcher)scope.get(new ServiceKey("default_dispatcher", dispatcherType));
         LifecycleTimer timer = new LifecycleTimer(lifecycle, dispatcher);
         ErrorFlow startedFlow;
         Object previous;
         Boolean wasStarted;
         // mark the timer as started, retrying until the swap succeeds
         do {
            startedFlow = timer.started;
            previous = startedFlow.getValue();
            wasStarted = (Boolean)previous;
         } while (!startedFlow.compareAndSet(previous, Boolean.TRUE));
         // wasStarted is the value seen just before the successful swap, so only the call that
         // moved started from false to true runs the setup below, and the collector is launched at
         // most once per timer.
         if (!wasStarted) {
            // When lifecycle.a() is false, startTime is seeded from lastTimeProvider unless that
            // gives 0, in which case the clock is used instead. For example, a last time of 4200
            // gives 4200, while 0 with a clock of 5000 gives 5000.
            if (!lifecycle.a()) {
               timer.inactiveAtStart.set(true);
               long interval = ((Number)timer.lastTimeProvider.invoke()).longValue();
               timer.startTime.set(interval != 0L ? interval : ((Number)timer.clockProvider.invoke()).longValue());
            }

            StateStream states = lifecycle.c;
            LifecycleCollector collector = new LifecycleCollector(timer, null);
            ScopeLauncher scopeLauncher = new ScopeLauncher(states, collector, 2);
            // The collector over lifecycle.c is launched in the timer's own scope, not the
            // caller's, so it keeps running after invoke returns the timer.
            Coroutines.launchFlow(scopeLauncher, timer.scope);
         }

         return timer;
      }
      case 28: {
         ClassRef storeType = ClassRefs.of(TokenStore.class);
         TokenStore store = (TokenStore)scope.get(new ServiceKey("", storeType));
         ClassRef providerType = ClassRefs.of(TokenProvider.class);
         TokenProvider provider = (TokenProvider)scope.get(new ServiceKey("", providerType));
         // The TokenProvider looked up here is whatever the scope returns for its key; the default
         // branch below is one way such an object gets built.
         return new TokenService(store, provider);
      }
      default: {
         ClassRef configType = ClassRefs.of(TokenConfig.class);
         TokenConfig config = (TokenConfig)scope.get(new ServiceKey("", configType));
         return new TokenProvider(config);
      }
      }
   }

   public ServiceFactory(AdsHelper helper, ServiceScope scope, int kind) {
      this.kind = kind;
      this.scope = scope;
   }
}
