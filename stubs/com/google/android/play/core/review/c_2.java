// Stand-in for Play Core's review request runnable (repackaged name the code uses). It would ask the
// bound Play Store service for a ReviewInfo; this stand-in has no such service (see e_2), so the request
// fails as one to an absent Play Store does.
package com.google.android.play.core.review;

import tasks.ResultTaskSource;

public final class c_2 implements Runnable {
    public final ResultTaskSource resultSource;

    public c_2(e_2 service, ResultTaskSource source, ResultTaskSource resultSource) {
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        resultSource.setException(new ReviewException(-1));
    }
}
