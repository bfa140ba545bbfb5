/*
 * Subclasses the nested type vz0.a and passes the given parent straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public final class AdSdkWrapper extends vz0.a {
    public AdSdkWrapper(vz0 parent) {
        super(parent);
    }
}
