/*
 * Runs the provider's sign-in flow for a sign-in business. signIn asks for an ID token for the
 * app's server client id and for the email, then starts the sign-in intent through launcher. The
 * launcher must therefore be assigned before signIn is called. onResult reads the returned intent
 * and makes exactly one call on the business's handler: signed in, canceled or failed.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.gallarel.android.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import login.SignInResultHandler;
import signin.DialogSignInBusiness;

/**
 * Starts the provider's sign-in screen and reads its result for the business's handler.
 */
public final class AuthLauncher {
    public final Context context;
    public final DialogSignInBusiness business;
    public ActivityResultLauncher<Intent> launcher;

    public AuthLauncher(Context context, DialogSignInBusiness business) {
        this.context = context;
        this.business = business;
    }

    public final void signIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        launcher.launch(GoogleSignIn.getClient(context, options).getSignInIntent());
    }

    public final void onResult(ActivityResult result) {
        SignInResultHandler handler = business.resultHandler;
        // With no handler set, the result is dropped and nothing is reported.
        if (handler == null) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
            // The platform is passed as "google", and the business's placement is passed along
            // with it. A missing photo address becomes null.
            handler.onSignedIn("google", account.getIdToken(), account.getDisplayName(), account.getEmail(),
                    account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString(), business.placement);
        } catch (ApiException e) {
            // A cancel is recognized either by the sign-in status code or by a canceled activity
            // result. Either one leads to onCanceled, and any other error leads to onFailed with
            // its message.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || result.getResultCode() == Activity.RESULT_CANCELED) {
                handler.onCanceled();
            } else {
                handler.onFailed(e.getMessage());
            }
        }
    }
}
