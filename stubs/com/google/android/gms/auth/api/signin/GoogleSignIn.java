// Stand-in for Google Sign-In. The sign-in screen's result intent carries the account as extras
// "id_token", "display_name", "email", "photo_url"; an intent without "id_token" fails with its
// "status_code" extra (SIGN_IN_FAILED when absent), and no intent at all means the user backed out
// (SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String idToken = data == null ? null : data.getStringExtra("id_token");
        if (data == null) {
            source.setException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled"));
        } else if (idToken == null) {
            source.setException(new ApiException(data.getIntExtra("status_code", GoogleSignInStatusCodes.SIGN_IN_FAILED), "Sign in failed"));
        } else {
            String photo = data.getStringExtra("photo_url");
            source.setResult(new GoogleSignInAccount(idToken, data.getStringExtra("display_name"), data.getStringExtra("email"),
                    photo == null ? null : Uri.parse(photo)));
        }
        return source.getTask();
    }
}
