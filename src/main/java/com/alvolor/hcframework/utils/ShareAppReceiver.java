/*
 * Receives the share chooser's callback and stores the chosen app's label in
 * ShareUtils.shareMethod. When the intent has extras, each extra is cast to ComponentName and the
 * label is looked up from its package; a null value ends the method.
 */
package com.alvolor.hcframework.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class ShareAppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // If several extras hold a ComponentName, the last label written wins.
            for (String key : intent.getExtras().keySet()) {
                try {
                    // An extra of another type throws ClassCastException, which is caught so the
                    // loop moves on to the next key.
                    ComponentName componentInfo = (ComponentName) intent.getExtras().get(key);
                    if (componentInfo == null) {
                        Log.i("HCFramework", "ShareAppReceiver.onReceive: componentInfo=null");
                        return;
                    }
                    PackageManager packageManager = context.getPackageManager();
                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed; it is caught and shareMethod keeps its old value.
                    ShareUtils.shareMethod = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(componentInfo.getPackageName(), PackageManager.GET_META_DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        Log.i("HCFramework", "ShareAppReceiver.onReceive: getExtras=null");
        try {
            // This path reads Intent.EXTRA_CHOSEN_COMPONENT instead of looping over extras.
            ComponentName componentInfo = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (componentInfo == null) {
                Log.i("HCFramework", "ShareAppReceiver.onReceive: componentInfo=null");
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            ShareUtils.shareMethod = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(componentInfo.getPackageName(), PackageManager.GET_META_DATA));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
