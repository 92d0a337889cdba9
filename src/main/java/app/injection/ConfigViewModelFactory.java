/*
 * Provider that builds a new LoginManager on each get from seven injected providers, resolving
 * them in constructor order and then checking the module for null. AppComponent stores it as
 * loginManagerProvider, and the LoginManager it makes reaches SessionViewModelFactory,
 * WheelWebViewFragment, AdminSettingsFragment and LauncherBaseActivity.
 */
package app.injection;

import android.content.Context;

import api.AuthClient;

import app.cache.CacheManager;

import adcontrol.AdController;

import dependency.Provider;

import java.util.Objects;

import login.LoginManager;

import request.AdRequestParams;

import app.store.OfferWallContext;
import app.store.PreferenceStore;

public final class ConfigViewModelFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OfferWallContext> offerWallContextProvider;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    /**
     * In AppComponent this is a ParentPreferenceStoreProvider, so each get re-reads the parent's
     * preferences.
     */
    public final Provider<PreferenceStore> preferenceStoreProvider;
    public final Provider<AdRequestParams> adRequestParamsProvider;
    /**
     * Resolved last; in AppComponent this is adControllerProvider, the same source that gives
     * activities their lifecycleDispatcher.
     */
    public final Provider<AdController> adControllerProvider;

    public ConfigViewModelFactory(AppModule module, Provider<Context> contextProvider, Provider<OfferWallContext> offerWallContextProvider,
            Provider<AuthClient> authClientProvider, Provider<CacheManager> cacheManagerProvider,
            Provider<PreferenceStore> preferenceStoreProvider, Provider<AdRequestParams> adRequestParamsProvider,
            Provider<AdController> adControllerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.offerWallContextProvider = offerWallContextProvider;
        this.authClientProvider = authClientProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.adRequestParamsProvider = adRequestParamsProvider;
        this.adControllerProvider = adControllerProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        OfferWallContext storage = offerWallContextProvider.get();
        AuthClient authClient = authClientProvider.get();
        CacheManager cacheManager = cacheManagerProvider.get();
        PreferenceStore preferences = preferenceStoreProvider.get();
        AdRequestParams requestParams = adRequestParamsProvider.get();
        AdController adController = adControllerProvider.get();
        // Checked after every provider is called, so provider exceptions surface before a null
        // module does; the module itself is not passed on.
        Objects.requireNonNull(module);
        return new LoginManager(context, storage, authClient, cacheManager, preferences, requestParams, adController);
    }
}
