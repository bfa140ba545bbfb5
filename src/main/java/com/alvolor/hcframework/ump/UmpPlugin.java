/*
 * Bridges Google's User Messaging Platform consent flow to a Unity game. Its static entry points
 * report each outcome back by sending named messages to the HCFrameworkReceiver object. A lazily
 * created singleton holds the Unity activity and its ConsentInformation, and every public method
 * goes through getInstance, so Utilities must already hold the activity at the first call.
 * requestConsent refreshes consent info, which the UMP flow needs before showConsent can present a
 * form, and showConsentRevocation opens the privacy options form later. Other helpers read the
 * stored TCF preferences directly to expose the raw purpose consents and the consent age in days.
 */
package com.alvolor.hcframework.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.alvolor.hcframework.utils.Utilities;

public class UmpPlugin
{

    private static final String TAG = "HCFramework";

    /**
     * Created once in getInstance and kept for the process; its activity and consent information
     * are never replaced afterwards.
     */
    private static UmpPlugin instance;
    private ConsentInformation consentInformation;

    private Activity unityActivity;

    private static final String UNITY_RECEIVER_OBJECT_NAME = "HCFrameworkReceiver";
    public UmpPlugin()
    {

    }

    public static boolean canRequestAds()
    {
        return getInstance().consentInformation.canRequestAds();
    }

    /**
     * Callers pass the numeric error code as text, so Unity's OnConsentFailed receives only the
     * code while the message text goes to the log alone.
     */
    private static void consentFailed(String error) {
        Log.d(TAG, "UMP Consent Failed. error=" + error);
        Utilities.getInstance().UnitySendMessage(UNITY_RECEIVER_OBJECT_NAME, "OnConsentFailed", error);
    }

    private static void consentGathered() {
        Log.d(TAG, "UMP Consent Gathered.");
        Utilities.getInstance().UnitySendMessage(UNITY_RECEIVER_OBJECT_NAME, "OnConsentReceived", "");
    }

    private static void consentLoaded() {
        Log.d(TAG, "UMP Consent Loaded.");
        Utilities.getInstance().UnitySendMessage(UNITY_RECEIVER_OBJECT_NAME, "OnConsentLoaded", "");
    }

    private static void consentShown() {
        Log.d(TAG, "UMP Consent Shown.");
        Utilities.getInstance().UnitySendMessage(UNITY_RECEIVER_OBJECT_NAME, "OnConsentShown", "");
    }

