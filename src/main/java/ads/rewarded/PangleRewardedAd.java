/*
 * Adapts an already loaded Pangle rewarded ad to the app's ad interface. show attaches an
 * interaction listener that forwards impression, click and dismiss events to the caller's listener
 * with this ad's session and info, then shows the ad. Reward callbacks are received but forward
 * nothing.
 */
package ads.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.core.AbstractAd;
import ads.core.AdView;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public final class PangleRewardedAd extends AbstractAd {
    /**
     * The loaded ad handed to the constructor; show uses it both to attach the listener and to
     * display.
     */
    public final PAGRewardedAd rewardedAd;

    public PangleRewardedAd(
            @NonNull AdSession session,
            @NonNull AdInfo info,
            @NonNull PAGRewardedAd rewardedAd) {

        super(session, info);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally; no load state is checked.
        return true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull AdView.ShowListener listener) {

        // The listener is attached just before showing, so show, click and dismiss events reach
        // the caller.
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                listener.onImpression(session, info);
            }

            @Override
            public void onAdClicked() {
                listener.onClick(session, info);
            }

            @Override
            public void onAdDismissed() {
                listener.onDismiss(session, info);
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem) {

            }

            @Override
            public void onUserEarnedRewardFail(int i, String s) {

            }
        });

        rewardedAd.show(activity);

        // Returns true right after the show call, without waiting for any show event.
        return true;
    }
}
