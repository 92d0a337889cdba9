package ads.listeners;

import java.util.List;

/**
 * The ad networks' start-up listeners, told when the app context and the launcher activity are
 * ready.
 */
public interface SettingsStore {
    List<AdLifecycleListener> getListeners();
}
