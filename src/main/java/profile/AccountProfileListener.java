/*
 * Publishes the stored profile name and avatar to the launcher's view model each time the event
 * bus delivers an event here. The event name and data are not read. When both stored values exist
 * the account live data gets a new UserProfile; otherwise it is set to null.
 */
package profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.UserProfile;
import app.base.LauncherBaseActivity;
import app.store.PreferenceStore;
import events.EventBus;

/**
 * On "on_get_account_profile_result" the launcher republishes the stored name and avatar.
 */
public final class AccountProfileListener implements EventBus.Listener {
    public final LauncherBaseActivity activity;

    public AccountProfileListener(LauncherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(@NonNull String name, @Nullable Bundle data) {
        PreferenceStore store = activity.preferenceStore;
        // A profile with only one of the two values stored is treated as absent, so observers
        // never get a partly filled UserProfile.
        if (store.getProfileName() != null && store.getProfileAvatar() != null) {
            activity.viewModel.accountData.setValue(new UserProfile(store.getProfileName(), store.getProfileAvatar()));
        } else {
            activity.viewModel.accountData.setValue(null);
        }
    }
}
