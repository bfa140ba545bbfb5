package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.unity.ads.admanager.UnityAdManagerBannerView;
import com.alvolor.hcframework.screenrecording.ScreenRecordingService;
import com.alvolor.hcframework.utils.Utilities;
import com.mbridge.msdk.config.component.vc.VCCpt;
import com.galdelia.android.GaldeliaSDK;
import com.galdelia.android.store.GaldeliaDatasource;
import com.galdelia.android.utils.GaldeliaStartup;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity.androidnotifications.UnityNotificationManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.RewardedAd;
import com.unity3d.ads.RewardedOffersAd;
import com.unity3d.ads.RewardedOffersShowListener;
import com.unity3d.ads.RewardedShowListener;
import com.unity3d.ads.ShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsError;
import com.unity3d.ads.UnityAdsErrorKt;

import io.bidmachine.AdsFormat;
import io.bidmachine.SessionManager;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several unrelated actions chosen by kind. Target and argument are cast to the types
 * that case expects, so a mismatched pair fails with ClassCastException only when run, not when
 * built. Any kind not listed, including negatives and values above 28, takes the default branch.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TypefaceHolder) target).applyTypeface((Typeface) argument);
                return;
            case 1:
                // Casting a null target succeeds, so a missing listener is skipped and the failure
                // is dropped. The failure always carries the internal show error code with its
                // matching message.
                ShowListener rewardedListener = (RewardedShowListener) target;
                RewardedAd rewardedAd = (RewardedAd) argument;
                if (rewardedListener != null) {
                    PublicErrorCode rewardedCode = PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL;
                    rewardedListener.onFailed(rewardedAd, new UnityAdsError(rewardedCode.getNumber(), UnityAdsErrorKt.getShowErrorMsg(rewardedCode)));
                }
                return;
            case 2:
                // Same as case 1, for rewarded-offers ads.
                ShowListener offersListener = (RewardedOffersShowListener) target;
                RewardedOffersAd offersAd = (RewardedOffersAd) argument;
                if (offersListener != null) {
                    PublicErrorCode offersCode = PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL;
                    offersListener.onFailed(offersAd, new UnityAdsError(offersCode.getNumber(), UnityAdsErrorKt.getShowErrorMsg(offersCode)));
                }
                return;
            case 3:
                ScreenRecordingService service = (ScreenRecordingService) target;
                String fileName = (String) argument;
                File recording = service.j;
                // Nothing happens when there is no recording file or it is already gone; a null
                // directory also ends the case without any report.
                if (recording != null && recording.exists()) {
                    try {
                        String directory = ScreenRecordingService.d();
                        if (directory != null) {
                            int copy = 1;
                            File file = new File(directory + File.separator + fileName + ".mp4");
                            // pick the first free "name(n).mp4" when the plain name is taken
                            while (file.exists()) {
                                file = new File(directory + File.separator + fileName + "(" + copy + ").mp4");
                                copy++;
                            }
                            // renameTo leaves service.j naming the old path, so the message and
                            // the delete below both use that path, not the saved file.
                            boolean renamed = service.j.renameTo(file);
                            Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnScreenRecordingVideoSaved", service.j.getAbsolutePath());
                            service.j.delete();
                            // Only a failed rename goes through e; c runs only after the file was
                            // moved.
                            if (!renamed) {
                                ScreenRecordingService.e("Failed to save file: " + fileName);
                            } else {
                                service.c();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        ScreenRecordingService.e(e.getLocalizedMessage());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ScreenRecordingService.e(e.getLocalizedMessage());
                    }
                }
                return;
            case 4:
                ((IUnityAdsInitializationListener) target).onInitializationFailed(UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, (String) argument);
                return;
            case 5:
                SessionManager.a((SessionManager) target, (Context) argument);
                return;
            case 6:
                BundledSurfaceTextureHolder bundledHolder = (BundledSurfaceTextureHolder) target;
                SurfaceTexture bundledTexture = (SurfaceTexture) argument;
                SurfaceTexture previousBundledTexture = bundledHolder.surfaceTexture;
                Surface previousBundledSurface = bundledHolder.surface;
                // The new surface is handed to every player before the old texture and surface are
                // released, so no player is left pointing at a released surface. Either old value
                // may be null on the first swap.
                Surface bundledSurface = new Surface(bundledTexture);
                bundledHolder.surfaceTexture = bundledTexture;
                bundledHolder.surface = bundledSurface;
                Iterator bundledIt = bundledHolder.listeners.iterator();
                while (bundledIt.hasNext()) {
                    ((BundledPlayerListener) bundledIt.next()).player.setVideoSurface(bundledSurface);
                }
                if (previousBundledTexture != null) {
                    previousBundledTexture.release();
                }
                if (previousBundledSurface != null) {
                    previousBundledSurface.release();
                    return;
                }
                return;
            case 7:
                EmbeddedSurfaceTextureHolder embeddedHolder = (EmbeddedSurfaceTextureHolder) target;
                SurfaceTexture embeddedTexture = (SurfaceTexture) argument;
                SurfaceTexture previousEmbeddedTexture = embeddedHolder.surfaceTexture;
                Surface previousEmbeddedSurface = embeddedHolder.surface;
                // Same order as case 6: attach the new surface first, release the old ones after.
                Surface embeddedSurface = new Surface(embeddedTexture);
                embeddedHolder.surfaceTexture = embeddedTexture;
                embeddedHolder.surface = embeddedSurface;
                Iterator embeddedIt = embeddedHolder.listeners.iterator();
                while (embeddedIt.hasNext()) {
                    ((EmbeddedPlayerListener) embeddedIt.next()).player.setVideoSurface(embeddedSurface);
                }
                if (previousEmbeddedTexture != null) {
                    previousEmbeddedTexture.release();
                }
                if (previousEmbeddedSurface != null) {
                    previousEmbeddedSurface.release();
                    return;
                }
                return;
            case 8:
                TTAppEventLogger.i((TTAppEventLogger) target, (TTAppEventLogger.FlushReason) argument);
                return;
            case 9:
                ((GaldeliaDatasource) target).b((GaldeliaDatasource.GaldeliaCallback) argument);
                return;
            case 10:
                ((GaldeliaSDK) target).a((Runnable) argument);
                return;
            case 11:
                ((GaldeliaStartup) target).a((CountDownLatch) argument);
                return;
            case 12:
                Runnable runnable = (Runnable) target;
                CompletionSignal signal = (CompletionSignal) argument;
                try {
                    // complete runs even when runnable throws, so whoever waits on the signal is
                    // not left waiting after a failure; the exception still propagates.
                    runnable.run();
                    return;
                } finally {
                    signal.complete();
                }
            case 13:
                EventSink sink = (EventSink) target;
                PendingEvent event = (PendingEvent) argument;
                try {
                    // Any Throwable from deliver, Errors included, is swallowed, so one failed
                    // event cannot stop the thread running this.
                    sink.deliver(event);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 14:
                UnityAdManagerBannerView.g((UnityAdManagerBannerView) target, (List) argument);
                return;
            case 15:
                ((IUnityAdsLoadListener) target).onUnityAdsFailedToLoad((String) argument, UnityAds.UnityAdsLoadError.INVALID_ARGUMENT, "Unity Ads SDK failed to load due to invalid context");
                return;
            case 16:
                UnityNotificationManager manager = (UnityNotificationManager) target;
                Integer notificationId = (Integer) argument;
                UnityNotificationManager sharedManager = UnityNotificationManager.i;
                Notification.Builder builder = manager.e(notificationId);
                // With no builder the notification is not sent; only an error is logged.
                if (builder == null) {
                    Log.e("UnityNotifications", "Failed to recover builder, can't send notification");
                    return;
                }
                manager.m(builder, notificationId);
                return;
            case 17:
                VCCpt.i((VCCpt) target, (String) argument);
                return;
            case 18:
                ((PlayerListener) ((PipelineNode) target).secondary).player.listeners.sendEvent(25, new VideoSizeChangedEvent((VideoDimensions) argument));
                return;
            case 19:
                EmbeddedVideoDimensions embeddedSize = (EmbeddedVideoDimensions) argument;
                EmbeddedPlayerImpl embeddedPlayer = ((EmbeddedPlayerListener) ((EmbeddedPipelineNode) target).secondary).player;
                embeddedPlayer.videoSize = embeddedSize;
                embeddedPlayer.listeners.sendEvent(25, new EmbeddedVideoSizeChangedEvent(embeddedSize));
                return;
            case 20:
                DecoderCounters counters = (DecoderCounters) argument;
                // acquires and releases the counters' lock before reading them
                synchronized (counters) {
                }
                PlayerImpl player = ((PlayerListener) ((PipelineNode) target).secondary).player;
                PlayerAnalytics analytics = player.analytics;
                PlayerEventTime eventTime = analytics.eventTimeFor((PlayerPeriodId) analytics.periodTracker.currentPeriodId);
                analytics.sendEvent(eventTime, 1020, new AnalyticsEventDispatch(23, eventTime, counters));
                // videoFormat is cleared after the analytics event is sent, not before.
                player.videoFormat = null;
                return;
            case 21:
                BundledVideoDimensions bundledSize = (BundledVideoDimensions) argument;
                BundledPlayerImpl bundledPlayer = ((BundledPlayerListener) ((BundledPipelineNode) target).secondary).player;
                bundledPlayer.videoSize = bundledSize;
                bundledPlayer.listeners.sendEvent(25, new BundledVideoSizeChangedEvent(bundledSize));
                return;
            case 22:
                VideoFormat format = (VideoFormat) argument;
                PlayerImpl formatPlayer = ((PlayerListener) ((PipelineNode) target).secondary).player;
                // videoFormat is set before the event goes out, the reverse of the order in case
                // 20.
                formatPlayer.videoFormat = format;
                PlayerAnalytics formatAnalytics = formatPlayer.analytics;
                formatAnalytics.sendEvent(formatAnalytics.currentEventTime(), 1017, new IndexedAnalyticsAction(19));
                return;
            case 23:
                DecoderCounters bundledCounters = (DecoderCounters) argument;
                synchronized (bundledCounters) {
                }
                // Cases 23 and 24 follow case 20 but leave the player's video format untouched.
                BundledPlayerAnalytics bundledAnalytics = ((BundledPlayerListener) ((BundledPipelineNode) target).secondary).player.analytics;
                BundledEventTime bundledEventTime = bundledAnalytics.eventTimeFor((BundledPeriodId) bundledAnalytics.periodTracker.currentPeriodId);
                bundledAnalytics.sendEvent(bundledEventTime, 1020, new AnalyticsEventDispatch(28, bundledEventTime, bundledCounters));
                return;
            case 24:
                DecoderCounters embeddedCounters = (DecoderCounters) argument;
                synchronized (embeddedCounters) {
                }
                EmbeddedPlayerAnalytics embeddedAnalytics = ((EmbeddedPlayerListener) ((EmbeddedPipelineNode) target).secondary).player.analytics;
                EmbeddedEventTime embeddedEventTime = embeddedAnalytics.eventTimeFor((MediaPeriodId) embeddedAnalytics.periodTracker.currentPeriodId);
                embeddedAnalytics.sendEvent(embeddedEventTime, 1020, new AnalyticsEventDispatch(25, embeddedEventTime, embeddedCounters));
                return;
            case 25:
                WaterfallRequest request = (WaterfallRequest) target;
                Waterfall.Configuration.AdUnit adUnit = (Waterfall.Configuration.AdUnit) argument;
                LoadedAdCache adCache = request.adCache;
                AdsFormat adsFormat = request.adsFormat;
                InternalAd cachedAd = null;
                // newest cached ad of the same format that is still usable
                synchronized (adCache.lock) {
                    for (int index = adCache.ads.size() - 1; index >= 0; index--) {
                        InternalAd candidate = (InternalAd) adCache.ads.get(index);
                        if (candidate.adsFormat == adsFormat && !adCache.isExpired(candidate)) {
                            cachedAd = candidate;
                            break;
                        }
                    }
                }
                // A new ad is loaded unless a usable cached ad matches or beats this unit's price
                // and the cache holds at least minCachedAds of this format. Example: cached price
                // 2.0, unit price 1.5, three cached with a minimum of two takes the cache path;
                // unit price 2.5, or only one cached, loads.
                if (!(cachedAd != null && adUnit.getPrice() <= cachedAd.adUnit.getPrice() && request.adCache.count(request.adsFormat) >= request.minCachedAds)) {
                    try {
                        InternalAd createdAd = request.adFactory.createAd(request.owner, request.extras, request.adsFormat, adUnit, new WaterfallCallback(request, 5));
                        // A null ad marks this unit skipped and moves on to the next unit instead
                        // of ending the waterfall.
                        if (createdAd == null) {
                            ThreadUtils.post(request.handler, new WaterfallTask(request, 3));
                            request.reportResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, LoadErrors.of("Can't create InternalAd"));
                            request.loadNext(null);
                            return;
                        }
                        // Waterfall and ad unit ids are attached only when a waterfall id is
                        // present.
                        if (!TextUtils.isEmpty(request.waterfallId)) {
                            createdAd.customParams.put("gam_waterfall_id", request.waterfallId);
                            createdAd.customParams.put("gam_ad_unit_id", adUnit.getAdUnitId());
                        }
                        Context context = request.context;
                        WaterfallLoadListener loadListener = new WaterfallLoadListener(request);
                        ThreadUtils.post(createdAd.handler, new InternalAdTask(createdAd, 0));
                        BackgroundExecutor.execute(new InternalAdLoadTask(0, createdAd, context.getApplicationContext(), loadListener));
                        request.trackEvent(TrackEventType.AdUnitLoadStart, createdAd.adUnit, createdAd, null);
                        return;
                    } catch (Throwable error) {
                        ThreadUtils.log(error);
                        request.reportResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, LoadErrors.ofThrowable("Exception loading InternalAd object", error));
                        request.loadNext(null);
                        return;
                    }
                }
                // Cache path: this unit and every still-pending unit are reported skipped before
                // the request finishes.
                ThreadUtils.post(request.handler, new WaterfallTask(request, 2));
                request.reportResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null);
                Iterator pendingIt = request.pendingAdUnits.iterator();
                while (pendingIt.hasNext()) {
                    request.reportResult((Waterfall.Configuration.AdUnit) pendingIt.next(), Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null);
                }
                request.finish();
                return;
            case 26:
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) target;
                WebViewStartUpResult webViewStartUpResult = (WebViewStartUpResult) argument;
                Uri uri = WebViewCompat.a;
                // The start-up result is always reported as a success here.
                webViewStartUpCallback.onSuccess(webViewStartUpResult);
                return;
            case 27:
                com.mbridge.msdk.config.component.common.metrics.a.c((Context) target, (com.mbridge.msdk.tracker.e) argument);
                return;
            case 28:
                com.mbridge.msdk.config.manager.a.h((com.mbridge.msdk.config.manager.callback.a) target, (HashMap) argument);
                return;
            default:
                com.applovin.impl.adview.a.a((com.applovin.impl.adview.a) target, (MotionEvent) argument);
                return;
        }
    }

    /**
     * Shortcut for kind 22; tag is not stored.
     */
    public SwitchRunnable(PipelineNode pipelineNode, VideoFormat format, ListenerTag tag) {
        this.kind = 22;
        this.target = pipelineNode;
        this.argument = format;
    }
}
