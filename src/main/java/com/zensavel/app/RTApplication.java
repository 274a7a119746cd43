/*
 * Serves as the process Application. It installs SplitCompat once the base context attaches,
 * starts Koin dependency injection in onCreate, forwards memory-trim levels to Glide and exposes
 * app-wide services through the interfaces it implements. Each service is a kotlin Lazy built on
 * first read and then cached, and several are chained: reading accountRepository builds
 * UserRepository, which pulls the auth repository and ApiEndpoints, which in turn pull Preferences
 * from Koin and BuildInfo. Because Preferences and the analytics provider come from Koin, none of
 * these accessors may be read before onCreate has run setupKoin.
 */
package com.zensavel.app;

import app.account2.AccountRepository;

import analytics2.AnalyticsProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.network4.ApiRepository;

import app.auth4.AuthRepository;

import oauth3.OauthRepository;

import app.base2.BaseApplication;

import app.buildinfo.BuildInfo;

import com.bumptech.glide.Glide;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.perf.metrics.Trace;
import com.zensavel.android.core.corepreferences.data.PreferencesApp;

import datasource.DataSourceOwner;

import app.di3.AppModules;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import logging.AppLogger;
import logging.Logger;

import app.network.endpoints.ApiEndpoints;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;

import performance.PerformanceTracer;

import preferences.Preferences;

import app.core.AnalyticsApp;
import app.core.RemoteApp;

import repository.RepositoryOwner;

import app.res.StringIds;

import user.repository.UserRepository;

public final class RTApplication extends BaseApplication implements LifecycleOwner, AnalyticsApp, DataSourceOwner, RepositoryOwner, PreferencesApp, RemoteApp {
    private static final Key keyHolder = new Key(null);

    /**
     * Main dispatcher handed to UserRepository; it is Dispatchers.Main when the no-argument
     * constructor is used.
     */
    private final CoroutineDispatcher dispatcher;
    /**
     * Storage dispatcher given to both OauthRepository and UserRepository; it is Dispatchers.IO by
     * default.
     */
    private final CoroutineDispatcher storageDispatcher;
    /**
     * Caches the BuildInfo produced by ApiConfigProvider, read through getBuildInfo.
     */
    private final Lazy apiConfigLazy;
    /**
     * Caches the Preferences resolved from Koin, which ApiEndpoints needs.
     */
    private final Lazy preferencesLazy;
    /**
     * Caches the AnalyticsProvider resolved from Koin, returned by getAnalyticsProvider.
     */
    private final Lazy eventLoggerLazy;
    /**
     * Caches the ApiEndpoints built by ApiEndpointsProvider from Preferences and BuildInfo.
     */
    private final Lazy apiRepository;
    /**
     * Holds the OauthRepository built by AuthProvider, read through getAuthRepository.
     */
    private final Lazy analyticsSettings;
    /**
     * Caches the UserRepository built by UserProvider, handed out as the AccountRepository.
     */
    private final Lazy featureRegistry;

    /**
     * Android creates the Application through this no-argument constructor; mask 3 tells the
     * bridge constructor to substitute both dispatcher defaults.
     */
    public RTApplication() {
        this(null, null, 3, null);
    }

    /**
     * Starts the global Koin container with this application as Android context and the modules
     * from AppModules. startKoin refuses a second start while one is running, so this runs once
     * from onCreate, paired with stopKoin in onTerminate.
     */
    private final void setupKoin() {
        final class DependencyInjection extends Lambda implements Function1 {
            DependencyInjection() {
                super(1);
            }

            public final void DependencyInjection(KoinApplication $this$startKoin) {
                Intrinsics.checkNotNullParameter($this$startKoin, "$this$startKoin");
                KoinExtKt.androidContext($this$startKoin, RTApplication.this);
                $this$startKoin.modules(AppModules.INSTANCE.getModules());
            }

            @Override
            public Object invoke(Object p1) {
                // Bridges the untyped Function1 interface to the typed configuration method and
                // returns Unit, as a Kotlin lambda with no result must.
                DependencyInjection((KoinApplication) p1);
                return Unit.INSTANCE;
            }
        }

        Trace startTrace = PerformanceTracer.startTrace("RTApplication:setupKoinTrace");
        DefaultContextExtKt.startKoin(new DependencyInjection());
        startTrace.stop();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists; SplitCompat then makes the code and
        // resources of installed split modules available to this process.
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }

