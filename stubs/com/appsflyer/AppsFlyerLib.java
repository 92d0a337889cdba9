// Stand-in for the AppsFlyer SDK: with no AppsFlyer server, init and start record nothing and no conversion data ever arrives.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void setCustomerUserId(String id) {
    }

    public void setDebugLog(boolean debugLog) {
    }

    public void start(Context context) {
    }
}
