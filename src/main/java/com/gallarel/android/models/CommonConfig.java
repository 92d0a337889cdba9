package com.gallarel.android.models;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * The app's identity and addresses: package and app id, notification channel, icon and colour,
 * tracking SDK keys (a null key skips that SDK), and the server and web base addresses of the
 * production and staging environments.
 */
public final class CommonConfig {
    public String packageName;
    public String appId;
    public String processName;
    public String notificationChannelId;
    @DrawableRes
    public int notificationIcon;
    @ColorRes
    public int notificationColor;
    public String adjustAppToken;
    public String adjustProcessName;
    public String appsFlyerDevKey;
    public String serverUrl;
    public String stagingServerUrl;
    public String webUrl;
    public String stagingWebUrl;

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public int getNotificationColor() {
        return notificationColor;
    }

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    public String getAdjustProcessName() {
        return adjustProcessName;
    }

    public String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getStagingServerUrl() {
        return stagingServerUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getStagingWebUrl() {
        return stagingWebUrl;
    }
}
