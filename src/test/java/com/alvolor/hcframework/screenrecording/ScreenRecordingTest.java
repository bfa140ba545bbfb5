/*
 * Exercises screen recording as Unity sees it: ScreenRecordingUnityInterface and
 * ScreenRecordingHandler forward calls to ScreenRecordingService. The test creates that service
 * itself and registers it as the binder returned for bindService, and the controller's bound flag
 * shows whether the service is held. Setup starts a recording request, which binds the service and
 * asks for capture consent with request code 1 on the Unity activity. Robolectric provides no
 * MediaProjection, so no real capture starts; recordingStarted puts the service into its recording
 * state by hand. Pause, resume, stop, save and delete are then checked through the callbacks sent
 * to Unity.
 */
package com.alvolor.hcframework.screenrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;

import com.alvolor.hcframework.HCFramework;
import com.alvolor.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.RecordingBridge;
import unnamed.RecordingServiceController;

public class ScreenRecordingTest extends AppTest {
    /**
     * The service created in setup; tests read and set its package-visible fields directly.
     */
    private ScreenRecordingService service;
    /**
     * A static shared controller that outlives a single test, so its bound flag is cleared before
     * each one.
     */
    private final RecordingServiceController controller = RecordingBridge.instance;

    @Before
    public void bindTheService() {
        HCFramework.enableScreenRecording(true);
        controller.bound = false;
        service = Robolectric.buildService(ScreenRecordingService.class).create().get();
        // This maps the service's component to its binder, so the bind made by startRecording
        // connects to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecordingService.class), service.binder);
        ScreenRecordingUnityInterface.startRecording();
        // Runs the main looper so the bind and consent request posted by startRecording take
        // effect before each test body.
        idle();
    }

    /** What the capture would have started; the host has no MediaProjection to record from. */
    private File recordingStarted() throws Exception {
        // The file goes under the service's own video directory so that stop, save and delete act
        // on it.
        File file = new File(ScreenRecordingService.getVideoFileDirectory(), "capture.mp4");
        file.getParentFile().mkdirs();
        // A few bytes are enough to make the file exist and be movable; the content is never read.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        MediaRecorder recorder = new MediaRecorder();
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        service.mediaRecorder = recorder;
        service.outputFile = file;
        // These three fields are what the service reads as an active recording.
        service.recording = true;
        return file;
    }

    private static List<String> waitFor(String method) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, about two seconds in all, and returns whatever has
        // arrived, which may still be empty.
        for (int i = 0; i < 100 && sent(method).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return sent(method);
    }

    @Test
    public void startingBindsTheServiceAndAsksForConsentOnTheUnityActivity() {
        assertTrue(controller.isActive());
        assertEquals(ScreenRecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The consent prompt is an activity started for result with request code 1, matching the
        // onActivityResult calls in the tests.
        assertEquals(1, shadowOf(launcher.get()).getNextStartedActivityForResult().requestCode);

        // Consent given: Unity hears "true" and the capture starts on the main looper; this host
        // hands out no MediaProjection, so the start ends in the error report.
        launcher.get().onActivityResult(1, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Collections.singletonList("true"), sent("OnScreenStartRecordingPromptEnabled"));
        assertEquals(1, sent("OnScreenRecordingError").size());
        assertFalse(ScreenRecordingUnityInterface.isRecording());
    }

    @Test
    public void deniedConsentTearsDownAndLaterCallsDoNothing() throws Exception {
        // A cancelled result with null data reports "false" to Unity and releases the service.
        launcher.get().onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("false"), sent("OnScreenStartRecordingPromptEnabled"));
        assertFalse(controller.bound);

        ScreenRecordingUnityInterface.stopRecording();
        ScreenRecordingUnityInterface.saveRecording("town");
        ScreenRecordingUnityInterface.pauseRecording();
        assertFalse(ScreenRecordingUnityInterface.isRecording());
        assertTrue(ScreenRecordingUnityInterface.isDeviceCapableOfRecordingVideo());
        // The calls after the denial sent nothing more on this callback, so it still holds only
        // the one "false".
        assertEquals(Collections.singletonList("false"), sent("OnScreenStartRecordingPromptEnabled"));
    }

