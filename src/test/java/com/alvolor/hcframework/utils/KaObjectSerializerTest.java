/*
 * Round-trips a list through KaObjectSerializer's shared instance: serialize writes it under a
 * file name in the app context and reports success, and deserialize reads back an equal list. A
 * name that was never written gives null.
 */
package com.alvolor.hcframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.testing.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class KaObjectSerializerTest extends AppTest {
    @Test
    public void anObjectIsWrittenToAPrivateFileAndReadBack() {
        KaObjectSerializer serializer = KaObjectSerializer.getSharedInstance();
        assertTrue(serializer.serialize(app, "town.sav", new ArrayList<>(Arrays.asList("house", "well"))));
        assertEquals(Arrays.asList("house", "well"), serializer.deserialize(app, "town.sav"));
        assertNull(serializer.deserialize(app, "missing.sav"));
    }
}
