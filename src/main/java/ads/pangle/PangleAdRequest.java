/*
 * Loads one Pangle rewarded ad with a default request and reports the outcome to the inherited
 * listener. A success wraps the loaded ad in a PangleRewardedAd with the same session and info,
 * and an error becomes a failure.
 */
package ads.pangle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ad.session.AdSessionHolder;
import ads.rewarded.PangleRewardedAd;

/**
 * Loads a Pangle rewarded ad for the slot named by the info's unit id.
 */
public final class PangleAdRequest extends AdSessionHolder {

    public PangleAdRequest(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        PAGRewardedAd.loadAd(info.getUnitId(), new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd rewardedAd) {
                listener.onLoaded(session, info, new PangleRewardedAd(session, info, rewardedAd));
            }

            @Override
            public void onError(int code, String message) {
                // Only the message is passed on and the error code is dropped. String.valueOf
                // turns a null message into the text "null" instead of a null reason.
                listener.onFailed(session, String.valueOf(message), info);
            }
        });
    }
}
