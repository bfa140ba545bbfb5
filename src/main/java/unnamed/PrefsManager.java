/*
 * Opens the private "helpchatter" preferences and one shared editor; init must run before save,
 * and save applies that editor's pending changes, writing them to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Helpchatter's preferences file, opened by Helpchatter.init. */
public final class PrefsManager {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("helpchatter", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void save() {
        editor.apply();
    }
}
