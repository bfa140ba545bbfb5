/*
 * Holds only a static initializer that builds a PointF at (0.5, 0.7) when the class loads.
 */
package unnamed;

import android.graphics.PointF;

public final class BezierPresets {
    static {
        new PointF(0.5F, 0.7F);
    }
}
