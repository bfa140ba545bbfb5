/*
 * Builds one dependency per call, and the int index fixed at construction chooses what to build.
 * Each case looks up its own dependencies through the resolver with a DependencyKey, which pairs a
 * qualifier name with a type token, then casts each result and passes it to a constructor or a
 * scope builder. Lookups happen inside invoke, not in the constructor, so every binding a case
 * needs must be resolvable when the factory is called. Several cases create named scopes by
 * chaining context elements with plus, and other cases ask for those scopes back by the same
 * names, such as device_info_scope and optimistic_scope.
 */
package unnamed;

import android.content.Context;

public final class DependencyFactory implements NoArgFunction {

    /**
     * Selects the case in invoke. Indexes 0 to 28 have their own case, and any other value,
     * negative ones included, builds the lifecycle scope.
     */
    public final int index;
    /**
     * Used on every invoke call, so each call resolves its dependencies again rather than reusing
     * ones fetched earlier.
     */
    public final AdsHelper resolver;

    public DependencyFactory(AdsHelper resolver, int index) {
        this.index = index;
        this.resolver = resolver;
    }

    public DependencyFactory(DependencyModule module, AdsHelper resolver, int index) {
        this.index = index;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // The MemoryStore is requested under the MEMORY qualifier, so a store bound under
                // another qualifier does not match this key.
                return new CachedRepository((MemoryStore) resolver.resolve(new DependencyKey("MEMORY", TypeRefs.of(MemoryStore.class))));
            case 1:
                // Java evaluates the four arguments left to right, so if any resolve call throws,
                // the later lookups and the constructor never run.
                return new DeviceInfoProvider((AppContextInitializer) resolver.resolve(new DependencyKey("", TypeRefs.of(AppContextInitializer.class))), (RequestSender) resolver.resolve(new DependencyKey("", TypeRefs.of(RequestSender.class))), (AppSettings) resolver.resolve(new DependencyKey("", TypeRefs.of(AppSettings.class))), (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class))));
            case 2:
                return new ConfigManager((ConfigRepository) resolver.resolve(new DependencyKey("", TypeRefs.of(ConfigRepository.class))), (StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))), (AnalyticsLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(AnalyticsLogger.class))), (EventReporter) resolver.resolve(new DependencyKey("", TypeRefs.of(EventReporter.class))));
            case 3:
                // The dispatcher and the crash reporter are chosen by qualifier
                // (default_dispatcher and ad_req), not by type alone.
                return new AdRequestBuilder((TaskDispatcher) resolver.resolve(new DependencyKey("default_dispatcher", TypeRefs.of(TaskDispatcher.class))), (AdRequestFactory) resolver.resolve(new DependencyKey("", TypeRefs.of(AdRequestFactory.class))), (CrashReporter) resolver.resolve(new DependencyKey("ad_req", TypeRefs.of(CrashReporter.class))), (ConfigLoader) resolver.resolve(new DependencyKey("", TypeRefs.of(ConfigLoader.class))));
            case 4: {
                // Recipe shared by the init, load, ad_refresh and lifecycle scopes: the parent
                // job, then the defaults' context, then a ScopeName, then the SDK element. The
                // four recipes differ only in the name.
                ScopeDefaults defaults = (ScopeDefaults) resolver.resolve(new DependencyKey("", TypeRefs.of(ScopeDefaults.class)));
                SdkContextElement sdkElement = (SdkContextElement) resolver.resolve(new DependencyKey("sdk", TypeRefs.of(SdkContextElement.class)));
                // The object is resolved and cast as ParentJob but held as ScopeContext, which
                // provides the plus chain below.
                ScopeContext parentJob = (ParentJob) resolver.resolve(new DependencyKey("public_job", TypeRefs.of(ParentJob.class)));
                return ScopeUtils.createScope(parentJob.plus(defaults.context).plus(new ScopeName("init_scope")).plus(sdkElement));
            }
            case 5:
                // Loading work gets the dispatcher qualified io_dispatcher, while the request
                // builder in case 3 gets default_dispatcher.
                return new AdLoader((TaskDispatcher) resolver.resolve(new DependencyKey("io_dispatcher", TypeRefs.of(TaskDispatcher.class))), (CacheKeyProvider) resolver.resolve(new DependencyKey("", TypeRefs.of(CacheKeyProvider.class))), (TrackingHandler) resolver.resolve(new DependencyKey("", TypeRefs.of(TrackingHandler.class))), (ResourceCache) resolver.resolve(new DependencyKey("", TypeRefs.of(ResourceCache.class))), (StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))));
            case 6:
                // The proto file store is looked up under the glinfo.pb qualifier, and cases 9 and
                // 18 use other .pb qualifiers for their stores.
                return new AdsRegistry((AppContextInitializer) resolver.resolve(new DependencyKey("", TypeRefs.of(AppContextInitializer.class))), (ProtoFileStore) resolver.resolve(new DependencyKey("glinfo.pb", TypeRefs.of(ProtoFileStore.class))), (InfoSource) resolver.resolve(new DependencyKey("", TypeRefs.of(InfoSource.class))), (InfoCache) resolver.resolve(new DependencyKey("", TypeRefs.of(InfoCache.class))), (InfoSerializer) resolver.resolve(new DependencyKey("", TypeRefs.of(InfoSerializer.class))), (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class))));
            case 7:
                return new SignalCollector((SignalSource) resolver.resolve(new DependencyKey("", TypeRefs.of(SignalSource.class))));
            case 8:
                return new TokenProvider((TokenStore) resolver.resolve(new DependencyKey("", TypeRefs.of(TokenStore.class))));
            case 9:
                return new WebViewConfigRepository((WebViewConfigStore) resolver.resolve(new DependencyKey("webview_config.pb", TypeRefs.of(WebViewConfigStore.class))));
            case 10:
                // Unlike the parent-job scopes, optimistic_scope starts from the default
                // dispatcher plus a SupervisorElement, with no parent job and no SDK element.
                return ScopeUtils.createScope(((TaskDispatcher) resolver.resolve(new DependencyKey("default_dispatcher", TypeRefs.of(TaskDispatcher.class)))).plus(new SupervisorElement()).plus(new ScopeName("optimistic_scope")));
            case 11:
                ((StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class)))).getClass();
                ((DispatcherProvider) resolver.resolve(new DependencyKey("", TypeRefs.of(DispatcherProvider.class)))).getClass();
                // The two lookups above are only dereferenced through getClass, which throws
                // NullPointerException if either yields null. StubService receives neither object.
                return new StubService(0);
            case 12:
                // The sdk-qualified element is resolved under the SdkContextElement type but cast
                // to ScopeContext so it can be appended with plus.
                return ScopeUtils.createScope(((TaskDispatcher) resolver.resolve(new DependencyKey("default_dispatcher", TypeRefs.of(TaskDispatcher.class)))).plus(new SupervisorElement()).plus(new ScopeName("device_info_scope")).plus((ScopeContext) resolver.resolve(new DependencyKey("sdk", TypeRefs.of(SdkContextElement.class)))));
            case 13: {
                ScopeDefaults defaults = (ScopeDefaults) resolver.resolve(new DependencyKey("", TypeRefs.of(ScopeDefaults.class)));
                SdkContextElement sdkElement = (SdkContextElement) resolver.resolve(new DependencyKey("sdk", TypeRefs.of(SdkContextElement.class)));
                ScopeContext parentJob = (ParentJob) resolver.resolve(new DependencyKey("public_job", TypeRefs.of(ParentJob.class)));
                return ScopeUtils.createScope(parentJob.plus(defaults.context).plus(new ScopeName("load_scope")).plus(sdkElement));
            }
            case 14:
                // Depends on the scope named device_info_scope, which is the name case 12 gives
                // its scope, and runs its IO on io_dispatcher.
                return new Executor2((CoroutineScope2) resolver.resolve(new DependencyKey("device_info_scope", TypeRefs.of(CoroutineScope2.class))), (TaskDispatcher) resolver.resolve(new DependencyKey("io_dispatcher", TypeRefs.of(TaskDispatcher.class))), (DeviceInfoProvider) resolver.resolve(new DependencyKey("", TypeRefs.of(DeviceInfoProvider.class))), (AnalyticsLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(AnalyticsLogger.class))), (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class))));
            case 15:
                // Uses the scope named optimistic_scope, the name case 10 gives its scope,
                // together with seven other dependencies in constructor order.
                return new SessionTracker((StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))), (AppInfo) resolver.resolve(new DependencyKey("", TypeRefs.of(AppInfo.class))), (AnalyticsLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(AnalyticsLogger.class))), (CoroutineScope2) resolver.resolve(new DependencyKey("optimistic_scope", TypeRefs.of(CoroutineScope2.class))), (AdsRegistry) resolver.resolve(new DependencyKey("", TypeRefs.of(AdsRegistry.class))), (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class))), (TaskDispatcher) resolver.resolve(new DependencyKey("io_dispatcher", TypeRefs.of(TaskDispatcher.class))));
            case 16: {
                // Builds the billing client adapter. A missing context, a missing class,
                // unresolved members and any thrown error each end in null, so consumers of this
                // binding must handle null.
                SdkLogger logger = (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class)));
                ClientInfoProvider adapter = new ClientInfoProvider();
                ((AppContextInitializer) resolver.resolve(new DependencyKey("", TypeRefs.of(AppContextInitializer.class)))).getClass();
                // Reads the static application context only after the initializer is resolved, and
                // a null context is logged before the case returns null.
                Context context = AppContext.applicationContext;
                Object adapterResult = null;
                if (context == null) {
                    logger.logError("BillingClientAdapterFactory: ApplicationContext not initialized", null);
                } else {
                    Object result;
                    try {
                        ReflectedClass clientPicker = new BillingReflection(new Object(), 8);
                        String className = clientPicker.className;
                        Class<?> clazz;
                        try {
                            // When logErrors is set, a missing class is logged twice: once here
                            // with the exception message and once more by the null check below.
                            clazz = Class.forName(className);
                        } catch (ClassNotFoundException e) {
                            if (clientPicker.logErrors) {
                                ReflectionLog.log("ERROR: Could not find Class %s %s", className, e.getLocalizedMessage());
                            }
                            clazz = null;
                        }
                        if (clazz == null) {
                            ReflectionLog.log("ERROR: Could not find class %s", className);
                            // Returns null straight from invoke and bypasses the FailureResult
                            // handling further down.
                            return null;
                        }
                        if (!clientPicker.initialized) {
                            // Member resolution runs on demand the first time, before the resolved
                            // and expected counts are compared.
                            clientPicker.initialize();
                        }
                        // Every expected member has to be resolved before the client can be used.
                        if (clientPicker.resolvedMembers.size() != clientPicker.expectedMembers.size()) {
                            return null;
                        }
                        int level = BillingClientInfo.level;
                        BillingReflection client = BillingReflections.forContext(context);
                        String clientInfo = adapter.getClientInfo();
                        result = new BillingClientAdapter(client, clientInfo);
                    } catch (Throwable th) {
                        // Any Throwable, Errors included, becomes a FailureResult, and the check
                        // below turns that FailureResult into null.
                        result = new FailureResult(th);
                    }
                    if (!(result instanceof FailureResult)) {
                        adapterResult = result;
                    }
                }
                // adapterResult is either null or the BillingClientAdapter built above, so this
                // cast cannot fail.
                return (BillingClientAdapter) adapterResult;
            }
            case 17: {
                BillingClientAdapter client = (BillingClientAdapter) resolver.resolve(new DependencyKey("", TypeRefs.of(BillingClientAdapter.class)));
                ProductQuery product = new ProductQuery(0, client, "inapp");
                // ProductQuery kind 0 is built once for inapp and once for subs, and kind 1 joins
                // them. The adapter is resolved once per leaf.
                return new ProductQuery(1, product, new ProductQuery(0, (BillingClientAdapter) resolver.resolve(new DependencyKey("", TypeRefs.of(BillingClientAdapter.class))), "subs"));
            }
            case 18:
                // Takes ten dependencies, among them the ProductQuery and BillingClientAdapter
                // types that cases 17 and 16 construct, plus the store qualified
                // iap_transaction.pb.
                return new TransactionManager((CoroutineScope2) resolver.resolve(new DependencyKey("transaction_scope", TypeRefs.of(CoroutineScope2.class))), (BillingClientAdapter) resolver.resolve(new DependencyKey("", TypeRefs.of(BillingClientAdapter.class))), (PurchaseVerifier) resolver.resolve(new DependencyKey("", TypeRefs.of(PurchaseVerifier.class))), (TransactionStore) resolver.resolve(new DependencyKey("", TypeRefs.of(TransactionStore.class))), (ReceiptUploader) resolver.resolve(new DependencyKey("", TypeRefs.of(ReceiptUploader.class))), (ProtoFileStore) resolver.resolve(new DependencyKey("iap_transaction.pb", TypeRefs.of(ProtoFileStore.class))), (AttributionTracker) resolver.resolve(new DependencyKey("", TypeRefs.of(AttributionTracker.class))), (StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))), (ProductQuery) resolver.resolve(new DependencyKey("", TypeRefs.of(ProductQuery.class))), (SdkLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(SdkLogger.class))));
            case 19:
                // The two ConfigSource arguments share a type and differ only by the local and
                // remote qualifiers, so swapping them swaps the sources. Case 2 asks for
                // ConfigRepository, the type this case builds.
                return new ConfigRepository((TaskDispatcher) resolver.resolve(new DependencyKey("io_dispatcher", TypeRefs.of(TaskDispatcher.class))), (ConfigParser) resolver.resolve(new DependencyKey("", TypeRefs.of(ConfigParser.class))), (ConfigSource) resolver.resolve(new DependencyKey("local", TypeRefs.of(ConfigSource.class))), (ConfigSource) resolver.resolve(new DependencyKey("remote", TypeRefs.of(ConfigSource.class))), (AppContextInitializer) resolver.resolve(new DependencyKey("", TypeRefs.of(AppContextInitializer.class))), (StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))), (TimeSource) resolver.resolve(new DependencyKey("", TypeRefs.of(TimeSource.class))), (SerialTaskQueue) resolver.resolve(new DependencyKey("", TypeRefs.of(SerialTaskQueue.class))), (CacheKeyProvider) resolver.resolve(new DependencyKey("", TypeRefs.of(CacheKeyProvider.class))), (AnalyticsLogger) resolver.resolve(new DependencyKey("", TypeRefs.of(AnalyticsLogger.class))), (EventReporter) resolver.resolve(new DependencyKey("", TypeRefs.of(EventReporter.class))));
            case 20:
                // Case 3 requests CrashReporter under the ad_req qualifier, and this case builds a
                // CrashReporter from the StateHolder with 0 as its second argument.
                return new CrashReporter((StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))), 0);
            case 21:
                return new ListenerNotifier((AdListenerRegistry) resolver.resolve(new DependencyKey("", TypeRefs.of(AdListenerRegistry.class))));
            case 22: {
                ScopeDefaults defaults = (ScopeDefaults) resolver.resolve(new DependencyKey("", TypeRefs.of(ScopeDefaults.class)));
                SdkContextElement sdkElement = (SdkContextElement) resolver.resolve(new DependencyKey("sdk", TypeRefs.of(SdkContextElement.class)));
                ScopeContext parentJob = (ParentJob) resolver.resolve(new DependencyKey("public_job", TypeRefs.of(ParentJob.class)));
                // Same recipe as the init scope, named ad_refresh_scope instead.
                return ScopeUtils.createScope(parentJob.plus(defaults.context).plus(new ScopeName("ad_refresh_scope")).plus(sdkElement));
            }
            case 23:
                return new PreloadController((AdPreloader) resolver.resolve(new DependencyKey("", TypeRefs.of(AdPreloader.class))));
            case 24:
                return new AdRequestAssembler((AdsRegistry) resolver.resolve(new DependencyKey("", TypeRefs.of(AdsRegistry.class))), (RequestParamsSource) resolver.resolve(new DependencyKey("", TypeRefs.of(RequestParamsSource.class))), (DeviceInfoProvider) resolver.resolve(new DependencyKey("", TypeRefs.of(DeviceInfoProvider.class))), (StateHolder) resolver.resolve(new DependencyKey("", TypeRefs.of(StateHolder.class))));
            case 25:
                // Event processing runs on default_dispatcher, while loading and config work use
                // io_dispatcher.
                return new AdEventProcessor((EventQueue) resolver.resolve(new DependencyKey("", TypeRefs.of(EventQueue.class))), (EventSender) resolver.resolve(new DependencyKey("", TypeRefs.of(EventSender.class))), (TaskDispatcher) resolver.resolve(new DependencyKey("default_dispatcher", TypeRefs.of(TaskDispatcher.class))));
            case 26:
                return new RefreshScheduler((RefreshSource) resolver.resolve(new DependencyKey("", TypeRefs.of(RefreshSource.class))));
            case 27:
                return new StoreWrapper((DataStoreFactory) resolver.resolve(new DependencyKey("", TypeRefs.of(DataStoreFactory.class))));
            case 28:
                // Depends on CachedRepository, the type case 0 builds, and on the DataStoreFactory
                // that case 27 also uses.
                return new CachedDataSource((CachedRepository) resolver.resolve(new DependencyKey("", TypeRefs.of(CachedRepository.class))), (DataStoreFactory) resolver.resolve(new DependencyKey("", TypeRefs.of(DataStoreFactory.class))));
            default: {
                // Every index not matched above lands here and gets a scope named lifecycle_scope,
                // built with the same recipe as the init scope.
                ScopeDefaults defaults = (ScopeDefaults) resolver.resolve(new DependencyKey("", TypeRefs.of(ScopeDefaults.class)));
                SdkContextElement sdkElement = (SdkContextElement) resolver.resolve(new DependencyKey("sdk", TypeRefs.of(SdkContextElement.class)));
                ScopeContext parentJob = (ParentJob) resolver.resolve(new DependencyKey("public_job", TypeRefs.of(ParentJob.class)));
                return ScopeUtils.createScope(parentJob.plus(defaults.context).plus(new ScopeName("lifecycle_scope")).plus(sdkElement));
            }
        }
    }

}
