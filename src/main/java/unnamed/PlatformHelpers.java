/*
 * Static one-line wrappers around Android framework calls: the notification delegate, blend-mode
 * color filters, codec performance points, the force-dark flag and surface transactions. No method
 * keeps state.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.MediaCodecInfo;
import android.view.SurfaceControl;
import android.view.View;

public abstract class PlatformHelpers {

   public static void clearNotificationDelegate(NotificationManager manager) {
      // Passing null removes any delegate package set earlier for this app's notifications.
      manager.setNotificationDelegate(null);
   }

   public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode mode) {
      return new BlendModeColorFilter(color, mode);
   }

   public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
      return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
   }

   public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
      // Builds the same point as createPerformancePoint(1280, 720, 60).
      return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
   }

   public static void disableForceDark(View view) {
      view.setForceDarkAllowed(false);
   }

   public static SurfaceControl.Transaction newSurfaceTransaction() {
      return new SurfaceControl.Transaction();
   }

   public static void noOp() {
   }

   public static void setGmsNotificationDelegate(NotificationManager manager) {
      // The package string names which package may post notifications on this app's behalf.
      manager.setNotificationDelegate("com.google.android.gms");
   }
}
