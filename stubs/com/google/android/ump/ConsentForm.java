// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt here); see UserMessagingPlatform.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