    @Override
    public void onCreate() {
        Trace startTrace = PerformanceTracer.startTrace("RTApplication:onCreateTrace");
        // Koin starts after super.onCreate and before any lazy service can be read; the first log
        // line prints ApiRepository.instance as it stands before injection begins.
        super.onCreate();
        AppLogger logger = AppLogger.INSTANCE;
        Logger.LoggerCompanion.log(logger, "onCreate() ApiRepo: " + ApiRepository.instance, "RTApplication", false, 4, null);
        setupKoin();
        logger.log("onCreate()", "RTApplication", true);
        startTrace.stop();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only emulated processes (Robolectric) terminate: the next application starts Koin anew.
        DefaultContextExtKt.stopKoin();
    }

    @Override
    public void onTrimMemory(int level) {
        Trace startTrace = PerformanceTracer.startTrace("RTApplication:onTrimMemoryTrace");
        super.onTrimMemory(level);
        AppLogger logger = AppLogger.INSTANCE;
        Logger.LoggerCompanion.log(logger, "onTrimMemory() Trimming memory: " + level, "RTApplication", false, 4, null);
        // Glide releases its memory caches in proportion to the trim level the system reports.
        Glide.get(this).trimMemory(level);
        startTrace.stop();
    }

    /**
     * Each interface accessor forwards to a lazy getter, so the first call builds the object and
     * every later call returns that same instance.
     */
    @Override
    public AnalyticsProvider analyticsProvider() {
        return getAnalyticsProvider();
    }

    @Override
    public ApiEndpoints apiEndpoints() {
        return getApiEndpoints();
    }

    @Override
    public AuthRepository authRepository() {
        return getAuthRepository();
    }

    @Override
    public AccountRepository accountRepository() {
        return getAccountRepository();
    }

    /**
     * The first call builds OauthRepository, which first forces ApiEndpoints and thereby
     * Preferences from Koin.
     */
    public final AuthRepository getAuthRepository() {
        return (AuthRepository) analyticsSettings.getValue();
    }

    @Override
    public Lifecycle getLifecycle() {
        return ProcessLifecycleOwner.Companion.get().getLifecycle();
    }

    private final ApiEndpoints getApiEndpoints() {
        return (ApiEndpoints) apiRepository.getValue();
    }

    public final AnalyticsProvider getAnalyticsProvider() {
        return (AnalyticsProvider) eventLoggerLazy.getValue();
    }

    /**
     * The first read also builds the auth repository and ApiEndpoints if they do not exist yet,
     * since UserProvider needs both.
     */
    public final AccountRepository getAccountRepository() {
        return (AccountRepository) featureRegistry.getValue();
    }

    @Override
    public Preferences preferences() {
        return getPreferences();
    }

    private final Preferences getPreferences() {
        return (Preferences) preferencesLazy.getValue();
    }

