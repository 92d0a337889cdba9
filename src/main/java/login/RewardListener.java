package login;

import androidx.annotation.NonNull;

/**
 * Implemented by the launcher: sign in first, then tell the listener.
 */
public interface RewardListener {
    void requestLogin(@NonNull String placement, @NonNull LoginManager.LoginListener listener);
}
