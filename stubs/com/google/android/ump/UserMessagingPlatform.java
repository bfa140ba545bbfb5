// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt here). Consent
// is required where the device's country is in the EEA, the UK or Switzerland. The form is a plain
// dialog; the choice is written as the IAB TCF keys (IABTCF_TCString, IABTCF_PurposeConsents,
// IABTCF_AddtlConsent) to the default shared preferences, and the consent status is cached under
// "consent_status" in __GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UserMessagingPlatform {
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "CH"));
    private static final String BASE64URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static Info info;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null || info.context != context.getApplicationContext()) {
            info = new Info(context.getApplicationContext());
        }
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info info = (Info) getConsentInformation(activity);
        if (info.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        showForm(activity, info, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info info = (Info) getConsentInformation(activity);
        if (info.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required"));
            return;
        }
        showForm(activity, info, listener);
    }

    private static void showForm(Activity activity, Info info, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "The activity is not shown"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This app and its partners ask for your consent to use your data for personalised ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    info.store(true);
                    listener.onConsentFormDismissed(null);
                })
                .setNegativeButton("Do not consent", (dialog, which) -> {
                    info.store(false);
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }

    /** Six base64url characters of a 36-bit number, as the TC string writes its times. */
    private static String encode36(long value) {
        StringBuilder text = new StringBuilder();
        for (int shift = 30; shift >= 0; shift -= 6) {
            text.append(BASE64URL.charAt((int) (value >> shift) & 63));
        }
        return text.toString();
    }

    private static final class Info implements ConsentInformation {
        private final Context context;
        private int status;
        private PrivacyOptionsRequirementStatus privacyOptions = PrivacyOptionsRequirementStatus.UNKNOWN;

        Info(Context context) {
            this.context = context;
            status = cache().getInt("consent_status", ConsentStatus.UNKNOWN);
        }

        private SharedPreferences cache() {
            return context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
        }

        private SharedPreferences tcf() {
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (activity == null || activity.isFinishing()) {
                onFailure.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "The activity is not shown"));
                return;
            }
            // Consent is judged only by the device locale's country, and params, with its
            // under-age tag, is ignored; the real User Messaging Platform asks Google's servers,
            // which use both the tag and the device's location.
            boolean asked = CONSENT_COUNTRIES.contains(Locale.getDefault().getCountry());
            privacyOptions = asked ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            if (!asked || status != ConsentStatus.OBTAINED) {
                status = asked ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            cache().edit().putInt("consent_status", status).apply();
            // Success is reported synchronously, before this method returns; the real platform
            // calls back later, once its network request ends.
            onSuccess.onConsentInfoUpdateSuccess();
        }

        void store(boolean consent) {
            long deciseconds = System.currentTimeMillis() / 100;
            String time = encode36(deciseconds);
            // Version 2, created and last updated now; the rest of the core string is left empty.
            tcf().edit()
                    .putString("IABTCF_TCString", "C" + time + time + "AAAAAAAAAAAA")
                    .putString("IABTCF_PurposeConsents", consent ? "1111111111" : "0000000000")
                    .putString("IABTCF_AddtlConsent", consent ? "2~1~dv." : "2~~dv.1")
                    .putInt("IABTCF_gdprApplies", 1)
                    .apply();
            status = ConsentStatus.OBTAINED;
            cache().edit().putInt("consent_status", status).apply();
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return privacyOptions;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
            privacyOptions = PrivacyOptionsRequirementStatus.UNKNOWN;
            cache().edit().clear().apply();
            tcf().edit().remove("IABTCF_TCString").remove("IABTCF_PurposeConsents").remove("IABTCF_AddtlConsent")
                    .remove("IABTCF_gdprApplies").apply();
        }
    }
}
