package app.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * The placement and activity an interstitial config fetch loads for once it ends.
 */
public final class InterstitialLoadCallback implements AdLoader.LoadListener {
    public final AdLoader adLoader;
    public final String placement;
    public final Activity activity;

    public InterstitialLoadCallback(@NonNull AdLoader adLoader, @NonNull String placement, @NonNull Activity activity) {
        this.adLoader = adLoader;
        this.placement = placement;
        this.activity = activity;
    }
}
