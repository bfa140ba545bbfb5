/*
 * Fetches common attributes as bytes from the native bridge, using the core's native handle and
 * the request payload.
 */
package com.unity3d.coherence;

import unnamed.AttributeRequest;

public final class AttributeProvider {
    public final CoherenceCore core;

    public AttributeProvider(CoherenceCore core) {
        this.core = core;
    }

    public final byte[] getCommonAttributes(AttributeRequest request) {
        return CoherenceBridge.getCommonAttributes(core.nativeHandle, 1, request.payload);
    }
}
