/*
 * Shows that showReviews depends on the Play Store package: with it installed, a dialog titled
 * Rate this app appears; without it, no dialog appears and an error with code -1 is logged under
 * the HCFramework tag.
 */
package com.alvolor.hcframework.googleInAppReviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class GoogleInAppReviewsTest extends AppTest {
    @Test
    public void withThePlayStoreTheReviewFlowOpensOverTheGame() throws Exception {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Installing only a PackageInfo with the store's package name is enough for the review
        // flow to proceed here.
        shadowOf(app.getPackageManager()).installPackage(playStore);

        GoogleInAppReviews.showReviews();
        // Waits up to 100 rounds of 20 ms, about 2 s, and drains the main looper each round until
        // a dialog exists, since the request does not finish within one idle.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Rate this app", shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void withoutAReviewServiceTheRequestFailsWithItsCode() {
        GoogleInAppReviews.showReviews();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        boolean logged = false;
        // The loop checks every log under the tag, because other messages may come before the
        // error.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HCFramework")) {
            logged |= item.msg.contains("Review Error(-1): The Play Store app is either not installed or not the official version."
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#PLAY_STORE_NOT_FOUND)");
        }
        assertTrue(logged);
    }
}
