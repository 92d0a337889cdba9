package app.injection;

import ads.state.AdState;

import api.AuthClient;

import banner.BannerHolder;

import dependency.Provider;

import java.util.Objects;

import repository.AdRepository;

import request.AdRequestParams;

/**
 * Each get() builds a new BannerHolder from the auth client, ad repository, request params and ad
 * state.
 */
public final class SessionRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<AuthClient> repositoryProvider;
    public final Provider<AdRepository> apiProvider;
    public final Provider<AdRequestParams> dispatcherProvider;
    public final Provider<AdState> storeProvider;

    public SessionRepositoryFactory(AppModule module, Provider<AuthClient> repositoryProvider, Provider<AdRepository> apiProvider,
            Provider<AdRequestParams> dispatcherProvider, Provider<AdState> storeProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        AuthClient authClient = repositoryProvider.get();
        AdRepository adRepository = apiProvider.get();
        AdRequestParams requestParams = dispatcherProvider.get();
        AdState adState = storeProvider.get();
        // A null module is rejected only after the four providers have been queried.
        Objects.requireNonNull(module);
        return new BannerHolder(authClient, adRepository, requestParams, adState);
    }
}
