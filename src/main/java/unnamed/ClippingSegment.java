/*
 * Immutable time segment holding a start and an end in milliseconds plus a speed divisor, with
 * value equality over all three fields and a readable toString.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class ClippingSegment
{
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;
    
    public ClippingSegment(final long startTimeMs, final long endTimeMs, final int speedDivisor) {
        // The start must be strictly before the end, so (1000, 1000, 1) is rejected by
        // Assertions.checkArgument.
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ClippingSegment.class != o.getClass()) {
            return false;
        }
        final ClippingSegment clippingSegment = (ClippingSegment)o;
        return this.startTimeMs == clippingSegment.startTimeMs && this.endTimeMs == clippingSegment.endTimeMs && this.speedDivisor == clippingSegment.speedDivisor;
    }
    
    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal segments share a hash code.
        return Objects.hash(this.startTimeMs, this.endTimeMs, this.speedDivisor);
    }
    
    @Override
    public final String toString() {
        final int a = Util.sdkInt;
        final Locale us = Locale.US;
        return StringUtils.startBuilder(this.startTimeMs, "Segment: startTimeMs=", ", endTimeMs=").append(this.endTimeMs).append(", speedDivisor=").append(this.speedDivisor).toString();
    }
}
