/*
 * AppsFlyer callback that stores only successful conversion data, serialised as a JSON object
 * string in the preference store. The failure and attribution callbacks do nothing.
 */
package app.core;

import com.appsflyer.AppsFlyerConversionListener;

import org.json.JSONObject;

import java.util.Map;

import app.cache.CacheManager;

/**
 * Keeps AppsFlyer's conversion data (JSON) under "af_conversion", which the launcher logs for a
 * signed-in account.
 */
public final class ConversionListener implements AppsFlyerConversionListener {
    public final CacheManager cacheManager;

    public ConversionListener(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionData) {
        // A null map is skipped, so any earlier stored value stays in place.
        if (conversionData != null) {
            // Each success overwrites the previous value; for example, the map {media_source=x} is
            // stored as {"media_source":"x"}.
            cacheManager.preferenceStore.putString("af_conversion", new JSONObject(conversionData).toString());
        }
    }

    @Override
    public final void onConversionDataFail(String error) {
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public final void onAttributionFailure(String error) {
    }
}
