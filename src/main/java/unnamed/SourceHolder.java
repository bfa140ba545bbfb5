/*
 * Holds a SourceSpec; the getClass() call throws NullPointerException when the argument is null.
 */
package unnamed;

public final class SourceHolder {
    public final SourceSpec source;

    public SourceHolder(SourceSpec source) {
        source.getClass();
        this.source = source;
    }
}
