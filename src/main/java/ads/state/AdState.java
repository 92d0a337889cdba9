/*
 * Records whether local ads are enabled, fixed at construction, and has a settings store field
 * that the constructor leaves null.
 */
package ads.state;

import ads.listeners.SettingsStore;

public final class AdState {
    public final boolean enabled;
    public SettingsStore settings;

    public AdState(boolean isLocalAdsEnabled) {
        this.enabled = isLocalAdsEnabled;
    }
}
