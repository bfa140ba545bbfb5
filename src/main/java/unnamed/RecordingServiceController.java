package unnamed;

import android.content.Context;
import android.os.Build;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;

/**
 * Binds ScreenRecordingService and acts on it while bound. HCFramework sets context (the
 * application context) and forwards the activity's lifecycle here.
 */
public final class RecordingServiceController {
    public Context context;
    public ScreenRecordingService service;
    public boolean bound;
    public final ServiceConnectionAdapter connection = new ServiceConnectionAdapter(this, 0);

    /** Recording needs API 26, a context and a bound service. */
    public boolean isActive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null && bound;
    }

    /** Ends the service and unbinds it. */
    public void release() {
        if (!bound) {
            return;
        }
        service.stopServiceSafely();
        context.unbindService(connection);
        bound = false;
    }

    public void pause() {
        if (isActive()) {
            service.pauseScreenRecording();
        }
    }

    public void resume() {
        if (isActive()) {
            service.resumeScreenRecording();
        }
    }

    /** The game left the screen: the recording pauses, so nothing else is captured. */
    public void activityPause() {
        pause();
    }

    public void activityResume() {
        resume();
    }

    public void activityDestroy() {
        release();
    }
}
