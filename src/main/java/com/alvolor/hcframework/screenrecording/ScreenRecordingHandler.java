/*
 * Drives screen recording from one shared handler: startRecording starts and binds
 * ScreenRecordingService, and once bound either reuses the service's existing media projection or
 * asks the user for screen-capture consent. The consent result comes back through
 * onActivityResult, which reports it to a Unity receiver object and then posts a message to
 * unnamed.ScreenRecordingHandler on the main looper with that result. Stop, pause, resume, save
 * and delete are forwarded to the bound service. They do nothing unless the device is on API 26 or
 * higher, init has supplied a context and the service is bound. Save and delete also stop and
 * unbind the service, so recording again needs a new startRecording.
 */
package com.alvolor.hcframework.screenrecording;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.alvolor.hcframework.utils.PermissionHelper;
import com.alvolor.hcframework.utils.Utilities;
import com.safedk.android.utils.Logger;

import unnamed.ServiceBinder;
import unnamed.SwitchRunnable;

public class ScreenRecordingHandler {
  private static final String TAG = "HCFramework";
  /**
   * Request code for the screen-capture consent prompt; onActivityResult reacts only to results
   * that carry this value.
   */
  private static final int PERMISSION_CODE = 1;
  private static final String UNITY_RECEIVER_OBJECT_NAME = "HCFrameworkReceiver";

  /**
   * Set in onServiceConnected; mBound gates every call that touches screenRecordingService.
   */
  private ScreenRecordingService screenRecordingService;
  private boolean mBound = false;
  /**
   * Must be an Activity, not just any Context: onServiceConnected casts it to Activity to launch
   * the consent prompt, and it is also used to start, bind and unbind the service.
   */
  private Context applicationContext;

  protected ScreenRecordingHandler readResolve() {
    return getInstance();
  }

  private static class SingletonHolder {
    private static final ScreenRecordingHandler s_Instance = new ScreenRecordingHandler();
  }

  public static ScreenRecordingHandler getInstance() {
    return SingletonHolder.s_Instance;
  }

  /**
   * Must run before startRecording; without a context canStartRecording is false and every
   * recording call returns early.
   */
  public void init(Context context) {
    applicationContext = context;
  }

