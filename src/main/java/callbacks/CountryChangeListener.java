package callbacks;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.settings.AdminSettingsFragment;

/**
 * preference_admin_country: the chosen code replaces country_code (read by the share sheet and the
 * settings screen) and the app restarts on it.
 */
public final class CountryChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdminSettingsFragment fragment;
    public final FragmentActivity activity;

    public CountryChangeListener(AdminSettingsFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.preferenceStore.putString("country_code", (String) newValue);
        fragment.launchApp(activity);
        return true;
    }
}
