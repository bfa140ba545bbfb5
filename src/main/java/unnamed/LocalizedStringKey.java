/*
 * Value key that pairs an int kind with a string normalized through InterpolationUtils.lowercase
 * with Locale.ENGLISH. Equality and hashing both rest on these two fields only.
 */
package unnamed;

import java.util.Locale;

public final class LocalizedStringKey {
    public final int kind;
    public final String normalizedValue;

    public LocalizedStringKey(int kind, String value) {
        super();
        // Kind 0 is rejected by throw null, which raises a NullPointerException, and
        // value.getClass() does the same for a null value.
        if(kind == 0) {
            throw null;
        } else {
            value.getClass();
            this.kind = kind;
            Locale locale = Locale.ENGLISH;
            String normalized = InterpolationUtils.lowercase(locale, value, locale);
            this.normalizedValue = normalized;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only when the other object's class is exactly this class, the kinds match and the
        // normalized strings compare equal through AnalyticsLogger.areEqual.
        boolean result = true;
        if(this != other) {
            Class otherClass;
            if(other != null) {
                otherClass = other.getClass();
            } else {
                otherClass = null;
            }

            Class<LocalizedStringKey> ownClass = LocalizedStringKey.class;
            if(ownClass.equals(otherClass)) {
                other.getClass();
                int ownKind = this.kind;
                if(ownKind == ((LocalizedStringKey)other).kind && AnalyticsLogger.areEqual(this.normalizedValue, ((LocalizedStringKey)other).normalizedValue)) {
                    return result;
                }
            }

            result = false;
        }

        return result;
    }

    /**
     * Stays consistent with equals because it combines the same two fields: the ordinal for kind
     * times 31, plus the string's hash.
     */
    @Override
    public final int hashCode() {
        int kindHash = UrlBuilder.ordinalOf(this.kind) * 31;
        return kindHash + this.normalizedValue.hashCode();
    }
}
