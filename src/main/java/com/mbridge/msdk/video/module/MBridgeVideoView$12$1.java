/*
 * Click listener for the enclosing video view: it stamps b_3 with the click source, then calls one
 * of two static accessors on the outer MBridgeVideoView depending on b_3's reward template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class MBridgeVideoView$12$1 extends a_2 {
   final MBridgeVideoView$12 outer;

   MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
      this.outer = outer;
   }

   protected final void onNoDoubleClick(View view) {
      // click source: 1 for a text view, 2 otherwise
      if (view instanceof TextView) {
         this.outer.this$0.b_3.setTriggerClickSource(1);
      } else {
         this.outer.this$0.b_3.setTriggerClickSource(2);
      }

      // A null template mode skips f() and takes the "video_play_click" branch.
      if(this.outer.this$0.b_3.getRewardTemplateMode() != null && this.outer.this$0.b_3.getRewardTemplateMode().f() == 902) {
         MBridgeVideoView.access$37500(this.outer.this$0);
      } else {
         MBridgeVideoView.access$37000(this.outer.this$0, "video_play_click");
      }
   }
}
