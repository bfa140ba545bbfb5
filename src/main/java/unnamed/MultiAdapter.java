/*
 * Connects many unrelated callback and provider interfaces to one delegate. Each instance stores a
 * target object and a kind code, and most methods cast target to the type their callback expects
 * and forward to it. Methods that switch on kind pick a branch per caller, and each switch has a
 * default branch for unlisted kinds. The ad-phase callbacks drive an AdPhaseCoordinator's load,
 * expiry and show state, and the WebView methods turn boundary handlers into message objects. The
 * protobuf methods act as a builder in which mergeFrom must come before buildProto, which returns
 * the message and clears target.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebViewStartUpConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.vungle.ads.nativead.NativeVideoListener;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.iab.vast.activity.VastActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;

/**
 * An instance works only through the interface whose expected target type matches the object it
 * was built with, because each delegating method casts target and a mismatch throws
 * ClassCastException.
 */
public final class MultiAdapter implements MenuCallback, IUnityAdsTokenListener, AdPhaseListener, NativeVideoListener, WebMessageListenerBoundaryInterface, WebViewStartUpConfigBoundaryInterface, RemovalListener, ErrorCallback, PlaceholderListener, Provider2, LoadCallback, CompletionCallback, OnSuccessListener, PlaybackListener, StatusAdjuster {
    /**
     * Read only by methods that switch on it; the other methods ignore it.
     */
    public final int kind;
    /**
     * The delegate for every forwarding method. It is not final: buildProto sets it to null after
     * handing the message back.
     */
    public Object target;

    public MultiAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private void noOp() {}

	/**
	 * Removes the failed phase, then branches on whether the coordinator had already loaded: a
	 * load that was already shown fails the coordinator, a load not yet shown is marked expired,
	 * and a pending load is settled as failed.
	 */
	@Override
	public final void onAdPhaseLoadFailed(AdPhaseController c, IllegalIntervalException m) {
	    // Calling getClass() throws NullPointerException right away if the exception argument is
	    // null.
	    m.getClass();
	    AdPhaseCoordinator c2 = (AdPhaseCoordinator) target;
	    AdLogger logger = c2.logger;
	    AdEventDispatcher dispatcher = c2.dispatcher;
	    Delay.log(logger, "onAdPhaseFailToLoad (%s) - %s", true, c, m);
	    AdLogger logger2 = c2.logger;
	    String str = "removeAndDestroyAdPhaseController (%s)";
	    Delay.log(logger2, str, false, c);
	    // The failed controller leaves pendingControllers before it is destroyed, so
	    // onAdPhaseLoaded no longer waits for it to become ready.
	    c2.pendingControllers.remove(c);
	    c2.destroyController(c);
	    AdState state = c2.state;
	    boolean loaded = state.hasLoaded();
	    if (loaded) {
	            if (state.shown.get()) {
	                c2.fail(new IllegalIntervalException("Fail to load after show (CacheType - " + c2.config.cacheType + ") - " + m));
	                return;
	            }
	            // Only the call that flips expired from false to true sets status 13 and goes on
	            // to notify, so a repeated failure does not expire the ad twice.
	            boolean expired = state.expired.compareAndSet(false, true);
	            if (expired) {
	                state.setStatus(13);
	            }
	            if (expired) {
	                // The ad is held through a WeakReference, so the expiry notice is skipped once
	                // the ad has been collected.
	                AdHandle ad = (AdHandle) ((WeakReference) dispatcher.adRef).get();
	                if (ad != null) {
	                    AdState adState = ad.state;
	                    boolean adExpired = adState.expired.compareAndSet(false, true);
	                    if (adExpired) {
	                        adState.setStatus(13);
	                    }
	                    if (adExpired) {
	                        Delay.log(ad.logger, "notifyAdExpired", false);
	                        MainRunner.post(new AdTask(ad, 2));
	                        return;
	                    }
	                }
	            }
	    } else if (state.completeLoad(false)) {
	            dispatcher.onLoadFailed(c2, m);
	    }
	}

