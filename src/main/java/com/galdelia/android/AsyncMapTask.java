/*
 * Packages a GaldeliaSDK$2 listener with a parameter map as a Runnable whose run() hands that same
 * map to listener.sendParams.
 */
package com.galdelia.android;

import java.util.HashMap;
import java.util.Map;

public final class AsyncMapTask implements Runnable {

    public final GaldeliaSDK$2 listener;

    public final Map params;

    public AsyncMapTask(GaldeliaSDK$2 listener, HashMap params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run() {
        listener.sendParams(params);
    }
}
