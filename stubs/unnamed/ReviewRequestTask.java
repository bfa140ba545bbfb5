// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

/** Asks the review service for a review and completes the request with its ReviewInfo. */
public final class ReviewRequestTask implements Runnable {
    public final ReviewManagerImpl impl;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;

    public ReviewRequestTask(ReviewManagerImpl impl, TaskCompletionSource source, TaskCompletionSource resultSource) {
        this.impl = impl;
        this.source = source;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        ReviewManagerImpl.LOGGER.info("requestInAppReview answered (%s)", new Object[]{impl.packageName});
        resultSource.trySetResult(new ReviewInfo(impl.packageName));
    }
}
