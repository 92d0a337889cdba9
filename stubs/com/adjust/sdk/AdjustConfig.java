// Stand-in for the Adjust SDK's AdjustConfig: takes what the app sets before Adjust.onCreate and keeps none of it.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setExternalDeviceId(String externalDeviceId) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setProcessName(String processName) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
