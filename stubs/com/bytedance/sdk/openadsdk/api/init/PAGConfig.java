// Stand-in for Pangle's PAGConfig: the app id handed to PAGSdk.init (the debug-log switch is taken and not kept).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
