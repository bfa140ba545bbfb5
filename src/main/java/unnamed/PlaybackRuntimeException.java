/*
 * Unchecked Android runtime exception carrying only a detail message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class PlaybackRuntimeException extends AndroidRuntimeException {
    public PlaybackRuntimeException(String detailed) { super(detailed); }
}
