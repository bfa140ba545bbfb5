/*
 * Exception holding an integer code and a cause, with an optional message.
 */
package unnamed;

public final class LoaderException extends CodedException {

    public LoaderException(int i, Exception exc) {
        super(i, exc);
    }

    public LoaderException(int i, String str, Exception exc) {
        super(i, str, exc);
    }
}
