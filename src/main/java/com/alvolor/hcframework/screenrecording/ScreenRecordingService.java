/*
 * Holds the state of a bound screen-recording service (media recorder, virtual display, media
 * projection and output file) and tears it down on stop, memory pressure or destruction. On API
 * 26+ onCreate registers a low-importance notification channel, puts the service in the foreground
 * and caches the projection manager, a projection callback and the real display size and density.
 * stopRecording stops the recorder through stopRecorder, releases the display, recorder and
 * projection in that order, and can report the output file path to Unity. Errors and results reach
 * Unity's "HCFrameworkReceiver" object through UnitySendMessage, and the public recording flag is
 * read by the Unity interface.
 */
package com.alvolor.hcframework.screenrecording;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.alvolor.hcframework.notification.NotificationUtils;
import com.alvolor.hcframework.utils.Utilities;

import java.io.File;

import unnamed.NotificationChannelType;
import unnamed.ProjectionCallback;
import unnamed.ServiceBinder;

public class ScreenRecordingService extends Service {

    /**
     * Returned from onBind to every client and built with a reference to this service.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    public boolean paused;
    /**
     * Cleared by resetRecording and stopRecorder.
     */
    public boolean prepared = false;
    /**
     * Gates stopRecorder, stopRecording, pause and resume; each does nothing while this is false.
     */
    public boolean recording;
    public File outputFile;
    public Surface surface;
    public MediaRecorder mediaRecorder;
    /**
     * Stays 0 below API 26, because onCreate returns before it reads the display metrics.
     */
    public int densityDpi;
    public VirtualDisplay virtualDisplay;
    /**
     * These 720x1280 defaults last only until onCreate stores the real display size on API 26+;
     * below that they are never replaced.
     */
    public int screenHeight = 1280;
    public int screenWidth = 720;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public ProjectionCallback projectionCallback;

