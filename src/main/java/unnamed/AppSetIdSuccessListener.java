package unnamed;

import com.alvolor.hcframework.utils.Utilities;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

/** Gives Unity the App Set ID to use as the consent sync identifier ("OnConsentSyncIdentifier"). */
public final class AppSetIdSuccessListener implements OnSuccessListener<AppSetIdInfo> {
    public final int kind;

    public AppSetIdSuccessListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppSetIdInfo info) {
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnConsentSyncIdentifier", info.getId());
    }
}
