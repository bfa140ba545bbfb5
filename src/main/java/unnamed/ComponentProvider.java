/*
 * Builds one of several context-bound components chosen by an integer id given at construction.
 * Each get() call for ids 0 to 9 returns a newly created object. Ids 10 and 11, and any other
 * value, return a shared estimator instead. Each estimator is created on first request and then
 * reused, with creation guarded by a lock on that estimator's class.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ComponentProvider implements InstanceProvider {
  /**
   * Selects the branch in get(); values outside 0 to 11 fall through to the DefaultEstimator
   * branch.
   */
  public final int id;
  public final Context context;

  public ComponentProvider(Context context, int id) {
    this.id = id;
    this.context = context;
  }

  @Override
  public final Object get() {
    switch(this.id) {
      case 0:
        return ContextComponents.create(context);
      case 1:
        return new ContextStore(context);
      case 2:
        return new Identifier(context, 11);
      case 3:
        // The options are filled in before the client is constructed, so the client receives a
        // callback and the enabled flag set to true.
        ContextClientOptions clientOptions = new ContextClientOptions();
        clientOptions.callback = new DefaultCallback();
        clientOptions.enabled = true;
        return new ContextClient(context, clientOptions);
      case 4:
        return new ContextTask(context, 12);
      case 5:
        RegistryClientOptions registryOptions = new RegistryClientOptions();
        ProviderRegistry providerRegistry1 = new ProviderRegistry(context);
        return new RegistryClient(providerRegistry1, registryOptions);
      case 6:
        return new ContextLoader(context);
      case 7:
        ConfiguredClientOptions configuredOptions = new ConfiguredClientOptions();
        configuredOptions.callback = new IndexedCallback(29);
        configuredOptions.enabled = true;
        return new ConfiguredClient(context, configuredOptions);
      case 8:
        return new ContextWatcher(context);
      case 9:
        return new ContextObserver(context);
      case 10:
        // reading the static field makes sure the class is initialized
        DefaultValues sharedDefaults = SharedEstimator.defaults;
        SharedEstimator sharedEstimator;
        // The null check and the assignment share the lock, so concurrent first calls create only
        // one instance and every caller gets that same object.
        synchronized(SharedEstimator.class) {
          if(SharedEstimator.instance==null) {
            Context applicationContext;

            // The singleton keeps the application context rather than the one passed in, and a
            // null context yields null instead of throwing.
            applicationContext=context== null?null:context.getApplicationContext();
            // Key 0 maps to 1000000, and keys 2, 3, 4, 5, 7, 9 and 10 map to Long.MIN_VALUE + 1.
            // The map is built only on the call that creates the instance.
            HashMap map=new HashMap(8);
            map.put(0, 1000000L);
            long j=-9223372036854775807L;
            map.put(2, j);
            map.put(3, j);
            map.put(4, j);
            map.put(5, j);
            map.put(10, j);
            map.put(9, j);
            map.put(7, j);
            SharedEstimator.instance=new SharedEstimator(applicationContext, map);
          }
          sharedEstimator = SharedEstimator.instance;
        }

        return sharedEstimator;
      case 11:
        // reading the static field makes sure the class is initialized
        DefaultValues weightedDefaults = WeightedEstimator.defaults;
        WeightedEstimator weightedEstimator;
        synchronized(WeightedEstimator.class) {
          if(WeightedEstimator.instance==null) {
            // Constructor arguments come from an EstimatorConfig built with 4, while the default
            // branch uses 3.
            EstimatorConfig weightedConfig=new EstimatorConfig(context, 4);
            WeightedEstimator.instance = new WeightedEstimator((Context)weightedConfig.context, (HashMap)weightedConfig.values, weightedConfig.weight, (SystemTimeSource)weightedConfig.timeSource, weightedConfig.resetOnChange);
          }
          weightedEstimator = WeightedEstimator.instance;
        }

        return weightedEstimator;
    }

    // reading the static field makes sure the class is initialized
    DefaultValues estimatorDefaults = DefaultEstimator.defaults;
    // Reached for any id the switch does not return for, for example 12 or -1.
    DefaultEstimator defaultEstimator;
    synchronized(DefaultEstimator.class) {
      if(DefaultEstimator.instance==null) {
        EstimatorConfig defaultConfig=new EstimatorConfig(context, 3);
        DefaultEstimator.instance = new DefaultEstimator((Context)defaultConfig.context, (HashMap)defaultConfig.values, defaultConfig.weight, (DefaultTimeSource)defaultConfig.timeSource, defaultConfig.resetOnChange);
      }
      defaultEstimator = DefaultEstimator.instance;
    }

    return defaultEstimator;
  }
}
