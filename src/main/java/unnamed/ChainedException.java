/*
 * BaseException subtype whose constructors forward a cause, a message, or both to the superclass
 * unchanged.
 */
package unnamed;

public final class ChainedException extends BaseException {
    public ChainedException(Throwable th) {
        super(th);
    }

    public ChainedException(String str) {
        super(str);
    }

    public ChainedException(String str, Throwable th) {
        super(str, th);
    }
}