    /**
     * Returns the IABTCF_PurposeConsents value from the default shared preferences, or an empty
     * string when none is stored.
     */
    public static String fetchConsent() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getInstance().unityActivity);
        String xstrConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        Log.d(TAG, "UMP Check Consent " + xstrConsent);
        return xstrConsent;
    }

    /**
     * Reads consent_status from that named private preferences file, returning 0 when the key is
     * absent.
     */
    public static int getCachedConsentStatus() {
        SharedPreferences sharedPreferences = getInstance().unityActivity.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("consent_status", 0);
    }

    public static long getConsentAge() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getInstance().unityActivity);
        String consentString = sharedPreferences.getString("IABTCF_TCString", null);
        if (consentString == null) {
            Log.d(TAG, "UMP Consent Days -1");
            return -1L;
        }

        // Characters 1..6 hold the creation time in deciseconds, in the TC string's base64url
        consentString = consentString.substring(1, 7);
        // The stored string must have at least seven characters for the substring above to
        // succeed.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        long total = 0;
        // Each character adds six bits, most significant first, so the six characters build a
        // 36-bit count; for example "AAAABA" gives 1 * 64 = 64 deciseconds.
        for (int i = 0; i < consentString.length(); i++) {
            total = (long) (total * 64) + alphabet.indexOf(consentString.charAt(i));
        }
        // Multiplying by 100 turns deciseconds into epoch milliseconds, and the elapsed time is
        // divided by 86,400,000 ms per day with truncation, so an age of 2.9 days returns 2.
        long totalDays = (System.currentTimeMillis() - 100L * total) / (1000L * 60 * 60 * 24);
        Log.d(TAG,"UMP Consent Days " + totalDays);
        return totalDays;
    }

    /**
     * Binds to whatever activity Utilities returns on the first call; later calls reuse it even if
     * that activity changes.
     */
    public static UmpPlugin getInstance()
    {
        if(instance == null)
        {
            instance = new UmpPlugin();
            instance.unityActivity = Utilities.getInstance().getUnityActivity();
            instance.consentInformation = UserMessagingPlatform.getConsentInformation(instance.unityActivity);
        }
        return instance;
    }

    public static boolean isPrivacyOptionsRequired() {
        return getInstance().consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Sends OnConsentShown before the form loads when the status is REQUIRED, so Unity hears of it
     * even if loading then fails. A null error, which includes the case where no form was needed,
     * sends OnConsentReceived.
     */
    public static void loadShowConsentFormIfRequired() {
        if (getInstance().consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentShown();
        }

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(getInstance().unityActivity, (FormError loadAndShowError) -> {
            if (loadAndShowError != null) {
                // Consent gathering failed.
                String strError = "UMP Error: " + loadAndShowError.getErrorCode();
                Log.w(TAG, String.format("%s: %s", strError, loadAndShowError.getMessage()));
                consentFailed(String.valueOf(loadAndShowError.getErrorCode()));
            } else {
                consentGathered();
            }
        });
    }

    public static void requestConsent()
    {
        Log.d(TAG,"UMP Starting request.");
        // Marks the user as not under the age of consent on every request.
        ConsentRequestParameters params = new ConsentRequestParameters
                 .Builder()
                 .setTagForUnderAgeOfConsent(false)
                 .build();

        // Success sends only OnConsentLoaded and shows no form; failures log the code and message
        // and send OnConsentFailed with the code.
        getInstance().consentInformation.requestConsentInfoUpdate(
                getInstance().unityActivity,
                params,
                () -> consentLoaded(),
                (FormError requestConsentError) ->
                {
                    String strError = "UMP Error: " + requestConsentError.getErrorCode();
                    Log.w(TAG, String.format("%s: %s", strError, requestConsentError.getMessage()));
                    consentFailed(String.valueOf(requestConsentError.getErrorCode()));
                }
        );
    }

    public static void resetConsent()
    {
        Log.d(TAG, "UMP Reset Consent.");
        getInstance().consentInformation.reset();
    }

    /**
     * A positive delay posts after that many milliseconds, while zero or a negative value posts
     * without delay. A new main-looper Handler is created on each call.
     */
    private static void runOnUiThread(Runnable runnable, long delayMs) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        if (delayMs > 0) {
            uiHandler.postDelayed(runnable, delayMs);
        } else {
            uiHandler.post(runnable);
        }
    }

    public static void showConsent()
    {
        // Runs the form flow on the main looper rather than on the calling thread.
        runOnUiThread(UmpPlugin::loadShowConsentFormIfRequired, 0);
    }

    public static void showConsentRevocation()
    {
        // This check runs on the calling thread, and when options are not required the method
        // returns without sending any Unity message.
        if(!isPrivacyOptionsRequired()) {
            Log.d(TAG,"UMP Privacy Option not required.");
            return;
        }
        Log.d(TAG, "UMP start showing consent revocation.");
        runOnUiThread(() -> UmpPlugin.showPrivacyOptionsFormRequest(), 0);
    }

    private static void showPrivacyOptionsFormRequest() {
        // A successful close sends OnConsentShown and then OnConsentReceived, in that order, while
        // an error sends only OnConsentFailed.
        UserMessagingPlatform.showPrivacyOptionsForm(getInstance().unityActivity, formError -> {
            if (formError != null) {
                Log.d(TAG,"showPrivacyOptionsFormRequest: formError");
                consentFailed(String.valueOf(formError.getErrorCode()));
                return;
            }
            consentShown();
            consentGathered();
        });
    }
}
