/*
 * Builds a map of the device's Android ID, the app's version code and its locale, and sends it
 * through a LogEventRequest bound to the shared AdContext. A BuzzBreakException from the request
 * is logged and swallowed, so the thread ends normally.
 */
package app.cache;

import android.provider.Settings;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import api.LogEventRequest;
import logging.Logger;
import util.AppInstallChecker;

/**
 * Run on its own thread at start-up for a signed-in account (mode 5): reports the device
 * (device_id, app_version, locale) with the account.
 */
public final class DeviceReportTask implements Runnable {
    public final CacheManager cacheManager;
    public final int mode;

    public DeviceReportTask(CacheManager cacheManager, int mode) {
        this.cacheManager = cacheManager;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", Settings.Secure.getString(cacheManager.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("app_version", AppInstallChecker.getVersionCode(cacheManager.context));
        params.put("locale", AppInstallChecker.getLocale());
        try {
            new LogEventRequest(cacheManager.adContext, params).execute();
        } catch (BuzzBreakException e) {
            // Only BuzzBreakException is caught, and the report is not retried after a failure.
            Logger.logException(e);
        }
    }
}
