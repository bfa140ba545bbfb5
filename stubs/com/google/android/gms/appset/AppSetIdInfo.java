// Stand-in for Google Play services' App Set ID (a Play service, not rebuilt here); see AppSet.
package com.google.android.gms.appset;

public final class AppSetIdInfo {
    public static final int SCOPE_APP = 1;

    private final String id;

    AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return SCOPE_APP;
    }
}
