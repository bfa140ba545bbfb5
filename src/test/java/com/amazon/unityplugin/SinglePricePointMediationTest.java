/*
 * Checks how the Unity single-price-point mediation classes turn the all-string map from Unity
 * into the Bundle the APS AdMob adapter reads. The width must become an int, is_video a boolean,
 * and us_privacy must pass through unchanged. The rewarded class must name APSAdMobCustomEvent as
 * its adapter. The interstitial class, given adapter version 1.0, must produce an empty Bundle.
 */
package com.amazon.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.amazon.admob_adapter.APSAdMobCustomEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SinglePricePointMediationTest {
    /**
     * Builds the map as the Unity side would pass it, with every value a string. Only the adapter
     * version changes between calls.
     */
    private static HashMap<String, String> extras(String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("amazon_custom_event_adapter_version", version);
        map.put("amazon_custom_event_slot_uuid", "slot-1");
        map.put("amazon_custom_event_request_id", "req-1");
        map.put("amazon_custom_event_width", "320");
        map.put("amazon_custom_event_height", "50");
        map.put("amazon_custom_event_is_video", "TRUE");
        map.put("us_privacy", "1YNN");
        return map;
    }

    @Test
    public void extrasBecomeTheBundleTheAdapterReads() {
        Bundle banner = new UnityBannerSinglePricePointAdMobMediation().buildExtras(extras("2.0"));
        assertEquals(320, banner.getInt("amazon_custom_event_width"));
        assertEquals("slot-1", banner.getString("amazon_custom_event_slot_uuid"));
        assertEquals("1YNN", banner.getString("us_privacy"));
        // The map carries no aps_privacy entry, so the Bundle must not gain that key either.
        assertFalse(banner.containsKey("aps_privacy"));

        UnityRewardedSinglePricePointMediation rewarded = new UnityRewardedSinglePricePointMediation();
        // The string TRUE must be read back as the boolean true.
        assertTrue(rewarded.buildExtras(extras("2.0")).getBoolean("amazon_custom_event_is_video"));
        assertEquals(APSAdMobCustomEvent.class, rewarded.getAdapterClass());
        // With adapter version 1.0 nothing is copied, so the Bundle is empty.
        assertTrue(new UnityInterstitialSinglePricePointAdMobMediation().buildExtras(extras("1.0")).isEmpty());
    }
}
