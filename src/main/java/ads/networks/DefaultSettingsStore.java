/*
 * Implements SettingsStore with a list that is copied once at construction and then returned as
 * is. Later changes to the caller's list are not seen.
 */
package ads.networks;

import java.util.ArrayList;
import java.util.List;

import ads.listeners.AdLifecycleListener;
import ads.listeners.SettingsStore;

public final class DefaultSettingsStore implements SettingsStore {
    public final ArrayList<AdLifecycleListener> listeners;

    public DefaultSettingsStore(List<AdLifecycleListener> listeners) {
        this.listeners = new ArrayList<>(listeners);
    }

    @Override
    public final List<AdLifecycleListener> getListeners() {
        return listeners;
    }
}
