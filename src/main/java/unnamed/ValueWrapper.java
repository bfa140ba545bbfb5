/*
 * Immutable wrapper whose equality and hash come entirely from the wrapped Identity, so two
 * wrappers around equal identities act as the same map key.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class ValueWrapper {
    public final Identity value;

    static {
        // Runs once at class load, and the created array and the string result are discarded.
        new SparseBooleanArray();
        boolean a = false;
        if (!false) {
            a = true;
        }
        Assertions.checkState(a);
        Util.toRadixString(0);
    }

    public ValueWrapper(final Identity value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueWrapper)) {
            return false;
        }
        final ValueWrapper valueWrapper = (ValueWrapper)o;
        return this.value.equals((Object)valueWrapper.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
