/*
 * Bootstraps the app in every process: it fills the config singletons, initializes MMKV, builds
 * two dependency components and copies their services into fields. In the main process, or when
 * the name can't be read, it also installs the two offer walls and starts Firebase, the install
 * referrer check, push token fetch, Adjust and AppsFlyer. It then registers the session manager,
 * notifies ad lifecycle listeners and subscribes app open/close events. Other processes only start
 * Firebase tracking and get a WebView data directory of their own.
 */
package app.base;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gallarel.android.models.CommonConfig;
import com.gallarel.android.ui.session.SessionManager;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import ad.AdConfig;
import adcontrol.AdController;
import ads.listeners.AdLifecycleListener;
import ads.listeners.SettingsStore;
import ads.networks.DefaultSettingsStore;
import ads.offers.OfferWallAdapter;
import ads.offerwall.AdjoeOfferWall;
import ads.providers.OfferWallProviders;
import ads.state.AdManager;
import ads.state.AdState;
import ads.tracking.InstallReferrerListener;
import ads.tracking.InstallReferrerReporter;
import login.LoginManager;
import login.SignInBusiness;
import app.attribution.AttributionCallback;
import api.AuthClient;
import app.callbacks.FragmentCallback;
import app.config.AnalyticsConfig;
import config.AppConfig;
import app.cache.CacheManager;
import app.core.ConversionListener;
import app.crash.CrashReporter;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppComponentOwner;
import app.di.AppModule;
import app.injection.AppComponentProvider;
import app.injection.FragmentInjector;
import app.push.TokenCallback;
import app.session.ActivityTracker;
import request.AdRequestParams;
import events.EventBus;
import session.SessionViewModel;
import app.startup.ConfigHolder;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import util.AppInstallChecker;
import app.util.AppSetup;
import app.cache.DeviceReportTask;

public abstract class BaseApplication extends Application implements AppComponentOwner, AppComponentProvider {
	/**
	 * These fields stay null until onCreate fills them from the two components.
	 */
	public AdController adController;
	public app.injection.AppComponent sessionComponent;
	public OfferWallContext offerWallContext;
	public AuthClient authClient;
	public SessionViewModel sessionViewModel;
	public CacheManager cacheManager;
	public PreferenceStore preferenceStore;
	public AdState adState;
	public LoginManager loginManager;
	public AppComponentImpl appComponent;

	@Override
	public void onCreate() {
		super.onCreate();

		AppConfig appConfig = AppConfig.getInstance();
		// createCommonConfig runs before MMKV.initialize, so implementations must not use MMKV.
		CommonConfig commonConfig = createCommonConfig();
		// MMKV.initialize must run before any MMKV instance is opened; here it precedes building
		// the components.
		MMKV.initialize(this);
		appConfig.commonConfig = commonConfig;
		AdManager adManager = AdManager.getInstance();
		AdConfig adConfig = createUserSettings();
		adManager.adConfig = adConfig;
		ConfigHolder configHolder = ConfigHolder.getInstance();
		AnalyticsConfig analyticsConfig = createAnalyticsConfig();
		configHolder.config = analyticsConfig;

		this.appComponent = new AppComponentImpl(new AppModule(this, false));
		// initDependencies runs after appComponent exists but before sessionComponent, which wraps
		// appComponent, is built.
		initDependencies();
		app.injection.AppModule appModule = new app.injection.AppModule(this, false);
		this.sessionComponent = new app.injection.AppComponent(appModule, this.appComponent);

		AppComponentImpl appComponent = this.appComponent;
		this.offerWallContext = appComponent.getStorage();
		this.authClient = appComponent.getAuthClient();
		this.sessionViewModel = sessionComponent.sessionViewModelProvider.get();
		this.cacheManager = appComponent.getCacheManager();
		this.preferenceStore = appComponent.getPreferences();
		this.adState = sessionComponent.adStateProvider.get();
		this.loginManager = sessionComponent.loginManagerProvider.get();
		this.adController = sessionComponent.adControllerProvider.get();

		// Full setup only runs in the main process; other processes get their own WebView data directory.
		String processName = getProcessNameCompat();
		// A null or empty name counts as the main process; e.g. if reading /proc fails below API
		// 28, the helper returns null and full setup runs.
		if (TextUtils.isEmpty(processName) || this.getPackageName().equals(processName)) {
			initTracking();
			this.loginManager.signInBusiness = this.createAnalyticsStore();
			this.adState.settings = this.createAdsManager();
			AdController adController = this.adController;
			OfferWallProviders offerWallProviders = this.createLifecycleListeners();
			adController.providers = offerWallProviders;
			OfferWallContext offerWallContext = adController.offerWallContext;
			AdRequestParams params = adController.requestParams;
			boolean isDebug = adController.debug;
			// Whatever entries the subclass put in the providers object are replaced by a fresh
			// list of exactly two offer walls. This order is also the order in which BaseActivity
			// pauses and resumes them.
			offerWallProviders.entries = new ArrayList<>();
			offerWallProviders.entries.add(new OfferWallAdapter(offerWallContext, params, isDebug));
			offerWallProviders.entries.add(new AdjoeOfferWall(offerWallContext, params, isDebug));
			SessionViewModel sessionViewModel = this.sessionViewModel;
			CacheManager cacheManager = sessionViewModel.cacheManager;
			if (cacheManager.userStore.getUserId() > 0L) {
				FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(cacheManager.userStore.getUserId()));
			}

			// The device report thread starts only with a positive user id and a non-empty stored
			// token.
			if (cacheManager.userStore.getUserId() > 0L && !TextUtils.isEmpty(cacheManager.tokenStore.getToken())) {
				Thread thread = new Thread(new DeviceReportTask(cacheManager, 5));
				thread.start();
			}

			AuthClient authClient = cacheManager.authClient;
			PreferenceStore store = cacheManager.preferenceStore;
			InstallReferrerReporter reporter = new InstallReferrerReporter(this, authClient, store);
			// The referrer is requested only while no "install_referrer" value is stored; the
			// result arrives asynchronously in the listener.
			if (TextUtils.isEmpty(store.getString("install_referrer"))) {
				InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
				client.startConnection(new InstallReferrerListener(reporter, client));
			}

			AppSetup.init(this);

			FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
			// The token fetch is asynchronous; TokenCallback receives the completed task.
			firebaseMessaging.getToken().addOnCompleteListener(new TokenCallback(cacheManager, this, 1));

			if (AppConfig.getInstance().getAdjustAppToken() != null) {
				// E.g. with debug true Adjust gets the sandbox environment and verbose logging;
				// with false it gets production and suppressed logging.
				String environment = cacheManager.debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
				AdjustConfig adjustConfig = new AdjustConfig(this, AppConfig.getInstance().getAdjustAppToken(), environment);
				adjustConfig.setExternalDeviceId(AppInstallChecker.getDeviceId());
				adjustConfig.setLogLevel(cacheManager.debug ? LogLevel.VERBOSE : LogLevel.SUPRESS);
				adjustConfig.setProcessName(AppConfig.getInstance().getAdjustProcessName());
				adjustConfig.setOnAttributionChangedListener(new AttributionCallback(cacheManager, 6));

				Adjust.onCreate(adjustConfig);
			}

			boolean debugLog = cacheManager.debug;
			String appsFlyerKey = AppConfig.getInstance().getAppsFlyerDevKey();
			// AppsFlyer is set up only when a dev key is configured, and the customer id only with
			// a positive user id.
			if (appsFlyerKey != null) {
				AppsFlyerLib.getInstance().init(appsFlyerKey, new ConversionListener(cacheManager), this);
				if (cacheManager.userStore.getUserId() > 0L) {
					AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(cacheManager.userStore.getUserId()));
				}

				AppsFlyerLib.getInstance().setDebugLog(debugLog);
				AppsFlyerLib.getInstance().start(this);
			}

