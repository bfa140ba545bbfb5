/*
 * Immutable holder that keeps a reference to one wrapped source.
 */
package unnamed;

public final class SourceWrapper {
    public final WrappedSource source;

    public SourceWrapper(WrappedSource source, int i) {
        this.source = source;
    }
}
