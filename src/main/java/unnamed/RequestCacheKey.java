/*
 * Immutable pairing of a request key and a flag, fit for use as a hash-map key: two instances are
 * equal only when their keys are equal and their flags match.
 */
package unnamed;

public final class RequestCacheKey {
    public final boolean enabled;
    public final RequestKey key;

    public RequestCacheKey(RequestKey key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RequestCacheKey) {
            RequestCacheKey cacheKey = (RequestCacheKey) obj;
            if (cacheKey.key.equals(this.key) && cacheKey.enabled == this.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the key's hash with 1000003 and then XORs in the flag's Boolean hash, so keys that
        // differ only by the flag get different hashes.
        return Boolean.valueOf(this.enabled).hashCode() ^ ((this.key.hashCode() ^ 1000003) * 1000003);
    }
}