    @Test
    public void pauseResumeStopAndSaveUnderATakenName() throws Exception {
        File file = recordingStarted();
        assertTrue(ScreenRecordingUnityInterface.isRecording());
        ScreenRecordingUnityInterface.pauseRecording();
        assertTrue(service.paused);
        ScreenRecordingUnityInterface.resumeRecording();
        assertFalse(service.paused);

        ScreenRecordingUnityInterface.stopRecording();
        // Stopping reports the recording's path once.
        assertEquals(Collections.singletonList(file.getAbsolutePath()), sent("OnScreenRecordingVideoAvailable"));
        assertFalse(ScreenRecordingUnityInterface.isRecording());

        File taken = new File(file.getParentFile(), "town.mp4");
        // Taking "town.mp4" first forces the save to choose the next free name, "town(1).mp4".
        Files.write(taken.toPath(), new byte[]{9});
        ScreenRecordingUnityInterface.saveRecording("town");
        File saved = new File(file.getParentFile(), "town(1).mp4");
        // The save result is polled rather than read at once, because it arrives later.
        assertEquals(Collections.singletonList(saved.getAbsolutePath()), waitFor("OnScreenRecordingVideoSaved"));
        assertTrue(saved.exists());
        // The recording is moved, not copied: the original file is gone, and the service is
        // released.
        assertFalse(file.exists());
        assertFalse(controller.bound);
    }

    @Test
    public void deleteAndTheLifecycleHooks() throws Exception {
        recordingStarted();
        // Pausing the launcher activity pauses the recording, and resuming it resumes.
        launcher.pause();
        assertTrue(service.paused);
        launcher.resume();
        assertFalse(service.paused);

        // A trim-memory callback stops the recording, which is reported as available once.
        service.onTrimMemory(10);
        assertEquals(1, sent("OnScreenRecordingVideoAvailable").size());
        File file = service.outputFile;
        // Deleting removes the file and releases the service.
        ScreenRecordingUnityInterface.deleteCurrentVideo();
        assertFalse(file.exists());
        assertFalse(controller.bound);

        // Starting again rebinds, and destroying the launcher activity releases the service.
        ScreenRecordingUnityInterface.startRecording();
        idle();
        assertTrue(controller.bound);
        launcher.pause().stop().destroy();
        assertFalse(controller.bound);
    }

    @Test
    public void aFailedSaveKeepsTheRecording() throws Exception {
        File file = recordingStarted();
        // The save into "missing/" fails; the error names the requested path and the recording
        // file is kept.
        ScreenRecordingUnityInterface.saveRecording("missing/town");
        assertEquals(Collections.singletonList("Failed to save file: missing/town"), waitFor("OnScreenRecordingError"));
        assertTrue(file.exists());
    }

    @Test
    public void theHandlerAsksForConsentAndDrivesTheService() throws Exception {
        // The handler path uses the launcher activity as its host after init.
        ScreenRecordingHandler handler = ScreenRecordingHandler.getInstance();
        handler.init(launcher.get());
        handler.startRecording();
        idle();
        assertTrue(handler.canUseRecording());
        // Same consent result as the interface path; again there is no projection, so one error
        // follows.
        handler.onActivityResult(1, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Collections.singletonList("true"), sent("OnScreenStartRecordingPromptEnabled"));
        assertEquals(1, sent("OnScreenRecordingError").size());

        File file = recordingStarted();
        assertTrue(handler.isRecording());
        handler.pauseRecording();
        assertTrue(service.paused);
        handler.resumeRecording();
        assertFalse(service.paused);
        handler.stopRecording();
        assertEquals(Collections.singletonList(file.getAbsolutePath()), sent("OnScreenRecordingVideoAvailable"));
        handler.deleteCurrentVideo();
        assertFalse(file.exists());
        // After the delete, the handler reports recording as unavailable.
        assertFalse(handler.canUseRecording());
    }
}
