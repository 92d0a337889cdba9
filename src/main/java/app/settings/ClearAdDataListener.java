/*
 * Serves two roles for AdminSettingsFragment: as a click listener it opens a confirm dialog for
 * clearing ad data, and as a fragment result listener, registered under request_key_web_editor, it
 * switches the web environment to custom on a positive answer.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.preference.Preference;

import res.ResourceIds;

import com.gallarel.android.ui.base.ConfirmDialogFragment;

import dialogs.DialogUtils;

public final class ClearAdDataListener implements Preference.OnPreferenceClickListener, FragmentResultListener {
    public final AdminSettingsFragment settingsFragment;

    public ClearAdDataListener(AdminSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The dialog posts its answer under request_key_clear_ad_data_confirm, which the fragment
        // routes to a different listener, not to onFragmentResult here.
        ConfirmDialogFragment confirmDialog =
                ConfirmDialogFragment.newInstance(
                        settingsFragment.getString(ResourceIds.dialog_clear_ad_data_message),
                        settingsFragment.getString(ResourceIds.preference_admin_clear_ad_data),
                        "request_key_clear_ad_data_confirm");
        DialogUtils.show(confirmDialog, settingsFragment.getParentFragmentManager(), "ConfirmDialogFragment");
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        boolean is_positive = result.getBoolean("is_positive");
        // Nothing changes when getContext() is null, or when is_positive is absent or false.
        if (settingsFragment.getContext() != null) {
            if (is_positive) {
                settingsFragment.adminSettings.setWebEnvironment("custom");
            }
        }
    }
}
