/*
 * Builds a new AdRequestParams on every get call from three inputs: the context, the signed-in
 * account store and the executor setup, each drawn fresh from its own provider. All three
 * providers are read before the module is checked for being non-null. A null module therefore
 * fails only after the providers have run.
 */
package app.tracking;

import android.content.Context;

import java.util.Objects;

import app.di.AppModule;
import app.server.ExecutorConfig;
import app.store.OfferWallContext;
import dependency.Provider;
import request.AdRequestParams;

public final class AdRequestParamsFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OfferWallContext> offerWallContextProvider;
    public final Provider<ExecutorConfig> executorConfigProvider;

    public AdRequestParamsFactory(AppModule module, Provider<Context> contextProvider,
            Provider<OfferWallContext> offerWallContextProvider, Provider<ExecutorConfig> executorConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.offerWallContextProvider = offerWallContextProvider;
        this.executorConfigProvider = executorConfigProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        OfferWallContext offerWallContext = offerWallContextProvider.get();
        ExecutorConfig config = executorConfigProvider.get();
        Objects.requireNonNull(module);
        return new AdRequestParams(context, offerWallContext, config);
    }
}
