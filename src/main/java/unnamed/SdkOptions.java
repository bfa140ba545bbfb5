/*
 * Holds immutable options taken from an SdkOptionsBuilder: seven boolean permissions, a set of
 * enabled keys, and per-category maps. DEFAULT is built from a fresh builder. equals compares the
 * base options, the seven flags, the enabled key set and each category map entry by entry.
 * hashCode mixes only the base hash and the seven flags, so objects that are equal still share a
 * hash.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;

public final class SdkOptions extends BaseSdkOptions {
    /**
     * Built from a builder's initial values when the class loads.
     */
    public static final SdkOptions DEFAULT = new SdkOptions(new SdkOptionsBuilder());
    public final SparseBooleanArray enabledKeys;
    public final boolean allowMute;
    public final boolean allowPause;
    public final boolean allowSkip;
    public final boolean allowSeek;
    public final boolean allowRepeat;
    public final boolean allowShuffle;
    public final boolean allowOffline;
    /**
     * Maps each integer category to a Map whose keys are GroupKey instances.
     */
    public final SparseArray perCategoryValues;

    static {
        // Builds int lists and keys for the ids 1000 through 1018 without keeping the results.
        IntLists.listOf(1000, 1001, 1002, 1003, 1004);
        IntLists.listOf(1005, 1006, 1007, 1008, 1009);
        IntLists.listOf(1010, 1011, 1012, 1013, 1014);
        IntKeys.toKey(1015);
        IntKeys.toKey(1016);
        IntKeys.toKey(1017);
        IntKeys.toKey(1018);
    }

    /**
     * Stores the builder's own SparseArray and SparseBooleanArray references, not new arrays.
     */
    public SdkOptions(SdkOptionsBuilder builder) {
        super(builder);
        this.allowMute = builder.allowMute;
        this.allowPause = builder.allowPause;
        this.allowSkip = builder.allowSkip;
        this.allowSeek = builder.allowSeek;
        this.allowRepeat = builder.allowRepeat;
        this.allowShuffle = builder.allowShuffle;
        this.allowOffline = builder.allowOffline;
        this.perCategoryValues = builder.perCategoryValues;
        this.enabledKeys = builder.enabledKeys;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && SdkOptions.class == obj.getClass()) {
                SdkOptions sdkOptions = (SdkOptions) obj;
                if (super.equals(sdkOptions) && this.allowMute == sdkOptions.allowMute && this.allowPause == sdkOptions.allowPause && this.allowSkip == sdkOptions.allowSkip && this.allowSeek == sdkOptions.allowSeek && this.allowRepeat == sdkOptions.allowRepeat && this.allowShuffle == sdkOptions.allowShuffle && this.allowOffline == sdkOptions.allowOffline) {
                    // only the keys of the enabled flags are compared
                    SparseBooleanArray sparseBooleanArray = this.enabledKeys;
                    int size = sparseBooleanArray.size();
                    SparseBooleanArray sparseBooleanArray2 = sdkOptions.enabledKeys;
                    if (sparseBooleanArray2.size() != size) {
                        return false;
                    }
                    for (int i = 0; i < size; i++) {
                        if (sparseBooleanArray2.indexOfKey(sparseBooleanArray.keyAt(i)) < 0) {
                            return false;
                        }
                    }
                    // Category maps must have the same keys. Each pair of maps must have the same
                    // size, and every entry must match by Objects.equals. For example, {5: {a→1}}
                    // and {5: {a→2}} are unequal.
                    SparseArray sparseArray = this.perCategoryValues;
                    int size2 = sparseArray.size();
                    SparseArray sparseArray2 = sdkOptions.perCategoryValues;
                    if (sparseArray2.size() != size2) {
                        return false;
                    }
                    for (int i2 = 0; i2 < size2; i2++) {
                        int indexOfKey = sparseArray2.indexOfKey(sparseArray.keyAt(i2));
                        if (indexOfKey < 0) {
                            return false;
                        }
                        Map<java.lang.Object, java.lang.Object> map = (Map) sparseArray.valueAt(i2);
                        Map map2 = (Map) sparseArray2.valueAt(indexOfKey);
                        if (map.size() != map2.size()) {
                            return false;
                        }
                        for (Map.Entry<java.lang.Object, java.lang.Object> entry : map.entrySet()) {
                            // A map key that is not a GroupKey makes this cast throw
                            // ClassCastException.
                            GroupKey groupKey = (GroupKey) entry.getKey();
                            if (!map2.containsKey(groupKey) || !Objects.equals(entry.getValue(), map2.get(groupKey))) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        int i5 = 0;
        // Each flag adds 1 or 0 before the running value is multiplied.
        int hashCode = (super.hashCode() + 31) * 31;
        int i6 = 0;
        if (this.allowMute) {
            i = 1;
        } else {
            i = 0;
        }
        // 961 is 31 squared.
        int i7 = (hashCode + i) * 961;
        if (this.allowPause) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        int i8 = (i7 + i2) * 961;
        if (this.allowSkip) {
            i3 = 1;
        } else {
            i3 = 0;
        }
        // 28629151 is 31 to the fifth power.
        int i9 = (i8 + i3) * 28629151;
        if (this.allowSeek) {
            i4 = 1;
        } else {
            i4 = 0;
        }
        int i10 = ((i9 + i4) * 31) + (this.allowRepeat ? 1 : 0);
        if (this.allowShuffle) {
            i5 = 1;
        }
        int i11 = ((i10 * 31) + i5) * 961;
        if (this.allowOffline) {
            i6 = 1;
        }
        return (i11 + i6) * 31;
    }
}
