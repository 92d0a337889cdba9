/*
 * Dependency provider that fetches a context from its provider and wraps it in a new NetworkClient
 * on every get call.
 */
package network;

import android.content.Context;

import java.util.Objects;

import app.injection.AppModule;
import dependency.Provider;

/**
 * The NetworkClient factory of the session component.
 */
public final class NetworkClientFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public NetworkClientFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // Throws NullPointerException for a null module, after the context has already been
        // fetched. The module itself is not passed to the client.
        Objects.requireNonNull(module);
        return new NetworkClient(context);
    }
}
