package unnamed;

public final class CacheKey2 {
    public final boolean enabled;
    public final RequestKey key;

    public CacheKey2(RequestKey key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    /**
     * Equal only when both key and enabled match; a null key throws here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey2) {
            CacheKey2 cacheKey = (CacheKey2) obj;
            if (cacheKey.key.equals(this.key) && cacheKey.enabled == this.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields that equals compares, so equal keys give equal hashes.
        return Boolean.valueOf(this.enabled).hashCode() ^ ((this.key.hashCode() ^ 1000003) * 1000003);
    }
}
