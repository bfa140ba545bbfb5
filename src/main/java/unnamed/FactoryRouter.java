/*
 * Single NoArgFunction whose invoke() returns a different value per variant code: a Handler on a
 * newly started background thread, clock readings, an initialization flag read from private
 * storage, shared constants, results of static factory methods, or task objects wrapped around
 * services fetched from ServiceLocator. Nothing is cached in this class, so variants that start a
 * thread or build a task produce a new one on every call. Codes with no case fall through to
 * TaskDefaults.FALLBACK.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.chartboost.sdk.internal.Model.openrtb26.BidRequest;
import com.chartboost.sdk.internal.Model.openrtb26.BrandVersion;
import com.chartboost.sdk.internal.vast.CandidateData;
import com.chartboost.sdk.internal.vast.ExclusionReason;
import com.ironsource.Ag;

public final class FactoryRouter implements NoArgFunction {
    // Selects which value invoke() produces.
    public final int variant;

    /**
     * The variant is fixed at construction, so one instance always yields the same kind of value.
     */
    public FactoryRouter(int i) {
        this.variant = i;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        int i = this.variant;
        boolean initialized = false;
        switch (i) {
            case 0: {
                // getLooper waits until the started thread has created its Looper, which is why
                // start() must come first; the Handler then runs posted work on that thread.
                HandlerThread handlerThread = new HandlerThread("UnityAdsAccelerometer");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                return new Handler(looper);
            }
            case 1:
                // Nanoseconds since boot, including time spent in deep sleep, boxed as a Long.
                return SystemClock.elapsedRealtimeNanos();
            case 2:
                // Cases 2 and 6 to 9 return whatever the imported static methods produce, without
                // checking it.
                return Ag.c();
            case 3: {
                // True until the private store reports that configuration has initialized.
                KeyValueStore store = StorageProvider.getStore(StorageScope.PRIVATE);
                // If the store is unavailable, or the key is missing or not a Boolean, initialized
                // stays false and the result is true.
                if (store.isAvailable()) {
                    Object obj = store.get("configuration.hasInitialized");
                    Boolean bool;
                    // For example a stored Boolean.TRUE yields false, while a stored string "true"
                    // is not a Boolean and yields true.
                    if (obj instanceof Boolean) {
                        bool = (Boolean) obj;
                    } else {
                        bool = null;
                    }
                    if (bool != null ? bool.booleanValue() : false) {
                        initialized = true;
                    }
                }
                return !initialized;
            }
            case 4:
                // Milliseconds since boot, boxed as a Long; case 1 reads the same clock in
                // nanoseconds.
                return SystemClock.elapsedRealtime();
            case 5:
                // Cases 5 and 10 return shared constants, so every call hands back the same
                // instance.
                return SharedInstances.DEFAULT;
            case 6:
                return BidRequest.a();
            case 7:
                return BrandVersion.a();
            case 8:
                return CandidateData.a();
            case 9:
                return ExclusionReason.d();
            case 10:
                return TaskDefaults.NONE;
            case 11: {
                // Cases 11 to 28 share one pattern: resolve a service by its class key, null-check
                // it through getClass(), which throws NullPointerException if the lookup gave
                // null, and wrap it in a task with a fixed int code.
                SessionService service = (SessionService) ServiceLocator.registry.resolve("", ClassKeys.of(SessionService.class));
                service.getClass();
                // SessionTask cases 11, 16, 17, 20 and 24 pass codes 1, 0, 6, 3 and 2
                // respectively.
                return new SessionTask(service, 1);
            }
            case 12: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                // DeviceTask cases 12, 13, 14, 15, 18, 22, 27 and 28 pass codes 1, 8, 0, 7, 2, 6,
                // 3 and 5; changing a code changes which task a variant gives.
                return new DeviceTask(service, 1);
            }
            case 13: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 8);
            }
            case 14: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 0);
            }
            case 15: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 7);
            }
            case 16: {
                SessionService service = (SessionService) ServiceLocator.registry.resolve("", ClassKeys.of(SessionService.class));
                service.getClass();
                return new SessionTask(service, 0);
            }
            case 17: {
                SessionService service = (SessionService) ServiceLocator.registry.resolve("", ClassKeys.of(SessionService.class));
                service.getClass();
                return new SessionTask(service, 6);
            }
            case 18: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 2);
            }
            case 19: {
                AnalyticsService service = (AnalyticsService) ServiceLocator.registry.resolve("", ClassKeys.of(AnalyticsService.class));
                service.getClass();
                // ServiceTask wraps five different service types: cases 19, 21, 23, 25 and 26 with
                // codes 0, 5, 2, 4 and 1.
                return new ServiceTask(service, 0);
            }
            case 20: {
                SessionService service = (SessionService) ServiceLocator.registry.resolve("", ClassKeys.of(SessionService.class));
                service.getClass();
                return new SessionTask(service, 3);
            }
            case 21: {
                NetworkService service = (NetworkService) ServiceLocator.registry.resolve("", ClassKeys.of(NetworkService.class));
                service.getClass();
                return new ServiceTask(service, 5);
            }
            case 22: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 6);
            }
            case 23: {
                ConfigService service = (ConfigService) ServiceLocator.registry.resolve("", ClassKeys.of(ConfigService.class));
                service.getClass();
                return new ServiceTask(service, 2);
            }
            case 24: {
                SessionService service = (SessionService) ServiceLocator.registry.resolve("", ClassKeys.of(SessionService.class));
                service.getClass();
                return new SessionTask(service, 2);
            }
            case 25: {
                CacheService service = (CacheService) ServiceLocator.registry.resolve("", ClassKeys.of(CacheService.class));
                service.getClass();
                return new ServiceTask(service, 4);
            }
            case 26: {
                PermissionService service = (PermissionService) ServiceLocator.registry.resolve("", ClassKeys.of(PermissionService.class));
                service.getClass();
                return new ServiceTask(service, 1);
            }
            case 27: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 3);
            }
            case 28: {
                DeviceService service = (DeviceService) ServiceLocator.registry.resolve("", ClassKeys.of(DeviceService.class));
                service.getClass();
                return new DeviceTask(service, 5);
            }
            default:
                // Any code outside 0 to 28, negatives included, lands here instead of throwing.
                return TaskDefaults.FALLBACK;
        }
    }

    public FactoryRouter(ViewabilityTracker viewabilityTracker, int i) {
        this.variant = i;
    }
}
