/*
 * Lazily created, process-wide holder for the current AdConfig, reached through getInstance.
 */
package ads.state;

import ad.AdConfig;

public final class AdManager {

    public AdConfig adConfig;

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

}
