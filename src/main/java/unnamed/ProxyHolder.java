/*
 * Subclass of vz0.a that only passes the given vz0 instance to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public final class ProxyHolder extends vz0.a {
    public ProxyHolder(vz0 proxy) {
        super(proxy);
    }
}
