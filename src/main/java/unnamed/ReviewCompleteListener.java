/*
 * Receives the result of a review-info request; on success it launches the review flow over the
 * stored activity with that ReviewInfo, and on failure it only logs the error.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b;

/** When the review request has its answer, launches the review flow over the activity. */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final int kind;
    public final b reviewManager;
    public final Activity activity;

    public ReviewCompleteListener(int kind, b reviewManager, Activity activity) {
        this.kind = kind;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // A failed request logs the exception's message under the HCFramework tag and returns, so
        // no review flow starts.
        if (!task.isSuccessful()) {
            Log.e("HCFramework", "GoogleInAppReviews: " + task.getException().getMessage());
            return;
        }
        reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
    }
}
