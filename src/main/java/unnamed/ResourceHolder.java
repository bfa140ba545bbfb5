/*
 * Implements many unrelated roles in one class: the integer kind set by each constructor picks the
 * role, and three untyped slots, primary, secondary and tertiary, hold that role's collaborators.
 * Every method casts the slots to the types its role expects, so calling a method on a holder
 * built for a different role fails with ClassCastException. The roles cover styled attribute
 * reading, view model lookup, caption track wrapping, upload and HTTP response handling, web ad
 * event forwarding, PSS public key building, template formatting, SystemIdInfo database access,
 * FCM topic requests, ad event tracking, one-shot continuation resumption, and coroutine-driven
 * view animation. The constructor, onUploadComplete and get are the only places that branch on
 * kind; every other method assumes the caller built the right role.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase_Impl;

import com.explorestack.protobuf.Struct;
import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.FirebaseMessaging;

import io.bidmachine.AdsType;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.AdExtension;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResourceHolder implements HttpResponseCallback, MessageCallback, TrackOutputSink, InstanceSource, AdFormListener, SuccessCallback, WebViewListener, MraidListener, Producer, ResultCallback, TrackingCallback, OnCompleteListener, UploadCallback {
    public static ResourceHolder instance;
    // Selects which of the roles below this holder plays.
    public int kind;
    /**
     * First role slot; depending on the constructor it holds a context, store, sink, element,
     * database, activity, executor, key parameters or a state flow.
     */
    public Object primary;
    /**
     * Second role slot; its type is fixed by the same constructor that filled primary.
     */
    public Object secondary;
    /**
     * Third role slot; some roles fill it lazily or leave it null at first.
     */
    public Object tertiary;

    /**
     * For kind 20 this builds a dispatcher, a coroutine scope and an animation map; for any other
     * kind, primary and secondary share one empty list and tertiary stays null.
     */
    public ResourceHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20: {
                // The dispatcher read from the shared registry is stored as primary and is also
                // placed into the scope's context, so tasks launched with it and tasks launched in
                // the scope run on the same dispatcher.
                DispatcherRegistry registry = DispatcherRegistry.instance;
                DispatcherContext dispatcher = (DispatcherContext) registry.dispatcher.getValue();
                this.primary = dispatcher;
                // A new root job is combined with the dispatcher, so cancelling this scope (as
                // startLoading does) cancels every task launched in it.
                this.secondary = ScopeUtils.createScope(CoreUtils.combine(new RootJob(), dispatcher));
                // Maps each view to its running AnimatorSet, as runViewAnimation fills it; the
                // weak keys let a view be collected, and the wrapper serialises access from
                // several threads.
                Map map = Collections.synchronizedMap(new WeakHashMap<>());
                this.tertiary = map;
                return;
            }
            default:
                this.secondary = this.primary = Collections.EMPTY_LIST;
                return;
        }
    }

    /**
     * Passes 0 as the default style resource, so only the attribute set and the theme attribute
     * are applied; the caller must call recycle once it has finished reading, as Android requires
     * for a TypedArray.
     */
    public static ResourceHolder obtainAttributes(Context context, AttributeSet attributeSet, int[] styleable, int attr) {
        return new ResourceHolder(context, context.obtainStyledAttributes(attributeSet, styleable, attr, 0));
    }

    /**
     * Returns null when the attribute has no resource id (0) or the context is restricted; the
     * TypedValue is created on the first call and reused as scratch on later calls.
     */
    public Typeface loadFontResource(int attr, int style, FontCallback callback) {
        int id = ((TypedArray) this.secondary).getResourceId(attr, 0);
        if (id != 0) {
            if (((TypedValue) this.tertiary) == null) {
                this.tertiary = new TypedValue();
            }
            Context context = (Context) this.primary;
            if (!context.isRestricted()) {
                return FontLoader.loadFont(context, id, ((TypedValue) this.tertiary), style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * Resolves through the resource id when there is one, so theme-aware loading is used; when the
     * attribute is absent or has no id, for example an inline color value, it falls back to the
     * array's own getDrawable.
     */
    public Drawable getDrawable(int index) {
        TypedArray secondary = (TypedArray) this.secondary;
        if (secondary.hasValue(index)) {
            int resourceId = secondary.getResourceId(index, 0);
            if (resourceId != 0) {
                return CoroutineJobs.getDrawable((Context) this.primary, resourceId);
            }
        }
        return secondary.getDrawable(index);
    }


    /**
     * Unlike getDrawable, this has no fallback: it returns null when the attribute is missing or
     * has no resource id.
     */
    public Drawable getCachedDrawable(int index) {
        int resourceId;
        Drawable drawable;
        if (((TypedArray) this.secondary).hasValue(index) && (resourceId = ((TypedArray) this.secondary).getResourceId(index, 0)) != 0) {
            DrawableManager manager = DrawableManager.get();
            Context context = (Context) this.primary;
            // The load runs while holding the manager's monitor, so it is serialised with any
            // other code that synchronizes on the same manager.
            synchronized (manager) {
                drawable = manager.resourceManager.loadDrawable(context, true, resourceId);
            }
            return drawable;
        }
        return null;
    }

    /**
     * The resource id path is tried first; the array's own value is used when the attribute has no
     * id or the helper returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray secondary = (TypedArray) this.secondary;
        if (secondary.hasValue(index)) {
            int resourceId = secondary.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = PermissionCompat.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return secondary.getColorStateList(index);
    }


    /**
     * After this the held TypedArray must not be read again, so this must be the last call on an
     * attribute-reading holder.
     */
    public void recycle() {
        ((TypedArray) secondary).recycle();
    }



    /**
     * Looks up the model by key; if the stored model is already of the requested class it is
     * reused, otherwise the factory creates a new one that replaces it. For example, if key "k"
     * holds a ModelA and ModelB is requested, a new ModelB is stored and the old ModelA has clear
     * called on it. A null stored value also counts as a miss, because isInstance(null) is false.
     */
    public final ViewModelBase getOrCreateViewModel(final Class modelClass, String key) {
        ViewModelFactory factory = (ViewModelFactory) this.secondary;
        ModelStore store = (ModelStore) this.primary;
        // Calling getClass on a null store throws NullPointerException, so this serves as a null
        // check.
        store.getClass();
        final LinkedHashMap linkedHashMap = store.models;
        final ViewModelBase vm = (ViewModelBase) linkedHashMap.get(key);
        if (!modelClass.isInstance(vm)) {
            // The model key is added under MODEL_KEY so that the factory can read the key it is
            // creating for.
            final MutableExtras extras = new MutableExtras((ViewModelExtras) this.tertiary);
            extras.map.put(ExtraKeys.MODEL_KEY, key);
            ViewModelBase newVm;
            try {
                newVm = factory.create(modelClass, extras);
            } catch (AbstractMethodError unused) {
                newVm = factory.create(modelClass);
            }
            // Throws NullPointerException if the factory returned null, before anything is put in
            // the store.
            newVm.getClass();

            // put returns the previous entry for the key; that entry gets clear called before it
            // is dropped.
            final ViewModelBase viewModel = (ViewModelBase) linkedHashMap.put(key, newVm);
            if (viewModel != null) {
                viewModel.clear();
                return newVm;
            }
            return newVm;
        }
        SavedStateFactory stateFactory = null;
        // On the reuse path only a saved-state factory with a lifecycle attaches the registry to
        // the existing model; other factories return it as is.
        if (factory instanceof SavedStateFactory) {
            stateFactory = (SavedStateFactory) factory;
        }
        if (stateFactory != null) {
            vm.getClass();
            final LifecycleRef lifecycle = stateFactory.lifecycle;
            if (lifecycle != null) {
                final StateRegistry registry = stateFactory.registry;
                registry.getClass();
                SavedStateAttacher.attach(vm, registry, lifecycle);
            }
        }
        vm.getClass();
        return vm;
    }


    @Override
    public final TrackSink track(int id, int type) {
        if (type != 3) {
            return ((TrackOutputSink) this.primary).track(id, type);
        }
        WrappedTrack existing = (WrappedTrack) ((SparseArray) this.tertiary).get(id);
        if (existing != null) {
            return existing;
        }
        final WrappedTrack created = new WrappedTrack(((TrackOutputSink) this.primary).track(id, type), (SubtitleFactory) this.secondary);
        ((SparseArray) this.tertiary).put(id, created);
        return created;
    }

    /**
     * Fills the track array in the same order as the format list, which the constructor sized to
     * match. For each format it advances the id generator, opens a type 3 track, checks that the
     * MIME type is cea-608 or cea-708, then builds the track format from the source format's
     * fields and applies it.
     */
    public final void buildCaptions(TrackFactory trackFactory, TrackIdGenerator idGenerator) {
        int n = 0;
        while (true) {
            final OutputTrack[] array = (OutputTrack[]) this.secondary;
            if (n >= array.length) {
                break;
            }
            // The generator is advanced first and checked next; trackId is read only after that,
            // so each format gets the id produced by this step.
            idGenerator.nextId();
            idGenerator.checkInitialized();
            final OutputTrack track = trackFactory.track(idGenerator.trackId, 3);
            final io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b) ((List) this.primary).get(n);
            final String mimeType = format.n;
            final boolean equals = "application/cea-608".equals(mimeType);
            final StringBuilder sb = new StringBuilder();
            sb.append("Invalid closed caption MIME type provided: ");
            sb.append(mimeType);
            // Fails for any MIME type other than the two caption types; the message naming the bad
            // type is built before the check, even when it passes.
            StateChecks.check(sb.toString(), equals || "application/cea-708".equals(mimeType));
            String id = format.a;
            // A format without its own id takes the generator's current formatId.
            if (id == null) {
                idGenerator.checkInitialized();
                id = idGenerator.formatId;
            }
            final FormatBuilder builder = new FormatBuilder();
            builder.id = id;
            // Every caption track is labelled with an MPEG-TS container type, whatever its source.
            builder.containerMimeType = MimeUtils.normalize("video/mp2t");
            builder.sampleMimeType = MimeUtils.normalize(mimeType);
            builder.selectionFlags = format.e;
            builder.roleFlags = format.d;
            builder.channel = format.I;
            builder.extraData = format.q;
            TrackFormats.applyFormat(builder, track);
            // Each slot gets its track at the same index as its format.
            array[n] = track;
            ++n;
        }
    }

    @Override
    public final void endTracks() {
        ((TrackOutputSink) this.primary).endTracks();
    }

    @Override
    public final void onSeekMap(final SeekIndex seekIndex) {
        ((TrackOutputSink) this.primary).onSeekMap(seekIndex);
    }

    @Override
    public void onUploadComplete(final String s, int status, final Throwable error, byte[] body, final Map headers) {
        switch (this.kind) {
            case 26:
                ((com.google.android.gms.measurement.internal.i0) this.tertiary).t(true, status, error, body, (String) this.primary, (ArrayList) this.secondary, headers);
                return;
            default: {
                final long batchId = ((UploadBatch) this.secondary).id;
                final com.google.android.gms.measurement.internal.i0 service = (com.google.android.gms.measurement.internal.i0) this.tertiary;
                final String appId = (String) this.primary;
                service.zzbd().zzk();
                service.h0();
                try {
                    // A null body becomes an empty array, so the failure path below can always
                    // decode a preview.
                    if (body == null) {
                        body = new byte[0];
                    }
                    // Breaking out of this block skips the success handling. For example, status
                    // 500 breaks out at once, and status 200 with a non-null error drops through
                    // to the same failure handling.
                    uploaded: {
                        if (status != 200) {
                            if (status != 204) {
                                break uploaded;
                            }
                            status = 204;
                        }
                        if (error == null) {
                            zzfr store = service.c;
                            com.google.android.gms.measurement.internal.i0.Q(store);
                            // On success the batch id goes to zzP on the store before the success
                            // is logged.
                            store.zzP(batchId);
                            service.zzbc().l.d(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                            NetworkMonitor monitor = service.b;
                            com.google.android.gms.measurement.internal.i0.Q(monitor);
                            // When the monitor reports a connection and zzO returns true for this
                            // app id, p is called for the same app; otherwise J is called.
                            if (monitor.isConnected()) {
                                zzfr pendingStore = service.c;
                                com.google.android.gms.measurement.internal.i0.Q(pendingStore);
                                if (pendingStore.zzO(appId)) {
                                    service.p(appId);
                                    return;
                                }
                            }
                            service.J();
                            return;
                        }
                    }
                    final String response = new String(body, StandardCharsets.UTF_8);
                    // At most the first 32 characters are logged: a 100-character body logs
                    // characters 0 to 31, and a 10-character body logs all 10. The preview is
                    // logged only when there is no error object.
                    final String preview = response.substring(0, Math.min(32, response.length()));
                    service.zzbc().i.e("Network upload failed. Will retry later. appId, status, error", appId, status, (error == null) ? preview : error);
                    zzfr store = service.c;
                    com.google.android.gms.measurement.internal.i0.Q(store);
                    // On failure the batch id goes to zzV before J is called.
                    store.zzV(batchId);
                    service.J();
                }
                finally {
                    // The finally block runs on every path, including the early returns after a
                    // success, so v is reset and K called whether the upload worked or not.
                    service.v = false;
                    service.K();
                }
                return;
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 1: {
                return new ComponentFactory(14, (Context) ((InstanceProvider) this.primary).get(), (EventStoreConfig) ((InstanceProvider) this.secondary).get(), (ClockSource) ((SingletonProvider) this.tertiary).get());
            }
            case 4: {
                return new UploadScheduler((ExecutorHolder) ((CachedProvider) this.primary).get(), (BackendRegistry) ((CachedProvider) this.secondary).get(), (EventStore) ((CachedProvider) this.tertiary).get());
            }
            default: {
                final AdsHelper tp = new AdsHelper(9);
                final AdsHelper tp2 = new AdsHelper(7);
                return new MediaPipeline(tp, tp2, (StreamSource) ((StreamProvider) this.primary).get(), (MediaCache) ((CacheProvider) this.secondary).get(), (RequestQueue) ((QueueProvider) this.tertiary).get());
            }
        }
    }

    @Override
    public final Object produce() {
        return new CompositeModule((NetworkModule) ((Producer) this.primary).produce(), (StorageModule) ((Producer) this.secondary).produce(), (SettingsModule) ((Producer) this.tertiary).produce());
    }

    @Override
    public void onOpenUrl(final WebAdView adView, final String s) {
        s.getClass();
        this.onNavigate(adView, s, null);
    }

    @Override
    public final void onExpandLoadStart(WebAdView adView) {
        ElementObserver observer = (ElementObserver) this.secondary;
        AdElement element = (AdElement) this.primary;
        observer.getClass();
        AdController controller = observer.controller;
        AdLog.log(controller.tag, "AdElement (" + element + ") - onAdFormExpandLoadStart", false);
        ExpandListener listener = controller.expandListener;
        if (listener != null) {
            listener.onExpandLoadStart();
        }
    }

    @Override
    public final void onResumed(final WebAdView adView) {
    }

    @Override
    public final boolean onCreativePrepared(final WebAdView adView, final CreativeModel creativeModel, final CreativeParams params, final boolean b) {
        creativeModel.getClass();
        return true;
    }

    @Override
    public final void onPaused(final WebAdView adView) {
    }

    @Override
    public final void onClicked(final WebAdView adView) {
    }

    @Override
    public final void onLoadFailed(final WebAdView adView, final LoadFailure failure) {
        BaseAdElement element = (AdElement) this.primary;
        IllegalIntervalException exception = new IllegalIntervalException(failure.message);
        element.listener.onLoadFailed(element, exception);
    }

    @Override
    public final void onExpandFailed(final WebAdView adView, final LoadFailure failure) {
        ((ElementObserver) this.secondary).onExpandFailed((AdElement) this.primary, new IllegalIntervalException(failure.message));
    }

    @Override
    public final void onClose(final WebAdView adView) {
        ((MraidEventDispatcher) this.tertiary).dispatch(BridgeEvent.OnClose, null, null);
    }

    @Override
    public final void onUseCustomClose(final WebAdView adView, final boolean b) {
        Boolean useCustomClose = b;
        List list = Factories.listOf(b);
        ((MraidEventDispatcher) this.tertiary).dispatch(BridgeEvent.OnUseCustomClose, useCustomClose, list);
    }

    @Override
    public final void onShowFailed(final WebAdView adView, final LoadFailure failure) {
        BaseAdElement element = (AdElement) this.primary;
        IllegalIntervalException exception = new IllegalIntervalException(failure.message);
        element.listener.onShowFailed(element, exception);
    }

    @Override
    public final void onWebViewReady(final WebAdView adView, final String s, final WebView webView, final boolean b) {
        webView.getClass();
        ((ElementObserver) this.secondary).onWebViewReady((AdElement) this.primary);
    }

    @Override
    public final void onCreativeAttached(final WebAdView adView, final CreativeParams params) {
    }

    @Override
    public final void onRedirect(WebAdView adView, String s) {
        s.getClass();
        this.onNavigate(adView, s, null);
    }

    @Override
    public void onMessage(final WebAdView adView, final String s) {
    }

    @Override
    public final void onShown(WebAdView adView) {
        ((AdElement) this.primary).handleShown();
    }

    @Override
    public final void onExpand(final WebAdView adView) {
        ((MraidEventDispatcher) this.tertiary).dispatch(BridgeEvent.OnExpand, null, null);
    }

    @Override
    public void onError(final WebAdView adView, final AdLoadError error) {
    }

    @Override
    public final void onExpandLoadFailed(final WebAdView adView) {
        ElementObserver observer = (ElementObserver) this.secondary;
        AdElement element = (AdElement) this.primary;
        observer.getClass();
        AdController controller = observer.controller;
        AdLog.log(controller.tag, "AdElement (" + element + ") - onAdFormExpandLoadFailed", false);
        ExpandListener listener = controller.expandListener;
        if (listener != null) {
            listener.onExpandLoadFailed();
        }
    }

    @Override
    public final void onNavigate(final WebAdView adView, final String value, final Point point) {
        value.getClass();
        ArrayList arguments = ListUtils.arrayListOf(new Object[]{value, (point != null) ? CoreUtils.toPointValue(adView, point) : null});
        ((MraidEventDispatcher) this.tertiary).dispatch(BridgeEvent.OnNavigate, value, arguments);
    }

    @Override
    public final void onSuccess(final Object o) {
        String value = (String) o;
    }

    @Override
    public void onResult(final Object value) {
        TrackError error = (TrackError) value;
        if (error == null) {
            error = TrackError.fromMessage("Failed to track URL");
        }
        io.bidmachine.n.e((List) this.primary, (EventTimes) this.secondary, ((TrackEventType) this.tertiary).getActionValue(), error);
    }

    @Override
    public void sendMessage(Serializable serializable) {
        WebSocketSession session = (WebSocketSession) this.primary;
        try {
            if (serializable instanceof String) {
                MessageWriter writer = session.writer;
                String text = (String) serializable;
                writer.writeMessage(1, ByteDataUtils.fromUtf8(text));
            } else if (serializable instanceof byte[]) {
                MessageWriter writer = session.writer;
                byte[] bytes = (byte[]) serializable;
                ByteData data = new ByteData(Arrays.copyOf(bytes, bytes.length));
                writer.writeMessage(2, data);
            }
        } catch (IllegalStateException exception) {
            WebSocketSession.logger.fine("websocket closed before we could write");
        }
        // The last pending message runs the completion callback.
        if (--((int[]) this.secondary)[0] == 0) {
            ((CompletionCallback) this.tertiary).run();
        }
    }

    @Override
    public final void onComplete(final Task task) {
        RequestTracker tracker = (RequestTracker) this.primary;
        String key = (String) this.secondary;
        Future future = (ScheduledFuture) this.tertiary;
        PendingRequests pending = tracker.pending;
        synchronized (pending) {
            pending.remove(key);
        }
        future.cancel(false);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            Context context = (Context) this.tertiary;
            StoreUrlHandler handler = (StoreUrlHandler) this.primary;
            OpenListener listener = (OpenListener) this.secondary;
            OpenResult failed = OpenResult.FAILED;
            if (response == null) {
                OpenResults.report(failed, listener);
                return;
            }
            int statusCode = response.statusCode;
            if (statusCode != 200 && statusCode != 204) {
                OpenResults.report(failed, listener);
                return;
            }
            // toURI can throw a checked exception; the outer catch rethrows it unchanged through
            // rethrow.
            String location = ((URL) response.url).toURI().toString();
            Activity activity = null;
            Uri uri = null;
            try {
                uri = UriParser.parse(location);
            } catch (Throwable ignored) {
            }
            if (uri == null) {
                OpenResults.report(failed, listener);
                return;
            }
            if (handler.canHandle(uri)) {
                Reference reference = ActivityTracker.currentActivity;
                if (reference != null) {
                    activity = (Activity) reference.get();
                }
                handler.open(activity != null ? activity : context, uri, listener);
            } else {
                ExternalOpener.open(context, uri, listener);
            }
        } catch (Throwable thrown) {
            // rethrow's return type lets this be written as a throw statement, but the original
            // throwable itself is what propagates.
            throw rethrow(thrown);
        }
    }

    /**
     * Checks in a fixed order: parameters present, modulus present, modulus bit length equal to
     * the required size, ID requirement consistent with the parameters, and finally the output
     * prefix chosen by variant. For example, parameters that require 2048 bits with a 2047-bit
     * modulus throw GeneralSecurityException with both sizes in the message. Where
     * ErrorLogger.fail returns normally, the method returns null.
     */
    public final PssPublicKey buildKey() throws GeneralSecurityException {
        if ((PssKeyParams) this.primary == null) {
            ErrorLogger.fail("Cannot build without parameters");
            return null;
        }
        if ((BigInteger) this.secondary == null) {
            ErrorLogger.fail("Cannot build without modulus");
            return null;
        }
        final int bitLength = ((BigInteger) this.secondary).bitLength();
        final int modulusSize = ((PssKeyParams) this.primary).modulusSizeBits;
        if (bitLength != modulusSize) {
            throw new GeneralSecurityException(StringConcat.join(bitLength, modulusSize, "Got modulus size ", ", but parameters requires modulus size "));
        }
        // The two checks together require that an ID is given exactly when the parameters demand
        // one.
        if (((PssKeyParams) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            ErrorLogger.fail("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((PssKeyParams) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            ErrorLogger.fail("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        PrefixBytes prefix;
        // NO_PREFIX uses the empty prefix, LEGACY and CRUNCHY share the legacy prefix built from
        // the ID, TINK uses its own prefix from the ID, and any other variant fails.
        if (((PssKeyParams) this.primary).variant == PssVariant.NO_PREFIX) {
            prefix = OutputPrefixes.EMPTY;
        } else if (((PssKeyParams) this.primary).variant == PssVariant.LEGACY || ((PssKeyParams) this.primary).variant == PssVariant.CRUNCHY) {
            prefix = OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else {
            if (((PssKeyParams) this.primary).variant != PssVariant.TINK) {
                ValueErrors.failUnknown(((PssKeyParams) this.primary).variant, "Unknown RsaSsaPssParameters.Variant: ");
                return null;
            }
            prefix = OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        }
        return new PssPublicKey((PssKeyParams) this.primary, (BigInteger) this.secondary, prefix, (Integer) this.tertiary);
    }

    /**
     * The parts list must hold one more entry than the types list: the result is part 0, value 0,
     * part 1, and so on, ending with the last part. For example, parts "a", "b", "c" with types 1
     * and 3, a format "%d" at index 1, text "X" and intValue 7 give "aXb7c". An unknown type adds
     * nothing between its parts.
     */
    public String formatTemplate(long firstNumber, long secondNumber, String text, int intValue) {
        ArrayList formats = (ArrayList) this.tertiary;
        ArrayList types = (ArrayList) this.secondary;
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Type 1 inserts the text, 2 and 4 format the longs, 3 formats the int.
        while (true) {
            int size = types.size();
            ArrayList parts = (ArrayList) this.primary;
            if (index >= size) {
                return builder.append((String) parts.get(types.size())).toString();
            }
            builder.append((String) parts.get(index));
            if (((Integer) types.get(index)).intValue() == 1) {
                builder.append(text);
            } else if (((Integer) types.get(index)).intValue() == 2) {
                // Locale.US fixes digits and separators so the output does not change with the
                // device locale; the formats list is indexed in step with the types list.
                builder.append(String.format(Locale.US, (String) formats.get(index), Long.valueOf(firstNumber)));
            } else if (((Integer) types.get(index)).intValue() == 3) {
                builder.append(String.format(Locale.US, (String) formats.get(index), Integer.valueOf(intValue)));
            } else if (((Integer) types.get(index)).intValue() == 4) {
                builder.append(String.format(Locale.US, (String) formats.get(index), Long.valueOf(secondNumber)));
            }
            index++;
        }
    }

    /**
     * Returns the first matching row, or null when there is none. A null id is bound as SQL NULL,
     * and work_spec_id=NULL matches no row in SQL, so that case returns null.
     */
    public SystemIdRecord findSystemIdInfo(final String value) {
        final WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        final QueryStatement query = QueryStatement.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (value == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, value);
        }
        database.assertNotSuspendingTransaction();
        SystemIdRecord record = null;
        // columnIndexOrThrow throws if a column is missing; the finally block still closes the
        // cursor and releases the query in that case.
        final Cursor cursor = database.query(query, null);
        try {
            final int workSpecIdIndex = CursorUtils.columnIndexOrThrow(cursor, "work_spec_id");
            final int systemIdIndex = CursorUtils.columnIndexOrThrow(cursor, "system_id");
            if (cursor.moveToFirst()) {
                record = new SystemIdRecord(cursor.getString(workSpecIdIndex), cursor.getInt(systemIdIndex));
            }
            return record;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * setTransactionSuccessful is reached only when the insert does not throw; otherwise
     * endTransaction ends the transaction without marking it successful, so the insert is rolled
     * back.
     */
    public void insertSystemIdInfo(final SystemIdRecord record) {
        final WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityInserter) this.secondary).insert(record);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * The shared compiled statement is bound before the transaction begins and is released in the
     * finally block, so it goes back to the shared statement whether or not the delete succeeds.
     */
    public void deleteSystemIdInfo(final String value) {
        final WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        final SharedStatement statement = (DeleteStatement) this.tertiary;
        final CompiledStatement acquire = statement.acquire();
        if (value == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, value);
        }
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            statement.release(acquire);
        }
    }

    /**
     * Waits at most 30 seconds. An IOException or RuntimeException cause is rethrown as is, and
     * any other cause is wrapped in IOException; an interruption or a timeout becomes IOException
     * "SERVICE_NOT_AVAILABLE".
     */
    public static Object awaitTask(Task task) throws IOException {
        try {
            return Tasks.await(task, 30L, TimeUnit.SECONDS);
        } catch (ExecutionException exception) {
            Throwable cause = exception.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IOException(exception);
        } catch (InterruptedException exception2) {
            throw new IOException("SERVICE_NOT_AVAILABLE", exception2);
        } catch (TimeoutException exception3) {
            throw new IOException("SERVICE_NOT_AVAILABLE", exception3);
        }
    }

    /**
     * Sends a bodiless POST for one topic action, with the API key and the installation auth token
     * as headers. The status then decides the outcome: 2xx returns, 403 and 404 fail with the
     * server message, 429 fails as TOO_MANY_REQUESTS, other codes below 500 throw IOException (for
     * example, 301 throws "...failed with status: 301"), and 500 or above fails as
     * INTERNAL_SERVER_ERROR.
     */
    public void sendTopicRequest(String topic, String firebaseInstallationAuthToken, String firebaseInstallationId, String action) throws IOException {
        FirebaseApp firebaseApp = (FirebaseApp) this.secondary;
        if (firebaseInstallationAuthToken == null || firebaseInstallationId == null) {
            IoErrors.fail("FIS auth token or FIS ID is empty");
            return;
        }
        String projectId = firebaseApp.getOptions().getProjectId();
        String apiKey = firebaseApp.getOptions().getApiKey();
        if (projectId == null) {
            IoErrors.fail("Project ID or API Key is missing");
            return;
        }
        // Only the topic is URL-encoded, so it stays one path segment even if it contains
        // characters such as "/"; the project id and the installation id are inserted as given.
        URL url = new URL("https://fcmregistrations.googleapis.com/v1/projects/" + projectId + "/registrations/" + firebaseInstallationId + "/topicSubscriptions/" + Uri.encode(topic) + ":" + action);
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Topic " + action + " for: " + topic + " with url: " + url);
        }
        HttpURLConnection firebase = (HttpURLConnection) url.openConnection();
        firebase.setRequestMethod("POST");
        firebase.setRequestProperty("x-goog-api-key", apiKey);
        firebase.setRequestProperty("x-goog-firebase-installations-auth", firebaseInstallationAuthToken);
        firebase.setDoOutput(false);
        int responseCode;
        String responseMessage;
        try {
            // An IOException while reading the status is reported as SERVICE_NOT_AVAILABLE, but
            // the finally block below still closes the streams and disconnects.
            responseCode = firebase.getResponseCode();
            responseMessage = firebase.getResponseMessage();
        } catch (IOException exception) {
            throw new IOException("SERVICE_NOT_AVAILABLE", exception);
        } finally {
            try {
                // getInputStream throws for error statuses; that exception is ignored so the error
                // stream is still closed afterwards.
                InputStream inputStream = firebase.getInputStream();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                InputStream errorStream = firebase.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException ignored2) {
            }
            firebase.disconnect();
        }
        if (responseCode >= 200 && responseCode < 300) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Topic " + action + " for: " + topic + " succeeded.");
            }
            return;
        }
        if (responseCode == 404 || responseCode == 403) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Topic " + action + " failed: " + responseMessage);
            }
            IoErrors.fail("Topic " + action + " failed: " + responseMessage);
        } else if (responseCode == 429) {
            IoErrors.fail("TOO_MANY_REQUESTS");
        } else if (responseCode < 500) {
            throw new IOException("Topic " + action + " failed with status: " + responseCode);
        } else {
            IoErrors.fail("INTERNAL_SERVER_ERROR");
        }
    }

    /**
     * Any runnable posted earlier is run at once first, so its event is delivered before the new
     * one even if the handler has not reached it yet. The new runnable is then stored and posted
     * at the front of the queue.
     */
    public void postDispatchRunnable(LifecycleEvent event) {
        DispatchRunnable previous = (DispatchRunnable) this.tertiary;
        if (previous != null) {
            previous.run();
        }
        DispatchRunnable runnable = new DispatchRunnable((androidx.lifecycle.a) this.primary, event);
        this.tertiary = runnable;
        ((Handler) this.secondary).postAtFrontOfQueue(runnable);
    }

    /**
     * Unless an error is present with shouldTrack off, the event is dispatched to the target's
     * event configuration first, and to the tracker's own configuration only when that dispatch
     * returns false. Null times use the current time for both start and finish; null params give
     * disabled, no label, no value and no extras. After that, URL tracking runs on its own: an
     * error fires the Error URLs and no event URLs, while success fires the URLs for the event
     * type.
     */
    public void trackEvent(TrackingTarget target, TrackEventType type, EventTimes times, AdsType adsType, TrackError error, EventParams params) {
        EventTracker tracker = (EventTracker) this.primary;
        type.getClass();
        if (error == null || error.shouldTrack) {
            long finishTime;
            long startTime;
            if (times != null) {
                startTime = times.startTime;
                finishTime = times.finishTime;
            } else {
                finishTime = System.currentTimeMillis();
                startTime = finishTime;
            }
            boolean enabled;
            Struct extras;
            Double value;
            String label;
            if (params != null) {
                enabled = params.enabled;
                label = params.label;
                value = params.value;
                Struct.Builder builder = params.extras;
                extras = builder != null ? builder.build() : null;
            } else {
                label = null;
                value = null;
                extras = null;
                enabled = false;
            }
            int actionValue = type.getActionValue();
            // Falls back to the tracker's own configuration when the target's does not handle the event.
            if (!EventTracker.dispatch(target.getEventConfiguration(), actionValue, enabled, startTime, finishTime, adsType, label, value, extras, error)) {
                EventTracker.dispatch((AdExtension.EventConfiguration) tracker.eventConfiguration, actionValue, enabled, startTime, finishTime, adsType, label, value, extras, error);
            }
        }
        ((io.bidmachine.n) this.tertiary).getClass();
        if (error != null) {
            TrackEventType errorType = TrackEventType.Error;
            // The target must also be a TrackingSource, or this cast throws.
            TrackingSource source = (TrackingSource) target;
            ArrayList urls = io.bidmachine.n.c(source, errorType);
            ArrayList errorUrls = io.bidmachine.n.c(source, TrackEventType.TrackingError);
            int actionValue = type.getActionValue();
            // The error URLs are fired only when the error is marked for tracking, each one with
            // the error code and the action value of the original event type.
            if (urls != null && error.shouldTrack) {
                DebugLog.log(new ErrorTrackMessage(actionValue, error, 1));
                int size = urls.size();
                int index = 0;
                while (index < size) {
                    Object url = urls.get(index);
                    index++;
                    io.bidmachine.n.d(io.bidmachine.n.a((String) url, times, actionValue, error.code, null),
                            new TrackErrorCallback(12, errorUrls, times));
                }
            }
        } else {
            TrackingSource source = (TrackingSource) target;
            ArrayList urls = io.bidmachine.n.c(source, type);
            ArrayList errorUrls = io.bidmachine.n.c(source, TrackEventType.TrackingError);
            if (urls != null) {
                DebugLog.log(new EventTrackMessage(type, 11));
                int size = urls.size();
                int index = 0;
                while (index < size) {
                    Object url = urls.get(index);
                    index++;
                    io.bidmachine.n.d(io.bidmachine.n.a((String) url, times, type.getActionValue(), -1, params),
                            new ResourceHolder(21, errorUrls, times, type));
                }
            }
        }
    }

    /**
     * The compare-and-set loop sets the shared flag to true, and only the caller that saw false
     * resumes. That way the continuation is resumed at most once, even when this races with
     * resumeWithError. For example, with two racing calls, the first sees false and resumes, and
     * the second sees true and skips.
     */
    public void resumeIfPending() {
        final PendingContinuation continuation = (PendingContinuation) this.secondary;
        if (continuation.isActive()) {
            final ErrorFlow flow = (ErrorFlow) this.primary;
            Object current;
            Boolean resumed;
            do {
                current = flow.getValue();
                resumed = (Boolean) current;
                // A null flag value throws here instead of being read as false.
                resumed.getClass();
            } while (!flow.compareAndSet(current, Boolean.TRUE));
            if (!resumed) {
                continuation.resumeWith(UnitValue.INSTANCE);
            }
        }
    }

    /**
     * Uses the same flag as resumeIfPending, so whichever of the two runs first decides whether
     * the continuation gets a value or a Failure.
     */
    public void resumeWithError(final LoadError loadError) {
        final PendingContinuation continuation = (PendingContinuation) this.secondary;
        if (continuation.isActive()) {
            final ErrorFlow flow = (ErrorFlow) this.primary;
            Object current;
            Boolean resumed;
            do {
                current = flow.getValue();
                resumed = (Boolean) current;
                resumed.getClass();
            } while (!flow.compareAndSet(current, Boolean.TRUE));
            if (!resumed) {
                continuation.resumeWith(new Failure(loadError));
            }
        }
    }

    /**
     * Does nothing when no loading view is stored; otherwise it hands the view to a task posted to
     * the activity's UI thread, so it may be called from any thread.
     */
    public void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View loadingView = (View) this.tertiary;
        if (loadingView == null) return;
        ((Activity) this.primary).runOnUiThread(new ConnectionTask(this, loadingView, 25, false));
    }

    /**
     * Masks the night bits of uiMode and returns true only for UI_MODE_NIGHT_YES, so an undefined
     * night mode counts as light.
     */
    public boolean isDarkMode() {
        Context ctx = (Activity) this.primary;
        return (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * All runnables go through the SerialExecutor that the constructor built around the given
     * service.
     */
    public void execute(Runnable runnable) {
        ((SerialExecutor) this.primary).execute(runnable);
    }

    /**
     * Builds one AnimatorSet with the spec's easing and duration and plays the given animators
     * together. The ViewAnimation list is used only to decide whether the view is hidden at the
     * end. The set is stored in the map under the view before it starts, and the cleanup and end
     * callback listeners are attached in every case.
     */
    public static void runViewAnimation(final ResourceHolder resourceHolder, final View view, AnimationSpec spec, final ArrayList list, final List list2, final AnimationEndCallback callback) {
        Map map = (Map) resourceHolder.tertiary;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(((Easing) spec.easing).toInterpolator());
        animatorSet.setDuration(DurationUtils.toMillis(spec.duration));
        // The view is hidden at the end only when every animation hides it.
        boolean allHiding = true;
        // An empty list leaves allHiding true, so in that case the view is hidden at the end as
        // well.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!((ViewAnimation) list.get(i)).isHiding()) {
                allHiding = false;
                break;
            }
        }
        if (allHiding) {
            view.getClass();
            animatorSet.addListener(new HideOnEndListener(view));
        }
        animatorSet.playTogether(list2);
        animatorSet.addListener(new CleanupListener(view, map));
        animatorSet.addListener(new EndCallbackListener(view, callback));
        map.put(view, animatorSet);
        animatorSet.start();
    }

    /**
     * Always starts the detach task first. When the view or the identifier is null, the callback
     * runs at once and must not be null; otherwise the view is animated with both flags false.
     */
    public void showView(View view, Identifier identifier, NoArgFunction callback) {
        detachView(view);
        if (view == null || identifier == null) {
            callback.invoke();
        } else {
            animateView(view, false, false, identifier, callback);
        }
    }

    /**
     * A null view is ignored; otherwise a check task is launched in the holder's scope on the
     * dispatcher, and this method returns without waiting for it.
     */
    public void detachView(View view) {
        if (view == null) { return; }
        Coroutines.launch((ViewCheckScope) this.secondary, (DispatcherContext) this.primary, null, new AsyncSdkTask(this, view, null, 11), 2);
    }

    /**
     * Cancels every task running in the holder's scope, then launches the loading task in a new
     * scope built from the dispatcher rather than in the cancelled one.
     */
    public void startLoading() {
        ScopeUtils.cancel((ViewCheckScope) this.secondary, null);
        Coroutines.launch(ScopeUtils.createScope((DispatcherContext) this.primary), null, null, new LoadingTask(this, null), 3);
    }

    /**
     * With no animations the callback, which may be null here, runs at once; otherwise the
     * animation task is launched in the holder's scope and receives both flags and the callback.
     */
    public void animateView(View view, boolean z, boolean z2, Identifier identifier, NoArgFunction callback) {
        AnimationSpec spec = (AnimationSpec) identifier.spec;
        ArrayList arrayList = (ArrayList) identifier.animations;
        if (arrayList.isEmpty()) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Coroutines.launch((ViewCheckScope) this.secondary, (DispatcherContext) this.primary, null, new AnimateViewTask(z2, arrayList, view, this, spec, z, callback, null), 2);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Only sets kind; all three slots stay null and the flag is not stored.
     */
    public ResourceHolder(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * Holds the app id, the batch (an UploadBatch for the default kind of onUploadComplete, an
     * ArrayList for kind 26) and the service whose methods onUploadComplete calls.
     */
    public ResourceHolder(final com.google.android.gms.measurement.internal.i0 service, final String appId, final Object batch, final int kind) {
        this.kind = kind;
        this.primary = appId;
        this.secondary = batch;
        this.tertiary = service;
    }

    /**
     * Stores the slots exactly as given; trackEvent uses this with kind 21 to build the failure
     * callback that onResult reads.
     */
    public ResourceHolder(final int kind, final Object primary, final Object secondary, final Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 5 caption wrapper; the SparseArray starts empty and track fills it per id.
     */
    public ResourceHolder(final TrackOutputSink output, final SubtitleFactory subtitleFactory) {
        this.kind = 5;
        this.primary = output;
        this.secondary = subtitleFactory;
        this.tertiary = new SparseArray<>();
    }

    /**
     * Kind 18 web ad role; the observer is null-checked before anything is stored, while the
     * element and the dispatcher may be null.
     */
    public ResourceHolder(final AdElement element, final ElementObserver observer, final MraidEventDispatcher dispatcher) {
        this.kind = 18;
        observer.getClass();
        this.primary = element;
        this.secondary = observer;
        this.tertiary = dispatcher;
    }

    /**
     * Uses the empty extras when the caller has none.
     */
    public ResourceHolder(final ModelStore store, final ViewModelFactory factory) {
        this(store, factory, EmptyExtras.INSTANCE);
    }

    /**
     * Kind 13 view model role; the store and the extras are null-checked here, but the factory is
     * not.
     */
    public ResourceHolder(final ModelStore store, final ViewModelFactory factory, final ViewModelExtras extras) {
        this.kind = 13;
        store.getClass();
        extras.getClass();
        this.primary = store;
        this.secondary = factory;
        this.tertiary = extras;
    }

    /**
     * Kind 23 tracking role; secondary starts as an empty concurrent map.
     */
    public ResourceHolder(final EventTracker primary) {
        this.kind = 23;
        this.primary = primary;
        this.secondary = new ConcurrentHashMap<>();
        this.tertiary = new io.bidmachine.n();
    }

    /**
     * Kind 25; the loading view slot starts null, so hideLoading does nothing until a view is
     * stored.
     */
    public ResourceHolder(final Activity activity) {
        this.kind = 25;
        this.tertiary = null;
        this.primary = activity;
        this.secondary = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Kind 6 SystemIdInfo role; the inserter and the delete statement are both built on the same
     * database.
     */
    public ResourceHolder(final WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 6;
        this.primary = workDatabase_Impl;
        this.secondary = new EntityInserter(workDatabase_Impl, 2);
        this.tertiary = new DeleteStatement(workDatabase_Impl, 0);
    }

    /**
     * Kind 17; the application context is kept rather than the given context, so the holder does
     * not keep an Activity reachable.
     */
    public ResourceHolder(final Context context, final StoreUrlHandler storeUrlHandler, final OpenListener listener) {
        this.kind = 17;
        context.getClass();
        this.primary = storeUrlHandler;
        this.secondary = listener;
        final Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.tertiary = applicationContext;
    }

    /**
     * Kind 3; new Handler() binds to the constructing thread's looper, so this must run on a
     * thread that has one. tertiary starts null, so the first postDispatchRunnable has nothing to
     * run first.
     */
    public ResourceHolder(final LifecycleSource source) {
        this.kind = 3;
        this.primary = new androidx.lifecycle.a(source);
        this.secondary = new Handler();
    }

    /**
     * Kind 15; the handler is bound to the main looper, and the executor is built last from the
     * given service.
     */
    public ResourceHolder(final ExecutorService service) {
        this.kind = 15;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new DeferredRunnable(this, 2);
        this.primary = new SerialExecutor(service);
    }

    /**
     * Kind 2 caption role; the track array is sized to the format list, which buildCaptions relies
     * on to keep indexes in step.
     */
    public ResourceHolder(final List formats) {
        this.kind = 2;
        this.primary = formats;
        this.secondary = new OutputTrack[formats.size()];
        this.tertiary = new CaptionDataReader(new CaptionSampleHandler(this, 20));
    }

    /**
     * Kind 9; the flag starts FALSE, so the first resume call wins the compare-and-set.
     */
    public ResourceHolder(final PendingContinuation continuation, final LoadRequest request) {
        this.kind = 9;
        this.secondary = continuation;
        this.tertiary = request;
        this.primary = Factories.stateFlowOf(Boolean.FALSE);
    }

    /**
     * Kind 7 attribute role used by obtainAttributes; tertiary stays null until loadFontResource
     * needs a TypedValue.
     */
    public ResourceHolder(final Context context, final TypedArray attributes) {
        this.kind = 7;
        this.primary = context;
        this.secondary = attributes;
    }

    /**
     * Kind 11; stores the context and the location manager with a new LocationState.
     */
    public ResourceHolder(final Context context, final LocationManager locationManager) {
        this.kind = 11;
        this.tertiary = new LocationState();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * Kind 8; sendTopicRequest reads the app's options from secondary.
     */
    public ResourceHolder(final FirebaseApp firebaseApp, final FirebaseMessaging messaging, final FirebaseInstallationsApi installations) {
        this.kind = 8;
        this.primary = installations;
        this.secondary = firebaseApp;
        this.tertiary = messaging;
    }
}
