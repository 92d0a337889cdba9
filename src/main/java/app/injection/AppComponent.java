/*
 * Wires the app's object graph for one parent component: initialize wraps parent getters in small
 * Provider classes and builds ScopedProvider-wrapped factories that take those providers and each
 * other, and the inject methods copy parent values or provider results into fields of fragments
 * and activities. Parent values pass a null check on every read and throw NullPointerException
 * with a fixed message when missing; local provider results are assigned without a check.
 * initialize must run after parentComponent is set, and each provider field must be assigned
 * before any factory that takes it is constructed.
 */
package app.injection;

import android.content.Context;

import adcontrol.AdControllerFactory;

import ads.RewardedAdManager;
import ads.state.AdState;

import api.AdRepositoryFactory;

import app.base.BaseActivity;
import app.base.LauncherBaseActivity;
import app.settings.AdminSettingsFragment;

import app.core.ContextFactory;

import api.AuthClient;

import banner.BannerHolder;

import app.cache.CacheManager;

import network.NetworkClientFactory;
import com.gallarel.android.ui.session.SessionManager;
import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;
import com.gallarel.android.ui.share.BottomShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import adcontrol.AdController;

import dependency.Provider;

import helper.InterstitialAdHelperFactory;

import app.adloader.AdLoader;

import java.util.Objects;

import login.LoginManager;

import managers.SessionManagerFactory;

import network.NetworkClient;

import preferences.SettingsStoreFactory;

import repository.AdRepository;

import request.AdRequestParams;

import session.SessionViewModel;

import settings.SettingsStore;

import state.AdStateFactory;

import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;

public final class AppComponent implements FragmentInjector {
    /**
     * Source of every value the Parent*Provider classes and the inject methods read directly; set
     * once in the constructor.
     */
    public final app.di.AppComponent parentComponent;
    public ParentOfferWallContextProvider offerWallContextProvider;
    public ParentAuthClientProvider authClientProvider;
    public Provider<Context> contextProvider;
    public Provider<NetworkClient> networkProvider;
    public ParentAdRequestParamsProvider adRequestParamsProvider;
    public Provider<AdController> adControllerProvider;
    public Provider<SettingsStore> settingsStoreProvider;
    public ParentCacheManagerProvider cacheManagerProvider;
    public Provider<AdState> adStateProvider;
    public Provider<SessionManager> sessionManagerProvider;
    public Provider<LoginManager> loginManagerProvider;
    public Provider<SessionViewModel> sessionViewModelProvider;
    public Provider<AdRepository> adRepositoryProvider;
    public Provider<BannerHolder> bannerHolderProvider;
    public Provider<AdLoader> adLoaderProvider;
    public Provider<RewardedAdManager> rewardedAdManagerProvider;

    /**
     * parentComponent is assigned before initialize because initialize hands that field to each
     * Parent*Provider constructor; in the other order they would hold null and fail on their first
     * get.
     */
    public AppComponent(AppModule module, app.di.AppComponent parentComponent) {
        this.parentComponent = parentComponent;
        initialize(module);
    }

