/*
 * Bundles thirty coroutine bodies into one suspend lambda class and picks the body by the integer
 * kind given at construction. A caller builds an instance holding up to two captured values. The
 * coroutine machinery then calls invoke, which calls create to build a fresh instance of the same
 * kind for the given receiver and continuation, and runs invokeSuspend on that instance.
 * invokeSuspend casts first and second to the types its kind expects and does the work: lifecycle
 * counters, measurement sessions, full-screen web view state, callbacks, blocking calls, media
 * player cleanup and bitmap decoding. Several kinds change shared state flows through
 * compare-and-set retry loops, so concurrent writers don't overwrite each other's updates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.iab.omid.library.unity3d.Omid;
import com.iab.omid.library.unity3d.adsession.AdSession;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Suspend lambda shared by several call sites; {@code kind} selects which body runs.
 */
public final class CaseSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * Selects the body in invoke, create and invokeSuspend. Values 0 to 28 have their own cases,
     * and any other value falls to the default, which create rebuilds as kind 29.
     */
    public final int kind;
    /**
     * First captured value, or the receiver passed to invoke for kinds 1, 2, 3, 8, 10, 12, 15, 17
     * to 22 and 28. It is not final because create assigns it after construction for those kinds.
     */
    public Object first;
    /**
     * Second captured value; both constructors set it, and create passes it unchanged into each
     * instance it builds.
     */
    public final Object second;

    /**
     * Starts the body for receiver o and continuation o2 by building a fresh instance through
     * create and running its invokeSuspend with Unit as the resumed result. Kinds 2, 5, 6, 8, 12,
     * 22 and the default return that result: a rebuilt message, an OM result, a Boolean or a
     * bitmap. Every other kind discards the result and returns Unit.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            // Kind 2 passes back the request message built from the receiver and the captured
            // bytes.
            case 2:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 23:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            // Any kind outside 0 to 28 lands here and returns the decoded bitmap or null.
            default:
                return ((CaseSuspendLambda) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Builds the instance that actually runs, bound to the given continuation. Kinds whose body
     * needs the invoke receiver use the three-argument constructor with second and then set first
     * to obj. The rest copy first and second and ignore obj. The casts check the captured values
     * against the types the body expects, so a wrongly typed value fails here with a
     * ClassCastException.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CaseSuspendLambda((EventHandlerHolder) this.first, (EventParams) this.second, continuation, 0);
            case 1:
                // Kind 1 keeps the Context in second and takes the receiver scope as first.
                CaseSuspendLambda lambda = new CaseSuspendLambda((Context) this.second, continuation, 1);
                lambda.first = obj;
                return lambda;
            case 2:
                CaseSuspendLambda lambda2 = new CaseSuspendLambda((ByteString) this.second, continuation, 2);
                lambda2.first = obj;
                return lambda2;
            case 3:
                CaseSuspendLambda lambda3 = new CaseSuspendLambda((StorageManager) this.second, continuation, 3);
                lambda3.first = obj;
                return lambda3;
            case 4:
                return new CaseSuspendLambda((NetworkClient) this.first, (RequestPayload) this.second, continuation, 4);
            case 5:
                return new CaseSuspendLambda((OmController) this.first, (Context) this.second, continuation, 5);
            case 6:
                return new CaseSuspendLambda((OmController) this.first, (ByteString) this.second, continuation, 6);
            case 7:
                return new CaseSuspendLambda((ProbeTarget) this.first, (String) this.second, continuation, 7);
            case 8:
                CaseSuspendLambda lambda4 = new CaseSuspendLambda((Rank) this.second, continuation, 8);
                lambda4.first = obj;
                return lambda4;
            case 9:
                return new CaseSuspendLambda((Context) this.first, (File) this.second, continuation, 9);
            case 10:
                CaseSuspendLambda lambda5 = new CaseSuspendLambda((Session) this.second, continuation, 10);
                lambda5.first = obj;
                return lambda5;
            case 11:
                return new CaseSuspendLambda((Registration) this.first, (Uri) this.second, continuation, 11);
            case 12:
                CaseSuspendLambda lambda6 = new CaseSuspendLambda((ViewToken) this.second, continuation, 12);
                lambda6.first = obj;
                return lambda6;
            case 13:
                return new CaseSuspendLambda((Registration) this.first, (Uri) this.second, continuation, 13);
            case 14:
                return new CaseSuspendLambda((FullScreenWebViewDisplay) this.first, (ContentMessage) this.second, continuation, 14);
            case 15:
                CaseSuspendLambda lambda7 = new CaseSuspendLambda((FullScreenWebViewDisplay) this.second, continuation, 15);
                lambda7.first = obj;
                return lambda7;
            case 16:
                return new CaseSuspendLambda((WebView) this.first, (FullScreenWebViewDisplay) this.second, continuation, 16);
            case 17:
                CaseSuspendLambda lambda8 = new CaseSuspendLambda((BlockingAction) this.second, continuation, 17);
                lambda8.first = obj;
                return lambda8;
            case 18:
                CaseSuspendLambda lambda9 = new CaseSuspendLambda((Function1) this.second, continuation, 18);
                lambda9.first = obj;
                return lambda9;
            case 19:
                CaseSuspendLambda lambda10 = new CaseSuspendLambda((LifecycleCoroutineScopeImpl) this.second, continuation, 19);
                lambda10.first = obj;
                return lambda10;
            case 20:
                CaseSuspendLambda lambda11 = new CaseSuspendLambda((AdEventSource) this.second, continuation, 20);
                lambda11.first = obj;
                return lambda11;
            case 21:
                CaseSuspendLambda lambda12 = new CaseSuspendLambda((ActivityTracker) this.second, continuation, 21);
                lambda12.first = obj;
                return lambda12;
            case 22:
                CaseSuspendLambda lambda13 = new CaseSuspendLambda((Set) this.second, continuation, 22);
                lambda13.first = obj;
                return lambda13;
            case 23:
                // Kinds 23, 25 and 27 carry an untyped value in second, so it is passed on without
                // a cast.
                return new CaseSuspendLambda((StateSource) this.first, this.second, continuation, 23);
            case 24:
                return new CaseSuspendLambda((ResultHolder) this.first, (ResultError) this.second, continuation, 24);
            case 25:
                return new CaseSuspendLambda((ResultHolder) this.first, this.second, continuation, 25);
            case 26:
                return new CaseSuspendLambda((ResultCallback) this.first, (ResultError) this.second, continuation, 26);
            case 27:
                return new CaseSuspendLambda((ResultCallback) this.first, this.second, continuation, 27);
            case 28:
                CaseSuspendLambda lambda14 = new CaseSuspendLambda((MediaPlayer) this.second, continuation, 28);
                lambda14.first = obj;
                return lambda14;
            default:
                // Any kind outside 0 to 28 is rebuilt as kind 29, so the new instance also takes
                // the default branch.
                return new CaseSuspendLambda((File) this.first, (BitmapFactory.Options) this.second, continuation, 29);
        }
    }

    /**
     * Runs the body for this instance's kind, using first and second as inputs. Every branch first
     * calls throwOnFailure on obj, so a failed resumption result is rethrown before any work
     * starts. Each branch runs to its end in one call and returns Unit, a result value or null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object objA;
        Object obj2;
        Object objA2;
        // Scratch slot for the compare-and-set loops in several cases; objA, obj2 and objA2 are
        // reused the same way across cases.
        Object obj4 = null;
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the captured event parameters to the handler stored in the
                // holder.
                CoroutineUtils.throwOnFailure(obj);
                ((EventHandlerHolder) this.first).handler.onCollected((EventParams) this.second);
                return Unit.INSTANCE;
            case 1:
                CoroutineUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                // The config lookup sits in its own try, so a failure there does not stop the
                // lifecycle setup below.
                try {
                    ConfigSnapshot configSnapshot = (ConfigSnapshot) ServiceRegistry.locator.get("", ReflectionUtils.kotlinClass(ConfigSnapshot.class));
                } catch (Throwable th) {
                }
                // The tracker lookup is outside any try, so a failure to find it propagates to the
                // caller.
                ActivityTracker activityTracker = (ActivityTracker) ServiceRegistry.locator.get("", ReflectionUtils.kotlinClass(ActivityTracker.class));
                ErrorFlow errorFlow = activityTracker.observing;
                // Atomically mark observation as started; only the first caller subscribes.
                do {
                    objA = errorFlow.getValue();
                } while (!errorFlow.compareAndSet(objA, Boolean.TRUE));
                // objA is the flag before the swap. False means this call flipped it, so this
                // caller installs the observer; true skips setup. For example, two concurrent
                // starts both loop, one sees false and subscribes, and the other sees true and
                // does nothing.
                if (!((Boolean) objA).booleanValue()) {
                    ApplicationHandle application = activityTracker.applicationProvider.getApplication();
                    if (application == null) {
                        activityTracker.logger.error("Unity Ads could not observe the activity lifecycle: no Application", null);
                        // Resets the flag to false, so a later call can try again once an
                        // application is available.
                        errorFlow.updateState(null, Boolean.FALSE);
                    } else {
                        // Builds a flow from the application using FlowBody kind 13, and runs the
                        // kind 21 lambda for each element it emits.
                        LambdaFlow activityFlow = new LambdaFlow(new FlowBody(application, 13));
                        // With a null continuation this instance serves as the per-element action:
                        // each element arrives as the receiver that create stores in first, and
                        // the tracker stays in second.
                        CaseSuspendLambda orientationUpdate = new CaseSuspendLambda(activityTracker, null, 21);
                        // The collection is launched in a new scope combining a default context,
                        // the tracker's dispatcher and its exception handler, so errors in it go
                        // to that handler.
                        Coroutines.launchIn(new OnEachFlow(activityFlow, orientationUpdate, 2), ScopeUtils.createScope(ContextUtils.combine(new DefaultContext(), activityTracker.dispatcher).plus(activityTracker.exceptionHandler)));
                    }
                }
                // Bridge creation failures are swallowed, so the branch still returns Unit.
                try {
                    BridgeFactory.getInstance((Context) this.second);
                } catch (Throwable th2) {
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineUtils.throwOnFailure(obj);
                // Turns the receiver message into a builder, sets its data to the captured bytes
                // and returns the built message.
                RequestBuilder requestBuilder = (RequestBuilder) ((RequestMessage) this.first).toBuilder();
                requestBuilder.setData((ByteString) this.second);
                ProtoMessage message = requestBuilder.build();
                return message;
            case 3:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 3 handles one lifecycle event for the storage manager. It records the
                // event, counts state changes and tracked events, and adds up the time spent in
                // tracked activities.
                LifecycleEvent lifecycleEvent = (LifecycleEvent) this.first;
                StorageManager storageManager = (StorageManager) this.second;
                ErrorFlow errorFlow2 = storageManager.lastEvent;
                // Swaps in the new event and keeps the previous one in objA2.
                do {
                    objA2 = errorFlow2.getValue();
                } while (!errorFlow2.compareAndSet(objA2, lifecycleEvent));
                LifecycleEvent lifecycleEvent3 = (LifecycleEvent) objA2;
                // A state change counts only when there was an earlier event and its class
                // differs. For example, resume after pause increments the count, resume after
                // resume does not, and the very first event does not.
                if (lifecycleEvent3 != null && lifecycleEvent.getClass() != lifecycleEvent3.getClass()) {
                    ErrorFlow errorFlow3 = ((AdSdk) storageManager.stateHolder).counters;
                    ProtoMessage built;
                    // Reads the counters, rebuilds them with the count plus one and
                    // compare-and-sets them. If a concurrent writer changed the value first, the
                    // set fails and the loop retries from the fresh value.
                    do {
                        obj2 = errorFlow3.getValue();
                        CounterBuilder counterBuilder = (CounterBuilder) ((CounterMessage) obj2).toBuilder();
                        int next = ((CounterMessage) counterBuilder.instance).getStateChangeCount() + 1;
                        counterBuilder.copyOnWrite();
                        CounterMessage.setStateChangeCount((CounterMessage) counterBuilder.instance, next);
                        built = counterBuilder.build();
                    } while (!errorFlow3.compareAndSet(obj2, (CounterMessage) built));
                }
                // The activity is held weakly and may already be gone; then the name falls back to
                // unknown_activity_name.
                Activity activity = (Activity) lifecycleEvent.getActivity().get();
                String strB = activity != null ? ReflectionUtils.kotlinClass(activity.getClass()).getSimpleName() : null;
                if (strB == null) {
                    strB = "unknown_activity_name";
                }
                ActivityNameHolder activityNameHolder = ((StorageManager) this.second).activityNames;
                // The simple class name is normalized and converted before the lookup, so the
                // tracked list must hold names in that same converted form.
                ActivityName activityNameK = NameUtils.fromString(NameNormalizer.normalize(strB));
                // Activities missing from the tracked list change nothing further; at most the
                // state-change counter above has moved.
                if (((List) activityNameHolder.trackedNames.getValue()).contains(activityNameK)) {
                    ErrorFlow errorFlow4 = ((AdSdk) ((StorageManager) this.second).stateHolder).counters;
                    ProtoMessage built2;
                    do {
                        obj4 = errorFlow4.getValue();
                        CounterBuilder counterBuilder2 = (CounterBuilder) ((CounterMessage) obj4).toBuilder();
                        int next2 = ((CounterMessage) counterBuilder2.instance).getTrackedEventCount() + 1;
                        counterBuilder2.copyOnWrite();
                        CounterMessage.setTrackedEventCount((CounterMessage) counterBuilder2.instance, next2);
                        built2 = counterBuilder2.build();
                    } while (!errorFlow4.compareAndSet(obj4, (CounterMessage) built2));
                    // A resume makes this activity current and stores a start mark keyed by its
                    // name, replacing any earlier mark for the same name.
                    if (lifecycleEvent instanceof ResumeEvent) {
                        StorageManager storageManager2 = (StorageManager) this.second;
                        storageManager2.currentActivity = strB;
                        storageManager2.startTimes.put(strB, storageManager2.clock.markNow());
                        return Unit.INSTANCE;
                    }
                    if (lifecycleEvent instanceof PauseEvent) {
                        StorageManager storageManager3 = (StorageManager) this.second;
                        String str = storageManager3.currentActivity;
                        // A pause is timed when no activity is current or the current one has this
                        // name. A pause from a different activity than the current one adds no
                        // time.
                        if (str == null || str.equals(strB)) {
                            ElapsedMark mark = (ElapsedMark) storageManager3.startTimes.remove(strB);
                            // Without a stored start mark, a fresh mark is used, so the elapsed
                            // time comes out near zero.
                            if (mark == null) {
                                mark = storageManager3.clock.markNow();
                            }
                            long jA = ElapsedMark.elapsedSince(mark.reading);
                            StateHolder stateHolder = storageManager3.stateHolder;
                            // The duration is cut to whole milliseconds and narrowed to int. For
                            // example, a 1.5 second visit adds 1500 to the tracked total.
                            int iF = (int) DurationUtils.inWholeMilliseconds(jA);
                            ErrorFlow errorFlow5 = ((AdSdk) stateHolder).counters;
                            ProtoMessage built3;
                            do {
                                obj4 = errorFlow5.getValue();
                                CounterBuilder counterBuilder3 = (CounterBuilder) ((CounterMessage) obj4).toBuilder();
                                int iZ = ((CounterMessage) counterBuilder3.instance).getTrackedDurationMs() + iF;
                                counterBuilder3.copyOnWrite();
                                CounterMessage.setTrackedDurationMs((CounterMessage) counterBuilder3.instance, iZ);
                                built3 = counterBuilder3.build();
                            } while (!errorFlow5.compareAndSet(obj4, (CounterMessage) built3));
                        }
                    } else {
                        // An event that is neither resume nor pause is handed to
                        // noWhenBranchMatched. If that call returns, the body returns null instead
                        // of Unit.
                        ErrorLogger.noWhenBranchMatched();
                        return null;
                    }
                }
                return Unit.INSTANCE;
            case 4:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 4 warms the native module with the payload bytes of the captured request
                // message.
                CoherenceWarmer warmer = ((NetworkClient) this.first).coherence;
                byte[] wasmBytes = ((RequestPayload) this.second).getMessage().getPayload().toByteArray();
                try {
                    // prepare runs before the length check, so it happens even for an empty
                    // payload.
                    warmer.prepare();
                    // An empty payload skips both loading and the timing metric.
                    if (wasmBytes.length != 0) {
                        long start = MonotonicClock.now();
                        // Holding the warmer's lock puts the null check on module and its creation
                        // in one step, so two concurrent calls cannot both see null and build two
                        // modules.
                        synchronized (warmer.lock) {
                            com.unity3d.coherence.e module = warmer.module;
                            // With an existing module, the bytes go to its b method. Otherwise a
                            // new module is built from a clone of the bytes and the library's
                            // state, and is stored as the warmer's module.
                            if (module != null) {
                                module.b(wasmBytes);
                            } else {
                                byte[] wasmCopy = (byte[]) wasmBytes.clone();
                                com.unity3d.coherence.c library = com.unity3d.coherence.c.d;
                                // The library must be initialized before this point. Otherwise the
                                // exception thrown here is caught below and logged.
                                if (library == null) {
                                    throw new IllegalStateException("CoherenceLibrary not initialized \u2014 call CoherenceLibrary.init(CoherenceInitConfig) first");
                                }
                                InitHolder holder = library.b;
                                warmer.module = new com.unity3d.coherence.e(((com.unity3d.coherence.c) holder.instance).c, wasmCopy);
                            }
                        }
                        // Reports the milliseconds elapsed since start, measured after the lock is
                        // released.
                        AnalyticsLogger.sendEvent(warmer.metrics, "native_coherence_warm_wasm_time", DurationUtils.toDouble(ElapsedMark.elapsedSince(start), TimeUnitKind.MILLISECONDS), null, null, null, null, null, 252);
                    }
                } catch (Throwable th3) {
                    // Any failure, including an uninitialized library, is logged, and the branch
                    // still returns Unit.
                    warmer.logger.error("CoherenceLibrary WASM warm-up failed", th3);
                }
                return Unit.INSTANCE;
            case 5:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 5 activates Omid and returns OmSuccess or an OmFailure carrying a reason
                // string.
                OmController omController = (OmController) this.first;
                OmResult result;
                // An already active controller fails at once without calling activate again.
                if (omController.isActive()) {
                    result = new OmFailure("om_already_active");
                } else {
                    try {
                        Context context = (Context) this.second;
                        Omid.activate(context);
                        // Reads the library's own active status after activating rather than
                        // assuming it succeeded.
                        boolean active = Omid.isActive();
                        ErrorFlow activeFlow = omController.activeState;
                        Object previous;
                        // Stores that status in the controller's flow. isActive is then asked
                        // again to choose between success and om_activate_failure_time.
                        do {
                            previous = activeFlow.getValue();
                        } while (!activeFlow.compareAndSet(previous, active));
                        result = omController.isActive() ? OmSuccess.INSTANCE : new OmFailure("om_activate_failure_time");
                    } catch (Throwable th4) {
                        // Any exception from activation becomes an uncaught_exception failure with
                        // the throwable described.
                        result = new OmFailure("uncaught_exception", ThrowableUtils.describe(th4));
                    }
                }
                return result;
            case 6:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 6 finishes the ad session for a session id, then removes the id from both
                // the id set and the session map.
                OmController omController2 = (OmController) this.first;
                ByteString sessionId = (ByteString) this.second;
                ErrorFlow sessionsFlow = omController2.sessions;
                if (!omController2.isActive()) {
                    obj2 = new OmFailure("om_not_active");
                } else {
                    // Sessions are keyed by the id bytes decoded with Encoding.CHARSET, and the
                    // same decoding is used for every lookup and removal below.
                    AdSession adSession = (AdSession) ((Map) sessionsFlow.getValue()).get(sessionId.toString(Encoding.CHARSET));
                    if (adSession == null) {
                        obj2 = new OmFailure("om_session_not_found");
                    } else {
                        // The session is finished before the bookkeeping, so if finish throws, the
                        // id stays in both collections.
                        adSession.finish();
                        ErrorFlow errorFlow6 = omController2.sessionIds;
                        // Replaces the id set with the result of minus without this id, retrying
                        // until no concurrent change intervenes.
                        do {
                            objA = errorFlow6.getValue();
                        } while (!errorFlow6.compareAndSet(objA, ScopeUtils.minus((Set) objA, sessionId.toString(Encoding.CHARSET))));
                        LinkedHashMap remaining;
                        do {
                            obj4 = sessionsFlow.getValue();
                            String key = sessionId.toString(Encoding.CHARSET);
                            // Builds a new map from the current one without the key and publishes
                            // it as read-only; the current map itself is not modified.
                            remaining = new LinkedHashMap((Map) obj4);
                            remaining.remove(key);
                        } while (!sessionsFlow.compareAndSet(obj4, MapBuilder.toReadOnlyMap(remaining)));
                        obj2 = OmSuccess.INSTANCE;
                    }
                }
                return obj2;
            case 7:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 7 sends a native_webview_probe_failure event whose data holds the captured
                // reason under the key reason.
                ProbeTarget probeTarget = (ProbeTarget) this.first;
                String str4 = (String) this.second;
                Logger logger = probeTarget.logger;
                Map mapSingletonMap = Collections.singletonMap("reason", str4);
                AnalyticsLogger.sendEvent(logger, "native_webview_probe_failure", null, mapSingletonMap, null, null, null, null, 250);
                return Unit.INSTANCE;
            case 8:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 8 is a predicate: true only when the receiver is a RankOverride whose
                // priority is at most the captured rank's. For example, an override with priority
                // 2 against a captured 3 gives true, 4 against 3 gives false, and a non-override
                // gives false.
                Rank rank = (Rank) this.first;
                return Boolean.valueOf(rank instanceof RankOverride && rank.priority <= ((Rank) this.second).priority);
            case 9:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 9 copies the bmsdk_dfp global setting, when present, into the given file,
                // creating its parent directories first.
                Context debugContext = (Context) this.first;
                File file = (File) this.second;
                try {
                    String string = Settings.Global.getString(debugContext.getContentResolver(), "bmsdk_dfp");
                    // A missing setting writes nothing and leaves any earlier file in place.
                    if (string != null) {
                        Log.d("Debugger", "Debug config found, restart the app to apply");
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        TextFiles.writeText(file, string);
                    }
                } catch (Throwable e5) {
                    // Any failure, such as a write error, is logged as a warning and the branch
                    // still returns Unit.
                    Log.w("Debugger", e5);
                }
                return Unit.INSTANCE;
            case 10:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 10 starts collecting the session source's events, once per session.
                CoroutineScope coroutineScope2 = (CoroutineScope) this.first;
                Session session = (Session) this.second;
                ErrorFlow errorFlow8 = session.started;
                Object objA3;
                // Sets started to true and keeps the prior value. Only the caller that saw false
                // launches a collector, so repeat calls don't add more.
                do {
                    objA3 = errorFlow8.getValue();
                } while (!errorFlow8.compareAndSet(objA3, Boolean.TRUE));
                if (!((Boolean) objA3).booleanValue()) {
                    EventStream events = session.source.events;
                    // The collector (ScopedLambda kind 4) receives both the session and the
                    // receiver scope, while the launch itself runs in session.scope.
                    ScopedLambda collector = new ScopedLambda(session, coroutineScope2, null, 4);
                    Coroutines.launchIn(new OnEachFlow(events, collector, 2), session.scope);
                }
                return Unit.INSTANCE;
            case 11:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 11 delivers the uri to the registration's callback, then removes the
                // registration from its owner's list and notifies the owner of the change. Because
                // removal follows the callback, a callback that throws leaves the registration in
                // place.
                Registration registration = (Registration) this.first;
                RegistrationHandle registrationHandle = (RegistrationHandle) registration.handle;
                Uri uri = (Uri) this.second;
                ((Function1) registrationHandle.callback).invoke(uri);
                RegistrationList registrationList = (RegistrationList) registrationHandle.owner;
                ((CopyOnWriteArrayList) registrationList.registrations).remove(registration);
                registrationList.notifyChanged();
                return Unit.INSTANCE;
            case 12:
                CoroutineUtils.throwOnFailure(obj);
                // Compares the receiver and the captured token by reference, not with equals.
                return Boolean.valueOf(((ViewToken) this.first) == ((ViewToken) this.second));
            case 13:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 13 hands the registration and the uri to the UriHandler stored as the
                // registration's handle.
                Registration registration2 = (Registration) this.first;
                ((UriHandler) registration2.handle).dispatch(registration2, (Uri) this.second);
                return Unit.INSTANCE;
            case 14:
                CoroutineUtils.throwOnFailure(obj);
                FullScreenWebViewDisplay fullScreenWebViewDisplay = (FullScreenWebViewDisplay) this.first;
                // Kind 14 does not show the message itself. It launches a DisplayMessageLambda
                // with the captured message in the display's lifecycle scope, on the context
                // g().b, and returns at once.
                Coroutines.launch(LifecycleScopes.lifecycleScope(fullScreenWebViewDisplay), fullScreenWebViewDisplay.g().b, null, new DisplayMessageLambda(fullScreenWebViewDisplay, (ContentMessage) this.second, null, 18), 2);
                return Unit.INSTANCE;
            case 15:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 15 applies one activity state to the display: finish, swap in a web view,
                // set the orientation, or deliver a result through e.
                ActivityState activityState = (ActivityState) this.first;
                FullScreenWebViewDisplay fullScreenWebViewDisplay2 = (FullScreenWebViewDisplay) this.second;
                try {
                    if (activityState instanceof ActivityStateFinish) {
                        fullScreenWebViewDisplay2.f();
                    } else if (activityState instanceof ActivityStateWebView) {
                        WebView webView = ((ActivityStateWebView) activityState).webView;
                        // The web view swap is not done here; it runs as a separate kind 16
                        // coroutine in a scope built from g().c.
                        Coroutines.launch(ScopeUtils.createScope(fullScreenWebViewDisplay2.g().c), null, null, new CaseSuspendLambda(webView, fullScreenWebViewDisplay2, null, 16), 3);
                    } else if (activityState instanceof ActivityStateOrientation) {
                        fullScreenWebViewDisplay2.setRequestedOrientation(((ActivityStateOrientation) activityState).orientation);
                    } else if (activityState instanceof ActivityStateResult) {
                        FullScreenWebViewDisplay.e(fullScreenWebViewDisplay2, activityState.tag, ((ActivityStateResult) activityState).code, ((ActivityStateResult) activityState).payload);
                    }
                    // State types that match none of the four checks do nothing and still count as
                    // success.
                    objA2 = Unit.INSTANCE;
                } catch (Throwable th4) {
                    objA2 = new Failure(th4);
                }
                // An exception from the branches above is held as a Failure and then reported by
                // launching a DisplayErrorLambda in the lifecycle scope. The branch returns Unit
                // either way.
                Throwable thA = ResultUtils.exceptionOrNull(objA2);
                if (thA != null) {
                    Coroutines.launch(LifecycleScopes.lifecycleScope(fullScreenWebViewDisplay2), fullScreenWebViewDisplay2.g().b, null, new DisplayErrorLambda(fullScreenWebViewDisplay2, thA, null, 21), 2);
                }
                return Unit.INSTANCE;
            case 16:
                CoroutineUtils.throwOnFailure(obj);
                WebView webView2 = (WebView) this.first;
                FullScreenWebViewDisplay fullScreenWebViewDisplay3 = (FullScreenWebViewDisplay) this.second;
                try {
                    // A view can have only one parent, so the web view is detached from any
                    // current ViewGroup before it becomes the content view; adding a view that
                    // still has a parent throws.
                    ViewParent parent = webView2.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(webView2);
                    }
                    fullScreenWebViewDisplay3.setContentView(webView2);
                    // On success, DisplayStateLambda kind 0 is launched. On failure, kind 1 is
                    // launched, result code 0 is set and f is called.
                    Coroutines.launch(ScopeUtils.createScope(fullScreenWebViewDisplay3.g().b), null, null, new DisplayStateLambda(fullScreenWebViewDisplay3, null, 0), 3);
                } catch (Throwable th5) {
                    // A CancellationException skips the failure handling, and the branch returns
                    // Unit.
                    if (!(th5 instanceof CancellationException)) {
                        Coroutines.launch(ScopeUtils.createScope(fullScreenWebViewDisplay3.g().b), null, null, new DisplayStateLambda(fullScreenWebViewDisplay3, null, 1), 3);
                        fullScreenWebViewDisplay3.setResult(0);
                        fullScreenWebViewDisplay3.f();
                    }
                }
                return Unit.INSTANCE;
            case 17:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 17 runs the blocking action on the current thread after registering
                // blockingJob as a completion handler on the receiver scope's job.
                CoroutineContextHolder coroutineContext = ((CoroutineScope) this.first).getCoroutineContext();
                BlockingAction blockingAction = (BlockingAction) this.second;
                try {
                    // Lets the compiler accept the InterruptedException handler below.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    BlockingJob blockingJob = new BlockingJob();
                    // The returned handle is kept on blockingJob, whose state is read in the loop
                    // below.
                    blockingJob.cancelHandle = CoroutineJobs.invokeOnCompletion(CoroutineJobs.getJob(coroutineContext), true, blockingJob);
                    while (true) {
                        // State 0 goes through a compare-and-set from 0 to 0, which confirms it is
                        // still 0; a failed set retries. States 2 and 3 also run the action. Any
                        // other state goes to invalidState, and if that returns, throw null raises
                        // a NullPointerException.
                        int state = BlockingJob.STATE.get(blockingJob);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                BlockingJob.invalidState(state);
                                throw null;
                            }
                        } else if (!BlockingJob.STATE.compareAndSet(blockingJob, state, 0)) {
                            continue;
                        }
                        try {
                            blockingAction.invoke();
                            return Unit.INSTANCE;
                        } finally {
                            // clearInterrupt runs in finally, whether the action returns or
                            // throws.
                            blockingJob.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e5) {
                    // An InterruptedException from the action is rethrown as a
                    // CancellationException with it as the cause, so the coroutine sees
                    // cancellation rather than an interrupt.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e5);
                }
            case 18:
                // Kind 18 passes the receiver preference store to the captured function.
                CoroutineUtils.throwOnFailure(obj);
                ((Function1) this.second).invoke((PreferenceStore) this.first);
                return Unit.INSTANCE;
            case 19:
                CoroutineUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope3 = (CoroutineScope) this.first;
                LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = (LifecycleCoroutineScopeImpl) this.second;
                // Kind 19 ties the scope to its lifecycle. When the lifecycle's d compares at or
                // above INITIALIZED, the scope is added as an observer; otherwise the receiver's
                // job, if there is one, is cancelled.
                LifecycleHandle lifecycle = lifecycleCoroutineScopeImpl.b;
                if (((androidx.lifecycle.a) lifecycle).d.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(lifecycleCoroutineScopeImpl);
                } else {
                    JobHandle job = (JobHandle) coroutineScope3.getCoroutineContext().get(JobKey.KEY);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            case 20:
                CoroutineUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope4 = (CoroutineScope) this.first;
                AdEventSource adEventSource = (AdEventSource) this.second;
                ErrorFlow errorFlow9 = adEventSource.started;
                Object objA4;
                do {
                    objA4 = errorFlow9.getValue();
                } while (!errorFlow9.compareAndSet(objA4, Boolean.TRUE));
                if (!((Boolean) objA4).booleanValue()) {
                    EventStream events = adEventSource.source.events;
                    ScopedLambda collector = new ScopedLambda(adEventSource, coroutineScope4, null, 5);
                    Coroutines.launchIn(new OnEachFlow(events, collector, 2), adEventSource.scope);
                }
                return Unit.INSTANCE;
            case 21:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 21 publishes the requested orientation of the weakly held activity, or -1
                // when that activity is gone.
                WeakReference weakReference = (WeakReference) this.first;
                ErrorFlow errorFlow10 = ((ActivityTracker) this.second).orientation;
                Activity activity2 = (Activity) weakReference.get();
                errorFlow10.updateState(null, new Integer(activity2 != null ? activity2.getRequestedOrientation() : -1));
                return Unit.INSTANCE;
            case 22:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 22 collects the names of the store's keys and checks the captured set of
                // wanted names against them.
                Set setKeySet = ((PreferenceStore) this.first).asMap().keySet();
                ArrayList arrayList = new ArrayList(ArrayUtils.collectionSizeOrDefault(setKeySet, 10));
                Iterator it = setKeySet.iterator();
                while (it.hasNext()) {
                    arrayList.add(((StorageKey) it.next()).name);
                }
                Set set2 = (Set) this.second;
                // True when every key is wanted or some wanted key is not stored yet.
                boolean z = true;
                // KeySelection.ALL is matched by identity. For example, wanted {a, b} with stored
                // names [a] gives true, while wanted {a} with [a, c] gives false, as does an empty
                // wanted set.
                if (set2 != KeySelection.ALL) {
                    z = false;
                    Iterator it2 = set2.iterator();
                    while (it2.hasNext()) {
                        if (!arrayList.contains((String) it2.next())) {
                            z = true;
                            break;
                        }
                    }
                }
                return Boolean.valueOf(z);
            case 23:
                CoroutineUtils.throwOnFailure(obj);
                // Kind 23 reads the current receiver from the state source and hands it the
                // captured value; if there is no receiver, the value is dropped.
                ValueReceiver value = (ValueReceiver) ((StateSource) this.first).target.getValue();
                if (value != null) {
                    value.accept(this.second);
                }
                return Unit.INSTANCE;
            case 24:
                // Kinds 24 to 27 deliver an error or a success value to a callback. In 24 and 25
                // the callback is read from a ResultHolder; in 26 and 27 it is held directly.
                CoroutineUtils.throwOnFailure(obj);
                ((ResultCallback) ((ResultHolder) this.first).callback).onError((ResultError) this.second);
                return Unit.INSTANCE;
            case 25:
                CoroutineUtils.throwOnFailure(obj);
                ((ResultCallback) ((ResultHolder) this.first).callback).onSuccess(this.second);
                return Unit.INSTANCE;
            case 26:
                CoroutineUtils.throwOnFailure(obj);
                ((ResultCallback) this.first).onError((ResultError) this.second);
                return Unit.INSTANCE;
            case 27:
                CoroutineUtils.throwOnFailure(obj);
                ((ResultCallback) this.first).onSuccess(this.second);
                return Unit.INSTANCE;
            case 28:
                CoroutineUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope5 = (CoroutineScope) this.first;
                // Kind 28 resets and then releases the media player. Each call has its own catch,
                // so a failing reset still lets release run.
                MediaPlayer mediaPlayer = (MediaPlayer) this.second;
                try {
                    mediaPlayer.reset();
                } catch (Throwable th6) {
                }
                try {
                    mediaPlayer.release();
                } catch (Throwable th7) {
                }
                return Unit.INSTANCE;
            default:
                CoroutineUtils.throwOnFailure(obj);
                // The default kind decodes the file into a bitmap with the captured options. It
                // returns null for a null file, a missing or empty file, or a decode that throws.
                File file2 = (File) this.first;
                Bitmap bitmapDecodeFile = null;
                if (file2 != null) {
                    BitmapFactory.Options options = (BitmapFactory.Options) this.second;
                    // An empty file is never decoded, and BitmapFactory.decodeFile itself returns
                    // null for data it cannot decode, which is passed through unchanged.
                    if (FileUtils.exists(file2) && file2.length() > 0L) {
                        try {
                            bitmapDecodeFile = BitmapFactory.decodeFile(file2.getPath(), options);
                        } catch (Throwable th8) {
                        }
                    }
                }
                return bitmapDecodeFile;
        }
    }

    /**
     * Captures both values; callers use it directly, and create uses it for kinds that ignore the
     * invoke receiver. The arity 2 given to the superclass matches the two parameters of invoke.
     */
    public CaseSuspendLambda(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Captures only second; first stays null until create assigns the receiver, or for the whole
     * run when a caller invokes this instance directly.
     */
    public CaseSuspendLambda(Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.second = second;
    }
}
