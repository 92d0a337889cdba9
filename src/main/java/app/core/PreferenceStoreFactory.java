/*
 * Provider that builds a new PreferenceStore on each get call. It asks contextProvider for the
 * context first, then fails with NullPointerException if module is null, and only then creates the
 * store.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

import app.di.AppModule;
import app.store.PreferenceStore;
import dependency.Provider;

public final class PreferenceStoreFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final int id;

    public PreferenceStoreFactory(AppModule module, Provider<Context> contextProvider, int id) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        Objects.requireNonNull(module);
        return new PreferenceStore(context);
    }
}
