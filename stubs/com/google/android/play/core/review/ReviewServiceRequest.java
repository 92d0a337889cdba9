// Stand-in for Play Core's review request runnable. It would ask the
// bound Play Store service for a ReviewInfo; this stand-in has no such service (see ReviewService), so the request
// fails as one to an absent Play Store does.
package com.google.android.play.core.review;

import com.google.android.play.core.tasks.ResultTaskSource;

public final class ReviewServiceRequest implements Runnable {
    public final ResultTaskSource resultSource;

    public ReviewServiceRequest(ReviewService service, ResultTaskSource source, ResultTaskSource resultSource) {
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        resultSource.setException(new ReviewException(-1));
    }
}
