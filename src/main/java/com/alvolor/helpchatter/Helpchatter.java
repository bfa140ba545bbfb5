package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alvolor.helpchatter.faq.FaqMainActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsManager;

/**
 * The support desk's entry points for the game: init, opening the chat and the FAQ, events and
 * push messages. The app info (header, company, what may be sent) comes from the server and is
 * kept between sessions.
 */
public class Helpchatter {
    private static final String TAG = "Helpchatter";
    private static final Helpchatter instance = new Helpchatter();

    /** Day or night look of the FAQ screens; AUTO follows the system. */
    public static HcEnum.DayNightMode dayNightMode = HcEnum.DayNightMode.AUTO;

    private Context context;
    private String bundleId;
    private String privateKey;
    private String chatInputText = "";
    private JSONObject appInfo = new JSONObject();

    public static Helpchatter getInstance() {
        return instance;
    }

    /** Starts Helpchatter with the app's bundle id and private key and the player's name. */
    public static void init(Context context, String bundleId, String privateKey, String userName) {
        instance.context = context.getApplicationContext();
        PrefsManager.init(instance.context);
        PrefsManager.editor.putString("hcBundleId", bundleId).putString("hcPrivateKey", privateKey)
                .putString("hcUserName", userName);
        PrefsManager.save();
        instance.appInfo = parse(PrefsManager.preferences.getString("hcAppInfo", "{}"));
        instance.bundleId = bundleId;
        instance.privateKey = privateKey;
        ServerApiHelper.getInstance().init(instance.context, bundleId, privateKey, userName);
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public boolean isInit() {
        return context != null && bundleId != null;
    }

    /** After a push tap started the app: the init of the last session, if there was one. */
    public boolean initWithClickData(Activity activity, Bundle data) {
        if (isInit()) {
            return true;
        }
        PrefsManager.init(activity.getApplicationContext());
        String savedBundleId = PrefsManager.preferences.getString("hcBundleId", null);
        if (savedBundleId == null) {
            return false;
        }
        init(activity, savedBundleId, PrefsManager.preferences.getString("hcPrivateKey", ""),
                PrefsManager.preferences.getString("hcUserName", ""));
        return true;
    }

    /** This install's device id, made once. */
    public static String getUDID() {
        String udid = PrefsManager.preferences.getString("hcUDID", null);
        if (udid == null) {
            udid = java.util.UUID.randomUUID().toString();
            PrefsManager.editor.putString("hcUDID", udid);
            PrefsManager.save();
        }
        return udid;
    }

    public static Context getContext() {
        return instance.context;
    }

    public String getBundleId() {
        return bundleId;
    }

    String getPrivateKey() {
        return privateKey;
    }

    private static void start(Class<?> screen) {
        if (!instance.isInit()) {
            instance.logError("Helpchatter is not initialised");
            return;
        }
        instance.context.startActivity(new Intent(instance.context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openConversation() {
        start(HelpchatterActivity.class);
    }

    public static void openFAQ() {
        start(FaqMainActivity.class);
    }

    public static HcEnum.DayNightMode getDayNightMode() {
        return dayNightMode;
    }

    /** Text that the chat's input field starts with next time. */
    public static void setChatInputText(String text) {
        instance.chatInputText = text == null ? "" : text;
    }

    public String getChatInputText() {
        return chatInputText;
    }

    public static void setFirebaseToken(String token) {
        ServerApiHelper.getInstance().setFirebaseToken(token);
    }

    /** Opens the chat when the game was opened from a Helpchatter push; each tap opens it once. */
    public static void unityHandleNotification(Context context, Intent intent) {
        if (context == null || intent == null || !intent.hasExtra("hcClick")) {
            return;
        }
        Intent chat = new Intent(context, HelpchatterActivity.class)
                .putExtra("hcClick", intent.getBundleExtra("hcClick"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.removeExtra("hcClick");
        context.startActivity(chat);
    }

    public static void onResume(Intent intent) {
        unityHandleNotification(instance.context, intent);
    }

    /** The player left the game: messages now reach them by push. */
    public static void onPause() {
        UserInfoManager.getInstance().setActive(true);
    }

    public static void tagEvent(String eventName) {
        ServerApiHelper.getInstance().tagEvent(eventName, (Map<String, String>) null);
    }

    public static void tagEvent(String eventName, Map<String, String> customMap) {
        ServerApiHelper.getInstance().tagEvent(eventName, customMap);
    }

    public static void tagPurchased(String productID, String purchasePrice, String purchaseCurrency, String isoCurrencyCode,
            Map<String, String> customMap) {
        Map<String, String> metaData = new HashMap<>();
        if (customMap != null) {
            metaData.putAll(customMap);
        }
        metaData.put("productId", productID);
        metaData.put("price", purchasePrice);
        metaData.put("currency", purchaseCurrency);
        metaData.put("isoCurrencyCode", isoCurrencyCode);
        ServerApiHelper.getInstance().tagEvent("purchase", metaData);
    }

    public static void handleFirebaseMessage(Context context, RemoteMessage message) {
        handleFirebaseMessage(context, message.getData());
    }

    /**
     * Shows a Helpchatter push (one carrying "hc") as a notification whose tap opens the chat,
     * unless the chat is on screen, where the message arrives live.
     */
    public static void handleFirebaseMessage(Context context, Map<String, String> data) {
        if (context == null || data == null || !data.containsKey("hc") || HelpchatterActivity.getActiveActivity() != null) {
            return;
        }
        Bundle click = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            click.putString(entry.getKey(), entry.getValue());
        }
        Intent chat = new Intent(context, HelpchatterActivity.class).putExtra("hcClick", click)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(context, 7000, chat,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("helpchatter_channel", "Support messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "helpchatter_channel");
        } else {
            builder = new Notification.Builder(context);
        }
        String title = data.get("title");
        builder.setSmallIcon(context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName()))
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(data.get("message"))
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(7000, builder.build());
    }

    public void debugLog(String message) {
        Log.d(TAG, message);
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public String getCompanyName() {
        return appInfo.optString("companyName", "");
    }

    public boolean canSendingImage() {
        return appInfo.optBoolean("canSendImage", true);
    }

    public boolean canSendingVideo() {
        return appInfo.optBoolean("canSendVideo", true);
    }

    /** Whether the server has closed the chat box of this app. */
    public boolean isChatboxHidden() {
        return appInfo.optBoolean("chatboxHidden", false);
    }

    /** Keeps the server's app info, also for the next session. */
    public void setAppInfo(String data) {
        appInfo = parse(data);
        PrefsManager.editor.putString("hcAppInfo", appInfo.toString());
        PrefsManager.save();
    }

    /** The header settings of the app info, or null when it has none. */
    public CustomHeaderConfig getCustomActionBarInfo() {
        if (!appInfo.has("title") && !appInfo.has("color") && !appInfo.has("icon")) {
            return null;
        }
        String color = appInfo.optString("color", "");
        return new CustomHeaderConfig(appInfo.optString("title", ""), color.isEmpty() ? -1 : Color.parseColor(color),
                appInfo.optString("icon", ""));
    }
}
