/*
 * Sets up the launcher screen and routes incoming intents to web pages or tabs. onCreate first
 * runs injectLauncherActivity, which must fill the public service fields, because they are read
 * right after without being assigned. It then seeds the account LiveData, connects the dialog
 * sign-in flow, starts ad hooks, clears stored start times, logs tracking values and subscribes to
 * profile events. Deep-link and tab intents from onCreate and onNewIntent open a web page directly
 * when the user is logged in, or else go through requestLogin with a callback that opens it after
 * sign-in.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import account.UserProfile;
import adcontrol.AdActivityCallback;
import adcontrol.AdController;
import ads.listeners.AdLifecycleListener;
import ads.state.AdState;
import ads.tracking.EventLogger;
import ads.tracking.GaidProvider;
import ads.tracking.ProfileSyncer;
import app.injection.AppComponentProvider;
import auth.AuthLauncher;
import callbacks.ResultCallback;
import com.gallarel.android.signin.google.LoginDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import contract.StartForResultContract;
import dialogs.DialogUtils;
import app.startup.ConfigHolder;
import events.EventBus;
import handlers.SharedCallback;
import login.LoginManager;
import login.RewardListener;
import login.SignInBusiness;
import login.SignInResultHandler;
import api.AuthClient;
import profile.AccountProfileListener;
import ads.networks.DefaultSettingsStore;
import res.LayoutRes;
import settings.SettingsStore;
import signin.DialogSignInBusiness;
import tasks.TabSelectTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Base for the launcher screen. It wires sign-in, ad hooks and event logging in onCreate, and
 * routes deep links and tab intents.
 */
public abstract class LauncherBaseActivity extends BaseActivity implements RewardListener, NavigationHost {
    public static final int NO_REQUEST = 0;

