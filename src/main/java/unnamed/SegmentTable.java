/*
 * Builds, once at class load, a static list pairing each of three AdAdapterFactory entries with a
 * VersionCriteria range. The lower bound of each range is that entry's sdkVersion and the upper
 * bound is the next entry's sdkVersion after sorting.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

public abstract class SegmentTable {
    public static final ArrayList entries = new ArrayList();

    static {
        final ArrayList list = new ArrayList();
        list.add(new AdAdapterFactory(19, new VersionNumber(21, 0, 0), 2));
        list.add(new AdAdapterFactory(19, new VersionNumber(22, 0, 0), 0));
        list.add(new AdAdapterFactory(21, new VersionNumber(23, 0, 0), 1));

        Collections.sort(list, new EntryComparator(19));

        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final AdAdapterFactory adAdapterFactory = (AdAdapterFactory)list.get(i);
            // Each entry is bounded by the version of the entry that follows it
            VersionNumber appVersion;
            if (i < size - 1) {
                appVersion = ((AdAdapterFactory)list.get(i + 1)).sdkVersion;
            }
            else {
                appVersion = null;
            }
            SegmentTable.entries.add(new Pair((Object)new VersionCriteria(adAdapterFactory.sdkVersion, appVersion, true, false), (Object)adAdapterFactory));
        }
    }
}
