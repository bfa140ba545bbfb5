package com.alvolor.helpchatter;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Device facts and request helpers of Helpchatter. */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    /** Requests go through the asynchronous client (AsyncHttpHelper) rather than Volley. */
    public boolean useAsyncClient = true;
    private String[] storageSpace;

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** The device's language code, e.g. "en". */
    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public boolean usesAsyncClient() {
        return useAsyncClient;
    }

    /** Whether the app may post notifications. */
    public boolean areNotificationsEnabled() {
        Context context = Helpchatter.getContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The device's country, in English. */
    public String getCountry() {
        return Locale.getDefault().getDisplayCountry(Locale.US);
    }

    /** Free and total space of the app's storage in MB, measured again when forced. */
    public String[] getStorageSpace(boolean force) {
        Context context = Helpchatter.getContext();
        if ((force || storageSpace == null) && context != null) {
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            storageSpace = new String[]{String.valueOf(stat.getAvailableBytes() >> 20), String.valueOf(stat.getTotalBytes() >> 20)};
        }
        return storageSpace == null ? new String[]{"", ""} : storageSpace;
    }

    /** The GET address of a request: url with the parameters in its query. */
    public String buildGetUrl(HashMap<String, String> params, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** Reports a request failure that is not a lost connection. */
    public void reportFailure(String error, String description) {
        Helpchatter.getInstance().logError("report: " + description + ",error=" + error);
    }
}
