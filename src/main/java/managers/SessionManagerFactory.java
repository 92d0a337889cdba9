/*
 * Dependency provider that returns a new SessionManager on each get call.
 */
package managers;

import java.util.Objects;

import app.cache.CacheManager;
import app.injection.AppModule;
import com.gallarel.android.ui.session.SessionManager;
import dependency.Provider;

public final class SessionManagerFactory implements Provider {
    public final AppModule module;
    public final Provider<CacheManager> cacheManagerProvider;
    public final int id;

    public SessionManagerFactory(AppModule module, Provider<CacheManager> cacheManagerProvider, int id) {
        this.module = module;
        this.cacheManagerProvider = cacheManagerProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException when the factory has no module. Otherwise the module plays
        // no part in the result.
        Objects.requireNonNull(module);
        // Nothing is cached, so every call builds a separate instance.
        return new SessionManager();
    }
}
