package app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u_2;

import account.UserProfile;

/**
 * A ViewModel outlives configuration changes, so accountData survives activity recreation.
 */
public final class AccountViewModel extends ViewModel {
    public final u_2<UserProfile> accountData = new u_2<>();
}
