package signin;

import android.content.Context;

import auth.AuthLauncher;
import login.SignInBusiness;

/**
 * Sign-in through the login dialog: the dialog's choice starts the provider's sign-in screen
 * through the launcher's result launcher.
 */
public final class DialogSignInBusiness extends SignInBusiness {
    public final AuthLauncher authLauncher;

    public DialogSignInBusiness(Context context) {
        this.authLauncher = new AuthLauncher(context, this);
    }
}
