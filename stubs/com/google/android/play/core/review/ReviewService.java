// Stand-in for Play Core's review service client. The real one reaches
// the review service of the official, Google-signed Play Store; none can exist here, so the
// connector stays null and every request takes the library's "Play Store not installed" path.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.internal.ServiceConnector;
import com.google.android.play.core.internal.ServiceLogger;

public final class ReviewService {
    public static final ServiceLogger LOGGER = new ServiceLogger("ReviewService");
    public final ServiceConnector connector;
    public final String packageName;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        this.connector = null;
    }
}
