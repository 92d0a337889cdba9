// Stand-in for Pangle's PAGConfig: the app id and debug-log switch handed to PAGSdk.init.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public final String appId;
    public final boolean debugLog;

    PAGConfig(String appId, boolean debugLog) {
        this.appId = appId;
        this.debugLog = debugLog;
    }

    public static class Builder {
        private String appId;
        private boolean debugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId, debugLog);
        }
    }
}
