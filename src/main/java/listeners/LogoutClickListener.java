/*
 * Handles a click on the logout preference by showing a confirmation dialog built from the logout
 * message and title strings. Nothing is logged out here; that happens wherever the dialog's result
 * key is handled.
 */
package listeners;

import androidx.preference.Preference;

import app.settings.AdminSettingsFragment;

import com.gallarel.android.R;
import com.gallarel.android.ui.base.ConfirmDialogFragment;

import dialogs.DialogUtils;

/**
 * preference_logout: asks first; the answer comes back under request_key_logout_confirm.
 */
public final class LogoutClickListener implements Preference.OnPreferenceClickListener {
    public final AdminSettingsFragment fragment;

    public LogoutClickListener(AdminSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ConfirmDialogFragment confirmDialog =
                ConfirmDialogFragment.newInstance(
                        fragment.getString(R.string.dialog_logout_message),
                        fragment.getString(R.string.preference_logout),
                        "request_key_logout_confirm");
        // The tag names the dialog in the settings fragment's parent fragment manager.
        DialogUtils.show(confirmDialog, fragment.getParentFragmentManager(), "ConfirmDialogFragment");
        // Returning true marks the click as consumed by this listener.
        return true;
    }
}
