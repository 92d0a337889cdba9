/*
 * Holds what an in-app review needs: the activity, held weakly so a pending review does not keep
 * it alive; the review ID sent back to the page; and the callback.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ReviewRequest {

    public final WeakReference<Activity> activityRef;

    public final ReviewCallback callback;

    public final String reviewId;

    public ReviewRequest(@NonNull Activity activity, @NonNull String reviewId, @NonNull ReviewCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.reviewId = reviewId;
        this.callback = callback;
    }

    public interface ReviewCallback {
    }

}
