/*
 * Keeps one process-wide connectivity flag. It starts true and is refreshed from the active
 * network whenever any network appears or goes away.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.alvolor.hcframework.utils.Utilities;

/**
 * Whether the device has a connected network, kept up to date by a network callback registered
 * when the class is first used (after Utilities.init).
 */
public final class NetworkState extends ConnectivityManager.NetworkCallback {
    public static final NetworkState instance = new NetworkState();

    /**
     * Volatile, so readers on other threads see the values the callback writes.
     */
    public volatile boolean available = true;
    private ConnectivityManager connectivityManager;

    private NetworkState() {
        Context context = Utilities.getInstance().getApplicationContext();
        // Before Utilities has a context, no callback is registered and the flag stays true.
        if (context == null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        update();
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    /**
     * Reads the active network instead of the one passed in, so losing one network while another
     * is connected keeps the flag true.
     */
    private void update() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        available = info != null && info.isConnected();
    }

    @Override
    public void onAvailable(Network network) {
        update();
    }

    @Override
    public void onLost(Network network) {
        update();
    }
}
