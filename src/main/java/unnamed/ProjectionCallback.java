package unnamed;

import android.media.projection.MediaProjection;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;

/** When the system ends the capture, the recording stops and its video goes to Unity. */
public final class ProjectionCallback extends MediaProjection.Callback {
    public final ScreenRecordingService service;

    public ProjectionCallback(ScreenRecordingService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        service.stopRecording(true);
    }
}
