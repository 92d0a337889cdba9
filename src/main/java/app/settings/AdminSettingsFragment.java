/*
 * Builds the admin settings screen from the preferences XML and, once dependencies are injected,
 * wires each admin entry to its listener. onCreate first lets the base class inflate the screen,
 * then for each entry sets its shown value from stored settings and attaches a change or click
 * listener, and registers fragment result listeners that receive the dialogs' answers by request
 * key. launchApp restarts the app's launcher activity in a fresh task.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import actions.DebugWebClickListener;

import settings.SettingsStore;

import network.NetworkClient;

import app.injection.AppComponentProvider;

import config.AppConfig;

import api.AuthClient;

import callbacks.CountryChangeListener;

import repository.AdRepository;

import editors.FragmentCallback;

import handlers.SkipAdChangeListener;

import listeners.LogoutClickListener;
import listeners.WebEnvironmentChangeListener;

import login.LoginManager;

import resources.XmlResourceIds;

import results.LogoutResultListener;

import app.store.AdStore;
import app.store.PreferenceStore;
import app.base.EventOrPreferenceListener;
import app.base.ResultOrProfileListener;

/**
 * Admin settings screen. Each admin preference is shown only when preferenceStore reports an admin
 * and hidden otherwise. A preference missing from the screen is skipped.
 */
public class AdminSettingsFragment extends PreferenceFragmentCompat {

    public static final int ZERO_VALUE = 0;

    /**
     * The fields below are filled by injectAdminSettings in onCreate and stay null until then, or
     * for good when the fragment has no activity.
     */
    public AdRepository adRepository;

    public NetworkClient networkClient;

    public LoginManager loginManager;

    public PreferenceStore preferenceStore;

    public SettingsStore adSettings;

    public AuthClient authClient;

    public AdStore adminSettings;

    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(XmlResourceIds.preferences, rootKey);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // super.onCreate inflates the screen through onCreatePreferences, so it must run before
        // any findPreference call below.
        super.onCreate(savedInstanceState);

        // Without a host context nothing is injected or wired. Injection must come first, because
        // preferenceStore, adminSettings and adSettings are read below without null checks.
        if (getActivity() == null) {
            return;
        }
        ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectAdminSettings(this);
        final Context context = getActivity();
        final int xmlId = XmlResourceIds.preferences;
        // Apply the default preference values only once
        PreferenceManager.setDefaultValues(context, xmlId, false);

        Context serverPrefContext = getActivity();
        // preference_admin_server
        ListPreference adminServerPref = (ListPreference) findPreference("preference_admin_server");
        if (adminServerPref != null) {
            // isAdmin is read once per entry, so every entry follows the admin state at the time
            // onCreate runs; a later change shows only when the fragment is created again.
            if (preferenceStore.isAdmin()) {
                adminServerPref.setVisible(true);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(serverPrefContext);
                if (TextUtils.isEmpty(sp.getString("preference_admin_server", ""))) {
                    // A default is chosen only when no server has been stored: index 1 in a debug
                    // environment, else index 0; a stored choice is left as is.
                    adminServerPref.setValueIndex(adminSettings.isDebugEnvironment() ? 1 : 0);
                }
                EventOrPreferenceListener clickListener =
                        new EventOrPreferenceListener(this, 8);
                adminServerPref.setOnPreferenceChangeListener(clickListener);
            } else {
                adminServerPref.setVisible(false);
            }
        }
        // Registered whether or not the entry exists or the user is admin, so a result posted
        // under request_key_server_editor always reaches FragmentCallback.
        getParentFragmentManager().setFragmentResultListener("request_key_server_editor", this, new FragmentCallback(this));

        Context webPrefContext = getActivity();
        // preference_admin_web
        ListPreference adminWebPref = (ListPreference) findPreference("preference_admin_web");
        if (adminWebPref != null) {
            if (preferenceStore.isAdmin()) {
                adminWebPref.setVisible(true);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(webPrefContext);
                if (TextUtils.isEmpty(sp.getString("preference_admin_web", ""))) {
                    // Same default rule as the server entry, reading the stored web choice
                    // instead.
                    adminWebPref.setValueIndex(adminSettings.isDebugEnvironment() ? 1 : 0);
                }
                WebEnvironmentChangeListener clickListener =
                        new WebEnvironmentChangeListener(this);
                adminWebPref.setOnPreferenceChangeListener(clickListener);
            } else {
                adminWebPref.setVisible(false);
            }
        }
        // Results under request_key_web_editor go to ClearAdDataListener, whose onFragmentResult
        // sets the web environment to custom when is_positive is true.
        getParentFragmentManager().setFragmentResultListener("request_key_web_editor", this, new ClearAdDataListener(this));

