// Stand-in for Play Core's review service client (repackaged name the code uses). The real one reaches
// the review service of the official, Google-signed Play Store; none can exist here, so the connector
// "a" stays null and every request takes the library's "Play Store not installed" path.
package com.google.android.play.core.review;

import android.content.Context;

import reviewservice.ServiceConnector;
import reviewservice.ServiceLogger;

public final class e_2 {
    public static final ServiceLogger c = new ServiceLogger("ReviewService");
    public final ServiceConnector a;
    public final String b;

    public e_2(Context context) {
        this.b = context.getPackageName();
        this.a = null;
    }
}
