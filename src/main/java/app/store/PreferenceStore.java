/*
 * Wraps the MMKV store with ID "preferences", where each named getter reads one fixed key. An
 * unset key reads as null, except the admin flag, which reads as false. The two-argument getString
 * lets a caller supply its own default instead.
 */
package app.store;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Device and profile values: install referrer, GAID, attribution, the synced profile and the
 * notification id cache.
 */
public final class PreferenceStore {
    public final Context context;
    public final MMKV preferences;

    public PreferenceStore(Context context) {
        this.context = context;
        this.preferences = MMKV.mmkvWithID("preferences");
    }

    public final String getString(String key) {
        return preferences.decodeString(key, null);
    }

    public final String getString(String key, String def) {
        return preferences.decodeString(key, def);
    }

    /**
     * A null value removes the key instead of storing anything. A later getString then returns
     * null, or the caller's default.
     */
    public final void putString(String key, String value) {
        if (value == null) {
            preferences.removeValueForKey(key);
        } else {
            preferences.encode(key, value);
        }
    }

    public final String getGaid() {
        return getString("gaid");
    }

    public final boolean isAdmin() {
        return preferences.decodeBool("is_admin", false);
    }

    public final String getCountry() {
        return getString("country_code");
    }

    public final String getRegion() {
        return getString("country_code");
    }

    public final String getAttribution() {
        return getString("attribution");
    }

    public final String getAfConversion() {
        return getString("af_conversion");
    }

    public final String getProfileName() {
        return getString("profile_name");
    }

    public final String getProfileAvatar() {
        return getString("profile_avatar");
    }
}
