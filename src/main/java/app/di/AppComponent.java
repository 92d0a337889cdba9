package app.di;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;

import request.AdRequestParams;
import app.cache.CacheManager;
import app.server.AdContext;
import api.AuthClient;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;

/**
 * Entry points into the dependency graph. Callers should pick by return type: getNetworkConfig
 * yields the AdContext, getAnalytics the AdRequestParams and getStorage the OfferWallContext.
 */
public interface AppComponent {

    /**
     * Get the {@link AdStore}
     */
    AdStore getAdStore();

    /**
     * Get the {@link AdContext}
     */
    AdContext getNetworkConfig();

    /**
     * Get the {@link AdRequestParams}
     */
    AdRequestParams getAnalytics();

    /**
     * Inject the receiver with required dependencies
     *
     * @param receiver to be injected
     */
    void injectOpenedReceiver(FCMNotificationOpenedReceiver receiver);

    /**
     * Inject the service with required dependencies
     *
     * @param service to be injected
     */
    void injectFcmService(FCMNotificationService service);

    /**
     * Get the {@link PreferenceStore}
     */
    PreferenceStore getPreferences();

    /**
     * Get CacheManager
     */
    CacheManager getCacheManager();

    /**
     * Get {@link OfferWallContext}
     */
    OfferWallContext getStorage();

    /**
     * Get {@link AuthClient}
     */
    AuthClient getAuthClient();
}
