package unnamed;

import android.util.Log;

import com.alvolor.hcframework.cmp.CmpPlugin;
import com.alvolor.hcframework.utils.Utilities;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * CmpPlugin's consent forms: an error is reported as a failure; otherwise consent was gathered,
 * and for the privacy options form (kind 1) the form was also shown.
 */
public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;

    public ConsentFormListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("HCFramework", "CmpPlugin: UMP Error: " + formError.getErrorCode() + ": " + formError.getMessage());
            CmpPlugin.reportConsentFailure(String.valueOf(formError.getErrorCode()));
            return;
        }
        if (kind == 1) {
            Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnConsentShown", "");
        }
        Log.d("HCFramework", "CmpPlugin: Consent Gathered.");
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnConsentReceived", "");
    }
}
