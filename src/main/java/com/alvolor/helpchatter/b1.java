package com.alvolor.helpchatter;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Device facts and request helpers of Helpchatter. */
public final class b1 {
    private static final b1 instance = new b1();

    /** Requests go through the asynchronous client (x) rather than Volley. */
    public boolean useAsyncClient = true;
    private String[] storageSpace;

    public static b1 c() {
        return instance;
    }

    /** The device's language code, e.g. "en". */
    public String d() {
        return Locale.getDefault().getLanguage();
    }

    public boolean h() {
        return useAsyncClient;
    }

    /** Whether the app may post notifications. */
    public boolean g() {
        Context context = Helpchatter.getContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The device's country, in English. */
    public String b() {
        return Locale.getDefault().getDisplayCountry(Locale.US);
    }

    /** Free and total space of the app's storage in MB, measured again when forced. */
    public String[] a(boolean force) {
        Context context = Helpchatter.getContext();
        if ((force || storageSpace == null) && context != null) {
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            storageSpace = new String[]{String.valueOf(stat.getAvailableBytes() >> 20), String.valueOf(stat.getTotalBytes() >> 20)};
        }
        return storageSpace == null ? new String[]{"", ""} : storageSpace;
    }

    /** The GET address of a request: url with the parameters in its query. */
    public String a(HashMap<String, String> params, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** Reports a request failure that is not a lost connection. */
    public void a(String error, String description) {
        Helpchatter.getInstance().logError("report: " + description + ",error=" + error);
    }
}