    private void initialize(AppModule module) {
        // The parent-backed adapters come first since the factories below take them as arguments;
        // they are not wrapped, so each get re-reads the parent and re-checks for null.
        this.authClientProvider = new ParentAuthClientProvider(parentComponent);
        this.adRequestParamsProvider = new ParentAdRequestParamsProvider(parentComponent);
        this.offerWallContextProvider = new ParentOfferWallContextProvider(parentComponent);
        this.cacheManagerProvider = new ParentCacheManagerProvider(parentComponent);
        // contextProvider must exist before the network, settings, login and repository factories,
        // which take it.
        this.contextProvider = app.di2.ScopedProvider.wrap(new ContextFactory(module));
        this.networkProvider = app.di2.ScopedProvider.wrap(new NetworkClientFactory(module, this.contextProvider));
        // Takes four providers assigned above; Java passes the field's current value, so moving
        // this above the networkProvider assignment would hand the factory null.
        this.adControllerProvider = app.di2.ScopedProvider.wrap(new AdControllerFactory(module, this.offerWallContextProvider, this.authClientProvider, this.networkProvider, this.adRequestParamsProvider));
        this.settingsStoreProvider = app.di2.ScopedProvider.wrap(new SettingsStoreFactory(module, this.contextProvider, 6));
        this.adStateProvider = app.di2.ScopedProvider.wrap(new AdStateFactory(module));
        // Takes the parent-backed cache manager rather than a local one.
        this.sessionManagerProvider = app.di2.ScopedProvider.wrap(new SessionManagerFactory(module, this.cacheManagerProvider, 7));
        // ParentPreferenceStoreProvider is created inline because no other provider in this
        // component takes it.
        this.loginManagerProvider = app.di2.ScopedProvider.wrap(
                new ConfigViewModelFactory(module, this.contextProvider, this.offerWallContextProvider, this.authClientProvider, this.cacheManagerProvider, new ParentPreferenceStoreProvider(parentComponent), this.adRequestParamsProvider, this.adControllerProvider));
        // SessionViewModelFactory takes loginManagerProvider, so the LoginManager factory
        // assignment must stay above this one.
        this.sessionViewModelProvider = app.di2.ScopedProvider.wrap(
                new SessionViewModelFactory(module, this.settingsStoreProvider, this.cacheManagerProvider, this.adRequestParamsProvider, this.adStateProvider, this.sessionManagerProvider, this.loginManagerProvider));
        // Needs only the context, and must be assigned before the banner, loader, rewarded and
        // AdManager factories below, each of which takes it.
        this.adRepositoryProvider = app.di2.ScopedProvider.wrap(new AdRepositoryFactory(module, this.contextProvider));
        // SessionRepositoryFactory produces a BannerHolder, hence the field it fills.
        this.bannerHolderProvider = app.di2.ScopedProvider.wrap(new SessionRepositoryFactory(module, this.authClientProvider, this.adRepositoryProvider, this.adRequestParamsProvider, this.adStateProvider));
        // WheelWebViewFragment later gets this provider's result as interstitialAdHelper.
        this.adLoaderProvider = app.di2.ScopedProvider.wrap(new InterstitialAdHelperFactory(module, this.authClientProvider, this.adRepositoryProvider, this.adRequestParamsProvider, this.adStateProvider, 2));
        // LoaderFactory produces the RewardedAdManager that WheelWebViewFragment receives as
        // rewardedVideoManager.
        this.rewardedAdManagerProvider = app.di2.ScopedProvider.wrap(new LoaderFactory(module, this.contextProvider, this.authClientProvider, this.adRepositoryProvider, this.adRequestParamsProvider, this.adStateProvider));
        app.di2.ScopedProvider.wrap(new AdManagerFactory(module, this.contextProvider, this.authClientProvider, this.adRepositoryProvider, this.adRequestParamsProvider, this.adStateProvider));
    }

    /**
     * preferences comes straight from the parent and is checked before assignment, so a missing
     * store throws NullPointerException and leaves regionConfig unset.
     */
    @Override
    public final void injectBottomShare(BottomShareDialogFragment fragment) {
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.regionConfig = preferences;
    }

    /**
     * Same pattern as injectBottomShare, with the parent's AdStore.
     */
    @Override
    public final void injectWebEditor(WebEditorDialogFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.adStore = adStore;
    }

    @Override
    public final void injectDebugWebEditor(DebugWebEditorDialogFragment fragment) {
        // Takes the SettingsStore from settingsStoreProvider, unlike the other editors, which take the
        // parent's AdStore.
        fragment.settingsStore = this.settingsStoreProvider.get();
    }

    /**
     * Fields are set one at a time in this order, so if a parent getter returns null the
     * NullPointerException leaves earlier fields filled and later ones unset; provider-backed
     * fields get no null check.
     */
    @Override
    public final void injectWheelWebView(WheelWebViewFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.adStore = adStore;
        OfferWallContext storage = parentComponent.getStorage();
        Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
        fragment.accountInfo = storage;
        // Only checked: a null network config aborts injection here, before authClient and every
        // later field are set.
        Objects.requireNonNull(parentComponent.getNetworkConfig(), "Cannot return null from a non-@Nullable component method");
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        fragment.authClient = authClient;
        // From the local adRepositoryProvider, so not null-checked, unlike the parent values
        // around it.
        fragment.adRepository = this.adRepositoryProvider.get();
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.preferenceStore = preferences;
        fragment.settingsStore = this.settingsStoreProvider.get();
        // The parent's getAnalytics returns an AdRequestParams, assigned here as analyticsTracker.
        AdRequestParams analytics = parentComponent.getAnalytics();
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method");
        fragment.analyticsTracker = analytics;
        // bannerAdManager receives the BannerHolder built by SessionRepositoryFactory, and
        // interstitialAdHelper the AdLoader from InterstitialAdHelperFactory.
        fragment.bannerAdManager = this.bannerHolderProvider.get();
        fragment.interstitialAdHelper = this.adLoaderProvider.get();
        // Receives the AdController from adControllerProvider. The RewardedAdManager goes to
        // rewardedVideoManager below.
        fragment.rewardedAdManager = this.adControllerProvider.get();
        // Receives the NetworkClient instance from the provider, not the provider itself.
        fragment.networkProvider = this.networkProvider.get();
        fragment.rewardedVideoManager = this.rewardedAdManagerProvider.get();
        // The LoginManager built by ConfigViewModelFactory.
        fragment.loginManager = this.loginManagerProvider.get();
    }

