package com.alvolor.hcframework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsTest {
    @Test
    public void putsAndReadsBackThroughTheAppContext() {
        Context context = RuntimeEnvironment.getApplication();
        UserDefaults.init(context);
        UserDefaults.putInt("level", 7);
        UserDefaults.putString("name", "town");
        UserDefaults.synchronize();

        assertEquals(7, UserDefaults.getInt("level"));
        assertEquals("town", context.getSharedPreferences("com.alvolor.hcframework.core.UserDefaults", 0)
                .getString("name", null));
        UserDefaults.remove("name");
        UserDefaults.synchronize();
        assertFalse(UserDefaults.contains("name"));
    }
}
