/*
 * Checks that AccessibilityServiceLister.getEnabledServices joins the enabled accessibility
 * services into comma-separated package#class pairs. A service that is enabled twice must appear
 * only once.
 */
package com.welvarix.ssdk.ces.armor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceListerTest {
    /**
     * Builds an AccessibilityServiceInfo whose ResolveInfo holds only a ServiceInfo with a package
     * and a class name. These are the two values the expected string is built from.
     */
    private static AccessibilityServiceInfo service(String packageName, String className) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = packageName;
        resolveInfo.serviceInfo.name = className;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(resolveInfo);
        return info;
    }

    @Test
    public void enabledServicesAreListedOnceEach() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow AccessibilityManager hands back this list as the enabled services.
        // The third entry repeats the first.
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Arrays.asList(
                service("com.reader", "com.reader.Speak"), service("com.tap", "com.tap.Auto"), service("com.reader", "com.reader.Speak")));
        // Three entries, two of them distinct, must yield com.reader#com.reader.Speak and then
        // com.tap#com.tap.Auto.
        assertEquals("com.reader#com.reader.Speak,com.tap#com.tap.Auto", AccessibilityServiceLister.getEnabledServices(context));
    }
}
