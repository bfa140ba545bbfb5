/*
 * Runnable that captures a processor, an event, a timestamp and a flag, and replays them later.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfh;

public final class DeferredCall implements Runnable {
    public final int caseId;
    public final zzfh event;
    public final boolean isForced;
    public final EventProcessor handler;
    public final long timestamp;

    /**
     * The arguments map, in order, to handler, event, timestamp, isForced and caseId.
     */
    public DeferredCall(EventProcessor processor, zzfh zzfhEvent, long j, boolean z, int i) {
        this.caseId = i;
        this.event = zzfhEvent;
        this.timestamp = j;
        this.isForced = z;
        this.handler = processor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        EventProcessor eventHandler = this.handler;
        long j = this.timestamp;
        boolean z = this.isForced;
        zzfh eventCopy = this.event;
        // Both branches make the same two calls: they preprocess the event and then handle it with
        // the stored timestamp and flag.
        switch (i) {
            case 0:
                eventHandler.preprocess(eventCopy);
                eventHandler.handle(eventCopy, j, z);
                return;
            default:
                eventHandler.preprocess(eventCopy);
                eventHandler.handle(eventCopy, j, z);
                return;
        }
    }
}
