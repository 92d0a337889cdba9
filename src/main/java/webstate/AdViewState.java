package webstate;

import androidx.lifecycle.ViewModel;

/**
 * The page's banner request, kept across configuration changes: the config key of the banner, the
 * placement it is shown for, and whether a load is in flight.
 */
public final class AdViewState extends ViewModel {
    public String bannerAdId;
    public String bannerPlacement;
    public boolean bannerLoading;
}
