package com.alvolor.hcframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared helpers of the plugins: the application context set by init, the Unity activity and the
 * bridge to Unity's UnitySendMessage.
 */
public class Utilities {
    private static final Utilities instance = new Utilities();

    private Context applicationContext;
    private long appCreateTime;

    public static Utilities getInstance() {
        return instance;
    }

    public void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void setAppCreateTime() {
        appCreateTime = System.currentTimeMillis();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public void UnitySendMessage(String gameObject, String method, String argument) {
        UnityPlayer.UnitySendMessage(gameObject, method, argument);
    }

    /** True when the app is built debuggable; false before init. */
    public boolean isDebug() {
        return applicationContext != null
                && (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAndroidId() {
        Context context = instance.applicationContext;
        if (context == null) {
            return "";
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Splits a comma-separated list; null or "" gives an empty list. */
    public List<String> stringToList(String text) {
        if (text == null || text.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }

    /** Joins with commas; null gives "". */
    public String listToString(List list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