	@Override
	public final void onAdPhaseCommitFailed(AdPhaseController c, IllegalIntervalException g) {
	    c.getClass();
	    g.getClass();
	    AdPhaseCoordinator c2 = (AdPhaseCoordinator) target;
	    Delay.log(c2.logger, "onAdPhaseCommitVisibleFailed (%s) - %s", true, c, g);
	    // tryFailCommit guards against repeats: when it returns false, neither the show-failure
	    // notice nor finish runs.
	    if (!c2.state.tryFailCommit()) {
	        return;
	    }
	    AdHandle ad = (AdHandle) ((WeakReference) c2.dispatcher.adRef).get();
	    if (ad != null) {
	        ad.notifyShowFailed(g);
	    }
	    // finish runs even when the weakly held ad has already been collected.
	    c2.finish(null, null);
	}

	@Override
	public final void removeAllFromList(ArrayList arrayList, boolean z) {
	    arrayList.size();
	    // Removal happens only when z is true, and it holds the items lock so it cannot interleave
	    // with other code that synchronizes on the same list.
	    if (z) {
	        synchronized (((PendingStore) target).items) {
	            ((PendingStore) target).items.removeAll(arrayList);
	        }
	    }
	}

	@Override
	public final void onStop() {
	    ((PlaceholderController) target).session.stop();
	}

	@Override
	public final void onBind(Identifier id, Info info) {
	    info.invoke();
	}

