/*
 * Runs a decode loop on a thread named "ExoPlayer:SimpleDecoder". The payload's decode() is called
 * repeatedly until it returns false, and an InterruptedException is reported through ErrorLogger
 * and ends the thread.
 */
package unnamed;

public final class DecoderThread extends Thread {
    public final int type;
    public final Object payload;

    /**
     * The caller picks the type to match the payload's class, and neither can change after
     * construction.
     */
    public DecoderThread(final Object payload, final int type) {
        super("ExoPlayer:SimpleDecoder");
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Type 0 expects a DecodingLoop payload, while type 1 and every other value expect a
        // SimpleDecoder; a mismatched payload fails the cast with ClassCastException.
        switch (this.type) {
            default: {
                final SimpleDecoder simpleDecoder = (SimpleDecoder)this.payload;
                try {
                    while (simpleDecoder.decode()) {}
                }
                catch (InterruptedException ex) {
                    ErrorLogger.report((Throwable)ex);
                }
                return;
            }
            case 1: {
                final SimpleDecoder simpleDecoder = (SimpleDecoder)this.payload;
                try {
                    while (simpleDecoder.decode()) {}
                }
                catch (InterruptedException ex2) {
                    ErrorLogger.report((Throwable)ex2);
                }
                return;
            }
            case 0: {
                final DecodingLoop decodingLoop = (DecodingLoop)this.payload;
                try {
                    while (decodingLoop.decode()) {}
                }
                catch (InterruptedException ex3) {
                    ErrorLogger.report((Throwable)ex3);
                }
                return;
            }
        }
    }
}
