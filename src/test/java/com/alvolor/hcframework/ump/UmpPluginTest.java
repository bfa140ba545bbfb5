/*
 * Walks UmpPlugin's consent flow in order: request, show, accept, then revoke, each step reporting
 * to Unity. The plugin keeps a static instance, which is cleared by reflection before each test
 * along with the stored consent, so no earlier state carries over. The default locale is set to
 * Italy for the test and restored afterwards.
 */
package com.alvolor.hcframework.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alvolor.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

public class UmpPluginTest extends AppTest {
    private final Locale original = Locale.getDefault();

    @Before
    public void pluginOfThisActivity() {
        ReflectionHelpers.setStaticField(UmpPlugin.class, "instance", null);
        UmpPlugin.resetConsent();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(original);
    }

    @Test
    public void consentIsGatheredAndItsAgeRead() {
        Locale.setDefault(Locale.ITALY);
        // The age reads -1 before any consent is stored.
        assertEquals(-1, UmpPlugin.getConsentAge());
        UmpPlugin.requestConsent();
        assertEquals(1, sent("OnConsentLoaded").size());
        assertTrue(UmpPlugin.isPrivacyOptionsRequired());

        UmpPlugin.showConsent();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting with the positive button fires shown and received once each.
        assertEquals(1, sent("OnConsentShown").size());
        assertEquals(1, sent("OnConsentReceived").size());
        assertTrue(UmpPlugin.canRequestAds());
        // Right after consent is given, the stored string is compared whole, the cached status
        // reads 3 and the age reads 0.
        assertEquals("1111111111", UmpPlugin.fetchConsent());
        assertEquals(3, UmpPlugin.getCachedConsentStatus());
        assertEquals(0, UmpPlugin.getConsentAge());

        UmpPlugin.showConsentRevocation();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Choosing the negative button in the revocation dialog changes the stored string as
        // shown.
        assertEquals("0000000000", UmpPlugin.fetchConsent());
    }
}
