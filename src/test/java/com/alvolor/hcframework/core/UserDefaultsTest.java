/*
 * Checks UserDefaults' static store: writes reach the SharedPreferences file named after the class
 * once synchronize is called, bundles come back with their values turned into strings, and
 * addToStringSet lets a set hold one entry more than the limit it is given.
 */
package com.alvolor.hcframework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alvolor.testing.AppTest;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class UserDefaultsTest extends AppTest {
    @Test
    public void valuesPutAfterTheStartAreReadBackFromThePrefsFile() {
        UserDefaults.putInt("level", 7);
        UserDefaults.putString("name", "town");
        // synchronize follows each change before the prefs file or contains is checked.
        UserDefaults.synchronize();

        assertEquals(7, UserDefaults.getInt("level"));
        // Reads the prefs file directly, by its name with mode 0, to prove the value was written
        // there.
        assertEquals("town", app.getSharedPreferences("com.alvolor.hcframework.core.UserDefaults", 0).getString("name", null));
        UserDefaults.remove("name");
        UserDefaults.synchronize();
        assertFalse(UserDefaults.contains("name"));
        UserDefaults.clear();
        UserDefaults.synchronize();
        assertFalse(UserDefaults.contains("level"));
    }

    @Test
    public void bundlesComeBackAsStringsAndAMissingOneIsNull() {
        Bundle bundle = new Bundle();
        bundle.putInt("coins", 5);
        bundle.putString("name", "town");
        UserDefaults.putBundle("save", bundle);

        Bundle back = UserDefaults.getBundle("save");
        // The int 5 comes back as the string "5", so readers must use getString.
        assertEquals("5", back.getString("coins"));
        assertEquals("town", back.getString("name"));
        assertNull(UserDefaults.getBundle("missing"));
    }

    @Test
    public void aStringSetGrowsToOneMoreThanItsLimit() {
        for (String value : new String[]{"a", "b", "c", "d", "e"}) {
            UserDefaults.addToStringSet("seen", value, 3);
        }
        // With a limit of 3, five adds keep a, b, c and d: the set stops growing at four entries,
        // and e is not added.
        Set<String> expected = new HashSet<>(java.util.Arrays.asList("a", "b", "c", "d"));
        assertEquals(expected, UserDefaults.getStringSet("seen"));
        assertTrue(UserDefaults.contains("seen"));
    }
}
