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

/**
 * Wires providers from the parent component and the module, then fills fields of fragments and
 * activities through FragmentInjector.
 */
public final class AppComponent implements FragmentInjector {
    public final app.di.AppComponent parentComponent;
    public CacheProvider cacheProvider;
    public RepositoryProvider repositoryProvider;
    public Provider<Context> contextProvider;
    public Provider<NetworkClient> networkProvider;
    public DispatcherProvider dispatcherProvider;
    public Provider<AdController> navigatorProvider;
    public Provider<SettingsStore> sessionsProvider;
    public PreferencesProvider preferencesProvider;
    public Provider<AdState> storeProvider;
    public Provider<SessionManager> sessionManagerProvider;
    public Provider<LoginManager> settingsProvider;
    public Provider<SessionViewModel> sessionViewModelProvider;
    public Provider<AdRepository> apiProvider;
    public Provider<BannerHolder> repositoryProviderSet;
    public Provider<AdLoader> adsProvider;
    public Provider<RewardedAdManager> loaderProvider;

    /**
     * All providers are assigned during construction, so the inject methods can be called as soon
     * as the constructor returns.
     */
    public AppComponent(AppModule module, app.di.AppComponent parentComponent) {
        this.parentComponent = parentComponent;
        initialize(module);
    }

    /**
     * Order matters. A factory captures each provider field's current value when it is built, so
     * moving an assignment below its first use would pass null into that factory.
     */
    private void initialize(AppModule module) {
        // These four wrappers read the parent component on every get() and throw
        // NullPointerException if it returns null.
        this.repositoryProvider = new RepositoryProvider(parentComponent);
        this.dispatcherProvider = new DispatcherProvider(parentComponent);
        this.cacheProvider = new CacheProvider(parentComponent);
        this.preferencesProvider = new PreferencesProvider(parentComponent);
        this.contextProvider = app.di2.ScopedProvider.wrap(new ContextFactory(module));
        this.networkProvider = app.di2.ScopedProvider.wrap(new NetworkClientFactory(module, this.contextProvider));
        this.navigatorProvider = app.di2.ScopedProvider.wrap(new AdControllerFactory(module, this.cacheProvider, this.repositoryProvider, this.networkProvider, this.dispatcherProvider));
        this.sessionsProvider = app.di2.ScopedProvider.wrap(new SettingsStoreFactory(module, this.contextProvider, 6));
        this.storeProvider = app.di2.ScopedProvider.wrap(new AdStateFactory(module));
        this.sessionManagerProvider = app.di2.ScopedProvider.wrap(new SessionManagerFactory(module, this.preferencesProvider, 7));
        // FileCacheProvider is created inline because no other provider in this component takes
        // it.
        this.settingsProvider = app.di2.ScopedProvider.wrap(
                new ConfigViewModelFactory(module, this.contextProvider, this.cacheProvider, this.repositoryProvider, this.preferencesProvider, new FileCacheProvider(parentComponent), this.dispatcherProvider, this.navigatorProvider));
        this.sessionViewModelProvider = app.di2.ScopedProvider.wrap(
                new SessionViewModelFactory(module, this.sessionsProvider, this.preferencesProvider, this.dispatcherProvider, this.storeProvider, this.sessionManagerProvider, this.settingsProvider));
        this.apiProvider = app.di2.ScopedProvider.wrap(new AdRepositoryFactory(module, this.contextProvider));
        this.repositoryProviderSet = app.di2.ScopedProvider.wrap(new SessionRepositoryFactory(module, this.repositoryProvider, this.apiProvider, this.dispatcherProvider, this.storeProvider));
        this.adsProvider = app.di2.ScopedProvider.wrap(new InterstitialAdHelperFactory(module, this.repositoryProvider, this.apiProvider, this.dispatcherProvider, this.storeProvider, 2));
        this.loaderProvider = app.di2.ScopedProvider.wrap(new LoaderFactory(module, this.contextProvider, this.repositoryProvider, this.apiProvider, this.dispatcherProvider, this.storeProvider));
        app.di2.ScopedProvider.wrap(new AdManagerFactory(module, this.contextProvider, this.repositoryProvider, this.apiProvider, this.dispatcherProvider, this.storeProvider));
    }

    @Override
    public final void injectBottomShare(BottomShareDialogFragment fragment) {
        PreferenceStore preferences = parentComponent.getPreferences();
        // Parent accessors are not declared nullable, so a null result is treated as a wiring
        // error and fails fast.
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.regionConfig = preferences;
    }

    @Override
    public final void injectWebEditor(WebEditorDialogFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.preferences = adStore;
    }

    @Override
    public final void injectDebugWebEditor(DebugWebEditorDialogFragment fragment) {
        // Takes the SettingsStore from sessionsProvider, unlike the other editors, which take the
        // parent's AdStore.
        fragment.preferences = this.sessionsProvider.get();
    }

