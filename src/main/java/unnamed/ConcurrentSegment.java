/*
 * Packs two counters into one atomically updated int: the number of pointers to the segment, in
 * steps of 65536, and the number of cleaned slots, in steps of one. Once the value equals
 * getMaxSlots() (zero pointers and every slot cleaned), the segment counts as removed, but only if
 * a next segment exists. A segment at the tail is therefore never reported as removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class ConcurrentSegment extends LinkedListNode implements Removable {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSegment.class, "cleanedAndPointers$volatile");
    public final long id;
    // Pointer count in the bits from 16 up, cleaned slot count in the low 16 bits.
    private volatile int cleanedAndPointers$volatile;

    public ConcurrentSegment(long id, ConcurrentSegment concurrentSegment, int pointers) {
        super(concurrentSegment);
        this.id = id;
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    public abstract void clearSlot(int index, SlotCleaner slotCleaner);

    /**
     * Subtracts one pointer. With 4 slots, all cleaned, and one pointer, the value 0x10004 falls
     * to 4, so this returns true only if a next segment exists.
     */
    public final boolean decrementPointers() {
        return UPDATER.addAndGet(this, -65536) == getMaxSlots() && getNext() != null;
    }

    public abstract int getMaxSlots();

    @Override
    public final boolean isRemoved() {
        return UPDATER.get(this) == getMaxSlots() && getNext() != null;
    }

    /**
     * Adds one cleaned slot and calls remove() when the value reaches getMaxSlots(). Unlike the
     * other checks, this one does not look at getNext().
     */
    public final void onPointerReleased() {
        if (UPDATER.incrementAndGet(this) == getMaxSlots()) {
            remove();
        }
    }

    /**
     * Retries the compare-and-set until it adds a pointer, and returns false without changing the
     * value once the segment counts as removed.
     */
    public final boolean tryIncrementPointers() {
        int current;
        do {
            AtomicIntegerFieldUpdater updater = UPDATER;
            current = updater.get(this);
            if (current == getMaxSlots() && getNext() != null) {
                return false;
            }
        } while (!UPDATER.compareAndSet(this, current, 65536 + current));
        return true;
    }
}
