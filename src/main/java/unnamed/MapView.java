/*
 * Presents a BackingMap as a Set. Kind 0 is a view of its entries and any other kind is a view of
 * its keys. Nothing is copied: size, emptiness and clear go straight to the map, and remove
 * changes the map itself.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractSet {
    public final int kind;
    public final BackingMap map;

    public MapView(final BackingMap map, final int kind) {
        super();
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            default: {
                this.map.clear();
                return;
            }
            case 0: {
                this.map.clear();
                return;
            }
        }
    }

    @Override
    public final boolean contains(final Object o) {
        switch (this.kind) {
            default: {
                // In the key view, membership is just containsKey, so the element must be a key,
                // not an entry.
                return this.map.containsKey(o);
            }
            case 0: {
                if (o instanceof Map.Entry) {
                    final Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>)o;
                    final Object key = entry.getKey();
                    // An entry matches only if its key is non-null, the map holds a non-null value
                    // for that key, and that value is the same object as the entry's value or
                    // equals it; for example, map {a=1} contains entry (a,1) but not (a,2) and not
                    // a bare key a.
                    if (key != null) {
                        final Object value = this.map.get(key);
                        if (value != null) {
                            final BackingMap map = this.map;
                            map.valueEquivalence.getClass();
                            final Object value2 = entry.getValue();
                            final boolean b = value2 == value || (value2 != null && value2.equals(value));
                            if (b) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            default: {
                return this.map.isEmpty();
            }
            case 0: {
                return this.map.isEmpty();
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            default: {
                return new EntryIterator(this.map, 1);
            }
            case 0: {
                return new EntryIterator(this.map, 0);
            }
        }
    }

    @Override
    public final boolean remove(final Object o) {
        switch (this.kind) {
            default: {
                // Reports true only when the map returns a non-null old value for the key.
                return this.map.remove(o) != null;
            }
            case 0: {
                if (o instanceof Map.Entry) {
                    final Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>)o;
                    final Object key = entry.getKey();
                    // Removes only when the key is non-null and map.remove(key, value) reports
                    // success for that pair, so an entry whose value differs leaves the map
                    // unchanged.
                    if (key != null && this.map.remove(key, entry.getValue())) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            default: {
                return this.map.size();
            }
            case 0: {
                return this.map.size();
            }
        }
    }
}