    /**
     * Kotlin default-argument bridge. Bit value 1 of i replaces dispatcher with Dispatchers.Main
     * and bit value 2 replaces storageDispatcher with Dispatchers.IO. With i = 3 both passed nulls
     * are ignored and both defaults apply.
     */
    public RTApplication(CoroutineDispatcher dispatcher, CoroutineDispatcher storageDispatcher, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? Dispatchers.getMain() : dispatcher,
                (i & 2) != 0 ? Dispatchers.getIO() : storageDispatcher);
    }

    public RTApplication(CoroutineDispatcher dispatcher, CoroutineDispatcher storageDispatcher) {
        super();
        // The null checks throw at construction, before anything is assigned, rather than when a
        // repository first uses a dispatcher.
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(storageDispatcher, "storageDispatcher");
        this.dispatcher = dispatcher;
        this.storageDispatcher = storageDispatcher;

        // Runs on the first getBuildInfo call rather than in the constructor, because getString
        // and getContentResolver need the base context that attachBaseContext supplies after
        // construction.
        final class ApiConfigProvider extends Lambda implements Function0 {
            ApiConfigProvider() {
                super(0);
            }

            @Override
            public final BuildInfo invoke() {
                String versionName = "3.9.18";
                String versionCode = "4024";
                String packageName = "com.example.videoapp";
                String commit = "efecc9659";
                String buildString = "4024";
                int resId = StringIds.stringId;
                String appName;
                Intrinsics.checkNotNullExpressionValue(appName = getString(resId), "getString(R.string.app_name)");
                // Case-sensitive substring test on fixed strings; "productionOriginal" contains
                // "production", so isProd is always true.
                boolean isProd = StringsKt.contains("productionOriginal", "production", false);
                boolean isSecure = true;
                ContentResolver contentResolver;
                // Reads Settings.Secure.ANDROID_ID; the check on the next line throws if the
                // platform returns null.
                String secureStr = Settings.Secure.getString(contentResolver = getContentResolver(), "android_id");
                Intrinsics.checkNotNullExpressionValue(secureStr, "getString(contentResolve\u2026ttings.Secure.ANDROID_ID)");
                return new BuildInfo(versionName, versionCode, packageName, commit, buildString, appName, isProd, isSecure, secureStr);
            }
        }

        // The one-argument lazy uses Kotlin's default SYNCHRONIZED mode, so concurrent first reads
        // build BuildInfo only once.
        apiConfigLazy = LazyKt.lazy(new ApiConfigProvider());
        final class PreferencesProvider extends Lambda implements Function0 {
            PreferencesProvider() {
                super(0);
            }

            @Override
            public final Preferences invoke() {
                // Resolves Preferences from the application's Koin scope; this lookup fails if
                // setupKoin has not yet started a container.
                return (Preferences) AndroidKoinScopeExtKt.getKoinScope(RTApplication.this).get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null);
            }
        }

        // The explicit mode is the same SYNCHRONIZED default that the one-argument lazies get.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        preferencesLazy = LazyKt.lazy(mode, new PreferencesProvider());
        final class AnalyticsProviderr extends Lambda implements Function0 {
            AnalyticsProviderr() {
                super(0);
            }

            @Override
            public final AnalyticsProvider invoke() {
                return (AnalyticsProvider) AndroidKoinScopeExtKt.getKoinScope(RTApplication.this).get(Reflection.getOrCreateKotlinClass(AnalyticsProvider.class), null, null);
            }
        }

        eventLoggerLazy = LazyKt.lazy(mode, new AnalyticsProviderr());
        final class ApiEndpointsProvider extends Lambda implements Function0 {
            ApiEndpointsProvider() {
                super(0);
            }

            @Override
            public final ApiEndpoints invoke() {
                // Building ApiEndpoints forces Preferences from Koin and BuildInfo, so it depends
                // on onCreate having run as well.
                return new ApiEndpoints(access$getPreferences(RTApplication.this), access$getBuildInfo(RTApplication.this));
            }
        }

        apiRepository = LazyKt.lazy(new ApiEndpointsProvider());
        final class AuthProvider extends Lambda implements Function0 {
            AuthProvider() {
                super(0);
            }

            @Override
            public final OauthRepository invoke() {
                // The fourth argument is the repository's own default (Dispatchers.Default).
                return new OauthRepository(
                        RTApplication.this,
                        access$getApiEndpoints(RTApplication.this),
                        access$getStorageDispatcher(RTApplication.this),
                        Dispatchers.getDefault());
            }
        }

        analyticsSettings = LazyKt.lazy(new AuthProvider());
        final class UserProvider extends Lambda implements Function0 {
            UserProvider() {
                super(0);
            }

            @Override
            public final UserRepository invoke() {
                // Arguments are endpoints, main dispatcher, storage dispatcher and auth
                // repository; reading the auth repository here builds OauthRepository if it does
                // not exist yet.
                return new UserRepository(
                        access$getApiEndpoints(RTApplication.this),
                        access$getDispatcher(RTApplication.this),
                        access$getStorageDispatcher(RTApplication.this),
                        access$getAuthRepository(RTApplication.this));
            }
        }

        featureRegistry = LazyKt.lazy(new UserProvider());
    }

    /**
     * These static accessors let the local provider classes in the constructor reach the private
     * fields and getters of the enclosing instance.
     */
    public static final CoroutineDispatcher access$getDispatcher(RTApplication rTApplication) {
        return rTApplication.dispatcher;
    }

    public static final Preferences access$getPreferences(RTApplication rTApplication) {
        return rTApplication.getPreferences();
    }

    public static final ApiEndpoints access$getApiEndpoints(RTApplication rTApplication) {
        return rTApplication.getApiEndpoints();
    }

    public static final CoroutineDispatcher access$getStorageDispatcher(RTApplication rTApplication) {
        return rTApplication.storageDispatcher;
    }

    public static final AuthRepository access$getAuthRepository(RTApplication rTApplication) {
        return rTApplication.getAuthRepository();
    }

    public static final BuildInfo access$getBuildInfo(RTApplication rTApplication) {
        return rTApplication.getBuildInfo();
    }

    /**
     * Type of the static keyHolder field; its public constructor takes the Kotlin marker and
     * delegates to the private one.
     */
    private static final class Key {
        public Key(DefaultConstructorMarker marker) {
            this();
        }

        private Key() {
        }
    }

    /**
     * Returns the cached BuildInfo, building it through ApiConfigProvider on the first call.
     */
    private final BuildInfo getBuildInfo() {
        return (BuildInfo) apiConfigLazy.getValue();
    };


}
