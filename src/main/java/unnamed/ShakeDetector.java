/*
 * Each sensor event updates three floats that carry state from one event to the next; callback
 * must be set before events arrive.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a shake from the accelerometer: the change of the acceleration's magnitude, smoothed, over
 * SHAKE_THRESHOLD (m/s²) is a shake.
 */
public final class ShakeDetector implements SensorEventListener {
    public static final float SHAKE_THRESHOLD = 12f;

    public ShakeCallback callback;
    public Sensor sensor;
    public SensorManager sensorManager;
    public float acceleration;
    public float currentAcceleration;
    public float lastAcceleration;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        lastAcceleration = currentAcceleration;
        currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
        // The old value keeps 90% and adds the change in magnitude. Example: from 0, a first
        // reading of 9.81 gives 9.81, under 12; a jump to 25 then gives 8.83 + 15.19 = 24.02,
        // which is a shake.
        acceleration = acceleration * 0.9f + (currentAcceleration - lastAcceleration);
        if (acceleration > SHAKE_THRESHOLD) {
            acceleration = 0f;
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
