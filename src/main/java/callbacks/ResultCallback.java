/*
 * Relays each activity result unchanged to AuthLauncher.onResult, so the launcher that registered
 * this callback handles the sign-in outcome itself.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import auth.AuthLauncher;

/**
 * Hands the sign-in screen's result to the AuthLauncher.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AuthLauncher authLauncher;
    public final int id;

    public ResultCallback(AuthLauncher authLauncher, int id) {
        this.authLauncher = authLauncher;
        this.id = id;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result is passed on as is; any check of the result code is left to the launcher.
        authLauncher.onResult(result);
    }
}
