package login;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.base.LauncherBaseActivity;

/**
 * The provider's outcome for one login request: success goes on to the server sign-in, cancel and
 * failure straight to the pending listener (a failure is also shown on the launcher).
 */
public final class SignInResultHandler {
    public final LoginManager manager;
    public final LauncherBaseActivity activity;

    public SignInResultHandler(LoginManager manager, LauncherBaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public final void onSignedIn(@NonNull String provider, @NonNull String idToken, String name, String email,
            String avatar, String placement) {
        Map<String, Object> credentials = new HashMap<>();
        credentials.put("provider", provider);
        credentials.put("id_token", idToken);
        credentials.put("name", name);
        credentials.put("email", email);
        credentials.put("avatar", avatar);
        credentials.put("placement", placement);
        manager.login(credentials);
    }

    public final void onCanceled() {
        manager.onLoginCanceled();
    }

    public final void onFailed(String message) {
        if (!activity.isDestroyed()) {
            activity.showMessage(String.valueOf(message));
        }
        manager.onLoginFailed(message);
    }
}