    @Override
    public final void injectBaseActivity(BaseActivity activity) {
        // BaseActivity and LauncherBaseActivity both take their lifecycleDispatcher from
        // adControllerProvider.
        activity.lifecycleDispatcher = this.adControllerProvider.get();
    }

    /**
     * Same null-checked AdStore pattern as injectWebEditor.
     */
    @Override
    public final void injectServerEditor(ServerEditorDialogFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.adStore = adStore;
    }

    /**
     * The AdStore lands in adminSettings and the SettingsStore in adSettings.
     */
    @Override
    public final void injectAdminSettings(AdminSettingsFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.adminSettings = adStore;
        // Storage is only checked; a null value stops injection before authClient and the later
        // fields are set.
        Objects.requireNonNull(parentComponent.getStorage(), "Cannot return null from a non-@Nullable component method");
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        fragment.authClient = authClient;
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.preferenceStore = preferences;
        fragment.adSettings = this.settingsStoreProvider.get();
        fragment.adRepository = this.adRepositoryProvider.get();
        fragment.networkClient = this.networkProvider.get();
        fragment.loginManager = this.loginManagerProvider.get();
    }

    /**
     * lifecycleDispatcher is set before any parent check, so it stays assigned even when a later
     * null check throws; the parent values then land in endpoints, session and taskRunner.
     */
    @Override
    public final void injectLauncherActivity(LauncherBaseActivity activity) {
        activity.lifecycleDispatcher = this.adControllerProvider.get();
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        activity.endpoints = adStore;
        OfferWallContext storage = parentComponent.getStorage();
        Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
        activity.session = storage;
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        activity.taskRunner = authClient;
        activity.settingsStore = this.settingsStoreProvider.get();
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        activity.preferenceStore = preferences;
        // Analytics is only checked. startupHooks receives the AdState from adStateProvider instead.
        Objects.requireNonNull(parentComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        activity.startupHooks = this.adStateProvider.get();
        activity.loginManager = this.loginManagerProvider.get();
    }

    /**
     * Adapts the parent's getPreferences to Provider; nothing is cached, so every get calls the
     * parent and repeats the null check. Only the LoginManager factory in initialize receives one.
     */
    public static final class ParentPreferenceStoreProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            PreferenceStore preferences = parentComponent.getPreferences();
            Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
            return preferences;
        }

        public ParentPreferenceStoreProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Adapts the parent's getCacheManager for the session manager, login manager and session view
     * model factories, re-reading the parent on each get.
     */
    public static final class ParentCacheManagerProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            CacheManager cacheManager = parentComponent.getCacheManager();
            Objects.requireNonNull(cacheManager, "Cannot return null from a non-@Nullable component method");
            return cacheManager;
        }

        public ParentCacheManagerProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Adapts the parent's getAnalytics, which returns AdRequestParams, so factories asking for
     * request params receive the parent's analytics object.
     */
    public static final class ParentAdRequestParamsProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            AdRequestParams analytics = parentComponent.getAnalytics();
            Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method");
            return analytics;
        }

        public ParentAdRequestParamsProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Supplies the parent's AuthClient to factories that take it as their authClientProvider
     * argument.
     */
    public static final class ParentAuthClientProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        /**
         * Re-reads and re-checks the parent on every call, as the other adapters do.
         */
        @Override
        public final Object get() {
            AuthClient authClient = parentComponent.getAuthClient();
            Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
            return authClient;
        }

        public ParentAuthClientProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Adapts getStorage, whose OfferWallContext feeds the AdController and LoginManager factories.
     */
    public static final class ParentOfferWallContextProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            OfferWallContext storage = parentComponent.getStorage();
            Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
            return storage;
        }

        public ParentOfferWallContextProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }
}
