/*
 * Orders entries so those without flag 4 come first, then by ascending order, then by ascending
 * tieBreaker.
 */
package unnamed;

public final class PriorityEntry extends FlaggedNode implements Comparable {
    public long tieBreaker;

    public PriorityEntry(int node) {
        super(node);
    }

    @Override
    public final int compareTo(Object o) {
        PriorityEntry entry = (PriorityEntry) o;
        if (hasFlag(4) == entry.hasFlag(4)) {
            long capacity = this.order - entry.order;
            if (capacity == 0) {
                // Equal order falls back to tieBreaker, and entries compare as equal only when
                // both fields match.
                capacity = this.tieBreaker - entry.tieBreaker;
                if (capacity == 0) {
                    return 0;
                }
            }
            // Only the sign of the difference is returned: an order of 3 against 5 gives -2, so
            // the result is -1.
            return capacity <= 0 ? -1 : 1;
        }
        // Entries without flag 4 sort first.
        return hasFlag(4) ? 1 : -1;
    }
}
