/*
 * Provider that builds a new RewardedAdManager on each get from a context, auth client, ad
 * repository, request params and ad state, after checking the module for null. AppComponent stores
 * it as rewardedAdManagerProvider, and WheelWebViewFragment receives its result as
 * rewardedVideoManager.
 */
package app.injection;

import android.content.Context;

import ads.RewardedAdManager;
import ads.state.AdState;

import api.AuthClient;

import dependency.Provider;

import java.util.Objects;

import repository.AdRepository;

import request.AdRequestParams;

public final class LoaderFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<AdRepository> adRepositoryProvider;
    public final Provider<AdRequestParams> adRequestParamsProvider;
    public final Provider<AdState> adStateProvider;

    public LoaderFactory(AppModule module, Provider<Context> contextProvider, Provider<AuthClient> authClientProvider,
            Provider<AdRepository> adRepositoryProvider, Provider<AdRequestParams> adRequestParamsProvider, Provider<AdState> adStateProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authClientProvider = authClientProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.adRequestParamsProvider = adRequestParamsProvider;
        this.adStateProvider = adStateProvider;
    }

    /**
     * Providers are resolved in the order the RewardedAdManager constructor takes them; any
     * provider exception surfaces before the module null check, and the module is not passed on.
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
        return new RewardedAdManager(context, authClient, adRepository, requestParams, adState);
    }
}
