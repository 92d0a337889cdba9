/*
 * Keeps the environment choices, the custom addresses and the token in the MMKV store with ID
 * "ad_store", and turns the chosen environment into a base address. An unset or empty environment
 * falls back to staging for a debuggable build and to production otherwise, so the getters never
 * return an empty environment. The web base address is cached in webBaseUrl at construction and
 * rebuilt only by setWebEnvironment. The server base address is worked out again on every call.
 * Both addresses come from the app's common config unless the environment is "custom".
 */
package app.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.gallarel.android.models.CommonConfig;
import com.tencent.mmkv.MMKV;

import config.AppConfig;

/**
 * Server and web environments, their custom addresses and the signed-in token. An environment is
 * "production", "staging" or "custom"; the custom addresses are "custom_server_api" and
 * "custom_web_api".
 */
public final class AdStore {
    public final Context context;
    public final MMKV preferences;
    public String webBaseUrl;

    public AdStore(Context context) {
        this.context = context;
        this.preferences = MMKV.mmkvWithID("ad_store");
        // This must follow the preferences assignment, because buildWebBaseUrl reads the stored
        // web environment through it.
        this.webBaseUrl = buildWebBaseUrl();
    }

    public final String getString(String key, String def) {
        return preferences.decodeString(key, def);
    }

    public final void putString(String key, String value) {
        preferences.encode(key, value);
    }

    /**
     * A debuggable build starts on staging, any other on production.
     */
    public final boolean isDebugEnvironment() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public final String getServerEnvironment() {
        String environment = getString("server_environment", null);
        // A null stored value and an empty one both count as unset.
        return TextUtils.isEmpty(environment) ? defaultEnvironment() : environment;
    }

    public final void setServerEnvironment(String environment) {
        putString("server_environment", environment);
    }

    public final String getWebEnvironment() {
        String environment = getString("web_environment", null);
        return TextUtils.isEmpty(environment) ? defaultEnvironment() : environment;
    }

    public final void setWebEnvironment(String environment) {
        putString("web_environment", environment);
        // The cached address is rebuilt here so webBaseUrl follows the new choice.
        // setServerEnvironment needs no such step, because getServerBaseUrl reads the environment
        // on each call.
        webBaseUrl = buildWebBaseUrl();
    }

    /**
     * The server base address of the chosen environment, with a scheme and no trailing "/".
     */
    public final String getServerBaseUrl() {
        CommonConfig config = AppConfig.getInstance().commonConfig;
        String environment = getServerEnvironment();
        String url;
        if ("custom".equals(environment)) {
            url = getString("custom_server_api", "");
            if (!url.contains("://")) {
                url = "http://" + url;
            }
        } else {
            url = "staging".equals(environment) ? config.getStagingServerUrl() : config.getServerUrl();
        }
        return trimSlash(url);
    }

    private String buildWebBaseUrl() {
        CommonConfig config = AppConfig.getInstance().commonConfig;
        String environment = getWebEnvironment();
        String url;
        if ("custom".equals(environment)) {
            // Unlike the server side, an unset custom web address falls back to the staging web
            // address, and no scheme is added.
            url = getString("custom_web_api", config.getStagingWebUrl());
        } else {
            url = "staging".equals(environment) ? config.getStagingWebUrl() : config.getWebUrl();
        }
        return trimSlash(url);
    }

    private String defaultEnvironment() {
        return isDebugEnvironment() ? "staging" : "production";
    }

    private static String trimSlash(String url) {
        // Only one trailing slash is removed, so "a//" becomes "a/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public final String getToken() {
        return getString("token", null);
    }

    public final void setToken(String token) {
        if (token == null) {
            // Null deletes the key, so getToken returns null again and isLoggedIn turns false.
            preferences.removeValueForKey("token");
        } else {
            putString("token", token);
        }
    }

    public final boolean isLoggedIn() {
        // A stored empty token also counts as signed out.
        return !TextUtils.isEmpty(getToken());
    }
}
