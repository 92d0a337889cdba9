package app.bridge;

import f9.h_2;
import org.json.JSONObject;
import web.WebReviewCallback;

public final class InAppReviewCallback implements f9.d_2 {

    public final ReviewRequest holder;

    public InAppReviewCallback(ReviewRequest holder) {
        this.holder = holder;
    }

    @Override
    public final void a(h_2 task) {
        final ReviewRequest.ReviewCallback callback = holder.callback;
        final String reviewId = holder.reviewId;
        final WebReviewCallback webCallback = (WebReviewCallback) callback;
        if (webCallback.fragment.getContext() != null) {
            webCallback.fragment.evaluateJs(String.format("%s(%s)", "javascript:onGooglePlayInAppReviewCompleted", JSONObject.quote(reviewId)), null);
        }
    }

}
