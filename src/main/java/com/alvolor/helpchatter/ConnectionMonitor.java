/*
 * Registers itself with ConnectivityManager for every network between start and stop; when a
 * network becomes available and a HelpchatterActivity is the active activity while ServerApiHelper
 * reports no connection, it calls logOnlineMetaData on that activity.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

/** While the chat is open, a network coming back makes the chat connect again at once. */
public class ConnectionMonitor extends ConnectivityManager.NetworkCallback {
    private static final ConnectionMonitor instance = new ConnectionMonitor();
    private ConnectivityManager connectivityManager;

    public static ConnectionMonitor getInstance() {
        return instance;
    }

    public void start() {
        // Drops any earlier registration first, so repeated start calls leave one callback
        // registered.
        stop();
        connectivityManager = (ConnectivityManager) Helpchatter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    public void stop() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
            connectivityManager = null;
        }
    }

    @Override
    public void onAvailable(Network network) {
        // Network callbacks are not delivered on the main thread, so the activity check and call
        // are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (HelpchatterActivity.getActiveActivity() instanceof HelpchatterActivity
                    && !ServerApiHelper.getInstance().isConnected()) {
                ((HelpchatterActivity) HelpchatterActivity.getActiveActivity()).logOnlineMetaData();
            }
        });
    }
}
