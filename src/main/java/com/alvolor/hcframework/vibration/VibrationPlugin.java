/*
 * Wraps the Android system vibrator behind one shared instance so callers can use static methods.
 * init must run first: it fetches the vibrator service from the application context held by
 * Utilities, and until that succeeds the vibrator field stays null and each static method would
 * fail on it. The playback methods use VibrationEffect on API 26 and later, keeping the last
 * effect built, and fall back to the older vibrate overloads below that.
 */
package com.alvolor.hcframework.vibration;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.alvolor.hcframework.utils.Utilities;

import unnamed.VibrationPluginHolder;

public class VibrationPlugin {
    public static VibrationPlugin getInstance () {
        return VibrationPluginHolder.INSTANCE;
    }

    public Vibrator vibrator;
    public VibrationEffect vibrationEffect;

    /**
     * On a null context this only logs and returns, leaving vibrator unset.
     */
    public void init () {
        Context context = Utilities.getInstance().getApplicationContext();
        if (context == null) {
            Log.e("HCFramework", "VibrationPlugin.init: Error! context = null");
            return;
        }
        this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static boolean hasVibrator () {
        return getInstance().vibrator.hasVibrator();
    }
    public static void cancel () {
        getInstance().vibrator.cancel();
    }

    public static void createOneShot (long milliseconds, int amplitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getInstance().vibrationEffect = VibrationEffect.createOneShot(milliseconds, amplitude);
            getInstance().vibrator.vibrate(getInstance().vibrationEffect);
        } else {
            getInstance().vibrator.vibrate(milliseconds);
        }
    }

    /**
     * repeat is the index in timings where the pattern loops, or -1 to play once; timings {0, 200,
     * 100} waits 0 ms, vibrates 200 ms, then pauses 100 ms.
     */
    public static void createWaveform (long[] timings, int repeat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getInstance().vibrationEffect = VibrationEffect.createWaveform(timings, repeat);
            getInstance().vibrator.vibrate(getInstance().vibrationEffect);
        } else {
            getInstance().vibrator.vibrate(timings, repeat);
        }
    }

    /**
     * On API 26 and later, amplitudes must have the same length as timings.
     */
    public static void createWaveform (long[] timings, int[] amplitudes, int repeat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getInstance().vibrationEffect = VibrationEffect.createWaveform(timings, amplitudes, repeat);
            getInstance().vibrator.vibrate(getInstance().vibrationEffect);
        } else {
            // Amplitudes are not supported before API 26
            getInstance().vibrator.vibrate(timings, repeat);
        }
    }
}
