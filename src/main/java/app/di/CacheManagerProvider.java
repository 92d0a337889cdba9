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
 * Builds a CacheManager from six providers and the module's debuggable flag. The fields are typed
 * as AdStore, OfferWallContext and PreferenceStore despite their names.
 */
public final class CacheManagerProvider implements Provider {

    public final AppModule module;
    public final Provider<Context> contextProvider;

    public final Provider<AdStore> storageProvider;
    public final Provider<OfferWallContext> prefsProvider;

    public final Provider<AdContext> networkProvider;
    public final Provider<AuthClient> authProvider;

    public final Provider<PreferenceStore> analyticsProvider;

    public CacheManagerProvider(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AdStore> storageProvider,
            Provider<OfferWallContext> prefsProvider,
            Provider<AdContext> networkProvider,
            Provider<AuthClient> authProvider,
            Provider<PreferenceStore> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.prefsProvider = prefsProvider;
        this.networkProvider = networkProvider;
        this.authProvider = authProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Every call constructs a new CacheManager. The arguments follow the CacheManager
     * constructor's order, so changing one means reordering here.
     */
    @Override
    public Object get() {
        return new CacheManager(
                contextProvider.get(),
                storageProvider.get(), prefsProvider.get(),
                networkProvider.get(),
                authProvider.get(),
                analyticsProvider.get(),
                module.debuggable);
    }
}