    @Override
    public final void injectWheelWebView(WheelWebViewFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.userSession = adStore;
        OfferWallContext storage = parentComponent.getStorage();
        Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
        fragment.accountInfo = storage;
        // The result is only checked, not stored. A null from the parent still aborts injection
        // here.
        Objects.requireNonNull(parentComponent.getNetworkConfig(), "Cannot return null from a non-@Nullable component method");
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        fragment.appConfig = authClient;
        // Fields from this component's providers take whatever each wrapped provider returns at
        // this moment.
        fragment.adRepository = this.apiProvider.get();
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.gaidProvider = preferences;
        fragment.featureFlags = this.sessionsProvider.get();
        AdRequestParams analytics = parentComponent.getAnalytics();
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method");
        fragment.analyticsTracker = analytics;
        fragment.bannerAdManager = this.repositoryProviderSet.get();
        fragment.interstitialAdHelper = this.adsProvider.get();
        // Receives the AdController from navigatorProvider. The RewardedAdManager goes to
        // rewardedVideoManager below.
        fragment.rewardedAdManager = this.navigatorProvider.get();
        fragment.networkProvider = this.networkProvider.get();
        fragment.rewardedVideoManager = this.loaderProvider.get();
        // Set last, and the fields assigned before it stay set if this call throws.
        fragment.loginManager = this.settingsProvider.get();
    }

    @Override
    public final void injectBaseActivity(BaseActivity activity) {
        // BaseActivity and LauncherBaseActivity both take their lifecycleDispatcher from
        // navigatorProvider.
        activity.lifecycleDispatcher = this.navigatorProvider.get();
    }

    @Override
    public final void injectServerEditor(ServerEditorDialogFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.preferences = adStore;
    }

    @Override
    public final void injectAdminSettings(AdminSettingsFragment fragment) {
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        fragment.adminSettings = adStore;
        // Storage is checked but not assigned, so a null storage still stops injection before the
        // remaining fields are set.
        Objects.requireNonNull(parentComponent.getStorage(), "Cannot return null from a non-@Nullable component method");
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        fragment.config = authClient;
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        fragment.serverConfig = preferences;
        fragment.adSettings = this.sessionsProvider.get();
        fragment.debugSettings = this.apiProvider.get();
        fragment.analytics = this.networkProvider.get();
        fragment.remoteSettings = this.settingsProvider.get();
    }

    @Override
    public final void injectLauncherActivity(LauncherBaseActivity activity) {
        activity.lifecycleDispatcher = this.navigatorProvider.get();
        AdStore adStore = parentComponent.getAdStore();
        Objects.requireNonNull(adStore, "Cannot return null from a non-@Nullable component method");
        activity.endpoints = adStore;
        OfferWallContext storage = parentComponent.getStorage();
        Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
        activity.session = storage;
        AuthClient authClient = parentComponent.getAuthClient();
        Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
        activity.taskRunner = authClient;
        activity.storage = this.sessionsProvider.get();
        PreferenceStore preferences = parentComponent.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        activity.appConfig = preferences;
        // Analytics is only checked. startupHooks receives the AdState from storeProvider instead.
        Objects.requireNonNull(parentComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        activity.startupHooks = this.storeProvider.get();
        activity.loginManager = this.settingsProvider.get();
    }

    /**
     * Exposes the parent's PreferenceStore as a Provider, re-reading it on each get().
     */
    public static final class FileCacheProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            PreferenceStore preferences = parentComponent.getPreferences();
            Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
            return preferences;
        }

        public FileCacheProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Supplies the parent's CacheManager, re-read on each get() and rejected if null.
     */
    public static final class PreferencesProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            CacheManager cacheManager = parentComponent.getCacheManager();
            Objects.requireNonNull(cacheManager, "Cannot return null from a non-@Nullable component method");
            return cacheManager;
        }

        public PreferencesProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Supplies the AdRequestParams returned by the parent's getAnalytics().
     */
    public static final class DispatcherProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            AdRequestParams analytics = parentComponent.getAnalytics();
            Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method");
            return analytics;
        }

        public DispatcherProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Supplies the parent's AuthClient to factories that take it as their repositoryProvider
     * argument.
     */
    public static final class RepositoryProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            AuthClient authClient = parentComponent.getAuthClient();
            Objects.requireNonNull(authClient, "Cannot return null from a non-@Nullable component method");
            return authClient;
        }

        public RepositoryProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Supplies the OfferWallContext returned by the parent's getStorage().
     */
    public static final class CacheProvider implements Provider {
        public final app.di.AppComponent parentComponent;

        @Override
        public final Object get() {
            OfferWallContext storage = parentComponent.getStorage();
            Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
            return storage;
        }

        public CacheProvider(app.di.AppComponent parentComponent) {
            this.parentComponent = parentComponent;
        }
    }
}
