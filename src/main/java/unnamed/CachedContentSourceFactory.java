package unnamed;

import java.util.Objects;

/**
 * Wraps each upstream source in a cached source; a write sink is attached only when the flag is
 * unset and there is an upstream.
 */
public final class CachedContentSourceFactory implements DataSourceFactory {
    public ContentCache cache;
    public boolean cacheEnabled;
    public final DataSourceFactoryProvider factory = new DataSourceFactoryProvider();
    public DataSourceFactory upstreamFactory;

    public final CachedContentSource createCachedSource(ContentSource upstream, int flags) {
        // Fails fast with NullPointerException when no cache has been set.
        ContentCache cache = Objects.requireNonNull(this.cache);
        // A write sink is only attached while the flag is unset and there is an upstream to cache from.
        CacheWriteSink sink = !cacheEnabled && upstream != null ? new CacheWriteSink(cache) : null;
        return new CachedContentSource(cache, upstream, factory.createDataSource(), sink, flags);
    }

    @Override
    public final ContentSource createDataSource() {
        DataSourceFactory upstreamFactory = this.upstreamFactory;
        // Without an upstream factory the source gets a null upstream and therefore no write sink.
        return createCachedSource(upstreamFactory != null ? upstreamFactory.createDataSource() : null, 0);
    }
}
