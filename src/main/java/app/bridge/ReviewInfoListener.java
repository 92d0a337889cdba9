package app.bridge;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * The answer to a review request (mode 2). With a review info the review flow is launched on the
 * request's activity and the page hears of its end; without one the page hears at once.
 */
public final class ReviewInfoListener implements OnCompleteListener {

    public final ReviewRequest request;
    public final ReviewManager manager;
    public final int mode;

    public ReviewInfoListener(ReviewRequest request, ReviewManager manager, int mode) {
        this.request = request;
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        Activity activity = request.activityRef.get();
        if (task.isSuccessful() && activity != null && !activity.isDestroyed()) {
            manager.launchReviewFlow(activity, (ReviewInfo) task.getResult())
                    .addOnCompleteListener(new InAppReviewCallback(request));
        } else {
            new InAppReviewCallback(request).onComplete(task);
        }
    }
}
