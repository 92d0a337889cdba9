/*
 * Wraps the MMKV instance with ID "settings" as a string key/value store. SessionViewModel also
 * uses the preferences field directly to store long values.
 */
package settings;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key/value settings: "should_skip_ad", "debugging_web_url" and the "<x>_start_time" keys.
 */
public final class SettingsStore {
    public final Context context;
    public final MMKV preferences;

    public SettingsStore(Context context) {
        this.context = context;
        this.preferences = MMKV.mmkvWithID("settings");
    }

    public final String getString(String key) {
        // Returns null when the key is absent.
        return preferences.decodeString(key, null);
    }

    public final void putString(String key, String value) {
        preferences.encode(key, value);
    }
}
