/*
 * Builds a comma-separated list of enabled accessibility services, each as package#class, dropping
 * duplicates and keeping the order they are found in. The AccessibilityManager is looked up once
 * and cached in a static field, so later calls reuse it whatever context they pass. Returns null
 * when the context, the manager or the service list is null.
 */
package com.welvarix.ssdk.ces.armor;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class AccessibilityServiceLister {

    private static AccessibilityManager accessibilityManager = null;

    /**
     * Only a non-null lookup is kept, so a null result is tried again on the next call.
     */
    private static AccessibilityManager getAccessibilityManager(Context ctx) {
        if (accessibilityManager == null) {
            accessibilityManager = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        return accessibilityManager;
    }

    public static String getEnabledServices(Context ctx) {
        if (ctx == null) {
            return null;
        }
        AccessibilityManager accessibilityManager = getAccessibilityManager(ctx);
        if (accessibilityManager == null) {
            return null;
        }
        // FEEDBACK_ALL_MASK requests services of every feedback type.
        List<AccessibilityServiceInfo> accessibilityServiceInfo = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (accessibilityServiceInfo == null) {
            return null;
        }
        List<String> service = new ArrayList();
        for (int i = 0; i < accessibilityServiceInfo.size(); i++) {
            AccessibilityServiceInfo asi = accessibilityServiceInfo.get(i);
            if (asi != null) {
                String pkg = asi.getResolveInfo().serviceInfo.packageName + "#" + asi.getResolveInfo().serviceInfo.name;
                // Entries that resolve to the same package and class appear once.
                if (!service.contains(pkg)) {
                    service.add(pkg);
                }
            }
        }
        // Commas go only between entries, so [a#X, b#Y] gives "a#X,b#Y", and an empty list gives
        // an empty string rather than null.
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = service.iterator();
        if (it.hasNext()) {
            for (; ; ) {
                builder.append(it.next());
                if (!it.hasNext()) {
                    break;
                }
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