    /**
     * Static, so it takes the service explicitly. It releases the recorder and nulls it so the
     * later stop paths skip it, then deletes the output file if it exists; the boolean result of
     * delete is ignored.
     */
    public static void resetRecording(ScreenRecordingService service) {
        service.prepared = false;
        if (service.mediaRecorder != null) {
            service.mediaRecorder.release();
            service.mediaRecorder = null;
        }
        if (service.outputFile != null && service.outputFile.exists()) {
            try {
                service.outputFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the Movies folder under the app's external files directory, or "" when there is no
     * application context. Returns null, after reporting to Unity, when there is no external files
     * directory or external storage is not mounted below API 29. Callers must handle both "" and null.
     */
    public static String getVideoFileDirectory() {
        Context applicationContext = Utilities.getInstance().getApplicationContext();
        if (applicationContext == null) {
            return "";
        }
        File externalFilesDir = applicationContext.getExternalFilesDir("");
        // From API 29 the app-specific external directory is used without checking the storage
        // state; below that the storage must report MEDIA_MOUNTED, and the Movies folder name is
        // appended.
        if (externalFilesDir != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
            String directoryLocation = externalFilesDir.getAbsolutePath() + File.separator + Environment.DIRECTORY_MOVIES;
            Log.d("HCFramework", "ScreenRecording.getVideoFileDirectoryLocation: directory=" + directoryLocation);
            return directoryLocation;
        }
        Log.e("HCFramework", "Failed to get External Storage");
        sendErrorToUnity("Failed to access external storage");
        return null;
    }

    public static void sendErrorToUnity(String error) {
        Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnScreenRecordingError", error);
    }

    /**
     * API 26 is also the level at which onCreate and showNotification act, and stopServiceSafely
     * only leaves the foreground at that level.
     */
    public static boolean supportsBackgroundRecording() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The service is stopped only when a file existed and a delete was attempted; with no file the
     * service keeps running. The delete result is only logged.
     */
    public final void deleteVideoFile() {
        if (this.outputFile != null && this.outputFile.exists()) {
            boolean result = this.outputFile.delete();
            Log.i("HCFramework", "ScreenRecording.deleteCurrentVideoFile: result=" + result);
            stopSelf();
        }
    }

    public final void stopServiceSafely() {
        if (supportsBackgroundRecording()) {
            // Passing true also removes the foreground notification before the service stops
            // itself.
            stopForeground(true);
        }
        stopSelf();
    }

    public final void stopRecorder() {
        if (this.recording) {
            // The flags are cleared before stop() so a repeated call does nothing, even when
            // stop() throws.
            this.recording = false;
            this.prepared = false;
            if (this.mediaRecorder != null) {
                try {
                    this.mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    sendErrorToUnity(e.getLocalizedMessage());
                    deleteVideoFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // reset runs after either outcome and returns the recorder to its idle state
                // before stopRecording releases it.
                this.mediaRecorder.reset();
            }
        }
    }

    public final void stopRecording(boolean sendVideo) {
        if (this.recording) {
            // The recorder is stopped before the virtual display that feeds it is released.
            stopRecorder();
            if (this.virtualDisplay != null) {
                this.virtualDisplay.release();
            }
            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
            }
            this.mediaRecorder = null;
            this.virtualDisplay = null;
            if (this.mediaProjection != null) {
                // The callback is unregistered first, so stopping the projection here does not
                // invoke it.
                this.mediaProjection.unregisterCallback(this.projectionCallback);
                this.mediaProjection.stop();
                this.mediaProjection = null;
            }
            // showNotification calls startForeground again, so the service stays in the foreground
            // until stopServiceSafely runs.
            showNotification("Recording Stopped");
            // The path goes to Unity only when asked and the file still exists; stopRecorder may
            // already have deleted it after a failed stop.
            if (sendVideo) {
                if (this.outputFile != null && this.outputFile.exists()) {
                    Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnScreenRecordingVideoAvailable", this.outputFile.getAbsolutePath());
                }
            }
        }
    }

    /** Pauses a running recording; a paused or stopped one is left as it is. */
    public final void pauseScreenRecording() {
        if (this.recording && !this.paused) {
            // MediaRecorder.pause needs API 24, and mediaRecorder must be non-null whenever
            // recording is true.
            this.mediaRecorder.pause();
            this.paused = true;
        }
    }

    public final void resumeScreenRecording() {
        if (this.recording && this.paused) {
            this.mediaRecorder.resume();
            this.paused = false;
        }
    }

    /**
     * Acts only on API 26+ and with an application context. Every call uses notification id 10, so
     * each message replaces the same foreground notification.
     */
    public final void showNotification(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = Utilities.getInstance().getApplicationContext();
            if (context != null) {
                PendingIntent pendingIntent = NotificationUtils.getInstance().getNotificationPendingIntent(context, "screen_recording", "", 50);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannelType channelType = NotificationChannelType.ScreenRecording;
                NotificationUtils.createNotificationChannel(notificationManager, channelType);
                startForeground(10, NotificationUtils.getNotification(context, "Screen Recording", message, pendingIntent, channelType));
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it, so its state lives only in
        // this running instance.
        return START_NOT_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Below API 26 nothing is set up: the projection manager stays null and the screen size
        // keeps its defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (supportsBackgroundRecording()) {
            NotificationChannelType channelType = NotificationChannelType.ScreenRecording;
            String channelId = NotificationUtils.getChannelId(channelType);
            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel channel = new NotificationChannel(channelId, NotificationUtils.getChannelName(channelType), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // A service started with startForegroundService must call startForeground promptly, or the
        // platform stops the app.
        showNotification("Recording Started");
        this.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.projectionCallback = new ProjectionCallback(this);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.densityDpi = metrics.densityDpi;
        Point size = new Point();
        // getRealSize includes the system bars, so the size is that of the whole display.
        windowManager.getDefaultDisplay().getRealSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
    }

    @Override
    public final void onDestroy() {
        // Passing false ends the recording without sending a path to Unity.
        stopRecording(false);
        stopServiceSafely();
        super.onDestroy();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_LOW ends the recording, and the finished video is still sent to
        // Unity.
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            stopRecording(true);
            stopServiceSafely();
        }
    }
}
