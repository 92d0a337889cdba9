/*
 * Holds a UserProfile in LiveData so the launcher activity can seed and observe it.
 */
package app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import account.UserProfile;

public final class AccountViewModel extends ViewModel {
    public final MutableLiveData<UserProfile> accountData = new MutableLiveData<>();
}
