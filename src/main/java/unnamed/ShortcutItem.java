/*
 * Holds a shortcut's display and state fields. Equality is keyed on key when one is set, and
 * otherwise on the label text, category and the two flags; the icon never takes part.
 */
package unnamed;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class ShortcutItem {
    public String category;
    public boolean enabled;
    public IconCompat icon;
    public CharSequence label;
    public boolean longLived;
    public String key;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ShortcutItem)) {
            return false;
        }
        ShortcutItem shortcutItem = (ShortcutItem) obj;
        // If only one side has a key, the Objects.equals call below returns false. Labels are
        // compared as strings, so different CharSequence types with the same text match.
        if (key == null && shortcutItem.key == null) {
            return Objects.equals(Objects.toString(this.label), Objects.toString(shortcutItem.label)) && Objects.equals(this.category, shortcutItem.category) && Boolean.valueOf(this.enabled).equals(shortcutItem.enabled) && Boolean.valueOf(this.longLived).equals(shortcutItem.longLived);
        }
        return Objects.equals(key, shortcutItem.key);
    }

    @Override
    public final int hashCode() {
        String str = this.key;
        // Mirrors equals: it uses the key's hash when one is set, and otherwise hashes the same
        // fields that equals compares.
        if (str != null) {
            return str.hashCode();
        }
        return Objects.hash(Objects.toString(label), category, Boolean.valueOf(enabled), Boolean.valueOf(longLived));
    }

}
