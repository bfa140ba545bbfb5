/*
 * Turns a device shake into a bug-report prompt, a screenshot prompt, or both, for the activity
 * that is currently tracked. One shared instance comes from ShakeHelperHolder; setContext must run
 * before the features are enabled, because initSensorListener creates the sensor manager and
 * ShakeDetector only once an application context is present. updateSensorRegistration keeps the
 * accelerometer listener attached only while a feature is enabled and activateShake has been
 * called, and detaches it otherwise. On a shake, ShakeCallback leads to handleShake, which shows
 * the report UI and requests a screenshot whose bytes come back through onUnityScreenshotReady.
 * Whether the activity is a FragmentActivity decides, through usesFragmentManager, between showing
 * fragments and posting dialog runnables to the UI thread.
 */
package com.alvolor.helpchatter.shake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alvolor.helpchatter.Helpchatter;

import java.lang.ref.WeakReference;

import unnamed.PrefsManager;
import unnamed.ScreenshotCallback;
import unnamed.ScreenshotConfig;
import unnamed.ScreenshotDialogs;
import unnamed.ScreenshotFragments;
import unnamed.ScreenshotQuality;
import unnamed.ScreenshotRunnable;
import unnamed.ServiceLocator;
import unnamed.ShakeCallback;
import unnamed.ShakeDetector;
import unnamed.ShakeHelperHolder;
import unnamed.ShakeReportDialog;
import unnamed.ShakeReportFragment;
import unnamed.ShakeReportRunnable;

public class ShakeHelper {
    public Context appContext;
    public boolean screenshotEnabled;
    public boolean reportEnabled;
    /**
     * True once the detector and sensor manager have been created, not once the listener is
     * attached; the attachment is tracked by shakeDetector.sensor being non-null.
     */
    public boolean sensorRegistered = false;
    public boolean shakeActive = false; // Track if shake is activated
    public SensorManager sensorManager;
    public ShakeDetector shakeDetector;
    /**
     * Held weakly so the helper does not keep a finished activity in memory.
     */
    public WeakReference<Activity> activityRef;
    public FragmentManager fragmentManager;
    public boolean usesFragmentManager;
    /**
     * Shared across calls; recycleScreenshot releases it.
     */
    public static Bitmap screenshotBitmap;

    public static ShakeHelper getInstance() {
        return ShakeHelperHolder.instance;
    }

    public void setContext(Context context) {
        // The application context is stored, which outlives any single activity.
        appContext = context.getApplicationContext();
    }

