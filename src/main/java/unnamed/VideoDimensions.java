/*
 * Immutable record of width, height, rotation in degrees and pixel ratio, compared field by field
 * and hashed from the same four values.
 */
package unnamed;

public final class VideoDimensions implements Bundleable {
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final float pixelRatio;
    public static final int FIELD_WIDTH;

    public VideoDimensions(final int width, final int height, final int rotationDegrees, final float pixelRatio) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoDimensions)) {
            return false;
        }
        final VideoDimensions videoDimensions = (VideoDimensions)o;
        return this.width == videoDimensions.width && this.height == videoDimensions.height && this.rotationDegrees == videoDimensions.rotationDegrees && this.pixelRatio == videoDimensions.pixelRatio;
    }

    @Override
    public final int hashCode() {
        // For (1, 1, 0, 1.0f): ((217 + 1) * 31 + 1) * 31 + 0 = 209529, times 31 is 6495399, and
        // adding the raw bits of 1.0f (1065353216) gives 1071848615.
        return (((217 + this.width) * 31 + this.height) * 31 + this.rotationDegrees) * 31 + Float.floatToRawIntBits(this.pixelRatio);
    }

    static {
        // The results of the radix-36 toString calls below are discarded.
        FIELD_WIDTH = 0;
        final int a = VersionInfo2.sdkInt;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
    }
}
