package handlers;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.settings.AdminSettingsFragment;

/**
 * preference_admin_skip_ad: entry 0 ("true") skips ads, entry 1 ("false") shows them. The choice is
 * written to should_skip_ad and the app restarts on it.
 */
public final class SkipAdChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdminSettingsFragment fragment;
    public final FragmentActivity activity;

    public SkipAdChangeListener(AdminSettingsFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.adSettings.preferences.encode("should_skip_ad", Boolean.parseBoolean((String) newValue));
        fragment.launchApp(activity);
        return true;
    }
}
