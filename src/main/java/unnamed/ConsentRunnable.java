package unnamed;

import android.app.Activity;

import com.alvolor.hcframework.cmp.CmpPlugin;
import com.alvolor.hcframework.utils.Utilities;
import com.google.android.ump.UserMessagingPlatform;

/** CmpPlugin's form requests on the UI thread: kind 6 the consent form, kind 5 the privacy options. */
public final class ConsentRunnable implements Runnable {
    public final int kind;

    public ConsentRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            CmpPlugin.loadAndShowConsentFormIfRequired();
            return;
        }
        Activity activity = Utilities.getInstance().getUnityActivity();
        if (activity != null) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormListener(1));
        }
    }
}
