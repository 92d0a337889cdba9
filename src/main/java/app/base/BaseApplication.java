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
	public AdController sessionState;
	public app.injection.AppComponent sessionComponent;
	public OfferWallContext preferences;
	public AuthClient remoteConfig;
	public SessionViewModel adsConfig;
	public CacheManager trackingConfig;
	public PreferenceStore userInfo;
	public AdState adsManager;
	public LoginManager analyticsManager;
	public AppComponentImpl appComponent;

	@Override
	public void onCreate() {
		super.onCreate();

		AppConfig appConfig = AppConfig.getInstance();
		CommonConfig commonConfig = createCommonConfig();
		// MMKV and the three singleton configs are set before any component exists; later code
		// such as the Unity setup reads AdManager's adConfig.
		MMKV.initialize(this);
		appConfig.commonConfig = commonConfig;
		AdManager adManager = AdManager.getInstance();
		AdConfig adConfig = createUserSettings();
		adManager.adConfig = adConfig;
		ConfigHolder configHolder = ConfigHolder.getInstance();
		AnalyticsConfig analyticsConfig = createAnalyticsConfig();
		configHolder.config = analyticsConfig;

		this.appComponent = new AppComponentImpl(new AppModule(this, false));
		initDependencies();
		app.injection.AppModule appModule = new app.injection.AppModule(this, false);
		// The session component takes the app component, so it has to be built second.
		this.sessionComponent = new app.injection.AppComponent(appModule, this.appComponent);

		AppComponentImpl appComponent = this.appComponent;
		this.preferences = appComponent.getStorage();
		this.remoteConfig = appComponent.getAuthClient();
		this.adsConfig = sessionComponent.sessionViewModelProvider.get();
		// initTracking reads this field, so both branches below must run after this assignment.
		this.trackingConfig = appComponent.getCacheManager();
		this.userInfo = appComponent.getPreferences();
		this.adsManager = sessionComponent.adStateProvider.get();
		this.analyticsManager = sessionComponent.loginManagerProvider.get();
		this.sessionState = sessionComponent.adControllerProvider.get();

		// Full setup only runs in the main process; other processes get their own WebView data directory.
		String processName = getProcessNameCompat();
		// An empty or unreadable process name is treated as the main process.
		if (TextUtils.isEmpty(processName) || this.getPackageName().equals(processName)) {
			initTracking();
			this.analyticsManager.signInBusiness = this.createAnalyticsStore();
			this.adsManager.settings = this.createAdsManager();
			AdController sessionState = this.sessionState;
			OfferWallProviders analyticsListeners = this.createLifecycleListeners();
			sessionState.providers = analyticsListeners;
			OfferWallContext offerWallContext1 = sessionState.offerWallContext;
			AdRequestParams params = sessionState.requestParams;
			boolean isDebug = sessionState.debug;
			// This replaces any list the subclass put in entries; the order here is the order
			// activities forward pause and resume.
			analyticsListeners.entries = new ArrayList<>();
			analyticsListeners.entries.add(new OfferWallAdapter(offerWallContext1, params, isDebug));
			analyticsListeners.entries.add(new AdjoeOfferWall(offerWallContext1, params, isDebug));
			SessionViewModel adsRegistry = this.adsConfig;
			CacheManager trackingConfig = adsRegistry.cacheManager;
			// Only a positive user id is reported; zero or a negative value skips it.
			if (trackingConfig.userStore.getUserId() > 0L) {
				FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(trackingConfig.userStore.getUserId()));
			}

			// Starts a background thread only when a positive user id and a non-empty token both
			// exist.
			if (trackingConfig.userStore.getUserId() > 0L && !TextUtils.isEmpty(trackingConfig.tokenStore.getToken())) {
				Thread thread = new Thread(new DeviceReportTask(trackingConfig, 5));
				thread.start();
			}

			AuthClient authClient = trackingConfig.authClient;
			PreferenceStore store = trackingConfig.preferenceStore;
			InstallReferrerReporter reporter = new InstallReferrerReporter(this, authClient, store);
			// Queried on each main-process launch while "install_referrer" holds no value.
			if (TextUtils.isEmpty(store.getString("install_referrer"))) {
				InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
				client.startConnection(new InstallReferrerListener(reporter, client));
			}

			AppSetup.init(this);

			FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
			firebaseMessaging.getToken().addOnCompleteListener(new TokenCallback(trackingConfig, this, 1));

			// Skipped without an app token; the debug flag selects sandbox with verbose logs,
			// otherwise production with logging suppressed.
			if (AppConfig.getInstance().getAdjustAppToken() != null) {
				String environment = trackingConfig.debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
				AdjustConfig adjustConfig = new AdjustConfig(this, AppConfig.getInstance().getAdjustAppToken(), environment);
				adjustConfig.setExternalDeviceId(AppInstallChecker.getDeviceId());
				adjustConfig.setLogLevel(trackingConfig.debug ? LogLevel.VERBOSE : LogLevel.SUPRESS);
				adjustConfig.setProcessName(AppConfig.getInstance().getAdjustProcessName());
				adjustConfig.setOnAttributionChangedListener(new AttributionCallback(trackingConfig, 6));

				Adjust.onCreate(adjustConfig);
			}

			boolean debugLog = trackingConfig.debug;
			String appsFlyerKey = AppConfig.getInstance().getAppsFlyerDevKey();
			if (appsFlyerKey != null) {
				AppsFlyerLib.getInstance().init(appsFlyerKey, new ConversionListener(trackingConfig), this);
				// Customer id and debug logging are set before start so they apply from the first
				// reported session.
				if (trackingConfig.userStore.getUserId() > 0L) {
					AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(trackingConfig.userStore.getUserId()));
				}

				AppsFlyerLib.getInstance().setDebugLog(debugLog);
				AppsFlyerLib.getInstance().start(this);
			}

			SessionManager sessionManager = adsRegistry.sessionManager;
			Objects.requireNonNull(sessionManager);
			// Registering here lets the session manager observe every activity created after
			// startup.
			this.registerActivityLifecycleCallbacks(sessionManager);
			sessionManager.activityTracker = new ActivityTracker(this);

			AdState store1 = adsRegistry.adState;
			SettingsStore settings = store1.settings;
			// Without a settings store no listener gets onContextReady; each listener gets the
			// application context and the enabled flag.
			if (settings != null) {
				Iterator<AdLifecycleListener> listenerIterator = ((DefaultSettingsStore) settings).getListeners().iterator();
				while (listenerIterator.hasNext()) {
					listenerIterator.next().onContextReady(this, store1.enabled);
				}
			}

			Objects.requireNonNull(adsRegistry.eventHub);
			EventBus.subscribe("on_app_open", new EventOrPreferenceListener(adsRegistry, 7));
			EventBus.subscribe("on_app_close", new FragmentCallback(adsRegistry));
		} else {
			initTracking();
			if (processName == null) {
				processName = "";
			}

			// From API 28, WebView will not share one data directory between processes, so each
			// secondary process gets a suffix named after itself.
			if (Build.VERSION.SDK_INT >= 28) {
				WebView.setDataDirectorySuffix(processName);
			}
		}
	}

	@Override
	public final FragmentInjector getViewComponent() {
		return sessionComponent;
	}

	@Override
	public final AppComponent getAppComponent() {
		return appComponent;
	}

	@NonNull
	public abstract SignInBusiness createAnalyticsStore();

	@NonNull
	public abstract OfferWallProviders createLifecycleListeners();

	@NonNull
	public abstract SettingsStore createAdsManager();

	public abstract void initDependencies();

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
				bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
				// cmdline has no newline, so readLine returns the whole NUL-terminated name; trim
				// strips those NULs because they fall below the space character.
				processName = bufferedReader.readLine();
				if (!TextUtils.isEmpty(processName)) {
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
		CacheManager trackingConfig = this.trackingConfig;
		// Runs in every process, so Firebase is initialized in secondary processes too.
		FirebaseApp.initializeApp(this);
		// Crash reports get the user id only when it is positive.
		if (trackingConfig.userStore.getUserId() > 0L) {
			CrashReporter.getInstance().setUserId(String.valueOf(trackingConfig.userStore.getUserId()));
		}
	}
}
