/*
 * Builds the interstitial extras Bundle for the same APS AdMob adapter class. It copies the slot
 * id, the request id, the version, an is-video flag and any privacy keys, but only when the
 * adapter version is exactly "2.0". An empty input map returns an empty bundle at once.
 */
package com.amazon.unityplugin;

import android.os.Bundle;

import com.amazon.admob_adapter.APSAdMobCustomEvent;

import java.util.HashMap;

public class UnityInterstitialSinglePricePointAdMobMediation {
    private static String ADMOB_REQUEST_ID_KEY = "amazon_custom_event_request_id";
    private static String ADMOB_SLOTUUID_KEY = "amazon_custom_event_slot_uuid";

    private static String APS_ADMOB_CONST_CCPA_APS_PRIVACY = "aps_privacy";
    private static String APS_ADAPTER_VERSION = "amazon_custom_event_adapter_version";

    private static String APS_ADMOB_CONST_CCPA_US_PRIVACY = "us_privacy";

    private static String ADMOB_ISVIDEO_KEY = "amazon_custom_event_is_video";

    public Class getAdapterClass()
    {
        return com.amazon.admob_adapter.APSAdMobCustomEvent.class;
    }

    /**
     * This method will build an extra bundle for custom network adapter
     */

    public Bundle buildExtras(HashMap<String, String> event_extras) {

        Bundle extras = new Bundle();

        // No params passed, return empty bundle
        if(event_extras.isEmpty())
            return extras;

        // equals is called on the map value, and containsKey alone does not rule out a key that
        // maps to null. Only "2.0" copies fields, and any other version gives an empty bundle.
        if(event_extras.containsKey(APS_ADAPTER_VERSION) && event_extras.get(APS_ADAPTER_VERSION).equals("2.0")) {

            extras.putString(ADMOB_SLOTUUID_KEY, event_extras.get(ADMOB_SLOTUUID_KEY));
            extras.putString(ADMOB_REQUEST_ID_KEY, event_extras.get(ADMOB_REQUEST_ID_KEY));
            extras.putString(APS_ADAPTER_VERSION, event_extras.get(APS_ADAPTER_VERSION));
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
            // or other value stores false.
            extras.putBoolean(ADMOB_ISVIDEO_KEY, Boolean.parseBoolean(event_extras.get(ADMOB_ISVIDEO_KEY)));

            if(event_extras.containsKey(APS_ADMOB_CONST_CCPA_APS_PRIVACY)) {
                // Privacy strings are passed through unchanged and only when their key exists.
                extras.putString(APS_ADMOB_CONST_CCPA_APS_PRIVACY, event_extras.get(APS_ADMOB_CONST_CCPA_APS_PRIVACY));
            }

            if(event_extras.containsKey(APS_ADMOB_CONST_CCPA_US_PRIVACY)) {
                extras.putString(APS_ADMOB_CONST_CCPA_US_PRIVACY, event_extras.get(APS_ADMOB_CONST_CCPA_US_PRIVACY));
            }

        }

        return extras;
    }
}
