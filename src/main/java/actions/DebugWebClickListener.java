/*
 * Handles one preference click by showing a dialog through the admin settings fragment's parent
 * fragment manager; the fragment is its only state.
 */
package actions;

import androidx.preference.Preference;

import app.settings.AdminSettingsFragment;

import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;

import dialogs.DialogUtils;

/**
 * preference_debug_web: opens the debug web editor, which starts the page itself.
 */
public final class DebugWebClickListener implements Preference.OnPreferenceClickListener {
    public final AdminSettingsFragment fragment;

    public DebugWebClickListener(AdminSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DialogUtils.show(new DebugWebEditorDialogFragment(), fragment.getParentFragmentManager(), "DebugWebEditorDialogFragment");
        // Returning true tells the preference that the click is handled.
        return true;
    }
}
