package app.injection;

import android.content.Context;

import ads.state.AdState;

import api.AuthClient;

import dependency.Provider;

import java.util.Objects;

import ads.state.AdManager;

import repository.AdRepository;

import request.AdRequestParams;

/**
 * Each get() queries all five providers and then builds a new AdManager.
 */
public final class AdManagerFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AuthClient> repositoryProvider;
    public final Provider<AdRepository> apiProvider;
    public final Provider<AdRequestParams> dispatcherProvider;
    public final Provider<AdState> storeProvider;

    public AdManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<AuthClient> repositoryProvider,
            Provider<AdRepository> apiProvider, Provider<AdRequestParams> dispatcherProvider, Provider<AdState> storeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        AuthClient authClient = repositoryProvider.get();
        AdRepository adRepository = apiProvider.get();
        AdRequestParams requestParams = dispatcherProvider.get();
        AdState adState = storeProvider.get();
        // The module is checked only after every provider's get() has run, so a null module fails
        // after those calls.
        Objects.requireNonNull(module);
        // The dependencies are resolved, but the manager is built without them.
        return new AdManager();
    }
}
