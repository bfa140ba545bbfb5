/*
 * A Unity player activity that passes each lifecycle, intent, activity-result and
 * permission-result callback on to HCFramework. Each override calls super first and then notifies
 * HCFramework.
 */
package com.alvolor.unity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.alvolor.hcframework.HCFramework;

public class HCFrameworkUnityPlayerActivity extends MessagingUnityPlayerActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent is forwarded on creation, and onNewIntent forwards each intent that
        // arrives while the activity is already running.
        HCFramework.onCreateActivity(this, this.getIntent());
    }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      HCFramework.onNewIntent(this,intent);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      HCFramework.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Permission results are forwarded here, after super has run, for the HCFramework handler to
      // process.
      HCFramework.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void onPause() {
      super.onPause();
      HCFramework.onActivityPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      HCFramework.onActivityResume();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      HCFramework.onActivityDestroy();
   }
}
