/*
 * Dependency provider that builds a new AdLoader on each get call. It fetches the auth client, ad
 * repository, request parameters and ad state from their own providers and passes them to the
 * loader in that order.
 */
package helper;

import java.util.Objects;

import ads.state.AdState;
import api.AuthClient;
import app.adloader.AdLoader;
import app.injection.AppModule;
import dependency.Provider;
import repository.AdRepository;
import request.AdRequestParams;

public final class InterstitialAdHelperFactory implements Provider {
    public final AppModule module;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<AdRepository> adRepositoryProvider;
    public final Provider<AdRequestParams> requestParamsProvider;
    public final Provider<AdState> adStateProvider;
    public final int id;

    public InterstitialAdHelperFactory(AppModule module, Provider<AuthClient> authClientProvider,
            Provider<AdRepository> adRepositoryProvider, Provider<AdRequestParams> requestParamsProvider,
            Provider<AdState> adStateProvider, int id) {
        this.module = module;
        this.authClientProvider = authClientProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.requestParamsProvider = requestParamsProvider;
        this.adStateProvider = adStateProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        // All four providers are called on every get, before the module check. Whether they hand
        // back shared or fresh objects is up to those providers.
        AuthClient authClient = authClientProvider.get();
        AdRepository adRepository = adRepositoryProvider.get();
        AdRequestParams requestParams = requestParamsProvider.get();
        AdState adState = adStateProvider.get();
        // The module takes no part in building the loader. This check only makes get throw
        // NullPointerException when the factory was built with a null module.
        Objects.requireNonNull(module);
        // Nothing is cached here, so each call yields a separate AdLoader.
        return new AdLoader(authClient, adRepository, requestParams, adState);
    }
}
