package app.bridge;

import android.app.Activity;


import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b_2;

import f9.d_2;

/**
 * The answer to a review request (mode 2). With a review info the review flow is launched on the
 * request's activity and the page hears of its end; without one the page hears at once.
 */
public final class ReviewInfoListener implements d_2 {

    public final ReviewRequest request;
    public final b_2 manager;
    public final int mode;

    public ReviewInfoListener(ReviewRequest request, b_2 manager, int mode) {
        this.request = request;
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void a(f9.h_2 task) {
        Activity activity = request.activityRef.get();
        if (task.isSuccessful() && activity != null && !activity.isDestroyed()) {
            manager.launchReviewFlow(activity, (ReviewInfo) task.getResult())
                    .addListener(new InAppReviewCallback(request));
        } else {
            new InAppReviewCallback(request).a(task);
        }
    }
}
