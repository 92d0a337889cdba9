/*
 * Provider that, on each get, pulls a context, auth client, ad repository, request params and ad
 * state from its five providers, checks the module for null and returns a new AdManager.
 * AppComponent constructs it with the same five providers it gives LoaderFactory.
 */
package app.injection;

import android.content.Context;

import ads.state.AdState;

import api.AuthClient;

import dependency.Provider;

import java.util.Objects;

import ads.state.AdManager;

import repository.AdRepository;

import request.AdRequestParams;

public final class AdManagerFactory implements Provider {
    /**
     * Held only for the null check in get.
     */
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<AdRepository> adRepositoryProvider;
    public final Provider<AdRequestParams> adRequestParamsProvider;
    public final Provider<AdState> adStateProvider;

    public AdManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<AuthClient> authClientProvider,
            Provider<AdRepository> adRepositoryProvider, Provider<AdRequestParams> adRequestParamsProvider, Provider<AdState> adStateProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authClientProvider = authClientProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.adRequestParamsProvider = adRequestParamsProvider;
        this.adStateProvider = adStateProvider;
    }

    /**
     * All five providers run before the module check, so a failing provider throws first; a null
     * module then throws NullPointerException.
     */
    @Override
    public final Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        AuthClient authClient = authClientProvider.get();
        AdRepository adRepository = adRepositoryProvider.get();
        AdRequestParams requestParams = adRequestParamsProvider.get();
        AdState adState = adStateProvider.get();
        Objects.requireNonNull(module);
        // The dependencies are resolved, but the manager is built without them.
        return new AdManager();
    }
}
