/*
 * Groups the resources tied to a named entry of a CacheDirectory at an offset, so that a single
 * close() call releases all of them.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class CloseableEntryList implements Closeable {
    public final CacheDirectory owner;
    public final String name;
    public final long offset;
    public final ArrayList closeables;

    public CloseableEntryList(final CacheDirectory owner, final String name, final long offset, final ArrayList closeables, final long[] array) {
        this.owner = owner;
        this.name = name;
        this.offset = offset;
        this.closeables = closeables;
    }

    @Override
    public final void close() {
        final ArrayList closeables = this.closeables;
        // Size is read once, and each element must be a CloseableResource; an empty list makes
        // close() a no-op.
        final int size = closeables.size();
        int i = 0;
        while (i < size) {
            final Object o = closeables.get(i);
            i++;
            IoUtils.closeQuietly((CloseableResource)o);
        }
    }
}
