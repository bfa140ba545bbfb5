/*
 * Relays bind and unbind callbacks for a service onto a target object, choosing the handling by
 * kind. For kind 0 the target is a RecordingServiceController: connecting stores the recording
 * service and marks it bound, then either posts a message to a main-looper handler when a media
 * projection already exists or asks the user for capture permission; disconnecting clears both
 * fields. Any other kind is ignored by both callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Looper;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;
import com.alvolor.hcframework.utils.Utilities;

/**
 * The ServiceConnection of the screen-recording controller; kind 0 is the only kind the program
 * uses.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {
  // Selects how the target object is treated.
  public final int kind;
  public final Object target;

  public ServiceConnectionAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    switch (this.kind) {
      case 0: {
        // Assumes the binder is the service's own ServiceBinder; any other binder makes this cast
        // throw.
        ServiceBinder serviceBinder = (ServiceBinder) binder;
        RecordingServiceController self = (RecordingServiceController) this.target;
        ScreenRecordingService service = serviceBinder.service;
        self.service = service;
        self.bound = true;
        if (service.mediaProjection != null) {
          // An existing projection skips the permission prompt, and the handler's message runs on
          // the main thread.
          new ScreenRecordingHandler(service, Looper.getMainLooper(), 0, null).obtainMessage().sendToTarget();
        } else {
          // The prompt is started on the Unity activity, whose result reaches
          // HCFramework.onActivityResult under request code 1.
          Activity activity = Utilities.getInstance().getUnityActivity();
          MediaProjectionManager projectionManager = service.projectionManager;
          Intent intent = projectionManager.createScreenCaptureIntent();
          activity.startActivityForResult(intent, 1);
        }
        break;
      }
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    switch (this.kind) {
      case 0: {
        RecordingServiceController self = (RecordingServiceController) this.target;
        self.service = null;
        self.bound = false;
        break;
      }
    }
  }
}
