package unnamed;

import com.alvolor.hcframework.iap.IapPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ends one Play Pass query once every requested product type has answered: stores whether a pass
 * is active, sends the status to Unity and runs the caller's callback.
 */
public final class PlayPassCallback {
    public final IapPlugin plugin;
    public final boolean queryInApp;
    public final boolean querySubs;
    public final AtomicBoolean subsDone;
    public final AtomicBoolean inAppDone;
    public final AlertCallback callback;
    private boolean found;
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public PlayPassCallback(IapPlugin plugin, boolean queryInApp, boolean querySubs, AtomicBoolean subsDone,
            AtomicBoolean inAppDone, AlertCallback callback) {
        this.plugin = plugin;
        this.queryInApp = queryInApp;
        this.querySubs = querySubs;
        this.subsDone = subsDone;
        this.inAppDone = inAppDone;
        this.callback = callback;
    }

    public void onAnswer(boolean activePass) {
        found |= activePass;
        if ((queryInApp && !inAppDone.get()) || (querySubs && !subsDone.get()) || !finished.compareAndSet(false, true)) {
            return;
        }
        plugin.hasPlayPass.set(found);
        plugin.queryInProgress = false;
        plugin.sendPlayPassStatus();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
