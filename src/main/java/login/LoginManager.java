/*
 * Holds the signed-in state in two places, the token store and the account id, and counts the user
 * as signed in only when both hold. login submits a LoginTask to the auth client. On success the
 * task checks the response, stores the token, account id, name and avatar, sends the profile event
 * and then tells the listener; every failure goes through onLoginFailed. logout clears those same
 * four values. Callbacks read loginListener when they fire, so whoever is set at that moment hears
 * the outcome.
 */
package login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import adcontrol.AdController;
import api.AuthClient;
import api.BaseTask;
import app.cache.CacheManager;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import events.EventBus;
import request.AdRequestParams;

/**
 * The signed-in state: signs in on the server with what the provider returned, keeps the token
 * (AdStore) and account id (OfferWallContext), and tells the pending listener.
 */
public final class LoginManager {
    public final Context context;
    public final OfferWallContext offerWallContext;
    public final AuthClient authClient;
    public final CacheManager cacheManager;
    public final PreferenceStore preferenceStore;
    public final AdRequestParams requestParams;
    public final AdController adController;

    public SignInBusiness signInBusiness;
    /**
     * The single pending listener. When it is null, outcomes are dropped. Replacing it while a
     * login is in flight redirects that login's result.
     */
    public LoginListener loginListener;

    public LoginManager(Context context, OfferWallContext offerWallContext, AuthClient authClient, CacheManager cacheManager,
            PreferenceStore preferenceStore, AdRequestParams requestParams, AdController adController) {
        this.context = context;
        this.offerWallContext = offerWallContext;
        this.authClient = authClient;
        this.cacheManager = cacheManager;
        this.preferenceStore = preferenceStore;
        this.requestParams = requestParams;
        this.adController = adController;
    }

    public interface LoginListener {
        void onLoginSucceeded(long accountId, @NonNull String token);

        void onLoginCanceled();

        void onLoginFailed(String message);
    }

    public final boolean isLoggedIn() {
        // Both must hold: an account id of 0 or below makes this false even if the token store
        // reports signed in, and the reverse also gives false.
        return offerWallContext.getAccountId() > 0L && cacheManager.tokenStore.isLoggedIn();
    }

    /**
     * Server sign-in with the provider's credentials (provider, id_token, name, email, avatar).
     */
    public final void login(@NonNull Map<String, Object> credentials) {
        // Returns at once. The outcome arrives later through LoginTask's onSuccess or onFailure.
        authClient.submit(new LoginTask(this, credentials));
    }

    public final void logout() {
        // Resets what onSuccess writes, so isLoggedIn turns false. loginListener is not notified.
        cacheManager.tokenStore.setToken(null);
        offerWallContext.setAccountId(0L);
        preferenceStore.putString("profile_name", null);
        preferenceStore.putString("profile_avatar", null);
    }

    public final void onLoginCanceled() {
        // Reading the field once means the listener that was null-checked is the one called, even
        // if the field changes meanwhile.
        LoginListener listener = loginListener;
        if (listener != null) {
            listener.onLoginCanceled();
        }
    }

    public final void onLoginFailed(String message) {
        LoginListener listener = loginListener;
        if (listener != null) {
            listener.onLoginFailed(message);
        }
    }

    public static final class LoginTask extends BaseTask<JSONObject> {
        public final LoginManager manager;
        public final Map<String, Object> credentials;

        public LoginTask(LoginManager manager, Map<String, Object> credentials) {
            super(manager.context);
            this.manager = manager;
            // Copies the map, so later changes to the caller's map do not change what is posted.
            this.credentials = new HashMap<>(credentials);
        }

        @Override
        public final JSONObject doInBackground() throws BuzzBreakException {
            return adContext.post("login", credentials);
        }

        @Override
        public final void onSuccess(@NonNull JSONObject result) {
            long accountId = result.optLong("account_id");
            String token = result.optString("token");
            // optLong returns 0 and optString returns an empty string for a missing key. For
            // example, {"account_id": 42} with no token reports "Invalid login response" and
            // stores nothing.
            if (accountId <= 0L || TextUtils.isEmpty(token)) {
                manager.onLoginFailed("Invalid login response");
                return;
            }
            // The token and account id are written before the event and the listener, so anything
            // reacting to either already finds them stored.
            manager.cacheManager.tokenStore.setToken(token);
            manager.offerWallContext.setAccountId(accountId);
            // A missing name or avatar is stored as an empty string, whereas logout stores null.
            manager.preferenceStore.putString("profile_name", result.optString("name"));
            manager.preferenceStore.putString("profile_avatar", result.optString("avatar"));
            EventBus.send("on_get_account_profile_result");
            LoginListener listener = manager.loginListener;
            if (listener != null) {
                listener.onLoginSucceeded(accountId, token);
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // getMessage may be null, and it is passed on as is.
            manager.onLoginFailed(exception.getMessage());
        }
    }
}
