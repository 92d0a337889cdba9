package app.startup;

import app.config.AnalyticsConfig;

/**
 * Process-wide access to the AnalyticsConfig, set by BaseApplication at start.
 */
public final class ConfigHolder {
    public static ConfigHolder instance;
    public AnalyticsConfig config;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