  /**
   * Handles the consent prompt result. A denial reports false and tears down the service started
   * for this attempt. A grant reports true only while still bound, then passes resultCode and data
   * on so the service can build its projection; if the service disconnected meanwhile, the grant
   * is dropped without any message.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(requestCode != PERMISSION_CODE) {
      return;
    }

    if(resultCode != Activity.RESULT_OK) {
      Log.e(TAG, "Screen Cast Permission Denied");
      sendRecordingPermissionUnityMessage(false);
      endRecordingService();
      return;
    }
    if(!mBound) {
      return;
    }
    sendRecordingPermissionUnityMessage(true);
    new unnamed.ScreenRecordingHandler(screenRecordingService, Looper.getMainLooper(), resultCode, data).obtainMessage().sendToTarget();
  }

  /**
   * Forwards runtime permission answers for audio recording and storage to PermissionHelper; an
   * empty grantResults array, as on a cancelled request, counts as denied, and other request codes
   * are ignored.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PermissionHelper.REQUEST_AUDIO_RECORD:
        PermissionHelper.audioRecordingPermissionGranted(
            grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        break;
      case PermissionHelper.REQUEST_WRITE_STORAGE:
        PermissionHelper.storagePermissionGranted(
            grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        break;
    }
  }

  /**
   * Starting the service before binding keeps it running apart from the binding until
   * stopServiceSafely; on API 26+ it is started as a foreground service. Without a context nothing
   * happens.
   */
  private void bindToScreenRecordingServiceAndStartRecording() {
    if(applicationContext == null) {
      return;
    }

    Intent intent = new Intent(applicationContext, ScreenRecordingService.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      applicationContext.startForegroundService(intent);
    }
    else {
      applicationContext.startService(intent);
    }
    applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      ServiceBinder binder = (ServiceBinder) service;
      screenRecordingService = binder.service;
      mBound = true;
      // A projection left from an earlier consent is reused: the message goes out with result code
      // 0 and no data, so the prompt is skipped.
      if (screenRecordingService.mediaProjection != null) {
        new unnamed.ScreenRecordingHandler(screenRecordingService, Looper.getMainLooper(), 0, null).obtainMessage().sendToTarget();
        return;
      }
      // Otherwise asks the user for screen-capture consent; the answer arrives in onActivityResult
      // with PERMISSION_CODE.
      startActivityForResultSafely((Activity) applicationContext,
          screenRecordingService.projectionManager.createScreenCaptureIntent(),
          PERMISSION_CODE);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      mBound = false;
      screenRecordingService = null;
    }
  };

  // Logs the call and skips it when there is no intent to start
  private static void startActivityForResultSafely(Activity activity,
      Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

  public void onDestroy() {
    endRecordingService();
  }

  public void startRecording() {
    if(!canStartRecording()) {
      return;
    }
    //ensure only one recording service is used
    endRecordingService();
    bindToScreenRecordingServiceAndStartRecording();
  }

  public void stopRecording() {
    if(!canUseRecording()) {
      return;
    }

    screenRecordingService.stopRecording(true);
  }

  public void resumeRecording() {
    if(!canUseRecording()) {
      return;
    }

    screenRecordingService.resumeScreenRecording();

  }

  public void pauseRecording() {
    if(!canUseRecording()) {
      return;
    }

    screenRecordingService.pauseScreenRecording();
  }

  /**
   * The save runs on its own thread holding its own reference to the service, while
   * endRecordingService stops and unbinds right after starting it, without waiting for the save to
   * finish.
   */
  public void saveRecording(String filePath) {
    if(!canUseRecording()) {
      return;
    }

    new Thread(new SwitchRunnable(3, screenRecordingService, filePath)).start();
    endRecordingService();
  }

  public void deleteCurrentVideo() {
    if(!canUseRecording()) {
      return;
    }

    // Deletes the current video file, then stops and unbinds the service.
    screenRecordingService.deleteVideoFile();
    endRecordingService();
  }

  /**
   * True only on API 26+ with a context and a bound service; every control method checks it before
   * touching screenRecordingService.
   */
  public boolean canUseRecording() {
    //we need at least api level 26
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return false;
    }

    return applicationContext != null && mBound;
  }

  /**
   * Unlike canUseRecording, no bound service is needed, since starting is what binds it.
   */
  public boolean canStartRecording() {
    //we need at least api level 26
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return false;
    }
    return applicationContext != null;
  }

  public static boolean isDeviceCapableOfVideoRecording() {
    //we need at least api level 26
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  /**
   * Reads the bound service's recording flag; false whenever recording cannot be used.
   */
  public boolean isRecording() {
    if(canUseRecording()) {
      return screenRecordingService.recording;
    }

    return false;
  }


  /**
   * Stops the service and unbinds it. mBound is reset here because unbindService does not call
   * onServiceDisconnected. Without a binding this returns at once, so repeated calls do nothing.
   */
  private void endRecordingService() {
    if(!mBound) {
      return;
    }
    screenRecordingService.stopServiceSafely();
    applicationContext.unbindService(connection);
    mBound = false;
  }

  /**
   * Sends "true" or "false" to the Unity object named by UNITY_RECEIVER_OBJECT_NAME, through its
   * OnScreenStartRecordingPromptEnabled method.
   */
  private void sendRecordingPermissionUnityMessage(boolean permissionStatus) {
    Utilities.getInstance().UnitySendMessage(UNITY_RECEIVER_OBJECT_NAME, "OnScreenStartRecordingPromptEnabled", permissionStatus ? "true" : "false");
  }

}
