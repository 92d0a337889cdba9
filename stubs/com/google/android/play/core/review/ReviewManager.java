// Stand-in for Play Core's ReviewManager. Play's review sheet never says
// whether the user reviewed: the launch task just completes when the flow is over.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.ResultTask;
import com.google.android.play.core.tasks.ResultTaskSource;

public final class ReviewManager {
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    public ResultTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        ResultTaskSource<Void> source = new ResultTaskSource<>();
        source.setResult(null);
        return source.task;
    }
}
