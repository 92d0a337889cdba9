// Stand-in for the Adjust SDK: keeps its config; with no Adjust server the listener hears only an attribution a test sets in Adjust.attribution.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

public class Adjust {

    // Test switch: the attribution Adjust's server would answer with; null = no answer.
    public static AdjustAttribution attribution = null;

    public static AdjustConfig config;

    public static void onCreate(final AdjustConfig adjustConfig) {
        config = adjustConfig;
        final AdjustAttribution answer = attribution;
        if (answer == null || adjustConfig.onAttributionChangedListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adjustConfig.onAttributionChangedListener.onAttributionChanged(answer);
            }
        });
    }
}
