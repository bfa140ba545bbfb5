/*
 * Drives CmpPlugin's consent flow with the default locale choosing the region: a German locale
 * makes consent required, a US locale makes it not required. Before each test the plugin is bound
 * to this app's UMP consent information and reset, so stored consent from an earlier test does not
 * carry over, and after each test the original locale is put back.
 */
package com.alvolor.hcframework.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alvolor.testing.AppTest;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class CmpPluginTest extends AppTest {
    /**
     * Read when the test instance is built, before any test changes the default locale.
     */
    private final Locale original = Locale.getDefault();

    @Before
    public void consentOfThisApp() {
        CmpPlugin.getInstance().consentInformation = UserMessagingPlatform.getConsentInformation(app);
        CmpPlugin.resetConsent();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(original);
    }

    /**
     * Clicks a button of the newest dialog and runs the work that the click posts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void requiredConsentIsAskedStoredAndRevocable() {
        Locale.setDefault(Locale.GERMANY);
        CmpPlugin.requestConsent();
        assertEquals(1, sent("OnConsentLoaded").size());
        assertFalse(CmpPlugin.canRequestAds());
        assertTrue(CmpPlugin.isPrivacyOptionsRequired());
        // Cached status follows UMP's ConsentStatus values: 2 is REQUIRED, 3 is OBTAINED after
        // accepting, and 0 is UNKNOWN after a reset.
        assertEquals(2, CmpPlugin.getCachedConsentStatus());

        CmpPlugin.showConsent();
        idle();
        assertEquals(1, sent("OnConsentShown").size());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sent("OnConsentReceived").size());
        assertTrue(CmpPlugin.canRequestAds());
        // After accepting, the consent string is ten 1 digits; revoking with the negative button
        // turns it into ten 0 digits, and a reset empties it.
        assertEquals("1111111111", CmpPlugin.fetchConsent());
        assertEquals("2~1~dv.", CmpPlugin.fetchAdditionalConsent());
        assertEquals(3, CmpPlugin.getCachedConsentStatus());

        CmpPlugin.showConsentRevocation();
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0000000000", CmpPlugin.fetchConsent());
        // Revocation shows the form again, so OnConsentShown has been sent twice.
        assertEquals(2, sent("OnConsentShown").size());

        CmpPlugin.resetConsent();
        assertEquals(0, CmpPlugin.getCachedConsentStatus());
        assertEquals("", CmpPlugin.fetchConsent());
    }

    @Test
    public void consentNotRequiredAndAFormError() {
        Locale.setDefault(Locale.US);
        CmpPlugin.requestConsent();
        assertTrue(CmpPlugin.canRequestAds());
        assertFalse(CmpPlugin.isPrivacyOptionsRequired());
        CmpPlugin.loadAndShowConsentFormIfRequired();
        CmpPlugin.showConsentRevocation();
        idle();
        // With consent not required, neither loading the form nor revocation shows anything, yet
        // one OnConsentReceived is sent.
        assertEquals(Collections.emptyList(), sent("OnConsentShown"));
        assertEquals(1, sent("OnConsentReceived").size());

        // The form cannot be shown over a finishing activity.
        Locale.setDefault(Locale.FRANCE);
        CmpPlugin.requestConsent();
        launcher.get().finish();
        CmpPlugin.loadAndShowConsentFormIfRequired();
        CmpPlugin.requestConsent();
        // Two OnConsentFailed messages, each carrying 1, are expected once the activity is
        // finished.
        assertEquals(Arrays.asList("1", "1"), sent("OnConsentFailed"));
    }
}
