/*
 * Subclasses WrapperBase and passes the LoadBlock straight to its constructor.
 */
package unnamed;

public final class UiWrapper extends WrapperBase {
    public UiWrapper(LoadBlock loadBlock) {
        super(loadBlock);
    }
}
