/*
 * Sets up the whole recording in one try block when a message reaches the handler, writing the
 * projection, output file, recorder, surface and virtual display into the service's fields; any
 * exception resets the service and sends an error to Unity.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;

import java.io.File;

/**
 * Starts the capture on the looper it is given: takes the MediaProjection from the consent result
 * (unless the service already holds one), prepares the MediaRecorder for a file in the service's
 * video folder, mirrors the screen into it and starts recording. A failure goes to Unity.
 */
public final class ScreenRecordingHandler extends Handler {
    public final ScreenRecordingService service;
    public final int resultCode;
    public final Intent data;

    public ScreenRecordingHandler(ScreenRecordingService service, Looper looper, int resultCode, Intent data) {
        super(looper);
        this.service = service;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void handleMessage(Message message) {
        ScreenRecordingService service = this.service;
        try {
            if (service.mediaProjection == null) {
                service.mediaProjection = service.projectionManager.getMediaProjection(resultCode, data);
                // Passing this handler makes the projection's stop callback run on the same looper
                // as this setup.
                service.mediaProjection.registerCallback(service.projectionCallback, this);
            }
            String directory = ScreenRecordingService.getVideoFileDirectory();
            // With no folder the method returns quietly: no recorder is made and Unity gets no
            // error.
            if (directory == null || directory.isEmpty()) {
                return;
            }
            new File(directory).mkdirs();
            service.outputFile = new File(directory, "ScreenRecording_" + System.currentTimeMillis() + ".mp4");
            boolean withAudio = service.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;

            MediaRecorder recorder = new MediaRecorder();
            service.mediaRecorder = recorder;
            if (withAudio) {
                // MediaRecorder needs its sources set before the output format, and the format
                // before the file, size and encoders; the microphone is added only when
                // RECORD_AUDIO is granted.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(service.outputFile.getAbsolutePath());
            // Encoders want even sizes.
            int width = service.screenWidth & ~1;
            // Clearing the lowest bit rounds each side down to even, so 1081 x 2401 becomes 1080 x
            // 2400.
            int height = service.screenHeight & ~1;
            recorder.setVideoSize(width, height);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // The bit rate grows with the frame area: 5 * 1080 * 2400 = 12,960,000 bits per
            // second.
            recorder.setVideoEncodingBitRate(5 * width * height);
            recorder.setVideoFrameRate(30);
            recorder.prepare();
            service.prepared = true;

            // The recorder's input surface exists only after prepare, and the virtual display must
            // mirror the screen into it before start begins encoding.
            service.surface = recorder.getSurface();
            service.virtualDisplay = service.mediaProjection.createVirtualDisplay("ScreenRecording", width, height,
                    service.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, service.surface, null, null);
            recorder.start();
            service.paused = false;
            service.recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The service is reset before the error message goes to Unity.
            ScreenRecordingService.resetRecording(service);
            ScreenRecordingService.sendErrorToUnity("Failed to start recording: " + e.getMessage());
        }
    }
}
