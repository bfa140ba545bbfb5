/*
 * Wraps the User Messaging Platform consent flow for a Unity host: requestConsent refreshes
 * consent info, forms are shown directly or through runnables posted to the main thread, and
 * outcomes reach Unity as messages to the HCFrameworkReceiver object. The single instance comes
 * from a holder class, and its consentInformation field is assigned outside this class; until then
 * each method that reads it logs an error and returns false or nothing. Other helpers read stored
 * consent values from SharedPreferences and return 0 or an empty string when no application
 * context exists.
 */
package com.alvolor.hcframework.cmp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.alvolor.hcframework.utils.Utilities;

import unnamed.ConsentRequestListener;
import unnamed.ConsentFormListener;
import unnamed.CmpPluginHolder;
import unnamed.ConsentRunnable;

/**
 * A CmpPlugin class implements the UMPSDK's usage of requesting and displaying
 * the CMP consent form.
 */
public class CmpPlugin {

    /**
     * Null until assigned outside this class, which is why each reader below checks it first.
     */
    public ConsentInformation consentInformation;

    public static CmpPlugin getInstance() {
        return CmpPluginHolder.instance;
    }

    public static void resetConsent() {
        Log.d("HCFramework", "CmpPlugin: Reset Consent.");

        if (getInstance().consentInformation == null) {
            Log.e("HCFramework", "CmpPlugin.resetConsent: consentInformation = null");
            return;
        }

        getInstance().consentInformation.reset();
    }

    /**
     * Passes the error text unchanged to the OnConsentFailed receiver; nothing is retried here.
     */
    public static void reportConsentFailure(String error) {
        Log.d("HCFramework", "CmpPlugin: Consent Failed. error=" + error);
        Utilities.getInstance().UnitySendMessage(
                "HCFrameworkReceiver",
                "OnConsentFailed",
                error);
    }

    public static boolean canRequestAds() {
        if (getInstance().consentInformation == null) {
            Log.e("HCFramework", "CmpPlugin.canRequestAds: consentInformation = null");
            return false;
        }

        return getInstance().consentInformation.canRequestAds();
    }

    /**
     * Reads the status the UMP SDK caches in its own preferences file, so it works before
     * consentInformation is set; 0 comes back both when no context exists and when no status was
     * stored.
     */
    public static int getCachedConsentStatus() {
        Context context = Utilities.getInstance().getApplicationContext();

        if (context == null) {
            Log.e("HCFramework", "CmpPlugin.getCachedConsentStatus: context = null");
            return 0;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__",
                Context.MODE_PRIVATE);

        return sharedPreferences.getInt("consent_status", 0);
    }

    public static String fetchAdditionalConsent() {
        Context context = Utilities.getInstance().getApplicationContext();

        if (context == null) {
            Log.e("HCFramework", "CmpPlugin.fetchAdditionalConsent: context = null");
            return "";
        }

        // IAB TCF values live in the default shared preferences; an unset key yields an empty
        // string.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String additional = prefs.getString("IABTCF_AddtlConsent", "");

        Log.d("HCFramework", "UmpPlugin: Check Additional Consent = " + additional);

        return additional;
    }

    public static String fetchConsent() {
        Context context = Utilities.getInstance().getApplicationContext();

        if (context == null) {
            Log.e("HCFramework", "CmpPlugin.fetchConsent: context = null");
            return "";
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returned as stored, without parsing; empty means nothing stored or no context.
        String consent = prefs.getString("IABTCF_PurposeConsents", "");

        Log.d("HCFramework", "CmpPlugin: Check Consent = " + consent);

        return consent;
    }

    public static boolean isPrivacyOptionsRequired() {
        if (getInstance().consentInformation == null) {
            Log.e("HCFramework", "CmpPlugin.isPrivacyOptionsRequired: consentInformation = null");
            return false;
        }

        // Only REQUIRED counts; NOT_REQUIRED and UNKNOWN both give false.
        return getInstance().consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static void loadAndShowConsentFormIfRequired() {
        Activity unityActivity = Utilities.getInstance().getUnityActivity();

        if (unityActivity == null) {
            Log.e("HCFramework", "CmpPlugin.loadAndShowConsentFormIfRequired: unityActivity = null");
            return;
        }

        if (getInstance().consentInformation == null) {
            Log.e("HCFramework", "CmpPlugin.loadAndShowConsentFormIfRequired: consentInformation = null");
            return;
        }

        // OnConsentShown is sent before the form loads, so Unity hears of it even if loading then
        // fails.
        if (getInstance().consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d("HCFramework", "CmpPlugin: Consent Shown.");
            Utilities.getInstance().UnitySendMessage(
                    "HCFrameworkReceiver",
                    "OnConsentShown",
                    "");
        }

        // The SDK itself decides whether a form appears; the outcome goes to the listener built
        // with 0.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                unityActivity,
                new ConsentFormListener(0));
    }

    public static void requestConsent() {
        Log.d("HCFramework", "CmpPlugin: Starting request.");
        Activity unityActivity = Utilities.getInstance().getUnityActivity();

        if (unityActivity == null) {
            Log.e("HCFramework", "CmpPlugin.requestConsent: unityActivity = null");
            return;
        }

        if (getInstance().consentInformation == null) {
            Log.e("HCFramework", "CmpPlugin.requestConsent: consentInformation = null");
            return;
        }

        ConsentRequestParameters params = new ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();

        // The listeners built with 0 and 1 fill the SDK's success and failure callback slots, in
        // that order.
        getInstance().consentInformation.requestConsentInfoUpdate(
            unityActivity,
            params,
            new ConsentRequestListener(0),
            new ConsentRequestListener(1));
    }

    public static void showConsent() {
        // The form work is posted to the main looper because UI must be shown on the main thread;
        // this call returns at once.
        ConsentRunnable consentRunnable = new ConsentRunnable(6);
        new Handler(Looper.getMainLooper()).post(consentRunnable);
    }

    public static void showConsentRevocation() {
        // Exits without posting when privacy options are not required or consentInformation is
        // still null, since isPrivacyOptionsRequired returns false in both cases.
        if (!isPrivacyOptionsRequired()) {
            Log.d("HCFramework", "CmpPlugin: Privacy Option not required.");
            return;
        }

        Log.d("HCFramework", "CmpPlugin: Start showing consent revocation.");
        ConsentRunnable consentRunnable = new ConsentRunnable(5);
        new Handler(Looper.getMainLooper()).post(consentRunnable);
    }
}
