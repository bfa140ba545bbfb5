/*
 * Calls setConsentSyncIdentifier twice, runs queued work with idle, then expects two
 * OnConsentSyncIdentifier messages carrying one identical 36-character id, so the id stays stable
 * across calls.
 */
package com.alvolor;

import static org.junit.Assert.assertEquals;

import com.alvolor.testing.AppTest;

import org.junit.Test;

import java.util.List;

public class CmpConsentSyncPluginTest extends AppTest {
    @Test
    public void theAppSetIdIsGivenToUnityAndStaysTheSame() {
        CmpConsentSyncPlugin.setConsentSyncIdentifier();
        CmpConsentSyncPlugin.setConsentSyncIdentifier();
        idle();
        List<String> ids = sent("OnConsentSyncIdentifier");
        assertEquals(2, ids.size());
        assertEquals(36, ids.get(0).length());
        assertEquals(ids.get(0), ids.get(1));
    }
}
