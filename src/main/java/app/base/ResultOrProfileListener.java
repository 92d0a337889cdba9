package app.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;

import account.UserProfile;

import app.settings.AdminSettingsFragment;

/**
 * One role per owner. AdminSettingsFragment: the answer of the clear-ad-data confirm
 * (request_key_clear_ad_data_confirm); a positive one drops the stored ad configs of every
 * placement. LauncherBaseActivity: the signed-in account's name goes to the launcher's action bar.
 */
public final class ResultOrProfileListener implements FragmentResultListener, Observer<UserProfile> {

    public final Object owner;

    public ResultOrProfileListener(AdminSettingsFragment fragment) {
        this.owner = fragment;
    }

    public ResultOrProfileListener(LauncherBaseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onChanged(UserProfile profile) {
        ActionBar actionBar = ((LauncherBaseActivity) owner).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(profile == null ? null : profile.getName());
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        AdminSettingsFragment fragment = (AdminSettingsFragment) owner;
        if (fragment.getContext() != null && result.getBoolean("is_positive")) {
            fragment.adRepository.preferences.edit().clear().apply();
        }
    }
}
