/*
 * Provider that builds a new BannerHolder on each get from an auth client, ad repository, request
 * params and ad state; unlike LoaderFactory it takes no context. AppComponent stores it as
 * bannerHolderProvider, and WheelWebViewFragment receives the BannerHolder as bannerAdManager.
 */
package app.injection;

import ads.state.AdState;

import api.AuthClient;

import banner.BannerHolder;

import dependency.Provider;

import java.util.Objects;

import repository.AdRepository;

import request.AdRequestParams;

public final class SessionRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<AdRepository> adRepositoryProvider;
    public final Provider<AdRequestParams> adRequestParamsProvider;
    public final Provider<AdState> adStateProvider;

    public SessionRepositoryFactory(AppModule module, Provider<AuthClient> authClientProvider, Provider<AdRepository> adRepositoryProvider,
            Provider<AdRequestParams> adRequestParamsProvider, Provider<AdState> adStateProvider) {
        this.module = module;
        this.authClientProvider = authClientProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.adRequestParamsProvider = adRequestParamsProvider;
        this.adStateProvider = adStateProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        AuthClient authClient = authClientProvider.get();
        AdRepository adRepository = adRepositoryProvider.get();
        AdRequestParams requestParams = adRequestParamsProvider.get();
        AdState adState = adStateProvider.get();
        // Runs after all four providers, so their failures come first; a null module throws
        // NullPointerException and no BannerHolder is built.
        Objects.requireNonNull(module);
        return new BannerHolder(authClient, adRepository, requestParams, adState);
    }
}