    public void setActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            } else {
                fragmentManager = null;
            }
        } else {
            activityRef = null;
            fragmentManager = null;
        }
        // Fixed at the time the activity is set; every later display path reads this flag.
        usesFragmentManager = (fragmentManager != null);
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        // If setContext has not run yet, initSensorListener returns early and the detector stays
        // uncreated; updateSensorRegistration then does nothing.
        if (!sensorRegistered && reportEnabled) {
            initSensorListener();
        }
        updateSensorRegistration();
    }

    public void setScreenshotEnabled(boolean screenshotEnabled) {
        this.screenshotEnabled = screenshotEnabled;
        if (!sensorRegistered && screenshotEnabled) {
            initSensorListener();
        }
        updateSensorRegistration();
    }

    /**
     * Enabling a feature alone does not attach the accelerometer; this flag must also be true.
     */
    public void activateShake() {
        shakeActive = true;
        updateSensorRegistration();
    }

    public final void initSensorListener() {
        // These guards make repeated calls harmless, so the detector and its callback are created
        // at most once.
        if (sensorRegistered || appContext == null) return;
        if (sensorManager != null || shakeDetector != null) return;
        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector();
        shakeDetector.callback = new ShakeCallback(this, 21);
        sensorRegistered = true;
    }

    public final void updateSensorRegistration() {
        // Without a detector there is nothing to attach or detach.
        if (!sensorRegistered) return;
        if ((screenshotEnabled || reportEnabled) && shakeActive) {
            // A non-null sensor means the listener is already attached, which prevents registering
            // it twice.
            if (shakeDetector.sensor == null) {
                shakeDetector.sensorManager = sensorManager;
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                shakeDetector.sensor = accelerometer;
                // On a device without an accelerometer, nothing is registered and the sensor stays
                // null, so each later call tries the lookup again.
                if (accelerometer != null) {
                    sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    // The readings restart from rest, with both stored magnitudes at Earth gravity
                    // and no acceleration above it.
                    shakeDetector.acceleration = 0.0F;
                    shakeDetector.currentAcceleration = SensorManager.GRAVITY_EARTH;
                    shakeDetector.lastAcceleration = SensorManager.GRAVITY_EARTH;
                }
            }
        } else {
            Sensor sensor = shakeDetector.sensor;
            if (sensor != null) {
                SensorManager detectorSensorManager = shakeDetector.sensorManager;
                if (detectorSensorManager != null) {
                    // The listener is detached and both detector fields are cleared, so a later
                    // activation can attach it again.
                    detectorSensorManager.unregisterListener(shakeDetector, sensor);
                    shakeDetector.sensorManager = null;
                    shakeDetector.sensor = null;
                }
            }
        }
    }

    public final Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public final void captureScreenshotFromActivity(Activity activity, Bitmap bitmap) {
        // A finishing or destroyed activity cannot host a dialog, so the capture is logged as
        // failed and dropped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Helpchatter.getInstance().logError("Helpchatter capture screen failed. No activity data!");
            return;
        }
        if (usesFragmentManager) {
            ScreenshotFragments.show(activity, fragmentManager, bitmap);
        } else {
            activity.runOnUiThread(new ScreenshotRunnable(activity, bitmap, 1));
        }
    }

    public static void recycleScreenshot() {
        if (screenshotBitmap != null) {
            // The reference is cleared after recycling, so a second call skips the recycled
            // bitmap.
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
    }

    public static void showShakeReportDialog(Activity activity) {
        // The static shown flag stops a second report dialog from opening, and the preference,
        // which is true when absent, lets the user turn the prompt off.
        if (!ShakeReportDialog.shown && activity != null && PrefsManager.preferences.getBoolean("hcShakeReportToggle", true)) {
            ShakeReportDialog.dialog = new ShakeReportDialog(activity, 1);
            ShakeReportDialog.dialog.show();
            ShakeReportDialog.shown = true;
        }
    }

    public static void showScreenshotDialog(Activity activity, Bitmap bitmap) {
        ScreenshotDialogs.show(activity, bitmap);
    }

    public static void showScreenshotDialogCompat(Activity activity, Bitmap bitmap) {
        ScreenshotDialogs.show(activity, bitmap);
    }

    public final void handleShake() {
        // Shakes are ignored until a context exists and activateShake has been called.
        if (appContext == null || !shakeActive) return;

        Activity activity = getActivity();
        if (activity == null) return;

        if (reportEnabled) {
            if (usesFragmentManager) {
                // The fragment path uses the same shown flag and preference check as
                // showShakeReportDialog.
                if (!ShakeReportFragment.shown && PrefsManager.preferences.getBoolean("hcShakeReportToggle", true)) {
                    new ShakeReportFragment().show(fragmentManager, "hcShakeReport");
                    ShakeReportFragment.shown = true;
                }
            } else {
                activity.runOnUiThread(new ShakeReportRunnable(activity, 1));
            }
        }

        if (screenshotEnabled) {
            ScreenshotQuality quality = ScreenshotConfig.quality;
            View decorView = activity.getWindow().getDecorView();
            int width = decorView.getWidth();
            int height = decorView.getHeight();
            long memoryLimitBytes;
            // The size estimate caps the width at 512 pixels, scales the height to match and
            // assumes 4 bytes per pixel. For a 1080x1920 window: floor(512 / 1080 * 1920) = 910,
            // and 512 * 910 * 4 = 1,863,680 bytes. A window that has not been laid out yet, with
            // width 0, gives 0.
            if (width > 512) {
                int scaledHeight = (int) Math.floor(512.0 / width * height);
                memoryLimitBytes = (long) 512 * scaledHeight * 4L;
            } else {
                memoryLimitBytes = (long) width * height * 4L;
            }
            long qualityFactor = quality.factor;
            memoryLimitBytes = qualityFactor * memoryLimitBytes;
            // The threshold is the estimate multiplied by the quality factor, plus half again; for
            // factor 1 in the example above that is 2,795,520 bytes.
            long threshold = memoryLimitBytes + memoryLimitBytes / 2L;

            // The capture is asynchronous; ScreenshotCallback receives the result together with
            // the activity that was current at the time of the shake.
            ServiceLocator.localizationManager.captureScreenshot(appContext, threshold, new ScreenshotCallback(this, activity));
        }
    }

    public void onUnityScreenshotReady(byte[] imageBytes) {
        if (imageBytes == null || imageBytes.length == 0) {
            Helpchatter.getInstance().logError("Helpchatter capture screen failed. No imageBytes data!");
            return;
        }

        // decodeByteArray returns null for bytes it cannot decode, and in that case no screenshot
        // UI is shown.
        Bitmap screenshot = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        Activity activity = getActivity();
        if (activity != null && screenshot != null) {
            if (usesFragmentManager) {
                ScreenshotFragments.show(activity, fragmentManager, screenshot);
            } else {
                activity.runOnUiThread(new ScreenshotRunnable(activity, screenshot, 0));
            }
        }
    }

    public void stopShakeReporting() {
        shakeActive = false;
        updateSensorRegistration();
        // Only the dialog path is torn down here; fragments that are already showing are left
        // alone.
        if (!usesFragmentManager) {
            if (screenshotEnabled) {
                if (ScreenshotDialogs.dialog != null && ScreenshotDialogs.dialog.isShowing()) {
                    ScreenshotDialogs.dialog.dismiss();
                }
                // The static references are cleared even when the dialog was not visible, so no
                // stale dialog is reused.
                ScreenshotDialogs.dialog = null;
                ScreenshotDialogs.dialogShowing = false;
            }
            if (reportEnabled) {
                Dialog dialog = ShakeReportDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    ShakeReportDialog.dialog.dismiss();
                }
                ShakeReportDialog.dialog = null;
            }
        }
    }
}
