/*
 * After a successful login, opens the deep link's path and encoded query under the web base URL.
 * It then broadcasts on_login_succeeded with placement redirect_web, the account id and the token.
 * Cancel and failure do nothing.
 */
package app.base;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewActivity;

import events.EventBus;
import login.LoginManager;

public final class RedirectWebLoginCallback implements LoginManager.LoginListener {
    public final LauncherBaseActivity activity;
    public final Uri uri;

    public RedirectWebLoginCallback(LauncherBaseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onLoginSucceeded(long accountId, @NonNull String token) {
        // endpoints is read when login succeeds, not when the callback was created; the URL is
        // built the same way as in handleDeepLink.
        Uri webUri = Uri.parse(String.format("%s%s", activity.endpoints.webBaseUrl, uri.getPath()));
        Uri.Builder builder =  webUri.buildUpon();
        builder.encodedQuery(uri.getEncodedQuery());
        WheelWebViewActivity.start(activity, builder.build().toString());

        Bundle bundle = new Bundle();
        bundle.putString("placement", "redirect_web");
        bundle.putLong("account_id", accountId);
        bundle.putString("token", token);
        EventBus.send("on_login_succeeded", bundle);
    }

    @Override
    public final void onLoginCanceled() {
    }

    @Override
    public final void onLoginFailed(String message) {
    }
}
