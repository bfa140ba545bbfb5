/*
 * Abstract base whose subclasses transform a Path with a Matrix; each instance owns one Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathMatrixEffect {
    public final Matrix matrix = new Matrix();

    public abstract void transform(Matrix matrix, Path path);
}
