/*
 * Bundles the shared dependencies handed to start-up tracking work such as DeviceReportTask,
 * ConversionListener and TokenCallback, which read its public final fields directly. Every field
 * is set once in the constructor and never replaced.
 */
package app.cache;

import android.content.Context;

import api.AuthClient;
import app.server.AdContext;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;

/**
 * What the start-up tracking work shares: the stores, the server client and the debug flag.
 */
public final class CacheManager {
    public final Context context;
    public final AdStore tokenStore;
    public final OfferWallContext userStore;
    public final AdContext adContext;
    public final AuthClient authClient;
    public final PreferenceStore preferenceStore;
    public final boolean debug;

    /**
     * Arguments are stored without null checks, so readers such as TokenCallback (authClient) and
     * ConversionListener (preferenceStore) fail only when they use a null field.
     */
    public CacheManager(Context context, AdStore tokenStore, OfferWallContext userStore, AdContext adContext,
            AuthClient authClient, PreferenceStore preferenceStore, boolean debug) {
        this.context = context;
        this.tokenStore = tokenStore;
        this.userStore = userStore;
        this.adContext = adContext;
        this.authClient = authClient;
        this.preferenceStore = preferenceStore;
        this.debug = debug;
    }
}
