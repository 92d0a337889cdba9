// Stand-in for Play Core's ReviewManager (repackaged name the code uses). Play's review sheet never says
// whether the user reviewed: the launch task just completes when the flow is over.
package com.google.android.play.core.review;

import android.app.Activity;

import tasks.ResultTask;
import tasks.ResultTaskSource;

public final class b_2 {
    public final e_2 a;

    public b_2(e_2 service) {
        this.a = service;
    }

    public ResultTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        ResultTaskSource<Void> source = new ResultTaskSource<>();
        source.setResult(null);
        return source.task;
    }
}
