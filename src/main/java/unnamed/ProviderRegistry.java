package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProviderRegistry {
    /**
     * Shared across threads; iteration works on a snapshot, so registering during a lookup does
     * not throw.
     */
    public static final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();

    public static StorageProvider findProvider(String path) {
        if (!TextUtils.isEmpty(path)) {
            Iterator it = providers.iterator();
            while (it.hasNext()) {
                StorageProvider provider = (StorageProvider) it.next();
                if (path.startsWith("nativestorage://")) {
                    return provider;
                }
            }
        }
        return null;
    }
}
