package com.alvolor.hcframework.screenrecording;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.AndroidCompat;
import unnamed.RecordingBridge;
import unnamed.RecordingServiceController;
import unnamed.ServiceConnectionAdapter;
import unnamed.SwitchRunnable;

/**
 * Static entry points called from Unity. Apart from startRecording, each acts only while
 * RecordingBridge.controller reports an active service.
 */
public class ScreenRecordingUnityInterface {
    public static void deleteCurrentVideo() {
        RecordingServiceController controller = RecordingBridge.controller;
        if (controller.isActive()) {
            ((ScreenRecordingService) controller.service).deleteVideoFile();
            // The service is used before the controller is released.
            controller.release();
        }
    }

    public static boolean isDeviceCapableOfRecordingVideo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isRecording() {
        RecordingServiceController controller = RecordingBridge.controller;
        if (controller.isActive()) {
            return ((ScreenRecordingService) controller.service).recording;
        }
        return false;
    }

    @TargetApi(24)
    public static void pauseRecording() {
        RecordingBridge.controller.pause();
    }

    @TargetApi(24)
    public static void resumeRecording() {
        RecordingBridge.controller.resume();
    }

    public static void saveRecording(String action) {
        RecordingServiceController controller = RecordingBridge.controller;
        if (controller.isActive()) {
            ScreenRecordingService service = (ScreenRecordingService) controller.service;
            // The save runs on a new thread. The controller is released at once, without waiting
            // for that thread.
            new Thread(new SwitchRunnable(3, service, action)).start();
            controller.release();
        }
    }

    public static void startRecording() {
        RecordingServiceController controller = RecordingBridge.controller;
        // Recording needs API 26 or later; below that the call returns silently.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        Context context = (Context) controller.context;
        if (context != null) {
            // Any current binding is released before a new service is started and bound. The
            // context is then read again.
            controller.release();
            if (((Context) controller.context) != null) {
                // The same intent both starts and binds the service; flag 1 on bindService is
                // Context.BIND_AUTO_CREATE.
                Intent intent = new Intent((Context) controller.context, ScreenRecordingService.class);
                Context serviceContext = (Context) controller.context;
                if (Build.VERSION.SDK_INT >= 26) {
                    AndroidCompat.startForegroundService(serviceContext, intent);
                } else {
                    serviceContext.startService(intent);
                }
                ((Context) controller.context).bindService(intent, (ServiceConnectionAdapter) controller.connection, 1);
            }
        }
    }

    public static void stopRecording() {
        RecordingServiceController controller = RecordingBridge.controller;
        if (controller.isActive()) {
            ((ScreenRecordingService) controller.service).stopRecording(true);
        }
    }
}
