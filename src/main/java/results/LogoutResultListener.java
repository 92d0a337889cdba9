package results;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.settings.AdminSettingsFragment;

/**
 * Answer of the logout confirm (request_key_logout_confirm, mode 4): a positive one signs the
 * account out and restarts the app.
 */
public final class LogoutResultListener implements FragmentResultListener {
    public final AdminSettingsFragment fragment;
    public final int mode;

    public LogoutResultListener(AdminSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        if (fragment.getContext() != null && result.getBoolean("is_positive")) {
            fragment.loginManager.logout();
            fragment.launchApp(fragment.getContext());
        }
    }
}
