/*
 * Builds a new EventTracker on each get() from the context and ExecutorConfig providers. The
 * fields are typed Object and cast in get(), so a wrong argument type throws ClassCastException
 * only when get() runs.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

import dependency.Provider;
import app.notify.EventTracker;
import app.server.ExecutorConfig;

public final class HelperProvider implements Provider {

    public Object module;
    public Object contextProvider;
    public Object repoProvider;

    public HelperProvider(Object module, Object contextProvider, Object repoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = (AppModule) this.module;
        Context context = (Context) ((Provider) this.contextProvider).get();
        ExecutorConfig config = (ExecutorConfig) ((Provider) this.repoProvider).get();
        // This check runs after both providers have been resolved, so a null module fails only
        // then.
        Objects.requireNonNull(appModule);
        return new EventTracker(context, config);
    }
}
