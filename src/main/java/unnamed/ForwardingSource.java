/*
 * Wraps a non-null CloseableResource and forwards read, close and timeout to it unchanged, so a
 * subclass overrides only the calls it wants to intercept. read rejects a null sink before
 * delegating, and delegate and _deprecated_delegate return the same wrapped object.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public abstract class ForwardingSource implements CloseableResource {
    private final CloseableResource delegate;

    public ForwardingSource(CloseableResource closeableResource) {
        Objects.requireNonNull(closeableResource, "delegate");
        this.delegate = closeableResource;
    }

    public final CloseableResource _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final CloseableResource delegate() {
        return this.delegate;
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        Objects.requireNonNull(sink, "sink");
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
