// Stand-in for Google Play services' App Set ID (a Play service, not rebuilt here); see AppSet.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
