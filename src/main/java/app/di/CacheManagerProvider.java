/*
 * Builds a CacheManager by resolving each of its six injected providers at call time and passing
 * the module's debuggable flag. Each get() call constructs a new CacheManager; AppComponentImpl
 * wraps this provider with ScopedProvider.wrap before use.
 */
package app.di;

import android.content.Context;

import app.cache.CacheManager;
import dependency.Provider;
import app.server.AdContext;
import api.AuthClient;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;

/**
 * Implements the raw Provider type, so get() returns Object, and callers receive a CacheManager
 * only through an unchecked assignment.
 */
public final class CacheManagerProvider implements Provider {

    public final AppModule module;
    public final Provider<Context> contextProvider;

    public final Provider<AdStore> adStoreProvider;
    public final Provider<OfferWallContext> offerWallContextProvider;

    public final Provider<AdContext> adContextProvider;
    public final Provider<AuthClient> authProvider;

    public final Provider<PreferenceStore> preferenceStoreProvider;

    public CacheManagerProvider(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AdStore> adStoreProvider,
            Provider<OfferWallContext> offerWallContextProvider,
            Provider<AdContext> adContextProvider,
            Provider<AuthClient> authProvider,
            Provider<PreferenceStore> preferenceStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.adStoreProvider = adStoreProvider;
        this.offerWallContextProvider = offerWallContextProvider;
        this.adContextProvider = adContextProvider;
        this.authProvider = authProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public Object get() {
        // The provider get() calls run in argument order, context first, so a failure in an
        // earlier dependency stops construction before the later ones are resolved.
        return new CacheManager(
                contextProvider.get(),
                adStoreProvider.get(), offerWallContextProvider.get(),
                adContextProvider.get(),
                authProvider.get(),
                preferenceStoreProvider.get(),
                module.debuggable);
    }
}