			SessionManager sessionManager = sessionViewModel.sessionManager;
			// Fails fast with an exception before the manager is registered for activity
			// callbacks.
			Objects.requireNonNull(sessionManager);
			this.registerActivityLifecycleCallbacks(sessionManager);
			sessionManager.activityTracker = new ActivityTracker(this);

			AdState adState = sessionViewModel.adState;
			SettingsStore settings = adState.settings;
			if (settings != null) {
				// settings must be a DefaultSettingsStore or the cast throws. Each listener gets
				// onContextReady in list order with adState.enabled; UnityAdsInitializer passes it
				// to Unity as test mode.
				Iterator<AdLifecycleListener> listenerIterator = ((DefaultSettingsStore) settings).getListeners().iterator();
				while (listenerIterator.hasNext()) {
					listenerIterator.next().onContextReady(this, adState.enabled);
				}
			}

			// Fails fast if the view model has no event hub before the open/close subscriptions
			// are added.
			Objects.requireNonNull(sessionViewModel.eventHub);
			EventBus.subscribe("on_app_open", new EventOrPreferenceListener(sessionViewModel, 7));
			EventBus.subscribe("on_app_close", new FragmentCallback(sessionViewModel));
		} else {
			initTracking();
			if (processName == null) {
				processName = "";
			}

			if (Build.VERSION.SDK_INT >= 28) {
				// Since API 28 processes cannot share a WebView data directory, and the suffix
				// must be set before the process first uses a WebView, so each process uses its
				// own name.
				WebView.setDataDirectorySuffix(processName);
			}
		}
	}

	@Override
	public final FragmentInjector getViewComponent() {
		// Returns null until onCreate builds the session component; BaseActivity reaches it by
		// casting the application context.
		return sessionComponent;
	}

	@Override
	public final AppComponent getAppComponent() {
		return appComponent;
	}

	/**
	 * This method and the next two are called only in the main process.
	 */
	@NonNull
	public abstract SignInBusiness createAnalyticsStore();

	@NonNull
	public abstract OfferWallProviders createLifecycleListeners();

	@NonNull
	public abstract SettingsStore createAdsManager();

	public abstract void initDependencies();

	/**
	 * This method and the two config factories below are called in every process before the
	 * components are built.
	 */
	@NonNull
	public abstract CommonConfig createCommonConfig();

	@NonNull
	public abstract AnalyticsConfig createAnalyticsConfig();

	@NonNull
	public abstract AdConfig createUserSettings();

	// Before API 28 the process name is read from /proc/<pid>/cmdline.
	private static String getProcessNameCompat() {
		String processName = null;
		if (Build.VERSION.SDK_INT >= 28) {
			processName = Application.getProcessName();
		} else {
			int pid = Process.myPid();
			BufferedReader bufferedReader = null;

			try {
				// cmdline holds the process name followed by NUL bytes, with no newline.
				bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
				processName = bufferedReader.readLine();
				if (!TextUtils.isEmpty(processName)) {
					// trim removes every char up to U+0020, including NUL, so "app.name\0\0"
					// becomes "app.name".
					processName = processName.trim();
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return processName;
	}

	public final void initTracking() {
		// This reads the cacheManager field, so both branches of onCreate call it only after that
		// field has been set.
		CacheManager cacheManager = this.cacheManager;
		FirebaseApp.initializeApp(this);
		if (cacheManager.userStore.getUserId() > 0L) {
			CrashReporter.getInstance().setUserId(String.valueOf(cacheManager.userStore.getUserId()));
		}
	}
}
