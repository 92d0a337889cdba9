package editors;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.settings.AdminSettingsFragment;

/**
 * Answer of the server editor (request_key_server_editor): a positive one selects the custom
 * server, as ClearAdDataListener does for the web editor.
 */
public final class FragmentCallback implements FragmentResultListener {
    public final AdminSettingsFragment settingsFragment;

    public FragmentCallback(AdminSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        if (settingsFragment.getContext() != null && result.getBoolean("is_positive")) {
            settingsFragment.adminSettings.setServerEnvironment("custom");
        }
    }
}
