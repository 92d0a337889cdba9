package listeners;

import android.os.Bundle;

import androidx.preference.Preference;

import app.settings.AdminSettingsFragment;

import com.gallarel.android.ui.settings.WebEditorDialogFragment;

import dialogs.DialogUtils;

/**
 * preference_admin_web: "custom" opens the web editor (its answer comes back under
 * request_key_web_editor) and keeps the old value; any other choice becomes the web environment and
 * the app restarts on it.
 */
public final class WebEnvironmentChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdminSettingsFragment fragment;

    public WebEnvironmentChangeListener(AdminSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("custom".equals(newValue)) {
            Bundle args = new Bundle();
            args.putString("request_key", "request_key_web_editor");
            WebEditorDialogFragment dialog = new WebEditorDialogFragment();
            dialog.setArguments(args);
            DialogUtils.show(dialog, fragment.getParentFragmentManager(), "WebEditorDialogFragment");
            return false;
        }
        fragment.adminSettings.setWebEnvironment((String) newValue);
        fragment.launchApp(fragment.requireContext());
        return true;
    }
}