	@Override
	public final void onMenuPanelChanged(MenuModel menu) {
        switch (this.kind) {
            // Kind 0 targets a Toolbar. The registered menu providers prepare the menu only while
            // no overflow presenter is showing, and the nested callback in toolbar.P is then told
            // of the change in either case.
            case 0:
                Toolbar toolbar = (Toolbar) target;
                OverflowPresenter presenter = toolbar.b_3.u;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    Iterator it = ((CopyOnWriteArrayList) toolbar.H.b).iterator();
                    while (it.hasNext()) {
                        ((HostMenuProvider) ((MenuItemProvider) it.next())).host.prepareMenu(menu);
                    }
                }
                MultiAdapter callback = toolbar.P;
                if (callback != null) {
                    callback.onMenuPanelChanged(menu);
                    return;
                }
                return;
            default:
                // Any other kind targets a menu host. If its toolbar overflow is already showing,
                // the panel is closed; otherwise it is opened only when onPreparePanel agrees.
                ToolbarMenuHost host = (ToolbarMenuHost) target;
                if (host.decorToolbar.toolbar.isOverflowMenuShowing()) {
                    host.windowCallback.onPanelClosed(108, menu);
                    break;
                } else if (host.windowCallback.onPreparePanel(0, null, menu)) {
                    host.windowCallback.onMenuOpened(108, menu);
                    break;
                }
                break;
        }
	}

	@Override
	public final void onAdPhaseLoaded(AdPhaseController c) {
	    AdPhaseCoordinator c2 = (AdPhaseCoordinator) target;
	    Delay.log(c2.logger, "onAdPhaseLoaded (%s)", false, c);
	    ConcurrentLinkedQueue<AdPhaseController> concurrentLinkedQueue = c2.pendingControllers;
	    // Waits until every pending controller is ready.
	    if (concurrentLinkedQueue == null || !concurrentLinkedQueue.isEmpty()) {
	        for (AdPhaseController controller : concurrentLinkedQueue) {
	            if (!controller.phase.isReady()) {
	                return;
	            }
	        }
	    }
	    // Reached only when no pending controller is unready; an empty queue arrives here at once.
	    // With two pending controllers where only the first is ready, the loop returns at the
	    // second. completeLoad(true) then lets onLoaded fire only if this call settles the load.
	    c2.promote(null);
	    if (c2.state.completeLoad(true)) {
	        c2.dispatcher.onLoaded(c2);
	    }
	}

	@Override
	public final void onAdError(IllegalIntervalException m) {
        int i = this.kind;
	    m.getClass();
        switch (i) {
            case 17:
                TokenLoader loader = (TokenLoader) ((FormatHolder) this.target).loader;
                // The loading flag is cleared before onTokenFailed, so the host already sees the
                // loader as idle when it is told of the failure.
                loader.loading.set(false);
                loader.host.onTokenFailed(loader);
                break;
            default:
                // Every kind other than 17 treats target as a TokenRequest and passes the error on
                // to its listener.
                BaseTokenRequest request = (TokenRequest) target;
                request.listener.onFailure(request, m);
                return;
        }
	}

    @Override
    public final Executor getBackgroundExecutor() {
        return ((WebViewStartUpConfig) target).getBackgroundExecutor();
    }

    public final Bitmap getCachedBitmap(String str) {
        // target is read as a BitmapCache, which is an LruCache, and a null cache is reported as a
        // miss.
        LruCache cache = (BitmapCache) target;
        Bitmap bitmap = null;
        if (cache == null) {
            return null;
        }
        Bitmap bm = (Bitmap) cache.get(str);
        if (bm != null) {
            // A recycled bitmap can no longer be drawn, so it is evicted and the lookup counts as
            // a miss.
            if (bm.isRecycled()) {
                ((BitmapCache) target).remove(str);
                return null;
            }
            bitmap = bm;
        }
        return bitmap;
    }

	@Override
	public final Set getProfileNamesToLoad() {
	    return ((WebViewStartUpConfig) target).getProfilesToLoadDuringStartup();
	}

	@Override
	public final String[] getSupportedFeatures() {
	    // The feature list is constant and does not depend on target.
	    return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
	}

	@Override
	public final void onAttach(Identifier id, Info info) {
	    // Logs and posts the same ActionTask as onDetach, through CallbackRunner rather than
	    // inline.
	    PlaceholderController controller = (PlaceholderController) target;
	    Delay.log(controller.logger, "notifyPlaceholderClosed", false);
	    CallbackRunner.post(new ActionTask(15, controller, id, info));
	}

	@Override
	public final void onDetach(Identifier id, Info info) {
	    PlaceholderController controller = (PlaceholderController) target;
	    Delay.log(controller.logger, "notifyPlaceholderClosed", false);
	    CallbackRunner.post(new ActionTask(15, controller, id, info));
	}

	@Override
	public final void onError(Error error) {
	}

	@Override
	public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Returns false for every kind.
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
	}

	@Override
	public final void onAdPhaseCommitVisible(AdPhaseController c) {
	    c.getClass();
	    AdPhaseCoordinator c2 = (AdPhaseCoordinator) target;
	    Delay.log(c2.logger, "onAdPhaseCommitVisible (%s)", false, c);
	    c2.commitVisible(c);
	}

	@Override
	public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
	    // The raw handler is converted to its boundary interface so that ports and payload can be
	    // read.
	    WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryConverter.toBoundary(WebMessageBoundaryInterface.class, invocationHandler);
	    InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
	    // Each port handler is wrapped one-to-one into a BoundaryMessagePort, keeping the
	    // message's port order.
	    MessagePortHandle[] portHandles = new MessagePortHandle[ports.length];
	    for (int i = 0; i < ports.length; i++) {
	        InvocationHandler invocationHandler3 = ports[i];
	        BoundaryMessagePort port = new BoundaryMessagePort();
	        port.boundary = (WebMessagePortBoundaryInterface) BoundaryConverter.toBoundary(WebMessagePortBoundaryInterface.class, invocationHandler3);
	        portHandles[i] = port;
	    }
	    WebMessageData message = null;
	    // With array-buffer support the payload type decides the content: 0 gives text and 1 gives
	    // a byte array, and any other type leaves message null so the listener is not called.
	    // Without support, the plain string data is used.
	    if (WebFeatures.arrayBufferMessages.isSupported()) {
	        WebMessagePayloadBoundaryInterface payloadInterface = (WebMessagePayloadBoundaryInterface) BoundaryConverter.toBoundary(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
	        int type = payloadInterface.getType();
	        if (type != 0) {
	            if (type == 1) {
	                byte[] buffer = payloadInterface.getAsArrayBuffer();
	                message = new WebMessageData(buffer, portHandles);
	            }
	        } else {
	            String text = payloadInterface.getAsString();
	            message = new WebMessageData(text, portHandles);
	        }
	    } else {
	        String data = webMessageBoundaryInterface.getData();
	        message = new WebMessageData(data, portHandles);
	    }
	    if (message != null) {
	        IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BoundaryConverter.toBoundary(JsReplyProxyBoundaryInterface.class, invocationHandler2);
	        // getOrCreatePeer returns the peer already attached to the reply proxy or builds one
	        // with the PeerFactory, so repeated messages share one ReplyProxy.
	        ReplyProxy peer = (ReplyProxy) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, 3));
	        ((MessageListener) target).onPostMessage(webView, message, uri, z, peer);
	    }
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onSuccess(Object obj) {
        switch (this.kind) {
	        case 17: {
                String token = (String) obj;
                // getClass() throws if the token is null before it reaches the holder.
                token.getClass();
	            ((FormatHolder) target).onSuccess(token);
                return;
            }
            case 19: {
                String token = (String) obj;
                token.getClass();
                // Kind 19 does not deliver the token inline; it posts a TokenTask through
                // CallbackRunner.
                TokenRequest request = (TokenRequest) target;
                CallbackRunner.post(new TokenTask(request, token, 0));
                return;
            }
	        default:
	            AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
	            // Scope 2 is AppSetIdInfo.SCOPE_DEVELOPER; an app-scoped id is ignored and the
	            // stored id stays as it was.
	            if (appSetIdInfo.getScope() == 2) {
	                ((AppSetIdHolder) target).appSetId = appSetIdInfo.getId();
	            }
                return;
        }
	}

	@Override
	public final void onUnbind(Identifier id, Info info) {
	    info.invoke();
	}

	@Override
	public final void onUnityAdsTokenReady(String token) {
	    // TextUtils.isEmpty is true for null as well, so both null and empty tokens go to
	    // onFailure.
	    if (TextUtils.isEmpty(token)) {
	        ((SignalCallbacks) target).onFailure(new AdError(112, "Unity Ads returned a null or empty bidding token.", "com.google.ads.mediation.unity"));
	    } else {
	        ((SignalCallbacks) target).onSuccess(token);
	    }
	}

	/**
	 * The video callbacks forward each event unchanged to the native ad callback, except that the
	 * end event is reported as onVideoComplete.
	 */
	@Override
	public final void onVideoEnd() {
	    ((NativeAdapter) target).nativeAdCallback.onVideoComplete();
	}

	@Override
	public final void onVideoMute() {
	    ((NativeAdapter) target).nativeAdCallback.onVideoMute();
	}

	@Override
	public final void onVideoPause() {
	    ((NativeAdapter) target).nativeAdCallback.onVideoPause();
	}

	@Override
	public final void onVideoPlay() {
	    ((NativeAdapter) target).nativeAdCallback.onVideoPlay();
	}

	@Override
	public final void onVideoUnmute() {
	    ((NativeAdapter) target).nativeAdCallback.onVideoUnmute();
	}

	@Override
	public final void onMetadata(Metadata2 b) {
	    PlaceholderController controller = (PlaceholderController) target;
	    Delay.log(controller.logger, "notifyBrokenCreativeEvent", false);
	    // The event is posted through CallbackRunner, not delivered on the calling thread.
	    CallbackRunner.post(new EventTask(18, controller, b));
	}

    // Detects seeks and stalled playback from the recent positions before reporting progress.
    public final void onVideoProgress(float f, int i, int i2) {
        io.bidmachine.iab.vast.activity.f player = (io.bidmachine.iab.vast.activity.f) target;
        String simpleName = player.b;
        LinkedList<Integer> linkedList = player.U;
        // With exactly two samples, a first value larger than the last means playback jumped
        // backwards; the older sample is dropped so tracking restarts from the new position.
        if (linkedList.size() == 2 && linkedList.getFirst().intValue() > linkedList.getLast().intValue()) {
            VastLog.error(simpleName, "Playing progressing error: seek");
            linkedList.removeFirst();
        }
        // The check runs when the window holds exactly 19 samples. If the newest value is past the
        // oldest, the oldest slides out; otherwise player.V is incremented, and once it reaches 3
        // a playback error is reported and the sample is not recorded.
        if (linkedList.size() == 19) {
            VastLog.debug(simpleName, "Playing progressing position: last=%d, first=%d)", linkedList.getLast(), linkedList.getFirst());
            if (linkedList.getLast().intValue() > linkedList.getFirst().intValue()) {
                linkedList.removeFirst();
            } else {
                if (++player.V >= 3) {
                    player.o(VastErrors.playbackError("Playing progressing error: video hang detected"));
                    return;
                }
            }
        }
        // Any exception thrown while recording the sample or calling the listener is swallowed, so
        // progress updates never propagate an error to the caller.
        try {
            linkedList.addLast(Integer.valueOf(i2));
            if (i != 0 && i2 > 0 && player.m != null) {
                VastLog.debug(simpleName, "Playing progressing percent: %s", Float.valueOf(f));
                // A report goes out only when f beats the highest value kept in player.W, so
                // repeated or lower percentages are dropped.
                if (player.W < f) {
                    player.W = f;
                    // For example, i2 = 15500 gives iCeil = 16 and i = 17200 gives 17 seconds,
                    // which is clamped to 16, so the listener receives f, 16 and 17.
                    int iCeil = (int) Math.ceil(i2 / 1000.0f);
                    int seconds = i / 1000;
                    if (seconds >= iCeil) {
                        seconds = iCeil;
                    }
                    player.m.i(f, seconds, i / 1000);
                }
            }
        } catch (Exception unused) {
        }
    }

    public final void cacheBitmap(Bitmap bitmap, String str) {
        // Null or recycled bitmaps are skipped, and so is a key that already holds a usable
        // bitmap. A recycled entry under the key is evicted by getCachedBitmap, so the new bitmap
        // replaces it.
        if (((BitmapCache) target) == null || bitmap == null || bitmap.isRecycled() || getCachedBitmap(str) != null) {
            return;
        }
        ((BitmapCache) target).put(str, bitmap);
    }

    @Override
    public final boolean shouldRunUiThreadStartUpTasks() {
        return ((WebViewStartUpConfig) target).shouldRunUiThreadStartUpTasks();
    }

	/**
	 * Freezes each of the five list fields, turning null into an empty list and wrapping the rest
	 * as unmodifiable, before returning the message.
	 */
	public final com.explorestack.protobuf.g5 buildProto() {
		com.explorestack.protobuf.g5 field = (com.explorestack.protobuf.g5) target;
		List list = field.a;
		if (list == null) {
			field.a = Collections.emptyList();
		} else {
			field.a = Collections.unmodifiableList(list);
		}
		List list2 = ((com.explorestack.protobuf.g5) target).b;
		if (list2 == null) {
			((com.explorestack.protobuf.g5) target).b = Collections.emptyList();
		} else {
			((com.explorestack.protobuf.g5) target).b = Collections.unmodifiableList(list2);
		}
		List list3 = ((com.explorestack.protobuf.g5) target).c;
		if (list3 == null) {
			((com.explorestack.protobuf.g5) target).c = Collections.emptyList();
		} else {
			((com.explorestack.protobuf.g5) target).c = Collections.unmodifiableList(list3);
		}
		List list4 = ((com.explorestack.protobuf.g5) target).d;
		if (list4 == null) {
			((com.explorestack.protobuf.g5) target).d = Collections.emptyList();
		} else {
			((com.explorestack.protobuf.g5) target).d = Collections.unmodifiableList(list4);
		}
		List list5 = ((com.explorestack.protobuf.g5) target).e;
		if (list5 == null) {
			((com.explorestack.protobuf.g5) target).e = Collections.emptyList();
		} else {
			((com.explorestack.protobuf.g5) target).e = Collections.unmodifiableList(list5);
		}
		com.explorestack.protobuf.g5 result = (com.explorestack.protobuf.g5) target;
		// Clearing target detaches the built message from this adapter, so further builder calls
		// on it need a new target.
		target = null;
		return result;
	}

	public final void mergeFrom(com.explorestack.protobuf.g5 other) {
		// Each of other's lists is appended field by field, and target gets a new ArrayList where
		// its list is null. other's lists must be non-null, since isEmpty is called on each, and
		// empty ones are skipped.
		if (!other.a.isEmpty()) {
			if (((com.explorestack.protobuf.g5) target).a == null) {
				((com.explorestack.protobuf.g5) target).a = new ArrayList();
			}
			((com.explorestack.protobuf.g5) target).a.addAll(other.a);
		}
		if (!other.b.isEmpty()) {
			if (((com.explorestack.protobuf.g5) target).b == null) {
				((com.explorestack.protobuf.g5) target).b = new ArrayList();
			}
			((com.explorestack.protobuf.g5) target).b.addAll(other.b);
		}
		if (!other.c.isEmpty()) {
			if (((com.explorestack.protobuf.g5) target).c == null) {
				((com.explorestack.protobuf.g5) target).c = new ArrayList();
			}
			com.explorestack.protobuf.g5 self = (com.explorestack.protobuf.g5) target;
			self.c.addAll(other.c);
		}
		if (!other.d.isEmpty()) {
			if (((com.explorestack.protobuf.g5) target).d == null) {
				((com.explorestack.protobuf.g5) target).d = new ArrayList();
			}
			com.explorestack.protobuf.g5 self = (com.explorestack.protobuf.g5) target;
			self.d.addAll(other.d);
		}
		if (!other.e.isEmpty()) {
			if (((com.explorestack.protobuf.g5) target).e == null) {
				((com.explorestack.protobuf.g5) target).e = new ArrayList();
			}
			com.explorestack.protobuf.g5 self = (com.explorestack.protobuf.g5) target;
			self.e.addAll(other.e);
		}
	}

	public final void notifyProcessFinished(VastResult result) {
	    // Nothing happens when the activity holds no listener.
	    VastListener listener = ((VastActivity) target).f;
	    if (listener != null) {
	        // getClass() throws if result is null.
	        result.getClass();
	        CloseHandler closeHandler = listener.closeHandler;
	        if (closeHandler != null) {
	            // The close task is handed to Threads.runOnUi, while processFinished is called
	            // directly on the current thread.
	            Threads.runOnUi(new CloseTask(closeHandler, 1));
	        }
	        ((AdProcessCallback) ((ProcessHolder) listener.processHolder).callback).processFinished();
	    }
	}

	@Override
	public final void onLoad(Request request, Options options) {
	}

	@Override
	public final void onPrepare() {
        switch (this.kind) {
            // Kind 15 reports OnComplete with no extra data.
            case 15:
                ((StatusReporter) target).sink.report(Event.OnComplete, null, null);
                return;
            // Kind 25 runs the Guards checks: one on task.primary with checkNotNull and one on
            // task.secondary with checkNotEmpty.
            case 25:
                AppInfoTask task = (AppInfoTask) target;
                Guards.checkNotNull(task.primary);
                Guards.checkNotEmpty(task.secondary);
                return;
            default:
                return;
        }
	}

	@Override
	public final void onRelease() {
	    ((PlaceholderController) target).session.release();
	}

	// Reports 8 for a completed status whose pack can't be found, and 4 for any other status whose pack is found.
	@Override
	public final int adjustStatus(int i, String s) {
	    PackStorage storage = ((com.google.android.play.core.assetpacks.a) target).a;
	    storage.getClass();
	    boolean found = false;
	    // An IOException during the lookup counts as not found.
	    try {
	        found = storage.findPack(s) != null;
	    } catch (IOException unused) {
	    }
	    if (!found && i == 4) {
	        return 8;
	    }
	    // The pack is looked up again rather than reusing found, and an IOException here falls
	    // through to return i. For example, i = 2 with the pack present gives 4, i = 4 with it
	    // absent gives 8, and i = 4 present or any other i absent gives i back.
	    try {
	        if (storage.findPack(s) != null && i != 4) {
	            return 4;
	        }
	    } catch (IOException unused2) {
	    }
	    return i;
	}

    /**
     * target stays null here and must be assigned before create() or any forwarding callback runs,
     * because those dereference it.
     */
    public MultiAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            // Kind 20 builds a ContextModule from the Context held by the component's source.
            case 20:
                Context context = ((ContextHolder) ((ContextComponent) this.target).source).context;
                return new ContextModule(context);
            // Kind 23 wraps the SourceFactory with DoubleChecker before handing it to a
            // CachedComponent.
            case 23:
                DoubleChecker checker = DoubleChecker.wrap((SourceFactory) this.target);
                return new CachedComponent(checker);
            // Any other kind treats target as another Provider2, casts what it creates to
            // PackStorage and wraps that in a PackComponent.
            default:
                Object value = ((Provider2) this.target).create();
                return new PackComponent((PackStorage) value);
        }
    }

}
