/*
 * Wraps an upstream sample stream and trims what it delivers to a ClippingBounds range. While the
 * bounds report a pending discontinuity, reads and skips return -3 without touching upstream, and
 * isReady is false. Once sentEndOfStream is set, every read sets the buffer flags to 4 and returns
 * -4.
 */
package unnamed;

public final class ClippedSampleStream implements SampleStream
{
    /**
     * Set when the end bound is first hit; from then on reads never call upstream.
     */
    public boolean sentEndOfStream;
    public final SampleStream upstream;
    public final ClippingBounds clipping;
    
    public ClippedSampleStream(final ClippingBounds clipping, final SampleStream upstream) {
        this.clipping = clipping;
        this.upstream = upstream;
    }
    
    @Override
    public final int readData(final FormatHolder formatHolder, final DecoderInputBuffer decoderInputBuffer, int readFlags) {
        final ClippingBounds clipping = this.clipping;
        if (clipping.hasPendingDiscontinuity()) {
            return -3;
        }
        if (this.sentEndOfStream) {
            decoderInputBuffer.flags = 4;
            return -4;
        }
        // Read before upstream.readData, so the end test below sees the value from before this
        // read.
        final long bufferedPositionUs = clipping.getBufferedPositionUs();
        final int result = this.upstream.readData(formatHolder, decoderInputBuffer, readFlags);
        if (result == -5) {
            final io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b)formatHolder.format;
            format.getClass();
            final int padding = format.H;
            final int delay = format.G;
            // Drop delay and padding that the clipped range cuts off
            if (delay != 0 || padding != 0) {
                int newDelay = delay;
                // Delay is zeroed for any non-zero start, and padding is zeroed unless endUs is
                // Long.MIN_VALUE, which means no end bound; for example, startUs 5000000 with no
                // end, delay 1000 and padding 500 gives delay 0 and padding 500.
                if (clipping.startUs != 0L) {
                    newDelay = 0;
                }
                int newPadding = padding;
                if (clipping.endUs != Long.MIN_VALUE) {
                    newPadding = 0;
                }
                final FormatBuilder builder = format.a();
                builder.encoderDelay = newDelay;
                builder.encoderPadding = newPadding;
                formatHolder.format = new io.bidmachine.media3.common.b(builder);
                return -5;
            }
        }
        else {
            final long endUs = clipping.endUs;
            if (endUs == Long.MIN_VALUE) {
                return result;
            }
            // For example, endUs 10000000 and a -4 result with timeUs 10000000 ends the stream, as
            // does a -3 result while the buffered position is Long.MIN_VALUE and no keys are
            // awaited.
            if ((result == -4 && decoderInputBuffer.timeUs >= endUs) || (result == -3 && bufferedPositionUs == Long.MIN_VALUE && !decoderInputBuffer.waitingForKeys)) {
                decoderInputBuffer.clear();
                decoderInputBuffer.flags = 4;
                this.sentEndOfStream = true;
                return -4;
            }
        }
        return result;
    }
    
    @Override
    public final boolean isReady() {
        return !this.clipping.hasPendingDiscontinuity() && this.upstream.isReady();
    }
    
    @Override
    public final void maybeThrowError() {
        this.upstream.maybeThrowError();
    }
    
    @Override
    public final int skipData(final long n) {
        if (this.clipping.hasPendingDiscontinuity()) {
            return -3;
        }
        return this.upstream.skipData(n);
    }
}
