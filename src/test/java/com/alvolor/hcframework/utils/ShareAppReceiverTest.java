/*
 * Follows a share from choice to completion. The receiver stores a label for the component the
 * user chose in ShareUtils.shareMethod. When the share's activity result arrives through
 * HCFramework with REQUEST_SHARE, that label goes to Unity as "OnShareComplete" and the field is
 * reset to an empty string.
 */
package com.alvolor.hcframework.utils;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;

import com.alvolor.hcframework.HCFramework;
import com.alvolor.testing.AppTest;

import org.junit.Test;

import java.util.Collections;

public class ShareAppReceiverTest extends AppTest {
    @Test
    public void theChosenAppReachesUnityAfterTheShare() {
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName(app.getPackageName(), "com.alvolor.unity.HCFrameworkUnityPlayerActivity"));
        new ShareAppReceiver().onReceive(app, chosen);
        assertEquals("My Little Town", ShareUtils.shareMethod);

        // Result code 0 with no data still reports completion.
        HCFramework.onActivityResult(ShareUtils.REQUEST_SHARE, 0, null);
        assertEquals(Collections.singletonList("My Little Town"), sent("OnShareComplete"));
        assertEquals("", ShareUtils.shareMethod);
    }
}
