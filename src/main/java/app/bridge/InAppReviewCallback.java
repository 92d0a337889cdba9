/*
 * Runs when the in-app review flow finishes and tells the web page, passing the JSON-quoted review
 * ID to onGooglePlayInAppReviewCompleted. The task's success is not checked, so the page gets the
 * same call either way.
 */
package app.bridge;

import com.google.android.play.core.tasks.Task;
import org.json.JSONObject;
import web.WebReviewCallback;
import com.google.android.play.core.tasks.OnCompleteListener;

public final class InAppReviewCallback implements OnCompleteListener {

    public final ReviewRequest holder;

    public InAppReviewCallback(ReviewRequest holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(Task task) {
        final ReviewRequest.ReviewCallback callback = holder.callback;
        final String reviewId = holder.reviewId;
        final WebReviewCallback webCallback = (WebReviewCallback) callback;
        // Nothing is sent once the fragment is detached.
        if (webCallback.fragment.getContext() != null) {
            webCallback.fragment.evaluateJs(String.format("%s(%s)", "javascript:onGooglePlayInAppReviewCompleted", JSONObject.quote(reviewId)), null);
        }
    }

}
