/*
 * Process-wide atomic slot, initially empty, for one shared instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SingletonHolder {
    public static final AtomicReference holder = new AtomicReference(null);
}
