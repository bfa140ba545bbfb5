package unnamed;

import com.alvolor.hcframework.iap.IapPlugin;

/** Holds the one IapPlugin of the process. */
public final class PluginHolder {
    public static final IapPlugin instance = new IapPlugin();
}
