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

/**
 * get() returns a LoginManager built from seven resolved dependencies.
 */
public final class ConfigViewModelFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OfferWallContext> cacheProvider;
    public final Provider<AuthClient> repositoryProvider;
    public final Provider<CacheManager> preferencesProvider;
    public final Provider<PreferenceStore> fileCacheProvider;
    public final Provider<AdRequestParams> dispatcherProvider;
    public final Provider<AdController> databaseProvider;

    public ConfigViewModelFactory(AppModule module, Provider<Context> contextProvider, Provider<OfferWallContext> cacheProvider,
            Provider<AuthClient> repositoryProvider, Provider<CacheManager> preferencesProvider,
            Provider<PreferenceStore> fileCacheProvider, Provider<AdRequestParams> dispatcherProvider,
            Provider<AdController> databaseProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.fileCacheProvider = fileCacheProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        OfferWallContext storage = cacheProvider.get();
        AuthClient authClient = repositoryProvider.get();
        CacheManager cacheManager = preferencesProvider.get();
        PreferenceStore preferences = fileCacheProvider.get();
        AdRequestParams requestParams = dispatcherProvider.get();
        AdController adController = databaseProvider.get();
        // A null module is rejected only after all seven providers have been queried.
        Objects.requireNonNull(module);
        // Context first, then offer-wall context, auth client, cache manager, preference store,
        // request params, and ad controller, matching the LoginManager constructor.
        return new LoginManager(context, storage, authClient, cacheManager, preferences, requestParams, adController);
    }
}
