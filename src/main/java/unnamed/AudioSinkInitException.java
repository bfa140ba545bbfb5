/*
 * Checked exception whose message combines the error code, three config integers, the b value and
 * a recoverable suffix, keeping the code and recoverable flag as fields.
 */
package unnamed;

public final class AudioSinkInitException extends Exception {
    public final boolean recoverable;
    public final int rendererErrorCode;

    public AudioSinkInitException(int i, int i2, int i3, int i4, androidx.media3.common.b format, boolean z, RuntimeException runtimeException) {
        super("AudioTrack init failed " + i + " Config(" + i2 + ", " + i3 + ", " + i4 + ") " + format + (z ? " (recoverable)" : ""), runtimeException);
        this.rendererErrorCode = i;
        this.recoverable = z;
    }
}
