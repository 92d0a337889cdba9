/*
 * Receives the LoginManager outcome for a login that the page in a WheelWebViewFragment asked for,
 * tagged with that page's placement. On success nothing goes to the fragment directly: an event
 * carrying the placement, account ID and token is broadcast on the EventBus. On cancel or failure
 * the asking page's JavaScript is called with the quoted placement, and with the message on
 * failure.
 */
package webui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import events.EventBus;
import login.LoginManager;

/**
 * The page's login request. Success is broadcast as "on_login_succeeded" (every page re-syncs its
 * cookies and hears javascript:onLoginSuccess); cancel and failure go to the asking page only.
 */
public final class AdCallback implements LoginManager.LoginListener {

    public final WheelWebViewFragment fragment;
    public final String placement;

    public AdCallback(WheelWebViewFragment fragment, String placement) {
        this.fragment = fragment;
        this.placement = placement;
    }

    @Override
    public void onLoginSucceeded(long accountId, @NonNull String token) {
        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        bundle.putLong("account_id", accountId);
        bundle.putString("token", token);
        // The bundle carries the token, so every listener for on_login_succeeded receives it
        // together with the account ID.
        EventBus.send("on_login_succeeded", bundle);
    }

    @Override
    public void onLoginCanceled() {
        // No context check comes before evaluateJs here, unlike the other page callbacks.
        fragment.evaluateJs(String.format("%s(%s)", "javascript:onLoginCancel", JSONObject.quote(placement)), null);
    }

    @Override
    public void onLoginFailed(String message) {
        // JSONObject.quote turns a null message into an empty string literal.
        fragment.evaluateJs(String.format("%s(%s, %s)", "javascript:onLoginFailure",
                JSONObject.quote(placement), JSONObject.quote(message)), null);
    }
}
