package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;

/**
 * One ServiceConnection shared by several owners; kind picks which cast and handling both
 * callbacks apply to target.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {
  // Selects how the target object is treated: 0, 1, 2, or any other value.
  public final int kind;
  /**
   * Must match kind, or the casts in both callbacks throw ClassCastException.
   */
  public final Object target;

  public ServiceConnectionAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    switch (this.kind) {
      case 0: {
        // Casting the binder only works when the service runs in this process and hands back a
        // ServiceBinder.
        ServiceBinder serviceBinder = (ServiceBinder) binder;
        RecordingServiceController self = (RecordingServiceController) this.target;
        ScreenRecordingService service = serviceBinder.service;
        self.service = service;
        self.bound = true;
        // An existing projection lets capture start at once on the main thread; otherwise the user
        // must grant it first.
        if (service.mediaProjection != null) {
          new ScreenRecordingHandler(service, Looper.getMainLooper(), 0, null).obtainMessage().sendToTarget();
        } else {
          // The context must be an Activity, since the permission prompt returns its result there
          // under request code 1.
          Activity activity = (Activity) self.context;
          MediaProjectionManager projectionManager = service.projectionManager;
          Intent intent = projectionManager.createScreenCaptureIntent();
          activity.startActivityForResult(intent, 1);
        }
        break;
      }
      case 1: {
        LoggedHandlerHolder self2 = (LoggedHandlerHolder) this.target;
        self2.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        ConnectedRunnable runnable = new ConnectedRunnable(this, binder);
        // The work is handed to the handler rather than done inside the binding callback.
        self2.handler().post(runnable);
        break;
      }
      case 2: {
        // Level 4 is Log.INFO; the check skips building the message when that level is off.
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
          String message = "onServiceConnected: ".concat(String.valueOf(name));
          Log.i("ServiceConnMgrImpl", message);
        }
        TaskQueue queue = (TaskQueue) this.target;
        queue.enqueue(new ConnectionTask(this, binder, 27, false));
        break;
      }
      default: {
        LoggedHandlerHolderAlt self3 = (LoggedHandlerHolderAlt) this.target;
        self3.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
        ConnectedTask task = new ConnectedTask(this, binder);
        self3.handler().post(task);
      }
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    switch (this.kind) {
      case 0: {
        RecordingServiceController self = (RecordingServiceController) this.target;
        // Reset together so neither field is left showing a connection that is gone.
        self.service = null;
        self.bound = false;
        break;
      }
      case 1: {
        LoggedHandlerHolder self2 = (LoggedHandlerHolder) this.target;
        self2.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        DisconnectedRunnable runnable = new DisconnectedRunnable(this, 1);
        self2.handler().post(runnable);
        break;
      }
      case 2: {
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
          String message = "onServiceDisconnected: ".concat(String.valueOf(name));
          Log.i("ServiceConnMgrImpl", message);
        }
        TaskQueue queue = (TaskQueue) this.target;
        queue.enqueue(new DisconnectTask(this, 29));
        break;
      }
      default: {
        LoggedHandlerHolderAlt self3 = (LoggedHandlerHolderAlt) this.target;
        self3.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        DisconnectRunnable runnable2 = new DisconnectRunnable(this, 1);
        self3.handler().post(runnable2);
      }
    }
  }
}
