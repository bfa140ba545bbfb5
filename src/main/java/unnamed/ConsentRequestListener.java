/*
 * Serves as both callbacks of a consent-information update. On success it logs and sends
 * OnConsentLoaded to Unity's HCFrameworkReceiver. On failure it logs the error code and message
 * and passes the code, as a string, to CmpPlugin.reportConsentFailure.
 */
package unnamed;

import android.util.Log;

import com.alvolor.hcframework.cmp.CmpPlugin;
import com.alvolor.hcframework.utils.Utilities;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** CmpPlugin's consent-information update: kind 0 reports it loaded, kind 1 reports the failure. */
public final class ConsentRequestListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ConsentRequestListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.d("HCFramework", "CmpPlugin: Consent Loaded.");
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnConsentLoaded", "");
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("HCFramework", "CmpPlugin: UMP Error: " + formError.getErrorCode() + ": " + formError.getMessage());
        CmpPlugin.reportConsentFailure(String.valueOf(formError.getErrorCode()));
    }
}
