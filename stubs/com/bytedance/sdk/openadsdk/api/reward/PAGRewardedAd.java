// Stand-in for Pangle's PAGRewardedAd: loads get no fill unless PAGRewardedAd.fill; a loaded ad shows once (showed, reward, dismissed).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGRewardedAd {

    // Test switch: true = every load is filled.
    public static boolean fill = false;

    public PAGRewardedAdInteractionListener listener;
    public boolean shown;

    PAGRewardedAd() {
    }

    public static void loadAd(final String slotId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdLoaded(new PAGRewardedAd());
                } else {
                    listener.onError(20001, "No ad to show for slot " + slotId);
                }
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PAGRewardedAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdShowed();
                    l.onUserEarnedReward(new PAGRewardItem());
                    l.onAdDismissed();
                }
            }
        });
    }
}
