/*
 * The single test method depends on its order: the launcher activity is created before any plugin
 * call, each billing step is followed by draining the main looper so its posted callbacks run, and
 * the helpdesk part starts a local server on a free port before the client is pointed at it.
 */
package com.alvolor.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvolor.hcframework.crashlogger.KaCrashLogger;
import com.alvolor.hcframework.iap.IapPlugin;
import com.alvolor.hcframework.localnotificationplugin.LocalNotificationPlugin;
import com.alvolor.hcframework.ump.UmpPlugin;
import com.alvolor.hcframework.utils.PermissionHelper;
import com.alvolor.hcframework.vibration.VibrationPlugin;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.unity.HCFrameworkUnityPlayerActivity;

import helpdesk.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game's Android layer under Robolectric and does Unity's part: the host creates the
 * launcher activity, then the game calls a few plugin entry points. Each message the game would
 * receive is printed ("UnitySendMessage ...").
 *
 * Run: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void playTheGame() throws Exception {
        HCFrameworkUnityPlayerActivity game = Robolectric.buildActivity(HCFrameworkUnityPlayerActivity.class).setup().get();
        System.out.println("Launcher started: " + game.getClass().getSimpleName());

        // Each plugin is reached through a static entry point, the way the game calls them.
        PermissionHelper.checkNotificationPermission();
        LocalNotificationPlugin.registerChannels();
        LocalNotificationPlugin.add(3600, "Harvest", "Your crops are ready", "farm", 0);
        VibrationPlugin.createOneShot(80, 128);
        KaCrashLogger.addTestCrashLog("example crash log");
        KaCrashLogger.sendQueuedLogs();
        UmpPlugin.requestConsent();

        IapPlugin.initBilling("coins_small", "remove_ads", "vip_monthly", "", "");
        // Runs what initBilling posted to the main looper, so prices are loaded before one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("coins_small costs " + IapPlugin.getLocalizedPriceText("coins_small"));
        IapPlugin.buyProduct("coins_small");
        shadowOf(Looper.getMainLooper()).idle();

        int port;
        // Binding port 0 lets the OS pick a free port; the socket closes at the end of the try
        // block, so the helpdesk server can bind the same number.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HelpdeskServer helpdesk = new HelpdeskServer(port);
        helpdesk.start();
        // Set before init so the client's requests go to the local server.
        ServerApiHelper.getInstance().setCustomServerUrl(helpdesk.baseUrl());
        Helpchatter.init(game, "com.alvolor.mylittletown", "local-stand-in-key", "Mayor");
        Helpchatter.tagEvent("example_started");
        // The client's network work runs off the main thread; the sleep gives it time before
        // pending main-looper callbacks are drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Finds this device's record by package name and the client's device id, then counts the
        // events tagged so far.
        System.out.println("Helpdesk has " + helpdesk.device("com.alvolor.mylittletown", Helpchatter.getUDID()).events.size() + " event(s) from this device");
        helpdesk.stop();
    }
}
