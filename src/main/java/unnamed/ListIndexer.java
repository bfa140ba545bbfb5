/*
 * IndexedListBase over a ReadOnlyList: its size is read once at construction, and elementAt reads
 * straight through to the list.
 */
package unnamed;

public final class ListIndexer extends IndexedListBase {
    public final ReadOnlyList list;

    public ListIndexer(ReadOnlyList list, int i) {
        super(list.size(), i);
        this.list = list;
    }

    @Override // unnamed.IndexedListBase
    public final Object elementAt(int i) {
        return this.list.get(i);
    }
}
