/*
 * Base for a media source shared by several listeners. prepareSource registers a listener: the
 * first call binds the source to the caller's Looper and calls prepareSourceInternal once, while
 * later callers get the cached timeline at once. refreshSourceInfo stores each new timeline and
 * passes it to every registered listener. enable and disable track an enabled subset, calling
 * onEnabled when it goes from empty to non-empty and onDisabled when it becomes empty.
 * releaseSource drops a listener and, once none remain, clears all state and calls
 * releaseSourceInternal.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource {
    public Looper looper;
    public PlayerId playerId;
    public Timeline timeline;
    /**
     * Every listener passed to prepareSource, in order of arrival; refreshSourceInfo notifies each
     * of them.
     */
    public final ArrayList callbacks = new ArrayList(1);
    /**
     * The listeners currently enabled; whether this set is empty decides when the onEnabled and
     * onDisabled hooks run.
     */
    public final HashSet enabledCallbacks = new HashSet(1);
    public final EventDispatcher mediaSourceListeners = new EventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final EventDispatcher drmListeners = new EventDispatcher(new CopyOnWriteArrayList(), 0, null);

    public final void disable(TimelineChangeListener callback) {
        HashSet hashSet = this.enabledCallbacks;
        boolean wasEmpty = hashSet.isEmpty();
        hashSet.remove(callback);
        // onDisabled runs only on the change to empty. A set that was already empty, or that still
        // holds other listeners, returns early.
        if (wasEmpty || !hashSet.isEmpty()) {
            return;
        }
        onDisabled();
    }

    public void onDisabled() {
    }

    public final void enable(TimelineChangeListener callback) {
        // Throws NullPointerException unless a prepareSource call has already bound a looper.
        this.looper.getClass();
        HashSet hashSet = this.enabledCallbacks;
        boolean wasEmpty = hashSet.isEmpty();
        hashSet.add(callback);
        if (wasEmpty) {
            onEnabled();
        }
    }

    public void onEnabled() {
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public abstract MediaItem getMediaItem();

    public boolean isSingleWindow() {
        return true;
    }

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    public abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    public final void prepareSource(TimelineChangeListener callback, TransferListener mediaTransferListener, PlayerId playerId) {
        Looper currentLooper = Looper.myLooper();
        Looper looper = this.looper;
        // Every call must come from the Looper of the first call; a thread without a looper gives
        // null and passes only while no looper is bound.
        Checks.checkArgument(looper == null || looper == currentLooper);
        this.playerId = playerId;
        // Read before the listener is added, so a later caller can be handed an already published
        // timeline straight away.
        Timeline timeline = this.timeline;
        this.callbacks.add(callback);
        // With a looper bound but no timeline yet, a new listener simply waits for
        // refreshSourceInfo.
        if (this.looper == null) {
            this.looper = currentLooper;
            this.enabledCallbacks.add(callback);
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            enable(callback);
            callback.onTimelineChanged(this, timeline);
        }
    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ((TimelineChangeListener) it.next()).onTimelineChanged(this, timeline);
        }
    }

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public final void releaseSource(TimelineChangeListener callback) {
        ArrayList arrayList = this.callbacks;
        arrayList.remove(callback);
        // Other listeners remain, so only this one is disabled, which can still fire onDisabled if
        // it was the last enabled one.
        if (!arrayList.isEmpty()) {
            disable(callback);
            return;
        }
        // The last listener is gone: this resets the source to its unprepared state, so a later
        // prepareSource binds afresh on any thread.
        this.looper = null;
        this.timeline = null;
        this.playerId = null;
        this.enabledCallbacks.clear();
        releaseSourceInternal();
    }

    public abstract void releaseSourceInternal();

    public final void removeDrmEventListener(DrmEventListener eventListener) {
        Iterator it = this.mediaSourceListeners.listeners.iterator();
        while (it.hasNext()) {
            DrmListenerEntry entry = (DrmListenerEntry) it.next();
            if (entry.listener == eventListener) {
                this.mediaSourceListeners.listeners.remove(entry);
            }
        }
    }

    public final void removeEventListener(MediaEventListener eventListener) {
        Iterator it = this.drmListeners.listeners.iterator();
        while (it.hasNext()) {
            MediaListenerEntry entry = (MediaListenerEntry) it.next();
            if (entry.listener == eventListener) {
                this.drmListeners.listeners.remove(entry);
            }
        }
    }

    public abstract void setMediaItem(MediaItem mediaItem);
}
