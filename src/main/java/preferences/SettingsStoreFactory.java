/*
 * Dependency provider that fetches a context from its provider and builds a new SettingsStore with
 * it on every get call.
 */
package preferences;

import android.content.Context;

import java.util.Objects;

import app.injection.AppModule;
import dependency.Provider;
import settings.SettingsStore;

public final class SettingsStoreFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final int id;

    public SettingsStoreFactory(AppModule module, Provider<Context> contextProvider, int id) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // Throws NullPointerException for a null module, after the context has been fetched. The
        // module takes no part in building the store.
        Objects.requireNonNull(module);
        return new SettingsStore(context);
    }
}
