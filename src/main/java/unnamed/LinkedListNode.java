/*
 * Node of a lock-free doubly linked list whose links are read and swapped through atomic field
 * updaters, so threads can unlink nodes concurrently. A next link equal to SegmentMarkers.CLOSED
 * is reported by getNext as null, just like a missing one. Subclasses decide when a node counts as
 * removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LinkedListNode {
    /**
     * The updaters find the volatile fields by their string names, so renaming a field makes class
     * initialization fail.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next$volatile");
     public static final AtomicReferenceFieldUpdater prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev$volatile");
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    public LinkedListNode(ConcurrentSegment concurrentSegment) {
        this._prev$volatile = concurrentSegment;
    }

    public final void clearPrev() {
        prevUpdater.set(this, null);
    }

    public final LinkedListNode getNext() {
        Object obj = nextUpdater.get(this);
        if (obj == SegmentMarkers.CLOSED) {
            return null;
        }
        return (LinkedListNode) obj;
    }

    public abstract boolean isRemoved();

    // Unlinks this node by connecting its nearest live neighbours.
    public final void remove() {
        // A node with no next, or a closed next, is left linked.
        if (getNext() == null) {
            return;
        }
        outer:
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
            LinkedListNode prev = (LinkedListNode) atomicReferenceFieldUpdater.get(this);
            // Skip back over removed predecessors; prev ends as null when none is live.
            while (prev != null && prev.isRemoved()) {
                prev = (LinkedListNode) atomicReferenceFieldUpdater.get(prev);
            }
            LinkedListNode next = getNext();
            // Skip forward over removed successors but stop at a node with no next, so the walk
            // never steps to null.
            while (next.isRemoved()) {
                LinkedListNode following = next.getNext();
                if (following == null) {
                    break;
                }
                next = following;
            }
            while (true) {
                Object obj = atomicReferenceFieldUpdater.get(next);
                LinkedListNode newPrev = obj == null ? null : prev;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(next, obj, newPrev)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next);
                        }
                        // A neighbour removed during the splice could leave a link to a dead node,
                        // so the whole walk restarts.
                        if ((next.isRemoved() && next.getNext() != null) || (prev != null && prev.isRemoved())) {
                            continue outer;
                        }
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(next) == obj);
            }
        }
    }
}
