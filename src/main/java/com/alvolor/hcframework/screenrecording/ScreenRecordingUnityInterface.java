/*
 * Static bridge from Unity to the recording service through the shared controller
 * RecordingBridge.instance, which holds the context, the service connection and the bound service.
 * startRecording releases any earlier binding, then starts the service in the foreground and binds
 * to it; the other calls reach the service through controller.service.
 */
package com.alvolor.hcframework.screenrecording;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.RecordingBridge;
import unnamed.RecordingServiceController;
import unnamed.SwitchRunnable;

/**
 * Static entry points called from Unity. Apart from startRecording, each acts only while
 * RecordingBridge.instance reports an active service.
 */
public class ScreenRecordingUnityInterface {
    public static void deleteCurrentVideo() {
        RecordingServiceController controller = RecordingBridge.instance;
        if (controller.isActive()) {
            // Stops the service only if a file existed; the binding is released afterwards either
            // way.
            controller.service.deleteVideoFile();
            controller.release();
        }
    }

    public static boolean isDeviceCapableOfRecordingVideo() {
        // Same API 26 threshold that startRecording and the service's onCreate use.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isRecording() {
        RecordingServiceController controller = RecordingBridge.instance;
        if (controller.isActive()) {
            return controller.service.recording;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void pauseRecording() {
        // Delegates straight to the controller. The TargetApi mark matches MediaRecorder.pause and
        // resume, which need API 24.
        RecordingBridge.instance.pause();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void resumeRecording() {
        RecordingBridge.instance.resume();
    }

    public static void saveRecording(String action) {
        RecordingServiceController controller = RecordingBridge.instance;
        if (controller.isActive()) {
            ScreenRecordingService service = controller.service;
            // The work runs on a new thread holding its own service reference; the binding is
            // released right after the thread starts, without waiting for it.
            new Thread(new SwitchRunnable(3, service, action)).start();
            controller.release();
        }
    }

    public static void startRecording() {
        RecordingServiceController controller = RecordingBridge.instance;
        // Below API 26 nothing starts and no error goes to Unity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = controller.context;
        if (context != null) {
            controller.release();
            // The context is read again after release, and the start is skipped if it is null by
            // then.
            if (controller.context != null) {
                // The same intent both starts and binds the service.
                Intent intent = new Intent(controller.context, ScreenRecordingService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    controller.context.startForegroundService(intent);
                } else {
                    controller.context.startService(intent);
                }
                // BIND_AUTO_CREATE creates the service if needed, and the controller's connection
                // receives the binder.
                controller.context.bindService(intent, controller.connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    public static void stopRecording() {
        RecordingServiceController controller = RecordingBridge.instance;
        if (controller.isActive()) {
            // Passing true sends the file path to Unity; unlike save and delete, the binding is
            // kept.
            controller.service.stopRecording(true);
        }
    }
}
