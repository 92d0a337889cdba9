/*
 * Provider that builds a new AdContext on each get call from four providers: the context, the
 * OkHttpClient, the AdStore and the OfferWallContext. They are queried in that order before module
 * is null-checked. A null module is therefore detected only after all four providers have run.
 */
package app.remote;

import android.content.Context;

import java.util.Objects;

import app.di.AppModule;
import app.server.AdContext;
import app.store.AdStore;
import app.store.OfferWallContext;
import dependency.Provider;
import okhttp3.OkHttpClient;

public final class AdContextFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<AdStore> adStoreProvider;
    public final Provider<OfferWallContext> offerWallContextProvider;
    public final int id;

    public AdContextFactory(AppModule module, Provider<Context> contextProvider, Provider<OkHttpClient> httpClientProvider,
            Provider<AdStore> adStoreProvider, Provider<OfferWallContext> offerWallContextProvider, int id) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.adStoreProvider = adStoreProvider;
        this.offerWallContextProvider = offerWallContextProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        OkHttpClient client = httpClientProvider.get();
        AdStore adStore = adStoreProvider.get();
        OfferWallContext offerWallContext = offerWallContextProvider.get();
        Objects.requireNonNull(module);
        // The AdStore later supplies the server address and token, and the OfferWallContext the
        // account id, for each request the AdContext sends.
        return new AdContext(context, client, adStore, offerWallContext);
    }
}
