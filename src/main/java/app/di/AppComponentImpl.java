/*
 * Builds the app's object graph from one AppModule and hands out its parts. The constructor
 * creates every provider once and wraps each with ScopedProvider.wrap. The getters and inject
 * methods only call get() on those fields. Providers are passed into the factories of the objects
 * that depend on them, so the graph runs from the context and HTTP client through AdContext to the
 * executor config, event tracker, auth client and cache manager.
 */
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

public final class AppComponentImpl implements AppComponent {
    public Provider<Context> contextProvider;

    public Provider<PreferenceStore> preferenceStoreProvider;

    public Provider<OkHttpClient> httpClientProvider;

    public Provider<AdStore> adStoreProvider;
    public Provider<OfferWallContext> offerWallContextProvider;
    public Provider<AdContext> adContextProvider;

    public Provider<ExecutorConfig> executorConfigProvider;
    public Provider<PushNotificationHandler> pushNotificationHandlerProvider;

    public Provider<AuthClient> authProvider;
    public Provider<CacheManager> cacheManagerProvider;

    public Provider<AdRequestParams> adRequestParamsProvider;

    public AppComponentImpl(AppModule appModule) {
        initialize(appModule);
    }

    /**
     * Statement order matters: each provider field must be assigned before it is passed to a later
     * factory, because a field that is still unassigned at that point would be passed as null. For
     * example, httpClientProvider, adStoreProvider and offerWallContextProvider are all set before
     * adContextProvider, which takes all three.
     */
    private void initialize(final AppModule appModuleParam) {
        this.contextProvider = ScopedProvider.wrap(new ContextFactory(appModuleParam));
        this.preferenceStoreProvider = ScopedProvider.wrap(new PreferenceStoreFactory(appModuleParam, contextProvider, 6));
        // ClientProvider with id 0 yields the OkHttpClient, and the same class with id 1 yields
        // the ExecutorService that the auth client uses further down.
        this.httpClientProvider = ScopedProvider.wrap(new ClientProvider(appModuleParam, 0));

        this.adStoreProvider = ScopedProvider.wrap(new AdStoreFactory(appModuleParam, contextProvider));
        this.offerWallContextProvider = ScopedProvider.wrap(new OfferWallContextFactory(appModuleParam, contextProvider, 5));

        this.adContextProvider = ScopedProvider.wrap(new AdContextFactory(appModuleParam, contextProvider, httpClientProvider, adStoreProvider, offerWallContextProvider, 1));

        this.executorConfigProvider = ScopedProvider.wrap(new ExecutorConfigFactory(appModuleParam, adContextProvider, 3));
        // The event tracker and executor providers are locals because only the factories built
        // here use them; no getter exposes them.
        final Provider<EventTracker> eventTrackerProvider = ScopedProvider.wrap(new HelperProvider(appModuleParam, contextProvider, executorConfigProvider));
        this.pushNotificationHandlerProvider = ScopedProvider.wrap(new PushNotificationHandlerFactory(appModuleParam, contextProvider, preferenceStoreProvider, eventTrackerProvider, 3));

        final Provider<ExecutorService> executorProvider = ScopedProvider.wrap(new ClientProvider(appModuleParam, 1));
        this.authProvider = ScopedProvider.wrap(new AuthClientFactory(appModuleParam, executorProvider, adContextProvider));

        // The cache manager depends on six of the providers above, so it is built after all of
        // them.
        this.cacheManagerProvider = ScopedProvider.wrap(new CacheManagerProvider(appModuleParam, contextProvider, adStoreProvider, offerWallContextProvider, adContextProvider, authProvider, preferenceStoreProvider));
        this.adRequestParamsProvider = ScopedProvider.wrap(new AdRequestParamsFactory(appModuleParam, contextProvider, offerWallContextProvider, executorConfigProvider));
    }

    @Override
    public void injectFcmService(FCMNotificationService service) {
        service.offerWallContext = offerWallContextProvider.get();
        service.authClient = authProvider.get();
        service.preferenceStore = preferenceStoreProvider.get();
        service.notificationHandler = pushNotificationHandlerProvider.get();
    }

    @Override
    public void injectOpenedReceiver(FCMNotificationOpenedReceiver receiver) {
        receiver.notificationHandler = pushNotificationHandlerProvider.get();
    }

    @Override
    public AdStore getAdStore() {
        return this.adStoreProvider.get();
    }

    @Override
    public AdContext getNetworkConfig() {
        return this.adContextProvider.get();
    }

    @Override
    public AdRequestParams getAnalytics() {
        return this.adRequestParamsProvider.get();
    }

    @Override
    public PreferenceStore getPreferences() {
        return this.preferenceStoreProvider.get();
    }

    @Override
    public CacheManager getCacheManager() {
        return this.cacheManagerProvider.get();
    }

    @Override
    public OfferWallContext getStorage() {
        return this.offerWallContextProvider.get();
    }

    @Override
    public AuthClient getAuthClient() {
        return this.authProvider.get();
    }
}
