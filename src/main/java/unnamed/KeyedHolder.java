/*
 * Wraps a key with a callback list and flags. Equality and hash code use only the key, so holders
 * with equal keys match in sets and maps regardless of their callbacks or flags.
 */
package unnamed;

public final class KeyedHolder {
    public final Object key;
    public CallbackList callbacks;
    public boolean isRegistered;
    public boolean isDisposed;

    public KeyedHolder(Object obj) {
        this.key = obj;
        this.callbacks = new CallbackList(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyedHolder.class != obj.getClass()) {
            return false;
        }
        return this.key.equals(((KeyedHolder) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
