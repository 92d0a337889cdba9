package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.p_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.f_2;

import actions.DebugWebClickListener;

import adconfig.SettingsStore;

import analytics.Analytics;

import app.injection.AppComponentProvider;

import appconfig.AppConfig;

import auth.AuthClient;

import callbacks.CountryChangeListener;

import debug.DebugSettings;

import editors.FragmentCallback;

import handlers.SkipAdChangeListener;

import listeners.LogoutClickListener;
import listeners.WebEnvironmentChangeListener;

import login.LoginManager;

import resources.XmlResourceIds;

import results.LogoutResultListener;

import storage.AdStore;
import storage.PreferenceStore;

/**
 * Admin settings screen. Each admin preference is shown only when serverConfig reports an admin
 * and hidden otherwise. A preference missing from the screen is skipped.
 */
public class AdminSettingsFragment extends f_2 {

    public static final int ZERO_VALUE = 0;

    public DebugSettings debugSettings;

    public Analytics analytics;

    public LoginManager remoteSettings;

    public PreferenceStore serverConfig;

    public SettingsStore adSettings;

    public AuthClient config;

    public AdStore adminSettings;

    @Override
    public final void A0() {
        // Set only when a new screen replaces the old one, and only then is a bind requested.
        boolean changed = false;
        // Step 1: Inflate the hierarchy
        final int xmlId = XmlResourceIds.preferences;
        androidx.preference.j_2 jobPreferenceManager = Y;
        // Y exists only after super.onCreate, so calling this earlier fails at once.
        if (jobPreferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        final PreferenceScreen screen = jobPreferenceManager.d(l0(), xmlId, Y.h);
        // Step 2: Replace the old preference hierarchy if necessary
        final androidx.preference.j_2 preferenceManager = Y;
        final PreferenceGroup oldScreen = preferenceManager.h;
        if (screen != oldScreen) {
            // The outgoing screen gets y() before it is replaced. A null old screen means this is
            // the first inflation.
            if (oldScreen != null) {
                oldScreen.y();
            }
            preferenceManager.h = screen;
            changed = true;
        }
        // Step 3: Post a message that the hierarchy has been bound

        if (changed) {
            a0 = true;
            // Message 1 is posted only when b0 is set and none is pending, so repeated calls queue
            // at most one bind.
            if (b0 && !d0.hasMessages(1)) {
                d0.obtainMessage(1).sendToTarget();
            }
        }
    }

    @Override
    public final void L(final Bundle savedInstanceState) {
        super.L(savedInstanceState);

        // Without a host context nothing is injected or wired. Injection must come first, because
        // serverConfig, adminSettings and adSettings are read below without null checks.
        if (m() == null) {
            return;
        }
        ((AppComponentProvider) m().getApplicationContext()).getAppComponent().inject(this);
        final Context context = m();
        final int xmlId = XmlResourceIds.preferences;
        final String sharedPreferencesName = androidx.preference.j_2.a(context);
        // Apply the default preference values only once
        final SharedPreferences defaultValueSp =
                context.getSharedPreferences("_has_set_default_values", 0);
        // The flag is written only after the defaults pass finishes. A failure before that point
        // leaves the pass to run again on the next create.
        if (!defaultValueSp.getBoolean("_has_set_default_values", false)) {
            androidx.preference.j_2 preferenceManager =
                    new androidx.preference.j_2(context);
            preferenceManager.f = sharedPreferencesName;
            preferenceManager.g = 0;
            preferenceManager.c = null;
            // The screen returned here is discarded; this inflation runs only to apply the
            // defaults.
            preferenceManager.d(context, xmlId, null);
            defaultValueSp.edit().putBoolean("_has_set_default_values", true).apply();
        }

        Context serverPrefContext = m();
        // preference_admin_server
        ListPreference adminServerPref = (ListPreference) b("preference_admin_server");
        if (adminServerPref != null) {
            if (serverConfig.isAdmin()) {
                adminServerPref.G(true);
                String key = androidx.preference.j_2.a(serverPrefContext);
                SharedPreferences sp = serverPrefContext.getSharedPreferences(key, 0);
                // An empty stored server selects entry 1 in a debug environment and entry 0
                // otherwise. A stored choice is left alone.
                if (TextUtils.isEmpty(sp.getString("preference_admin_server", ""))) {
                    adminServerPref.N(adminSettings.isDebugEnvironment() ? 1 : 0);
                }
                com.appsflyer.internal.a_2 clickListener =
                        new com.appsflyer.internal.a_2(this, 8);
                adminServerPref.e = clickListener;
            } else {
                adminServerPref.G(false);
            }
        }
        // Result listeners are registered whether or not the user is an admin or the preference
        // exists.
        u().f0("request_key_server_editor", this, new FragmentCallback(this));

        Context webPrefContext = m();
        // preference_admin_web
        ListPreference adminWebPref = (ListPreference) b("preference_admin_web");
        if (adminWebPref != null) {
            if (serverConfig.isAdmin()) {
                adminWebPref.G(true);
                String key = androidx.preference.j_2.a(webPrefContext);
                SharedPreferences sp = webPrefContext.getSharedPreferences(key, 0);
                if (TextUtils.isEmpty(sp.getString("preference_admin_web", ""))) {
                    adminWebPref.N(adminSettings.isDebugEnvironment() ? 1 : 0);
                }
                WebEnvironmentChangeListener clickListener =
                        new WebEnvironmentChangeListener(this);
                adminWebPref.e = clickListener;
            } else {
                adminWebPref.G(false);
            }
        }
        // Results sent under request_key_web_editor go to a ClearAdDataListener.
        u().f0("request_key_web_editor", this, new ClearAdDataListener(this));

        p_2 countryPrefContext = m();
        // preference_admin_country
        ListPreference adminCountryPref = (ListPreference) b("preference_admin_country");
        if (adminCountryPref != null) {
            if (serverConfig.isAdmin()) {
                adminCountryPref.G(true);
                // A null country leaves the stored value unchanged.
                if (serverConfig.getCountry() != null) {
                    adminCountryPref.M(serverConfig.getCountry());
                }
                CountryChangeListener clickListener =
                        new CountryChangeListener(this, countryPrefContext);
                adminCountryPref.e = clickListener;
            } else {
                adminCountryPref.G(false);
            }
        }

        // preference_logout
        Preference logoutPref = b("preference_logout");
        if (logoutPref != null) {
            if (serverConfig.isAdmin()) {
                logoutPref.G(true);
                LogoutClickListener clickListener =
                        new LogoutClickListener(this);
                logoutPref.f = clickListener;
            } else {
                logoutPref.G(false);
            }
        }
        u().f0(
                "request_key_logout_confirm", this, new LogoutResultListener(this, 4));

        p_2 skipAdPrefContext = m();
        // preference_admin_skip_ad
        ListPreference adminSkipAdPref = (ListPreference) b("preference_admin_skip_ad");
        if (adminSkipAdPref != null) {
            if (serverConfig.isAdmin()) {
                adminSkipAdPref.G(true);
                // Selects entry 0 when should_skip_ad is true and entry 1 otherwise, so the list's
                // entry order must match.
                adminSkipAdPref.N(adSettings.preferences.getBoolean("should_skip_ad") ? 0 : 1);
                SkipAdChangeListener clickListener =
                        new SkipAdChangeListener(this, skipAdPrefContext);
                adminSkipAdPref.e = clickListener;
            } else {
                adminSkipAdPref.G(false);
            }
        }

        // preference_clear_ad_data
        Preference clearAdPref = b("preference_clear_ad_data");
        if (clearAdPref != null) {
            if (serverConfig.isAdmin()) {
                clearAdPref.G(true);
                ClearAdDataListener clickListener =
                        new ClearAdDataListener(this);
                clearAdPref.f = clickListener;
            } else {
                clearAdPref.G(false);
            }
        }
        // Confirmations under request_key_clear_ad_data_confirm are handled by this listener, not
        // by ClearAdDataListener.
        u().f0(
                "request_key_clear_ad_data_confirm", this,
                new com.facebook.login.j_2(this));

        // preference_debug_web
        Preference debugWebPref = b("preference_debug_web");
        if (debugWebPref != null) {
            if (serverConfig.isAdmin()) {
                debugWebPref.G(true);
                DebugWebClickListener clickListener =
                        new DebugWebClickListener(this);
                debugWebPref.f = clickListener;
            } else {
                debugWebPref.G(false);
            }
        }
    }

    /**
     * Relaunches this app from its launch intent. Nothing happens when the package has none.
     */
    public final void launchApp(@NonNull Context context) {
        Intent startAppIntent = context.getPackageManager()
                .getLaunchIntentForPackage(AppConfig.getInstance().getPackageName());
        if (startAppIntent != null) {
            // CLEAR_TASK together with NEW_TASK drops the existing task, so the app restarts on a
            // fresh back stack.
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            y0(startAppIntent);
        }
    }
}
