/*
 * Starts the Play in-app review flow and hands its result, with the current Unity activity, to a
 * completion listener. It needs both an application context and the Unity activity from Utilities,
 * and does nothing if either is null. If the review implementation has no service connection, the
 * task is created already failed with a ReviewApiException. Otherwise a request runnable is posted
 * to the connection's handler and later completes a TaskCompletionSource. In both cases the same
 * listener is attached to the resulting task.
 */
package com.alvolor.hcframework.googleInAppReviews;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.b;
import com.alvolor.hcframework.utils.Utilities;

import java.util.HashMap;
import java.util.Locale;

import unnamed.GoogleInAppReviewsHolder;
import unnamed.ReviewApiException;
import unnamed.ReviewCompleteListener;
import unnamed.ReviewErrorCodes;
import unnamed.ReviewLogger;
import unnamed.ReviewManagerImpl;
import unnamed.ReviewRequestRunnable;
import unnamed.ReviewRequestTask;
import unnamed.ReviewServiceConnection;

public class GoogleInAppReviews {
    /**
     * Returns the shared instance kept by GoogleInAppReviewsHolder.
     */
    public static GoogleInAppReviews getInstance() {
        return GoogleInAppReviewsHolder.INSTANCE;
    }

    public static void showReviews()
    {
        Context context = Utilities.getInstance().getApplicationContext();
        if(context != null) {

            Activity activity = Utilities.getInstance().getUnityActivity();
            if (activity != null) {
                // Keeps the context from Utilities if getApplicationContext returns null.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                b reviewManager = new b(new ReviewManagerImpl(context));
                ReviewManagerImpl impl = reviewManager.a;
                ReviewLogger logger = ReviewManagerImpl.LOGGER;
                logger.info("requestInAppReview (%s)", new Object[]{impl.packageName});
                ReviewServiceConnection connection = impl.connection;
                Task task;
                if (connection == null) {
                    // No review service available: fail the task with an error status
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", ReviewLogger.format(logger.tag,
                                "Play Store app is either not installed or not the official version", new Object[0]));
                    }
                    Integer errorCode = -1;
                    HashMap descriptions = ReviewErrorCodes.DESCRIPTIONS;
                    // With errorCode -1 this gives "Review Error(-1): " followed by the
                    // description and a reference built from NAMES, or nothing after the colon
                    // when DESCRIPTIONS has no entry for the code.
                    String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                            !descriptions.containsKey(errorCode) ? ""
                            : descriptions.get(errorCode)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + ReviewErrorCodes.NAMES.get(errorCode) + ")");
                    // Tasks.forException returns a task that has already failed, so the listener
                    // added below runs without any service call.
                    task = Tasks.forException(new ReviewApiException(new Status(-1, message)));
                } else {
                    TaskCompletionSource source = new TaskCompletionSource();
                    ReviewRequestTask requestTask = new ReviewRequestTask(impl, source, source);
                    // The request runs on the connection's handler thread, so this returns at once
                    // and the task finishes later.
                    connection.getHandler().post(new ReviewRequestRunnable(connection, source, source, requestTask));
                    task = source.getTask();
                }
                // Attached after either branch, so the listener sees both the failed and the
                // pending case.
                task.addOnCompleteListener(new ReviewCompleteListener(28, reviewManager, activity));
            }
        }
    }
}
