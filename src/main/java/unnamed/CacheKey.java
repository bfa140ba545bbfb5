/*
 * Immutable pairing of a KeySource with an index, plus one shared IndexedFunction built with
 * argument 21.
 */
package unnamed;

public final class CacheKey {

    public static final IndexedFunction DEFAULT_MAPPER = new IndexedFunction(21);


    public final KeySource cacheKeyFactory;


    public final int index;

    public CacheKey(KeySource cacheKeyFactory, int index) {
        this.cacheKeyFactory = cacheKeyFactory;
        this.index = index;
    }
}
