/*
 * Turns the string map of APS custom-event parameters for a banner into a Bundle for the AdMob
 * adapter class that getAdapterClass returns. Fields are copied only when the adapter version is
 * exactly "2.0". Width and height are parsed to ints, and the two privacy keys are copied only
 * when they are present.
 */
package com.amazon.unityplugin;

import android.os.Bundle;

import com.amazon.admob_adapter.APSAdMobCustomEvent;

import java.util.HashMap;

public class UnityBannerSinglePricePointAdMobMediation {
    private static String ADMOB_REQUEST_ID_KEY = "amazon_custom_event_request_id";
    private static String ADMOB_SLOTUUID_KEY = "amazon_custom_event_slot_uuid";
    private static String APS_ADAPTER_VERSION = "amazon_custom_event_adapter_version";
    private static String APS_ADMOB_CONST_CCPA_APS_PRIVACY = "aps_privacy";
    private static String APS_ADMOB_CONST_CCPA_US_PRIVACY = "us_privacy";

    private static String ADMOB_WIDTH_KEY = "amazon_custom_event_width";
    private static String ADMOB_HEIGHT_KEY = "amazon_custom_event_height";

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
        if (event_extras.isEmpty()) {
            return extras;
        }

        // The literal-first equals handles a null value. Any version other than "2.0", such as
        // "1.0", or no version key at all, gives an empty bundle.
        if (event_extras.containsKey(APS_ADAPTER_VERSION) && "2.0".equals(event_extras.get(APS_ADAPTER_VERSION))) {
            // The slot and request ids are copied whether or not they exist, and a missing one is
            // stored as null.
            extras.putString(ADMOB_SLOTUUID_KEY, event_extras.get(ADMOB_SLOTUUID_KEY));
            extras.putString(ADMOB_REQUEST_ID_KEY, event_extras.get(ADMOB_REQUEST_ID_KEY));
            extras.putString(APS_ADAPTER_VERSION, event_extras.get(APS_ADAPTER_VERSION));
            // Integer.parseInt turns "320" into 320, but a missing or non-numeric width or height
            // throws NumberFormatException out of buildExtras.
            extras.putInt(ADMOB_WIDTH_KEY, Integer.parseInt(event_extras.get(ADMOB_WIDTH_KEY)));
            extras.putInt(ADMOB_HEIGHT_KEY, Integer.parseInt(event_extras.get(ADMOB_HEIGHT_KEY)));
            if (event_extras.containsKey(APS_ADMOB_CONST_CCPA_APS_PRIVACY)) {
                extras.putString(APS_ADMOB_CONST_CCPA_APS_PRIVACY,
                        event_extras.get(APS_ADMOB_CONST_CCPA_APS_PRIVACY));
            }

            if (event_extras.containsKey(APS_ADMOB_CONST_CCPA_US_PRIVACY)) {
                extras.putString(APS_ADMOB_CONST_CCPA_US_PRIVACY,
                        event_extras.get(APS_ADMOB_CONST_CCPA_US_PRIVACY));
            }
        }

        return extras;
    }
}
