package app.di;

import android.content.Context;

import app.store.AdStoreFactory;
import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;

import java.util.concurrent.ExecutorService;

import request.AdRequestParams;
import app.cache.CacheManager;
import app.config.ExecutorConfigFactory;
import app.core.ContextFactory;
import app.core.PreferenceStoreFactory;
import dependency.Provider;
import app.notify.EventTracker;
import app.notify.PushNotificationHandler;
import app.offerwall.OfferWallContextFactory;
import app.push.PushNotificationHandlerFactory;
import app.remote.AdContextFactory;
import app.remote.AuthClientFactory;
import app.server.AdContext;
import api.AuthClient;
import app.server.ExecutorConfig;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import app.tracking.AdRequestParamsFactory;
import app.di2.ScopedProvider;
import okhttp3.OkHttpClient;

/**
 * Dagger-style component: each field holds the provider for the type in its declared generic,
 * which is what the getters and inject methods hand out.
 */
public final class AppComponentImpl implements AppComponent {
    public Provider<Context> contextProvider;

    public Provider<PreferenceStore> configProvider;

    public Provider<OkHttpClient> httpClientProvider;

    public Provider<AdStore> prefsProvider;
    public Provider<OfferWallContext> storageProvider;
    public Provider<AdContext> networkConfigProvider;

    public Provider<ExecutorConfig> repoProvider;
    public Provider<PushNotificationHandler> cacheProvider;

    public Provider<AuthClient> authProvider;
    public Provider<CacheManager> cacheManagerProvider;

    public Provider<AdRequestParams> analyticsProvider;

    public AppComponentImpl(AppModule appModule) {
        initialize(appModule);
    }

    /**
     * Order matters: each factory receives provider fields by value, so a provider must be
     * assigned before any factory that takes it. Moving a line up would pass null.
     */
    private void initialize(final AppModule appModuleParam) {
        this.contextProvider = ScopedProvider.wrap(new ContextFactory(appModuleParam));
        this.configProvider = ScopedProvider.wrap(new PreferenceStoreFactory(appModuleParam, contextProvider, 6));
        // Id 0 selects the OkHttp client branch of ClientProvider.
        this.httpClientProvider = ScopedProvider.wrap(new ClientProvider(appModuleParam, 0));

        // The provider for AdStore, returned by getAdStore and given to the AdContext and
        // CacheManager factories.
        this.prefsProvider = ScopedProvider.wrap(new AdStoreFactory(appModuleParam, contextProvider));
        this.storageProvider = ScopedProvider.wrap(new OfferWallContextFactory(appModuleParam, contextProvider, 5));

        this.networkConfigProvider = ScopedProvider.wrap(new AdContextFactory(appModuleParam, contextProvider, httpClientProvider, prefsProvider, storageProvider, 1));

        this.repoProvider = ScopedProvider.wrap(new ExecutorConfigFactory(appModuleParam, networkConfigProvider, 3));
        // The EventTracker provider stays local because only the push notification handler factory
        // uses it.
        final Provider<EventTracker> eventTrackerProvider = ScopedProvider.wrap(new HelperProvider(appModuleParam, contextProvider, repoProvider));
        this.cacheProvider = ScopedProvider.wrap(new PushNotificationHandlerFactory(appModuleParam, contextProvider, configProvider, eventTrackerProvider, 3));

        // Any id other than 0 makes ClientProvider supply an ExecutorService, which only
        // AuthClientFactory uses.
        final Provider<ExecutorService> executorProvider = ScopedProvider.wrap(new ClientProvider(appModuleParam, 1));
        this.authProvider = ScopedProvider.wrap(new AuthClientFactory(appModuleParam, executorProvider, networkConfigProvider));

        this.cacheManagerProvider = ScopedProvider.wrap(new CacheManagerProvider(appModuleParam, contextProvider, prefsProvider, storageProvider, networkConfigProvider, authProvider, configProvider));
        this.analyticsProvider = ScopedProvider.wrap(new AdRequestParamsFactory(appModuleParam, contextProvider, storageProvider, repoProvider));
    }

    @Override
    public void injectFcmService(FCMNotificationService service) {
        // Each field is filled from its provider when the service is injected, so the service must
        // be injected before it reads any of them.
        service.offerWallContext = storageProvider.get();
        service.authClient = authProvider.get();
        service.preferenceStore = configProvider.get();
        service.notificationHandler = cacheProvider.get();
    }

    @Override
    public void injectOpenedReceiver(FCMNotificationOpenedReceiver receiver) {
        receiver.notificationHandler = cacheProvider.get();
    }

    @Override
    public AdStore getAdStore() {
        return this.prefsProvider.get();
    }

    @Override
    public AdContext getNetworkConfig() {
        return this.networkConfigProvider.get();
    }

    @Override
    public AdRequestParams getAnalytics() {
        return this.analyticsProvider.get();
    }

    @Override
    public PreferenceStore getPreferences() {
        return this.configProvider.get();
    }

    @Override
    public CacheManager getCacheManager() {
        return this.cacheManagerProvider.get();
    }

    @Override
    public OfferWallContext getStorage() {
        return this.storageProvider.get();
    }

    @Override
    public AuthClient getAuthClient() {
        return this.authProvider.get();
    }
}
