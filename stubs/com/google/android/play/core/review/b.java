// Stand-in for Play Core's in-app review (a Google Play service, not rebuilt here): the review service is there when the Play Store app is installed; a request gives a ReviewInfo at once and the review flow is a plain dialog.
// This is the review manager, under the name the game's code uses.
package com.google.android.play.core.review;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.ReviewManagerImpl;

public class b {
    public final ReviewManagerImpl a;

    public b(ReviewManagerImpl impl) {
        this.a = impl;
    }

    /** Shows the review over the activity; the task completes when the player leaves it. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Enjoying it? Tell others what you think.")
                .setPositiveButton("Submit", null)
                .setNegativeButton("Not now", null)
                .setOnDismissListener(dialog -> done.trySetResult(null))
                .show();
        return done.getTask();
    }
}
