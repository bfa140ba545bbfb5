package unnamed;

import android.content.Context;

import com.alvolor.hcframework.cmp.CmpPlugin;
import com.alvolor.hcframework.utils.Utilities;
import com.google.android.ump.UserMessagingPlatform;

/** Holds the one CmpPlugin, made on first use with the app's consent information. */
public final class CmpPluginHolder {
    public static final CmpPlugin instance = create();

    private static CmpPlugin create() {
        CmpPlugin plugin = new CmpPlugin();
        Context context = Utilities.getInstance().getApplicationContext();
        if (context != null) {
            plugin.consentInformation = UserMessagingPlatform.getConsentInformation(context);
        }
        return plugin;
    }
}
