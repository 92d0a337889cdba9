/*
 * Provider that builds a new SessionViewModel on each get from six providers, after checking the
 * module for null. Its inputs include a SessionManager and a LoginManager, so one get can run the
 * whole ConfigViewModelFactory chain too; in AppComponent both providers must be assigned before
 * this factory is constructed.
 */
package app.injection;

import ads.state.AdState;

import app.cache.CacheManager;

import com.gallarel.android.ui.session.SessionManager;

import dependency.Provider;

import java.util.Objects;

import login.LoginManager;

import request.AdRequestParams;

import session.SessionViewModel;

import settings.SettingsStore;

public final class SessionViewModelFactory implements Provider {
    public final AppModule module;
    public final Provider<SettingsStore> settingsStoreProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<AdRequestParams> adRequestParamsProvider;
    public final Provider<AdState> adStateProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    /**
     * In AppComponent this is loginManagerProvider, whose get builds a LoginManager from seven
     * further providers.
     */
    public final Provider<LoginManager> loginManagerProvider;

    public SessionViewModelFactory(AppModule module, Provider<SettingsStore> settingsStoreProvider, Provider<CacheManager> cacheManagerProvider,
            Provider<AdRequestParams> adRequestParamsProvider, Provider<AdState> adStateProvider,
            Provider<SessionManager> sessionManagerProvider, Provider<LoginManager> loginManagerProvider) {
        this.module = module;
        this.settingsStoreProvider = settingsStoreProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.adRequestParamsProvider = adRequestParamsProvider;
        this.adStateProvider = adStateProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.loginManagerProvider = loginManagerProvider;
    }

    /**
     * loginManager is resolved last, after settings, cache, params, state and session manager; an
     * exception from any of them stops the chain before the module check.
     */
    @Override
    public final Object get() {
        AppModule module = this.module;
        SettingsStore settingsStore = settingsStoreProvider.get();
        CacheManager cacheManager = cacheManagerProvider.get();
        AdRequestParams requestParams = adRequestParamsProvider.get();
        AdState adState = adStateProvider.get();
        SessionManager sessionManager = sessionManagerProvider.get();
        LoginManager loginManager = loginManagerProvider.get();
        Objects.requireNonNull(module);
        return new SessionViewModel(settingsStore, cacheManager, requestParams, adState, sessionManager, loginManager);
    }
}
