// Stand-in for the AppsFlyer SDK: keeps key, user id and debug flag; the listener hears only conversion data a test sets in AppsFlyerLib.conversionData.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {

    // Test switch: the conversion data AppsFlyer's server would answer with; null = no answer.
    public static Map<String, Object> conversionData = null;

    public static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public String customerUserId;
    public boolean debugLog;
    public boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void start(Context context) {
        started = true;
        final AppsFlyerConversionListener listener = conversionListener;
        if (conversionData == null || listener == null) {
            return;
        }
        final Map<String, Object> answer = new HashMap<>(conversionData);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConversionDataSuccess(answer);
            }
        });
    }
}