    public OfferWallContext session;
    public AdStore endpoints;
    public AdState startupHooks;
    public Handler mainHandler;
    public AuthClient taskRunner;
    public LoginManager loginManager;
    public AccountProfileListener accountProfileListener;
    public SettingsStore settingsStore;
    public PreferenceStore preferenceStore;
    public AccountViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppComponentProvider) getApplicationContext())
                .getViewComponent().injectLauncherActivity(this);
        mainHandler = new Handler();
        // ViewModelProvider returns the same AccountViewModel across configuration changes of this
        // activity.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // The stored profile is seeded only when both name and avatar are present; if either is
        // missing, the LiveData stays empty.
        if(preferenceStore.getProfileName() != null && preferenceStore.getProfileAvatar() != null) {
            UserProfile payload = new UserProfile(preferenceStore.getProfileName(), preferenceStore.getProfileAvatar());
            viewModel.accountData.setValue(payload);
        }
        // This activity is the lifecycle owner, so the seeded value reaches the listener once the
        // activity is started, and delivery stops after destroy.
        viewModel.accountData.observe(this, new ResultOrProfileListener(this));

        // wire the sign-in business to this activity's result launcher and fragment results
        SignInBusiness business = loginManager.signInBusiness;
        if (business != null) {
            // Any SignInBusiness other than DialogSignInBusiness would throw ClassCastException
            // here and in requestLogin.
            DialogSignInBusiness dialogBusiness = (DialogSignInBusiness) business;
            AuthLauncher authLauncher = dialogBusiness.authLauncher;
            StartForResultContract contract = new StartForResultContract();
            ResultCallback callback = new ResultCallback(authLauncher, 7);
            // registerForActivityResult has to run before the activity is started, so the launcher
            // is created in onCreate and handed to the AuthLauncher.
            authLauncher.launcher = registerForActivityResult(contract, callback);
            // The key matches the request_key that requestLogin puts on LoginDialogFragment, so
            // that dialog's result reaches the sign-in business; the listener is bound to this
            // activity's lifecycle.
            getSupportFragmentManager().setFragmentResultListener("request_key_login", this, new SharedCallback(dialogBusiness));
        }

        AdController controller = lifecycleDispatcher;
        AdActivityCallback adCallback = new AdActivityCallback(controller, this);
        // The ad callback is handed to the controller's own executor to run.
        controller.executor.execute(new AdController.BindTask(adCallback));

        ads.listeners.SettingsStore provider = startupHooks.settings;
        if (provider != null) {
            // Each listener from the startup settings gets onActivityReady; the cast assumes the
            // settings object is a DefaultSettingsStore.
            for (AdLifecycleListener hook : (ArrayList<AdLifecycleListener>) (ArrayList) ((DefaultSettingsStore) provider).getListeners()) {
                hook.onActivityReady(this);
            }
        }

        //remove all pending start time
        if (savedInstanceState == null) {
            // Runs only on a fresh launch, not when the activity is recreated from saved state.
            // Every key ending in _start_time is removed: a_start_time goes, while start_time_a
            // stays.
            SettingsStore store = settingsStore;
            String[] keys = store.preferences.allKeys();
            if (keys != null && keys.length != 0) {
                for (String key : keys) {
                    if (key.endsWith("_start_time")) {
                        store.preferences.removeValueForKey(key);
                    }
                }
            }
        }

        // Without a stored GAID, one is fetched through taskRunner with this activity as the
        // listener; with one stored, it is logged directly.
        if(preferenceStore.getGaid() == null) {
            GaidProvider gaidProvider = new GaidProvider(this, taskRunner, preferenceStore);
            gaidProvider.listener = new SharedCallback(this);
            taskRunner.submit(new GaidProvider.GaidTask(gaidProvider));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gaid", preferenceStore.getGaid());
            new EventLogger(this, taskRunner).logEvent(params);
        }

        // Attribution and af_conversion are logged only for a positive account id. Unlike the
        // start-time cleanup, they are logged again on every onCreate, including recreation.
        if(preferenceStore.getAttribution() != null && session.getAccountId() > 0L) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("attribution", preferenceStore.getAttribution());
            new EventLogger(this, taskRunner).logEvent(params);
        }

        if(preferenceStore.getAfConversion() != null && session.getAccountId() > 0L) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("af_conversion", preferenceStore.getAfConversion());
            new EventLogger(this, taskRunner).logEvent(params);
        }

        accountProfileListener = new AccountProfileListener(this);
        // The subscription is removed in onDestroy; otherwise the bus would keep a listener that
        // was created with this activity.
        EventBus.subscribe("on_get_account_profile_result", accountProfileListener);

        if(getIntent() != null) {
            handleDeepLink(getIntent());
            handleTabIntent(getIntent());
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the reference to the pending login listener; the callbacks passed by this class
        // hold this activity.
        loginManager.loginListener = null;
        // Removes queued posts such as TabSelectTask, so they do not run against a destroyed
        // activity.
        if(mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        if (accountProfileListener != null) {
            // The listener is removed straight from the dispatcher while the EventBus class lock
            // is held.
            synchronized (EventBus.class) {
                EventBus.dispatcher.remove(accountProfileListener);
            }
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_base_launcher;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Throws NullPointerException if injection left loginManager unset; the result itself is
        // handled by the superclass.
        Objects.requireNonNull(loginManager);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof WheelWebViewFragment) {
            ((WheelWebViewFragment) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        if(intent != null) {
            handleDeepLink(intent);
            handleTabIntent(intent);
        }
    }

    public final void handleDeepLink(@NonNull Intent intent) {
        Uri uri = intent.getData();
        // Only URIs whose scheme equals the configured deep-link scheme and whose host is web are
        // handled. Anything else is ignored, and so is the intent when session or endpoints is
        // missing.
        if (session == null || endpoints == null
                || uri == null
                || !ConfigHolder.getInstance().config.getDeepLinkScheme().equals(uri.getScheme())
                || !"web".equals(uri.getHost())) {
            return;
        }
        Uri deepLink = intent.getData();
        if(deepLink == null || deepLink.getPath() == null) {
            return;
        }

        if(!loginManager.isLoggedIn()) {
            // When not logged in, the login dialog opens with placement redirect_web, and the page
            // is opened by the callback after sign-in succeeds.
            requestLogin("redirect_web", new RedirectWebLoginCallback(this, deepLink));
        } else {
            // The URL is plain concatenation with no separator added: base B and path /promo give
            // B/promo. The encoded query is then copied as is, and the fragment part of the deep
            // link is dropped.
            Uri webUri = Uri.parse(String.format("%s%s", endpoints.webBaseUrl, deepLink.getPath()));
            Uri.Builder builder =  webUri.buildUpon();
            builder.encodedQuery(deepLink.getEncodedQuery());
            WheelWebViewActivity.start(LauncherBaseActivity.this, builder.build().toString());
        }
    }

    public final void handleTabIntent(@NonNull Intent intent) {
        String type = intent.getStringExtra("type");
        if("start_web_page".equals(type)) {
            String url = intent.getStringExtra("url");
            // The URL is opened only when it is non-empty and isWebBaseHost accepts it.
            if(!TextUtils.isEmpty(url) && isWebBaseHost(url)) {
                if (!loginManager.isLoggedIn()) {
                    requestLogin("notification_web_page", new WebPageLoginCallback(this, url));
                } else {
                    WheelWebViewActivity.start(this, url);
                }
            }
        } else if("select_tab".equals(type)) {
            String tag = intent.getStringExtra("tab");
            if(!TextUtils.isEmpty(tag) && mainHandler != null) {
                // The task is posted rather than run now, so the tab is selected after the current
                // message, such as the rest of onCreate, has finished.
                mainHandler.post(new TabSelectTask(this, tag, 3));
            }
        }
    }

    private boolean isWebBaseHost(@NonNull String url) {
        if (endpoints == null || endpoints.webBaseUrl == null) {
            return false;
        }
        Uri base = Uri.parse(String.valueOf(endpoints.webBaseUrl));
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }

    @Override
    public final void onResume() {
        super.onResume();
        Fragment fragment = getCurrentFragment();
        // The current fragment refreshes on every resume when it implements Refreshable.
        if(fragment instanceof Refreshable)
            ((Refreshable) fragment).refresh();

        ProfileSyncer profileSyncer = new ProfileSyncer(this, taskRunner, preferenceStore);
        profileSyncer.listener = new AccountProfileCallback();
        // A profile fetch is submitted on every resume. On success it broadcasts
        // on_get_account_profile_result, the event the listener from onCreate is subscribed to;
        // failure is ignored.
        taskRunner.submit(new ProfileSyncer.ProfileFetchTask(profileSyncer));
    }

    public static final class AccountProfileCallback implements ProfileSyncer.ProfileListener {
        @Override
        public final void onSuccess() {
            EventBus.send("on_get_account_profile_result");
        }

        @Override
        public final void onFailure() {
        }
    }

    @Override
    public final void requestLogin(@NonNull String placement, @NonNull LoginManager.LoginListener listener) {
        if (isDestroyed())
            return;
        LoginManager manager = loginManager;
        // The listener is stored before the business check, so when there is no business it stays
        // set after onLoginFailed has been called on it.
        manager.loginListener = listener;
        SignInBusiness business = manager.signInBusiness;
        if (business == null) {
            listener.onLoginFailed("Invalid sign in business");
            return;
        }
        SignInResultHandler resultHandler = new SignInResultHandler(manager, this);
        DialogSignInBusiness dialogBusiness = (DialogSignInBusiness) business;
        if (isDestroyed())
            return;
        dialogBusiness.resultHandler = resultHandler;
        dialogBusiness.placement = placement;
        // show the login dialog; its result comes back under "request_key_login"
        Bundle bundle = new Bundle();
        bundle.putString("request_key", "request_key_login");
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(bundle);
        // The dialog is not cancelable, so back presses and outside touches do not close the login
        // dialog.
        fragment.setCancelable(false);
        DialogUtils.show(fragment, getSupportFragmentManager(), "LoginDialogFragment");
    }
}
