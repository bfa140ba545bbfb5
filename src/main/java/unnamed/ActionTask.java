/*
 * Defers one of many unrelated calls as a Runnable. The constructor records a numeric kind and up
 * to three argument slots, and run switches on kind, casts the slots to the types that case
 * expects and makes the call. Instances hold no other state, so the call happens on whichever
 * thread or executor runs the task. Only each case's casts tie a kind to its slot types, so a task
 * built with the wrong kind fails with a ClassCastException when run, not when created. Most cases
 * just forward to a static helper; cases 0, 1, 5, 15 and 27 do their own work inline.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.Ae;
import com.ironsource.C2;
import com.ironsource.F2;
import com.ironsource.U9;
import com.ironsource.Y9;
import com.ironsource.a2$c;
import com.ironsource.ac$a;
import com.ironsource.f3$a;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import java.util.List;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run. The three-String constructor fixes it at 13, and any value no
     * case matches, negatives included, reaches the default branch.
     */
    public final int kind;
    /**
     * The three argument slots; their meaning and type depend entirely on kind, and some cases
     * pass them to their helper in an order other than first, second, third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind to 13. The first argument lands in second and the second in first, but case 13
     * passes second first again, so the helper receives the strings in the order given here.
     */
    public ActionTask(String second, String first, String third) {
        this.kind = 13;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes third before second, so the String given last ends up in second.
     */
    public ActionTask(int kind, Object first, Object third, String second) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    public ActionTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                // Reports a load failure to the listener in first as an internal error. It uses
                // the placement id in second, or "unknown" when that is null, and third must be a
                // Throwable whose message is appended to the text.
                IUnityAdsLoadListener loadListener = (IUnityAdsLoadListener) first;
                Object placementId = second;
                if (second == null) {
                    placementId = "unknown";
                }
                loadListener.onUnityAdsFailedToLoad((String) placementId, UnityAds.UnityAdsLoadError.INTERNAL_ERROR, "Unity Ads SDK load failed due to unexpected error: " + ((Throwable) third).getMessage());
                return;
            case 1:
                // Starts WebView up with the config in first and reports completion through the
                // callback in second; third must be a Context.
                WebViewStartUpConfig config = (WebViewStartUpConfig) first;
                final WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) second;
                Context context = (Context) third;
                SharedHelpers.prepare();
                // When the startup feature is supported, the boundary does the startup with the
                // callback adapted to it; otherwise the fallback below runs.
                if (WebkitFeatures.STARTUP.isSupported()) {
                    WebkitBoundary.INSTANCE.startUpWebView(config, new StartUpCallbackAdapter(callback, 0));
                } else {
                    // In the fallback, the default user agent is requested only when the config
                    // asks for UI-thread startup tasks; the call is made for its side effect of
                    // initializing WebView on this thread, and the string is discarded.
                    if (config.shouldRunUiThreadStartUpTasks()) {
                        WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    }
                    // In the fallback the callback is posted to the main looper rather than called
                    // directly, so it runs on the main thread after this task returns, even when
                    // the task itself runs there.
                    new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, 17));
                }
                return;
            case 2:
                // This and the other one-line cases only cast the slots and forward them to a
                // static helper; where the helper takes them in another order, the case says so.
                Y9.d((InitRequest) first, (Context) second, (InitListener) third);
                return;
            case 3:
                Y9.b((Ae) first, (InitListener) second, (Ae) third);
                return;
            case 4:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d) first, (String) second, third);
                return;
            case 5:
                // Creates the video player for the controller in first. Only the string "exo" in
                // second selects ExoVideoPlayer and anything else selects NativeVideoPlayer; third
                // is the media to load.
                PlayerController controller = (PlayerController) first;
                VideoPlayer player = null;
                String playerType = (String) second;
                MediaRequest request = (MediaRequest) third;
                try {
                    Context appContext = controller.context;
                    // getClass acts only as a null check: a null context throws here, and the
                    // catch below fails the controller instead of letting the exception escape.
                    appContext.getClass();
                    if (Checks.areEqual(playerType, "exo")) {
                        SdkLog.debug("PlayerFactory", "Create player (ExoPlayerImpl)", false);
                        player = new ExoVideoPlayer(appContext);
                    } else {
                        SdkLog.debug("PlayerFactory", "Create player (MediaPlayerImpl)", false);
                        player = new NativeVideoPlayer(appContext);
                    }
                    // Routes player events back to the controller. The player's render view is
                    // shown only if a container is attached, but the player is stored on the
                    // controller either way.
                    player.listener = new PlayerEventRelay(controller, 16);
                    PlayerContainer container = controller.container;
                    if (container != null) {
                        container.setRenderView(player.getRenderView());
                    }
                    controller.player = player;
                    // With a loader enabled, the media is loaded asynchronously in the loader's
                    // coroutine scope, and the controller hears back through the callback holder;
                    // nothing is kept as pending on that path.
                    if (controller.settings.useLoader) {
                        MediaLoader mediaLoader = controller.loader;
                        Object source = controller.source;
                        CallbackHolder loadCallback = new CallbackHolder(controller, 10);
                        CoroutineMediaLoader coroutineLoader = (CoroutineMediaLoader) mediaLoader;
                        coroutineLoader.getClass();
                        // A null loader or source throws at these getClass checks, and a loader
                        // that is not a CoroutineMediaLoader throws at the cast. Both end in
                        // controller.fail through the catch below.
                        source.getClass();
                        Coroutines.launch(coroutineLoader.scope, null, null, new LoaderTask(coroutineLoader, request, source, loadCallback, null, 9), 3);
                        return;
                    }
                    // Without a loader, the request is parked as pendingMedia and the listener is
                    // told that the player exists.
                    controller.pendingMedia = request;
                    controller.listener.onPlayerCreated(controller);
                    return;
                } catch (Throwable error) {
                    // Any Throwable from creation, wiring or launch is logged and turned into a
                    // PlayerError on the controller, so it does not propagate out of run.
                    SdkLog.error(error);
                    controller.fail(new PlayerError(error));
                    return;
                }
            case 6:
                // Passes third before second to the helper.
                com.mbridge.msdk.config.manager.a.b((com.mbridge.msdk.config.manager.a) first, (Context) third, (String) second);
                return;
            case 7:
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) first, (String) second, (String) third);
                return;
            case 8:
                com.applovin.impl.a1.b((com.applovin.impl.a1) first, (com.applovin.impl.w0) second, (Activity) third);
                return;
            case 9:
                a2$c.c((com.ironsource.a2) first, (String) second, (com.ironsource.a2.d) third);
                return;
            case 10:
                ac$a.c((com.ironsource.ac) first, (F2) second, (C2) third);
                return;
            case 11:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) first, (com.applovin.impl.sdk.network.d) second, (AppLovinPostbackListener) third);
                return;
            case 12:
                com.ironsource.b9.c((com.ironsource.b9) first, (String) second, (LevelPlayImpressionDataListener) third);
                return;
            case 13:
                com.mbridge.msdk.config.component.common.util.d.c((String) second, (String) first, (String) third);
                return;
            case 14:
                com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) first, (com.applovin.impl.sdk.ad.b) second, (com.applovin.impl.sdk.d.b) third);
                return;
            case 15:
                // Forwards the ad event in second to the session's listener for tracking. The
                // listener must be a CallbackHolder whose target is an AdPresenter; with no
                // listener, the event and the callback in third are dropped uncalled.
                SessionHolder sessionHolder = (SessionHolder) first;
                AdEvent adEvent = (AdEvent) second;
                EventCallback eventCallback = (EventCallback) third;
                SessionListener sessionListener = sessionHolder.listener;
                if (sessionListener != null) {
                    AdPresenter presenter = (AdPresenter) ((CallbackHolder) sessionListener).target;
                    // The callback in third is not called here; it is wrapped with the presenter
                    // in an IndexedTask and handed to the tracker.
                    presenter.tracker.track(presenter.adData, adEvent, new IndexedTask(14, presenter, eventCallback));
                    return;
                }
                return;
            case 16:
                f3$a.h((com.ironsource.f3) first, (View) second, (View) third);
                return;
            case 17:
                com.ironsource.fb.f((com.ironsource.fb) first, (LevelPlayReward) second, (LevelPlayAdInfo) third);
                return;
            case 18:
                com.ironsource.fb.n((com.ironsource.fb) first, (LevelPlayAdError) second, (LevelPlayAdInfo) third);
                return;
            case 19:
                // Casts first to gd, not fb, and passes the reward in third before the String in
                // second.
                com.ironsource.fb.q((com.ironsource.gd) first, (LevelPlayReward) third, (String) second);
                return;
            case 20:
                // Passes the Activity in first, then third, then second.
                com.ironsource.fb.i((Activity) first, (com.ironsource.fb) third, (String) second);
                return;
            case 21:
                com.applovin.impl.g1.b((com.applovin.impl.g1) first, (com.applovin.impl.h1) second, (LoadCallback) third);
                return;
            case 22:
                com.applovin.impl.g1.a((com.applovin.impl.g1) first, (List) second, (LoadCallback) third);
                return;
            case 23:
                com.applovin.impl.mediation.h.q((com.applovin.impl.mediation.h) first, (String) second, (Runnable) third);
                return;
            case 24:
                com.applovin.impl.mediation.h.p((com.applovin.impl.mediation.h) first, (com.applovin.impl.c3) second, (Runnable) third);
                return;
            case 25:
                com.vungle.ads.internal.downloader.i.a((com.vungle.ads.internal.downloader.i) first, (com.vungle.ads.internal.downloader.l) second, (com.vungle.ads.internal.downloader.e) third);
                return;
            case 26:
                com.applovin.impl.i2.b((com.applovin.impl.i2) first, (com.applovin.impl.h2) second, (List) third);
                return;
            case 27:
                // Hands the MotionEvent in third to the handler in second. An ly3 exception is not
                // rethrown but reported with code 15004 through the reporter held by first.
                ads_mobile_sdk.if3 touchTracker = (ads_mobile_sdk.if3) first;
                ads_mobile_sdk.dt1 touchHandler = (ads_mobile_sdk.dt1) second;
                MotionEvent motionEvent = (MotionEvent) third;
                try {
                    touchHandler.a(motionEvent);
                    return;
                } catch (ads_mobile_sdk.ly3 exception) {
                    ads_mobile_sdk.ts3 reporter = touchTracker.d;
                    reporter.a.a(15004, -1L, null, exception);
                    return;
                } finally {
                    // The event is recycled on every path, so the task owns it; the caller must
                    // not use the event after handing it over.
                    motionEvent.recycle();
                }
            case 28:
                com.ironsource.j3.c((com.ironsource.j3) first, (U9) second, (com.ironsource.n8) third);
                return;
            default:
                // Any kind not matched above runs this call, so an out-of-range kind does not fail
                // fast but casts the slots for this helper.
                com.vungle.ads.internal.load.k.a((com.vungle.ads.internal.load.l) first, (com.vungle.ads.internal.model.j3) second, (com.vungle.ads.internal.network.o) third);
                return;
        }
    }
}
