/*
 * Lazily creates one shared AppConfig and forwards each getter to its commonConfig; getInstance is
 * synchronized so that concurrent first calls share one instance.
 */
package config;

import com.gallarel.android.models.CommonConfig;

/**
 * Process-wide access to the app's CommonConfig, set by BaseApplication before anything else.
 */
public final class AppConfig {
    public static AppConfig instance;
    /**
     * Must be set before any getter runs; each getter dereferences it and throws
     * NullPointerException while it is null.
     */
    public CommonConfig commonConfig;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public final String getPackageName() {
        return commonConfig.getPackageName();
    }

    public final String getAppId() {
        return commonConfig.getAppId();
    }

    public final String getProcessName() {
        return commonConfig.getProcessName();
    }

    public final String getNotificationChannelId() {
        return commonConfig.getNotificationChannelId();
    }

    public final String getAdjustAppToken() {
        return commonConfig.getAdjustAppToken();
    }

    public final String getAdjustProcessName() {
        return commonConfig.getAdjustProcessName();
    }

    public final String getAppsFlyerDevKey() {
        return commonConfig.getAppsFlyerDevKey();
    }
}
