package unnamed;

import android.os.Binder;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;

/** Hands the bound ScreenRecordingService to its client in the same process. */
public final class ServiceBinder extends Binder {
    public final ScreenRecordingService service;

    public ServiceBinder(ScreenRecordingService service) {
        this.service = service;
    }
}
