/*
 * SessionStats that reports nothing: every getter returns null rather than an empty list or zero,
 * so callers must null-check the samples, the traces and both UI-thread timings.
 */
package unnamed;

import java.util.List;

public final class NullSessionStats implements SessionStats {
    @Override // unnamed.SessionStats
    public final List getSamples() {
        return null;
    }

    @Override // unnamed.SessionStats
    public final List getTraces() {
        return null;
    }

    @Override // unnamed.SessionStats
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override // unnamed.SessionStats
    public final Long getTotalTimeInUiThreadMillis() {
        return null;
    }
}