        FragmentActivity countryPrefContext = getActivity();
        // preference_admin_country
        ListPreference adminCountryPref = (ListPreference) findPreference("preference_admin_country");
        if (adminCountryPref != null) {
            if (preferenceStore.isAdmin()) {
                adminCountryPref.setVisible(true);
                // With no stored country, the entry keeps its persisted or XML default value.
                if (preferenceStore.getCountry() != null) {
                    adminCountryPref.setValue(preferenceStore.getCountry());
                }
                CountryChangeListener clickListener =
                        new CountryChangeListener(this, countryPrefContext);
                adminCountryPref.setOnPreferenceChangeListener(clickListener);
            } else {
                adminCountryPref.setVisible(false);
            }
        }

        // preference_logout
        Preference logoutPref = findPreference("preference_logout");
        if (logoutPref != null) {
            if (preferenceStore.isAdmin()) {
                logoutPref.setVisible(true);
                LogoutClickListener clickListener =
                        new LogoutClickListener(this);
                logoutPref.setOnPreferenceClickListener(clickListener);
            } else {
                logoutPref.setVisible(false);
            }
        }
        // The answer posted under request_key_logout_confirm goes to LogoutResultListener.
        getParentFragmentManager().setFragmentResultListener(
                "request_key_logout_confirm", this, new LogoutResultListener(this, 4));

        FragmentActivity skipAdPrefContext = getActivity();
        // preference_admin_skip_ad
        ListPreference adminSkipAdPref = (ListPreference) findPreference("preference_admin_skip_ad");
        if (adminSkipAdPref != null) {
            if (preferenceStore.isAdmin()) {
                adminSkipAdPref.setVisible(true);
                // Set on every creation from the should_skip_ad flag, overriding what the list
                // last stored: true selects index 0, false index 1.
                adminSkipAdPref.setValueIndex(adSettings.preferences.getBoolean("should_skip_ad") ? 0 : 1);
                SkipAdChangeListener clickListener =
                        new SkipAdChangeListener(this, skipAdPrefContext);
                adminSkipAdPref.setOnPreferenceChangeListener(clickListener);
            } else {
                adminSkipAdPref.setVisible(false);
            }
        }

        // preference_clear_ad_data
        Preference clearAdPref = findPreference("preference_clear_ad_data");
        if (clearAdPref != null) {
            if (preferenceStore.isAdmin()) {
                clearAdPref.setVisible(true);
                ClearAdDataListener clickListener =
                        new ClearAdDataListener(this);
                // Clicking shows a confirm dialog whose answer comes back under
                // request_key_clear_ad_data_confirm, handled by the ResultOrProfileListener
                // registered below, not by this listener's onFragmentResult.
                clearAdPref.setOnPreferenceClickListener(clickListener);
            } else {
                clearAdPref.setVisible(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener(
                "request_key_clear_ad_data_confirm", this,
                new ResultOrProfileListener(this));

        // preference_debug_web
        Preference debugWebPref = findPreference("preference_debug_web");
        if (debugWebPref != null) {
            if (preferenceStore.isAdmin()) {
                debugWebPref.setVisible(true);
                DebugWebClickListener clickListener =
                        new DebugWebClickListener(this);
                debugWebPref.setOnPreferenceClickListener(clickListener);
            } else {
                debugWebPref.setVisible(false);
            }
        }
    }

    public final void launchApp(@NonNull Context context) {
        Intent startAppIntent = context.getPackageManager()
                .getLaunchIntentForPackage(AppConfig.getInstance().getPackageName());
        if (startAppIntent != null) {
            // These flags start the launch activity in a new task and clear the existing one, so
            // the app restarts from its entry screen with the current back stack removed.
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // startActivity needs the fragment to be attached to a host.
            startActivity(startAppIntent);
        }
    }
}
