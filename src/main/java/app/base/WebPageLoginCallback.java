/*
 * After a successful login, opens the stored URL in the web view activity, then broadcasts
 * on_login_succeeded with placement notification_web_page, the account id and the token; cancel
 * and failure do nothing.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewActivity;

import events.EventBus;
import login.LoginManager;

public final class WebPageLoginCallback implements LoginManager.LoginListener {
    public final LauncherBaseActivity activity;
    public final String url;

    public WebPageLoginCallback(LauncherBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onLoginSucceeded(long accountId, @NonNull String token) {
        // handleTabIntent creates this callback only after isWebBaseHost has accepted the URL.
        WheelWebViewActivity.start(activity, url);

        Bundle bundle = new Bundle();
        bundle.putString("placement", "notification_web_page");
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
