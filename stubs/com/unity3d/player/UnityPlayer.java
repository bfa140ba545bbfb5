// Stand-in for Unity's UnityPlayer (the Unity engine is not rebuilt here): it holds the current
// activity and records each message that the plugins send to the game, printing it as it comes.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent so far, as {gameObject, method, argument}. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, argument});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
