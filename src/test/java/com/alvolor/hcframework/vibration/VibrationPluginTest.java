/*
 * Checks that VibrationPlugin reaches the system Vibrator, as seen through its shadow. A one-shot
 * effect vibrates for the given 120 ms. A waveform with timings, amplitudes and repeat -1 records
 * no repetition, and cancel stops the vibration.
 */
package com.alvolor.hcframework.vibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class VibrationPluginTest extends AppTest {
    @Test
    public void effectsReachTheSystemVibrator() {
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Vibrator.class));
        assertTrue(VibrationPlugin.hasVibrator());

        // 120 is the duration in milliseconds that the shadow reports; the second argument, 80, is
        // not checked here.
        VibrationPlugin.createOneShot(120, 80);
        assertTrue(vibrator.isVibrating());
        assertEquals(120, vibrator.getMilliseconds());

        VibrationPlugin.createWaveform(new long[]{0, 50, 30, 50}, new int[]{0, 255, 0, 128}, -1);
        assertEquals(-1, vibrator.getRepeat());
        VibrationPlugin.cancel();
        assertTrue(vibrator.isCancelled());
    }
}
