/*
 * Single Runnable that switches on an integer taskType to pick one of many unrelated jobs, casting
 * the stored payload to the type that case expects. Both fields are fixed at construction, so a
 * type paired with the wrong payload shows up only as a ClassCastException when run executes. Two
 * longer jobs live in helpers: case 17 loads an emoji typeface and its metadata and reports to the
 * loader's callback, and case 28 drains a ChainedExecutor queue so that its tasks run one at a
 * time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.firebase.installations.FirebaseInstallations;
import com.ironsource.Kb;
import com.ironsource.adapters.facebook.banner.FacebookBannerAdapter;
import com.ironsource.adapters.facebook.interstitial.FacebookInterstitialAdapter;
import com.ironsource.adapters.facebook.nativead.FacebookNativeAdAdapter;
import com.ironsource.adapters.facebook.rewarded.FacebookRewardedAdapter;
import com.ironsource.adapters.fyber.banner.FyberBannerAdapter;
import com.ironsource.adapters.fyber.interstitial.FyberInterstitialAdapter;
import com.ironsource.adapters.fyber.rewarded.FyberRewardedAdapter;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public final class SwitchingRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public SwitchingRunnable(Handler.Callback callback, Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    public SwitchingRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Fetches the emoji font, builds a Typeface, reads metadata from the memory-mapped font file,
     * then reports to loader.loadCallback while holding loader.lock. It returns at once if no
     * callback is set. Any failure, including a non-zero result code, goes to onFailed, and
     * cleanUp is called on both the success and the failure path.
     */
    private void loadEmojiTypeface() {
        EmojiFontLoader loader = (EmojiFontLoader) payload;
        synchronized (loader.lock) {
            // The callback is read under loader.lock, the same lock held later when the callback
            // is invoked, and a missing callback means the font is never fetched.
            if (loader.loadCallback == null) {
                return;
            }
        }
        try {
            FontResult result = loader.fetchFont();
            int resultCode = result.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }

            // Any non-zero code, 2 included, is thrown as a RuntimeException and reaches the catch
            // below, which passes it to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                int i = TraceSupport.apiLevel;
                // Two trace sections nest here, buildTypeface on the outside and
                // MetadataRepo.create inside; each endSection sits in a finally block so the
                // sections stay balanced when an exception escapes.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontRequestHelper requestConfig = loader.fontHelper;
                Context context = loader.context;
                requestConfig.getClass();

                FontResult[] fonts = new FontResult[]{result};
                Typeface typeface = TypefaceFactory.instance.createFromFonts(context, fonts, 0);
                MappedByteBuffer buffer = Coroutines.mapFile(loader.context, result.fileUri);
                // A null buffer or typeface becomes an exception, so the failure path reports it
                // rather than metadata being built from null.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                } finally {
                    int k = TraceSupport.apiLevel;
                    Trace.endSection();
                }
            } finally {
                int level = TraceSupport.apiLevel;
                Trace.endSection();
            }

            // The callback is read again under the lock at delivery time, so a callback cleared
            // during loading is not invoked.
            synchronized (loader.lock) {
                Coroutines callback = loader.loadCallback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // If onLoaded or cleanUp throws, the catch below passes that Throwable to onFailed and
            // calls cleanUp again.
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                Coroutines callback = loader.loadCallback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }

    /**
     * Runs a ChainedExecutor's queued tasks one after another on the current thread. The running
     * flag, guarded by the queue's monitor, keeps at most one drain loop active: a call made while
     * another drain is working returns at once. Example: with tasks A and B queued, a call polls A
     * and sets running, runs A, polls and runs B, then polls null and clears running so that a
     * later call can start again.
     */
    private void drainTaskQueue() {
        ChainedExecutor chainedExecutor = (ChainedExecutor) payload;
        Runnable task;
        synchronized (chainedExecutor.queue) {
            if (chainedExecutor.running) {
                return;
            }

            task = (Runnable) chainedExecutor.queue.pollFirst();
            // running is true only while a task has been taken, so an empty queue leaves it false
            // and the next drain can begin.
            chainedExecutor.running = task != null;
        }

        while (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                // running is cleared before a new drain is submitted, so the new drain gets past
                // the early-return check and runs the tasks still queued behind the failing one.
                synchronized (chainedExecutor.queue) {
                    chainedExecutor.running = false;

                    try {
                        // Hand the remaining queue to a fresh drain before rethrowing
                        chainedExecutor.executor.execute(chainedExecutor.drainTask);
                    } catch (RejectedExecutionException ignored) {
                    }
                }
                // The task's own exception is rethrown after the hand-off; a rejected resubmission
                // is swallowed so it does not replace this exception.
                throw e;
            }

            // Polling and updating running in one locked step keeps the flag matching whether this
            // loop still holds a task.
            synchronized (chainedExecutor.queue) {
                task = (Runnable) chainedExecutor.queue.pollFirst();
                chainedExecutor.running = task != null;
            }
        }

    }

    @Override
    public final void run() {
        // Each case casts payload to its own type, so the number and the payload must be chosen as
        // a pair by whoever builds the runnable.
        switch (taskType) {
            case 0: {
                PrimaryIdleMonitor webSocket = (PrimaryIdleMonitor) payload;
                // Once idleMillis reaches 300000, the owner's target state is flagged timedOut and
                // the counter goes back to zero; below that threshold nothing changes.
                if (webSocket.idleMillis >= 300000L) {
                    ((PrimaryIdleState) webSocket.owner.target).timedOut = true;
                    webSocket.idleMillis = 0L;
                }
                break;
            }
            case 1: {
                SecondaryIdleMonitor webSocket = (SecondaryIdleMonitor) payload;
                // Same threshold check as case 0, using the secondary monitor and state types.
                if (webSocket.idleMillis >= 300000L) {
                    ((SecondaryIdleState) webSocket.owner.target).timedOut = true;
                    webSocket.idleMillis = 0L;
                }
                break;
            }
            case 2: {
                // The function is read from the Ref when the runnable runs, not when it is built,
                // and a null value means nothing runs.
                Ref runnable = (Ref) payload;
                NoArgFunction action = (NoArgFunction) runnable.value;
                if (action != null) {
                    action.invoke();
                }
                break;
            }
            case 3: {
                ArrayList<Runnable> runnables = (ArrayList) payload;
                BatchDispatcher.dispatch(4, runnables);
                break;
            }
            case 4: {
                PrimaryRefresher refresher = (PrimaryRefresher) payload;
                // Cases 4 and 5 both call refresh with false.
                refresher.refresh(false);
                break;
            }
            case 5: {
                SecondaryRefresher refresher = (SecondaryRefresher) payload;
                refresher.refresh(false);
                break;
            }
            case 6: {
                DropdownController bin = (DropdownController) payload;
                // Visibility is read once and passed to updatePopupState before it is stored, so
                // popupShowing still holds the previous value while updatePopupState runs.
                boolean isPopupShowing = bin.autoCompleteView.isPopupShowing();
                bin.updatePopupState(isPopupShowing);
                bin.popupShowing = isPopupShowing;
                break;
            }
            case 7: {
                PlayerHost player = (PlayerHost) payload;
                AudioSessionState audioState = player.audioState;
                Context context = player.context;
                int i = DeviceInfo.apiLevel;
                // A fresh session id is generated from the system AudioManager, stored boxed in
                // audioState, then sent to the listeners as an IndexedAction with index 25.
                int audioSessionId = AudioServices.getAudioManager(context).generateAudioSessionId();
                Integer sessionId = Integer.valueOf(audioSessionId);
                audioState.sessionId = sessionId;
                ((ListenerList) audioState.listeners).sendEvent(new IndexedAction(25, audioState, sessionId));
                break;
            }
            case 8: {
                TargetMessage targetMessage = (TargetMessage) payload;

                try {
                    if (false) {
                        throw (TargetDeliveryException) null;
                    }

                    synchronized (targetMessage) {
                    }
                    try {
                        // markProcessed(true) sits in a finally block, so the message is marked
                        // processed even when the target's handleMessage throws.
                        targetMessage.target.handleMessage(targetMessage.type, targetMessage.payload);
                    } finally {
                        targetMessage.markProcessed(true);
                    }
                } catch (TargetDeliveryException e) {
                    // A delivery failure is logged and then handed to FailureHandler.propagate.
                    PlayerLog.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    FailureHandler.propagate(e);
                }
                break;
            }
            case 9: {
                QueuedMessage message = (QueuedMessage) payload;

                try {
                    if (false) {
                        throw (QueuedDeliveryException) null;
                    }

                    synchronized (message) {
                    }
                    try {
                        // Same delivery sequence as case 8, here for a QueuedMessage.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                } catch (QueuedDeliveryException e) {
                    MessageLog.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    FailureHandler.propagate(e);
                }
                break;
            }
            case 10: {
                PendingMessage pendingMessage = (PendingMessage) payload;

                try {
                    if (false) {
                        throw (PendingDeliveryException) null;
                    }

                    synchronized (pendingMessage) {
                    }
                    try {
                        // Same delivery sequence as case 8, here for a PendingMessage.
                        pendingMessage.target.handleMessage(pendingMessage.type, pendingMessage.payload);
                    } finally {
                        pendingMessage.markProcessed(true);
                    }
                } catch (PendingDeliveryException e) {
                    ServiceLocator.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    FailureHandler.propagate(e);
                }
                break;
            }
            case 11: {
                // Cases 11 to 14 and 19 to 21 each pass the payload to a static method of its own
                // adapter class.
                FacebookBannerAdapter.a((FacebookBannerAdapter) payload);
                break;
            }
            case 12: {
                FacebookInterstitialAdapter.c((FacebookInterstitialAdapter) payload);
                break;
            }
            case 13: {
                FacebookNativeAdAdapter.b((FacebookNativeAdAdapter) payload);
                break;
            }
            case 14: {
                FacebookRewardedAdapter.b((FacebookRewardedAdapter) payload);
                break;
            }
            case 15: {
                FaqListAdapter adapter = (FaqListAdapter) payload;
                // notifyDataSetChanged makes the list adapter rebind its visible views.
                adapter.notifyDataSetChanged();
                break;
            }
            case 16: {
                FirebaseInstallations firebaseInstallations = (FirebaseInstallations) payload;
                FirebaseInstallations.d(firebaseInstallations);
                break;
            }
            case 17: {
                loadEmojiTypeface();
                break;
            }
            case 18: {
                Fragment fragment = (Fragment) payload;
                Fragment.a(fragment);
                break;
            }
            case 19: {
                FyberBannerAdapter.b((FyberBannerAdapter) payload);
                break;
            }
            case 20: {
                FyberInterstitialAdapter.a((FyberInterstitialAdapter) payload);
                break;
            }
            case 21: {
                FyberRewardedAdapter.b((FyberRewardedAdapter) payload);
                break;
            }
            case 22: {
                ContentRefresher contentRefresher = (ContentRefresher) payload;
                contentRefresher.refresh();
                break;
            }
            case 23: {
                DeferredJob job = (DeferredJob) payload;

                try {
                    // Cases 23 and 24 catch every Throwable and send it to ErrorSink.onError
                    // instead of letting it escape run.
                    job.execute();
                } catch (Throwable t) {
                    ErrorSink.onError(t);
                }
                break;
            }
            case 24: {
                AdAdapter adAdapter = (AdAdapter) payload;

                try {
                    adAdapter.execute();
                } catch (Throwable t) {
                    ErrorSink.onError(t);
                }
                break;
            }
            case 25: {
                PendingCounter counter = (PendingCounter) payload;
                // Each run adds exactly one to the counter.
                ++counter.count;
                break;
            }
            case 26: {
                TracedTask task = (TracedTask) payload;
                // The section opened by TraceScope.begin is closed on both paths; on failure, an
                // exception thrown by endSection is added as suppressed so the task's exception
                // stays the one thrown.
                TraceScope.begin("");
                try {
                    task.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                Trace.endSection();
                break;
            }
            case 27: {
                TrafficInfoCallback callback = (TrafficInfoCallback) payload;

                try {
                    RequestTracker tracker = callback.tracker;
                    // Traffic info is gathered from the callback and logged against the tracker's
                    // request info, and a RuntimeException from either step is written to the info
                    // log and dropped.
                    tracker.trafficLogger.logTraffic(tracker.requestInfo, callback.collectTrafficInfo());
                } catch (RuntimeException e) {
                    Log.i("", "Error while trying to log CronetTrafficInfo: ", e);
                }
                break;
            }
            case 28: {
                drainTaskQueue();
                break;
            }
            default: {
                // Every taskType not listed above, including negatives and values above 28, ends
                // here with payload cast to Kb.
                Kb uninstaller = (Kb) payload;
                Kb.b(uninstaller);
            }
        }

    }
}
