package com.alvolor;

import com.google.android.gms.appset.AppSet;
import com.unity3d.player.UnityPlayer;

import unnamed.AppSetIdSuccessListener;

public class CmpConsentSyncPlugin {

    /**
     * Requests the App Set ID from the Google Play Services App Set API.
     * The success callback is handled by the AppSetIdSuccessListener class.
     */
    public static void setConsentSyncIdentifier() {
        // Only a success listener is attached, so a failed App Set ID lookup produces no callback
        // at all.
        AppSet.getClient(UnityPlayer.currentActivity.getApplicationContext())
                .getAppSetIdInfo()
                .addOnSuccessListener(new AppSetIdSuccessListener(29));
    }
}
