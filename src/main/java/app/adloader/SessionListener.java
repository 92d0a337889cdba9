package app.adloader;

import androidx.annotation.NonNull;

import ads.core.AdView;

/**
 * Links network load results back to the placement state that started them: the winner waits in
 * pendingInfos for showInterstitialAd, and either outcome ends the batch.
 */
public final class SessionListener implements ads.AdLoader.LoadResultListener {
    public final PlacementState state;

    public SessionListener(PlacementState state) {
        this.state = state;
    }

    @Override
    public final void onAdLoaded(@NonNull AdView ad) {
        state.pendingInfos.add(ad);
        state.loading = false;
    }

    @Override
    public final void onAllFailed() {
        state.loading = false;
    }
}
