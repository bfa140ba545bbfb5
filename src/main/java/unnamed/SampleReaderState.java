/*
 * Mutable parsing state for one ExtractorOutput: two int-keyed SparseArrays, current and previous
 * headers, counters, flags, timestamps, and a scratch reader over a byte buffer.
 */
package unnamed;

import android.util.SparseArray;

public final class SampleReaderState {
    public final ExtractorOutput output;

    public final boolean allowDuplicates;
    public final boolean strictMode;
    public int trackIndex;
    public int sequenceIndex;
    public long totalBytes;
    public boolean seenKeyframe;
    public final SparseArray payloadReaders;
    public final SparseArray trackStates;
    public HeaderState currentState;
    public HeaderState previousState;
    public boolean started;
    public boolean finished;
    public byte[] buffer;

    public final ScratchBuffer scratch;
    public long firstTimestamp;
    public long lastTimestamp;
    public long pendingBytes;

    public SampleReaderState(final ExtractorOutput output, final boolean allowDuplicates, final boolean strictMode) {
        this.output = output;
        this.allowDuplicates = allowDuplicates;
        this.strictMode = strictMode;
        this.payloadReaders = new SparseArray();
        this.trackStates = new SparseArray();
        this.currentState = new HeaderState();
        this.previousState = new HeaderState();
        // The scratch reader wraps this same array, so replacing buffer later leaves scratch on
        // the old array.
        this.buffer = new byte[128];
        this.scratch = new ScratchBuffer(0, 0, 6, this.buffer);
        this.started = false;
        this.finished = false;
        // The previous header starts neither complete nor valid, while the current one keeps
        // HeaderState's own defaults.
        this.previousState.complete = false;
        this.previousState.valid = false;
    }
}
