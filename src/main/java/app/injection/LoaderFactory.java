package app.injection;

import android.content.Context;

import ads.RewardedAdManager;
import ads.state.AdState;

import api.AuthClient;

import dependency.Provider;

import java.util.Objects;

import repository.AdRepository;

import request.AdRequestParams;

/**
 * Each get() pulls a value from every provider and constructs a new RewardedAdManager.
 */
public final class LoaderFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AuthClient> repositoryProvider;
    public final Provider<AdRepository> apiProvider;
    public final Provider<AdRequestParams> dispatcherProvider;
    public final Provider<AdState> storeProvider;

    public LoaderFactory(AppModule module, Provider<Context> contextProvider, Provider<AuthClient> repositoryProvider,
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
        // A null module fails here, after all five providers have already run.
        Objects.requireNonNull(module);
        return new RewardedAdManager(context, authClient, adRepository, requestParams, adState);
    }
}
