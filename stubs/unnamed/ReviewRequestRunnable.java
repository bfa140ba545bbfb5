// Stand-in for Play Core's in-app review internals (a Google Play service, not rebuilt here); see com.google.android.play.core.review.b.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Runs a review request on the connection's thread; a failure fails the request's task. */
public final class ReviewRequestRunnable implements Runnable {
    public final ReviewServiceConnection connection;
    public final TaskCompletionSource source;
    public final TaskCompletionSource errorSource;
    public final Runnable request;

    public ReviewRequestRunnable(ReviewServiceConnection connection, TaskCompletionSource source,
            TaskCompletionSource errorSource, Runnable request) {
        this.connection = connection;
        this.source = source;
        this.errorSource = errorSource;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            request.run();
        } catch (RuntimeException e) {
            errorSource.trySetException(e);
        }
    }
}
