/*
 * A static bridge that Unity code calls to reach Helpchatter. Each method passes its arguments
 * straight to the matching Helpchatter call. Both onCreate and onNewIntent route their intent to
 * the same notification handler.
 */
package com.alvolor.unityplugins.helpchatter;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.alvolor.helpchatter.Helpchatter;

import java.util.Map;

public class HelpchatterPlugin {
    public HelpchatterPlugin() {
    }

    public static void onCreate(Context context, Intent intent) {
        // Creation and new-intent delivery share one handler, so a notification intent is
        // processed whichever way it reaches the activity.
        Helpchatter.unityHandleNotification(context, intent);
    }

    public static void onNewIntent(Context context, Intent intent) {
        Helpchatter.unityHandleNotification(context, intent);
    }

    public static void onResume(Intent intent) {
        Helpchatter.onResume(intent);
    }

    public static void onPause() {
        Helpchatter.onPause();
    }

    public static void setFirebaseToken(String token) {
        Helpchatter.setFirebaseToken(token);
    }

    public static void handleFirebaseMessage(Context context, RemoteMessage theMessage) {
        // theMessage must be non-null. Its data map is handed to Helpchatter.
        Map<String, String> data = theMessage.getData();
        Helpchatter.handleFirebaseMessage(context, data);
    }

    public static void tagEvent(String eventName) {
        Helpchatter.tagEvent(eventName);
    }

    /**
     * Price and currency arrive as strings and are passed on unchanged, with no parsing or
     * validation.
     */
    public static void tagPurchased(String productID, String purchasePrice, String purchaseCurrency, String isoCurrencyCode, Map<String, String> customMap) {
        Helpchatter.tagPurchased(productID, purchasePrice, purchaseCurrency, isoCurrencyCode, customMap);
    }

    /**
     * This overload adds a custom key-value map to the event; the single-argument version sends
     * the name alone.
     */
    public static void tagEvent(String eventName, Map<String, String> customMap) {
        Helpchatter.tagEvent(eventName, customMap);
    }
}
