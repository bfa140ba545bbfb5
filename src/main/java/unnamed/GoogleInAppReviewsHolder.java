package unnamed;

import com.alvolor.hcframework.googleInAppReviews.GoogleInAppReviews;

/** Holds the one GoogleInAppReviews of the process. */
public final class GoogleInAppReviewsHolder {
    public static final GoogleInAppReviews INSTANCE = new GoogleInAppReviews();
}
