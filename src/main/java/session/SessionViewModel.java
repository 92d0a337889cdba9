/*
 * Measures how long the app stays open. onAppOpen writes the current wall-clock time under
 * "app_start_time" in the settings MMKV store. onAppClose reads that time, deletes the key and
 * logs an "app_session" event whose "duration" is the elapsed milliseconds. Calls are expected in
 * open/close pairs, and a close with no stored start logs nothing.
 */
package session;

import java.util.HashMap;
import java.util.Map;

import ads.state.AdState;
import app.cache.CacheManager;
import com.gallarel.android.ui.session.SessionManager;
import events.EventBus;
import login.LoginManager;
import request.AdRequestParams;
import settings.SettingsStore;

/**
 * The app session: its start time is kept under "app_start_time" from "on_app_open" to
 * "on_app_close", which logs the "app_session" event with the duration in milliseconds.
 */
public final class SessionViewModel {
    public final SettingsStore settingsStore;
    public final CacheManager cacheManager;
    public final AdRequestParams requestParams;
    public final AdState adState;
    public final SessionManager sessionManager;
    public final LoginManager loginManager;
    public final EventBus.Dispatcher eventHub;

    public SessionViewModel(SettingsStore settingsStore, CacheManager cacheManager, AdRequestParams requestParams,
            AdState adState, SessionManager sessionManager, LoginManager loginManager) {
        this.settingsStore = settingsStore;
        this.cacheManager = cacheManager;
        this.requestParams = requestParams;
        this.adState = adState;
        this.sessionManager = sessionManager;
        this.loginManager = loginManager;
        this.eventHub = EventBus.dispatcher;
    }

    public final void onAppOpen() {
        // A second open before a close overwrites the start, so the session is measured from the
        // latest open.
        settingsStore.preferences.encode("app_start_time", System.currentTimeMillis());
    }

    public final void onAppClose() {
        long startTime = settingsStore.preferences.decodeLong("app_start_time", 0L);
        // A missing key decodes to 0, so a close with no earlier open, or a repeated close,
        // returns here.
        if (startTime <= 0L) {
            return;
        }
        // The key is removed before logging, so a second close cannot report again from the same
        // start.
        settingsStore.preferences.removeValueForKey("app_start_time");
        Map<String, Object> params = new HashMap<>();
        // Example: a start of 1,000,000 and a current time of 1,090,000 give a duration of 90,000
        // ms.
        params.put("duration", System.currentTimeMillis() - startTime);
        requestParams.logEvent("app_session", params);
    }
}
