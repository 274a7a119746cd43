/*
 * Runs the sign-in and onboarding screens in one fragment container, choosing the first screen
 * from the launching intent's start mode and two flags in default shared preferences. onCreate
 * builds the view models and, on a fresh start only, calls setupFragment. That method either shows
 * the welcome or subscribe screen directly or runs startDefault: the terms dialog, then a one-time
 * welcome, then exit. Fragments drive the flow through the LoginActions methods, and Google and
 * Facebook results return via onActivityResult. exitLoginFlow leaves unless a forced upgrade has
 * set versionBlocked, and either finishes or hands the intent on to the main activity.
 */
package com.zensavel.legacy.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import performance.PerformanceTracer;

import fragments.FragmentUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.extensions.ApplicationExtensionsKt;

import startup.AppInitializer;

import app.session.SoundboardPlayer;

import com.facebook.FacebookException;
import com.google.firebase.perf.metrics.Trace;
import com.zensavel.legacy.login.create.CreateAccountFragment;
import com.zensavel.legacy.login.forgot.ForgotPasswordFragment;

import app.base.BaseActivity;

import app.resid.ViewIds;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import user.UserViewModel;

import app.login.LoginActions;
import app.login.LoginLocation;
import app.login.NoLocation;
import app.login.OnboardingLocation;
import app.login.TermsDialogFragment;

import castui.CastStateViewModel;

import app.util2.DeviceUtils;
import app.util2.ThreadUtils;

import sb.LogLevel;
import sb.Logger;

import app.item.IdRes;
import app.item.LayoutRes;
import app.item.StringRes;

import app.presentation.VersionEnforcer;

import analytics3.SignupButtonClickedEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.extensions2.AppCompatActivityExtensionsKt;

public final class LoginActivity extends BaseActivity implements LoginActions, TermsDialogFragment.TermsDialogListener {
    /**
     * Shared instance of the intent builders; callers start this activity through its
     * createWelcomeIntent and createSubscribeIntent.
     */
    public static final IntentFactory Companion = new IntentFactory(null);
    private static final String KEY_EXTRA_LOGIN_LOCATION = "extra_key_login_location";
    private static final String KEY_EXTRA_WELCOME_MESSAGING_TYPE = "extra_key_welcome_messaging_type";
    /**
     * Keys in the default shared preferences, used only through the four preference helpers below;
     * both flags read false until written.
     */
    private static final String PREF_ONBOARDING_SEEN = "onboarding_seen";
    private static final String PREF_TERMS_ACKNOWLEDGED = "terms_acknowlaged";
    /** The pages the login screens link to (the same the settings and My Stuff open). */
    private static final String PRIVACY_POLICY_URL = "https://streamsite.example/privacy-policy";
    private static final String SUPPORT_URL = "https://support.streamsite.example";
    /**
     * Becomes true once onNewIntent runs and is not reset; from then on exitLoginFlow opens the
     * main activity even in start modes 1 and 2.
     */
    private boolean fromNewIntent;
    private LoginViewModel loginViewModel;
    /**
     * Read from the intent in setupFragment; exitLoginFlow uses it to choose between just
     * finishing and opening the main activity.
     */
    private int startMode;
    private UserViewModel sharedViewModel;
    /**
     * Only ever set to true, from the force-update callback registered in onCreate; exitLoginFlow
     * returns early while it is set.
     */
    private boolean versionBlocked;
    /**
     * Views found by id through findCachedView, keyed by the boxed id.
     */
    public Map viewCache = new LinkedHashMap();
    /**
     * Resolved on the first getStateViewModel call, which onCreate makes; ScopeProvider supplies
     * this activity as the Koin parameter.
     */
    private final Lazy stateViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LoginActivity$StateViewModelProvider(this, null, new ScopeProvider()));
    /**
     * Koin lookups with a null qualifier and null parameters, each run once on first access to
     * getConfig or getVersionEnforcer.
     */
    private final Lazy config$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LoginActivity$ConfigProvider(this, null, null));
    private final Lazy versionEnforcer$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LoginActivity$VersionEnforcerProvider(this, null, null));
    /**
     * Created on first use in setBusy, then reused for the life of this activity.
     */
    private final Lazy signOutHelper$delegate = LazyKt.lazy(LoginActivity$SignOutHelperFactory.INSTANCE);
    /**
     * Null until onInitFacebook runs; onActivityResult and onDestroy skip it while it is null.
     */
    private CallbackManager callbackManager = null;
    /**
     * Read permissions requested on every Facebook login.
     */
    private final List<String> permissions = kotlin.collections.CollectionsKt.listOf("email");
    /**
     * Replaced in setupFragment; after a restore, where setupFragment is skipped, it stays
     * NoLocation.
     */
    private LoginLocation loginLocation = NoLocation.INSTANCE;
    /**
     * Registered with the LoginManager in onInitFacebook; it is reached when onActivityResult
     * forwards the sign-in result to callbackManager.
     */
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onCancel() {
            BaseActivity.log$default(LoginActivity.this, "FacebookCallback.onCancel() Facebook cancel", null, true, 2, null);
        }

        @Override
        public void onError(FacebookException error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // Logs at error level with the exception attached, then shows the generic error toast.
            Logger.Companion.log(Logger.Companion.create(LogLevel.ERROR, "FacebookCallback.onError() Facebook error: " + error.getMessage(), "LoginActivity", false, 4, null), error, "LoginActivity", "FacebookCallback.onError() Facebook error: " + error.getMessage(), false, 8, null);
            LoginActivity.this.showError(StringRes.genericError);
        }

        @Override
        public void onSuccess(LoginResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            BaseActivity.log$default(LoginActivity.this, "FacebookCallback.onSuccess() Facebook success: " + result, null, true, 2, null);
            // Hands the access token string to the login view model, relying on loginViewModel
            // having been set in onCreate.
            LoginActivity.getLoginViewModel(LoginActivity.this).loginFacebook(false, result.getAccessToken().getToken(), null);
        }
    };

    /* Supplies the activity as the view model parameters. */
    private final class ScopeProvider extends Lambda implements Function0 {

        ScopeProvider() {
            super(0);
        }

        /**
         * Called by Koin when the state view model is resolved, so its definition receives this
         * activity as the sole parameter.
         */
        @Override
        public final org.koin.core.parameter.ParametersHolder invoke() {
            return org.koin.core.parameter.ParametersHolderKt.parametersOf(LoginActivity.this);
        }
    }

    /**
     * Builds intents for this activity; each stores a start mode under "key_start", which
     * setupFragment reads back.
     */
    public static final class IntentFactory {

        /**
         * Public route to the private constructor; the marker argument is not read.
         */
        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createSubscribeIntent(Context context, SubscribeFragment.MessagingType messageType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(messageType, "messageType");
            // Mode 2 makes setupFragment show SubscribeFragment with this message type; no login
            // location is added, so setupFragment falls back to OnboardingLocation.
            Intent intentCreateIntent = createIntent(context, 2);
            intentCreateIntent.putExtra("extra_key_message_type", messageType);
            return intentCreateIntent;
        }

        public final Intent createWelcomeIntent(Context context, WelcomeFragment.MessagingType welcomeMessagingType, LoginLocation loginLocation) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(welcomeMessagingType, "welcomeMessagingType");
            Intent intentCreateIntent = createIntent(context, 1);
            intentCreateIntent.putExtra(LoginActivity.KEY_EXTRA_WELCOME_MESSAGING_TYPE, welcomeMessagingType);
            // Stored even when null; setupFragment then finds no LoginLocation and falls back to
            // OnboardingLocation.
            intentCreateIntent.putExtra(LoginActivity.KEY_EXTRA_LOGIN_LOCATION, loginLocation);
            return intentCreateIntent;
        }

        private IntentFactory() {
        }

        private final Intent createIntent(Context context, int startMode) {
            Intent intent = new Intent(context, (Class<?>) LoginActivity.class);
            intent.putExtra("key_start", startMode);
            return intent;
        }

        /**
         * Fills in defaults for the arguments flagged in the mask: bit 2 sets the Default
         * messaging type and bit 4 sets NoLocation; a mask of 6 uses both defaults, and 0 keeps
         * the caller's values.
         */
        public static Intent createWelcomeIntent$default(IntentFactory intentFactory, Context context, WelcomeFragment.MessagingType messagingType, LoginLocation loginLocation, int i, Object obj) {
            if ((i & 2) != 0) {
                messagingType = WelcomeFragment.MessagingType.Default;
            }
            if ((i & 4) != 0) {
                loginLocation = NoLocation.INSTANCE;
            }
            return intentFactory.createWelcomeIntent(context, messagingType, loginLocation);
        }
    }

    /**
     * Posted from setLoading when it is called off the main thread; 0 is View.VISIBLE and 4 is
     * View.INVISIBLE, so the hidden bar keeps its layout space.
     */
    private static final void applyLoadingVisibility(LoginActivity activity, boolean loading) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ProgressBar) activity.findCachedView(IdRes.progressBar)).setVisibility(loading ? 0 : 4);
    }

    private final SoundboardPlayer getSignOutHelper() {
        return (SoundboardPlayer) this.signOutHelper$delegate.getValue();
    }

    private final boolean isOnboardingSeen() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_ONBOARDING_SEEN, false);
    }

    private final boolean isTermsAcknowledged() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_TERMS_ACKNOWLEDGED, false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    private final void setOnboardingSeen(boolean value) {
        SharedPreferences.Editor editorEdit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editorEdit.putBoolean(PREF_ONBOARDING_SEEN, value);
        editorEdit.apply();
    }

    private final void setTermsAcknowledged(boolean value) {
        SharedPreferences.Editor editorEdit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editorEdit.putBoolean(PREF_TERMS_ACKNOWLEDGED, value);
        editorEdit.apply();
    }

    /**
     * Reads the start mode and the three optional extras from the current intent, then shows the
     * matching screen; onCreate calls it on a fresh start and onNewIntent calls it after swapping
     * the intent.
     */
    private final void setupFragment() {
        final Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:setupFragmentTrace");
        BaseActivity.log$default(this, "setupFragment()", null, true, 2, null);
        // A missing extra gives 0, the default flow.
        this.startMode = getIntent().getIntExtra("key_start", 0);
        Serializable serializableExtra = getIntent().getSerializableExtra(KEY_EXTRA_WELCOME_MESSAGING_TYPE);
        // A missing or wrongly typed extra falls back to the default welcome messaging.
        WelcomeFragment.MessagingType messagingType = serializableExtra instanceof WelcomeFragment.MessagingType ? (WelcomeFragment.MessagingType) serializableExtra : null;
        if (messagingType == null) {
            messagingType = WelcomeFragment.MessagingType.Default;
        }
        Serializable serializableExtra2 = getIntent().getSerializableExtra("extra_key_message_type");
        // Stays null when absent, and that null is what SubscribeFragment.newInstance receives.
        SubscribeFragment.MessagingType messagingType2 = serializableExtra2 instanceof SubscribeFragment.MessagingType ? (SubscribeFragment.MessagingType) serializableExtra2 : null;
        Serializable serializableExtra3 = getIntent().getSerializableExtra(KEY_EXTRA_LOGIN_LOCATION);
        LoginLocation loginLocation = serializableExtra3 instanceof LoginLocation ? (LoginLocation) serializableExtra3 : null;
        // Example: a subscribe intent carries no location, so the value here is null and becomes
        // OnboardingLocation.
        if (loginLocation == null) {
            loginLocation = OnboardingLocation.INSTANCE;
        }
        this.loginLocation = loginLocation;
        // Start modes: 0 = default flow, 1 = welcome screen, 2 = subscribe screen
        int i = this.startMode;
        // Values other than 0, 1 and 2 show nothing and leave the container as it was.
        if (i != 0) {
            if (i == 1) {
                showFragment(WelcomeFragment.Companion.newInstance(messagingType));
            } else if (i == 2) {
                showFragment(SubscribeFragment.Companion.newInstance(messagingType2));
            }
        } else {
            startDefault();
        }
        traceStartTrace.stop();
    }

    /**
     * Swaps the container's content for the given fragment, timed by a performance trace.
     */
    private final void showFragment(Fragment fragment) {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:startNewFragmentTrace");
        AppCompatActivityExtensionsKt.replaceFragment(this, IdRes.fragmentContainer, fragment);
        traceStartTrace.stop();
    }

    /**
     * The default flow is checked in order: unacknowledged terms show the terms dialog over
     * SplashFragment; otherwise an unseen onboarding shows WelcomeFragment; otherwise the flow
     * exits. onTermsAccepted calls this again to move past the first step.
     */
    private final void startDefault() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:startDefaultTrace");
        if (!isTermsAcknowledged()) {
            BaseActivity.log$default(this, "startDefault() starting terms dialog & SplashFragment", null, true, 2, null);
            // The dialog answers through onTermsAccepted or onTermsDeclined; SplashFragment fills
            // the container while the dialog is open.
            TermsDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), TermsDialogFragment.class.getName());
            showFragment(new SplashFragment());
        } else if (!isOnboardingSeen()) {
            BaseActivity.log$default(this, "startDefault() starting WelcomeFragment", null, true, 2, null);
            showFragment(WelcomeFragment.Companion.newInstance(WelcomeFragment.MessagingType.Default));
            // Marked as soon as the welcome screen is shown, so the next default start goes
            // straight to exitLoginFlow.
            setOnboardingSeen(true);
        } else {
            BaseActivity.log$default(this, "startDefault() exiting login", null, true, 2, null);
            exitLoginFlow();
        }
        traceStartTrace.stop();
    }

    /**
     * Signs the user out through the sign-out helper with the application and the AppInitializer
     * config; the flag only appears in the log line.
     */
    @Override
    public void setBusy(boolean manual) {
        log("onSignedOut() manual: " + manual, "LoginActivity", true);
        SoundboardPlayer signOutHelper = getSignOutHelper();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        signOutHelper.signOut(application, getConfig());
    }

    /**
     * Resolves the string resource, then shows it through showError(String).
     */
    public void showError(int messageRes) {
        BaseActivity.log$default(this, "onError() message: " + getString(messageRes), null, false, 6, null);
        showError(getString(messageRes));
    }

    public void showError(String message) {
        BaseActivity.log$default(this, "onError() message: " + message, null, false, 6, null);
        // A null message shows the generic error text instead; 0 is Toast.LENGTH_SHORT.
        if (message != null) {
            Toast.makeText(this, message, 0).show();
        } else {
            Toast.makeText(this, StringRes.genericError, 0).show();
        }
    }

    @Override
    public void openAccountCreate(String email) {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openAccountCreateTrace");
        // The signup event is tracked only when the current location reports a non-null name.
        String name = this.loginLocation.getName();
        if (name != null) {
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            ApplicationExtensionsKt.getAnalyticsApp(application).getAnalytics().track(this, new SignupButtonClickedEvent(name));
        }
        FragmentUtils.addFragment(this, IdRes.fragmentContainer, CreateAccountFragment.Companion.newInstance(email), null);
        traceStartTrace.stop();
    }

    @Override
    public void setLoading(boolean loading) {
        // Views must be touched on the main thread, so calls from other threads post the same
        // change with runOnUiThread.
        if (ThreadUtils.isMainThread()) {
            ((ProgressBar) findCachedView(IdRes.progressBar)).setVisibility(loading ? 0 : 4);
        } else {
            LoginActivity activity = this;
            runOnUiThread(() -> applyLoadingVisibility(activity, loading));
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        // Goes through the view cache, so repeated calls reuse the first lookup.
        return (ProgressBar) findCachedView(IdRes.progressBar);
    }

    @Override
    public void openSubscribe() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openSubscribeTrace");
        FragmentUtils.addFragment(this, IdRes.fragmentContainer, SubscribeFragment.Companion.newInstance(SubscribeFragment.MessagingType.Default), null);
        traceStartTrace.stop();
    }

    @Override
    public ServiceConnection getServiceConnection() {
        return null;
    }

    public final VersionEnforcer getVersionEnforcer() {
        return (VersionEnforcer) this.versionEnforcer$delegate.getValue();
    }

    @Override
    public void exitLoginFlow() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:exitLoginFlowTrace");
        BaseActivity.log$default(this, "exitLoginFlow()", null, true, 2, null);
        // While blocked, the user stays on the current screen; the trace is stopped here because
        // the method returns early.
        if (this.versionBlocked) {
            BaseActivity.log$default(this, "exitLoginFlow() version blocked", null, true, 2, null);
            traceStartTrace.stop();
            return;
        }
        // Removes whatever fragment is in the container before leaving.
        Fragment fragmentFindFragmentById2 = getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
        if (fragmentFindFragmentById2 != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction fragmentTransactionBeginTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction, "beginTransaction()");
            fragmentTransactionBeginTransaction.remove(fragmentFindFragmentById2);
            // commit throws IllegalStateException once the state is saved, so after that point the
            // removal may be lost instead.
            if (supportFragmentManager.isStateSaved()) {
                fragmentTransactionBeginTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransactionBeginTransaction.commit();
            }
        }
        // Example: started in mode 2 from another screen, the activity just finishes; in mode 0,
        // or after onNewIntent, it opens the main activity instead.
        if (this.startMode != 0 && !this.fromNewIntent) {
            finish();
        } else {
            // The main activity is addressed by class name; the action, data and extras are copied
            // so it receives the same request this activity was started with.
            Intent intentSetClassName = new Intent().setClassName(this, "com.zensavel.app.RTActivity");
            Intrinsics.checkNotNullExpressionValue(intentSetClassName, "Intent().setClassName(this, PACKAGE_MAIN_ACTIVITY)");
            intentSetClassName.setAction(getIntent().getAction());
            intentSetClassName.setData(getIntent().getData());
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intentSetClassName.putExtras(extras);
            }
            BaseActivity.log$default(this, "exitLoginFlow() Starting RTA", null, true, 2, null);
            startActivity(intentSetClassName);
            // Finishing after startActivity takes the login screen off the back stack.
            finish();
        }
        traceStartTrace.stop();
    }

    @Override
    public void openForgotPassword() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openForgotPasswordTrace");
        FragmentUtils.addFragment(this, IdRes.fragmentContainer, ForgotPasswordFragment.Companion.newInstance$default(ForgotPasswordFragment.Companion, false, 1, null), null);
        traceStartTrace.stop();
    }

    public final AppInitializer getConfig() {
        return (AppInitializer) this.config$delegate.getValue();
    }

    @Override
    public void onTermsDeclined() {
        // Stores false and closes the activity, so the next default start shows the terms dialog
        // again.
        setTermsAcknowledged(false);
        finish();
    }

    @Override
    public void onTermsAccepted() {
        // Re-runs startDefault, which now passes the terms check and either shows the welcome
        // screen or leaves the flow.
        setTermsAcknowledged(true);
        startDefault();
    }

    @Override
    public void openLogin() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openLoginTrace");
        FragmentUtils.addFragment(this, IdRes.fragmentContainer, new LoginFragment(), null);
        traceStartTrace.stop();
    }

    @Override
    public void onInitFacebook() {
        final Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:onInitFacebookTrace");
        // Creating and registering only once keeps the callback from being registered twice when
        // fragments call this again.
        if (this.callbackManager == null) {
            BaseActivity.log$default(this, "onInitFacebook()", null, true, 2, null);
            this.callbackManager = CallbackManager.Factory.create();
            LoginManager.Companion.getInstance().registerCallback(this.callbackManager, this.facebookCallback);
        } else {
            BaseActivity.log$default(this, "onInitFacebook() callbackManager already initialized. Ignoring.", null, false, 6, null);
        }
        traceStartTrace.stop();
    }

    @Override
    public void openFacebookAuth() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openFacebookAuthTrace");
        BaseActivity.log$default(this, "openFacebookAuth()", null, true, 2, null);
        LoginManager.Companion companion = LoginManager.Companion;
        // Logging out first means a previous Facebook session is not reused for this login.
        companion.getInstance().logOut();
        companion.getInstance().logInWithReadPermissions(this, (Collection) this.permissions);
        traceStartTrace.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:onActivityResultTrace");
        super.onActivityResult(requestCode, resultCode, data);
        // 1007 is the request code that openGoogleAuth starts the sign-in intent with.
        if (requestCode == 1007) {
            this.loginViewModel.handleSignInResult(data, false);
        }
        // Every result is also handed to the Facebook callback manager once it exists, which is
        // how facebookCallback gets called.
        CallbackManager callbackManager = this.callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        traceStartTrace.stop();
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:onBackPressedTrace");
        Fragment fragmentFindFragmentById = getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
        // On the welcome or subscribe screen, back leaves the login flow through exitLoginFlow, so
        // it does nothing while version-blocked; elsewhere normal back handling applies.
        if ((fragmentFindFragmentById instanceof SubscribeFragment) || (fragmentFindFragmentById instanceof WelcomeFragment)) {
            exitLoginFlow();
        } else {
            super.onBackPressed();
        }
        traceStartTrace.stop();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:onCreateTrace");
        // The splash screen must be installed before super.onCreate.
        SplashScreen.Companion.installSplashScreen(this);
        super.onCreate(savedState);
        setContentView(LayoutRes.loginLayout);
        // Observing with a no-op consumer creates the state view model now and keeps its LiveData
        // active while this activity is started; the values are dropped.
        getStateViewModel().getState().observe(this, new LoginActivity$FunctionObserver(LoginActivity$NoOpBooleanConsumer.INSTANCE));
        // A required upgrade keeps the user from leaving the login flow
        getVersionEnforcer().checkAndObserve(this, new VersionEnforcer.UpgradeCallback() {
            @Override
            public void onForceUpdate() {
                LoginActivity.setVersionBlocked(LoginActivity.this, true);
            }
        });
        Application application = DeviceUtils.getApplication(this);
        // Both view models live in this activity's ViewModelStore, so they survive configuration
        // changes; loginViewModel must exist before setupFragment runs and before any sign-in
        // result arrives.
        this.loginViewModel = (LoginViewModel) new ViewModelProvider(this, LoginViewModel.Companion.factory(application, ApplicationExtensionsKt.getRemoteApp(application).getRemoteConfig(), getConfig())).get(LoginViewModel.class);
        this.sharedViewModel = (UserViewModel) new ViewModelProvider(this, UserViewModel.Companion.factory(application)).get(UserViewModel.class);
        setSupportActionBar((Toolbar) findCachedView(IdRes.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // After a restore the fragment manager brings back the earlier fragment, so setupFragment
        // is skipped; startMode is then 0 and loginLocation stays NoLocation.
        if (savedState == null) {
            setupFragment();
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(IdRes.stubContainer);
        if (frameLayout != null) {
            ViewStub viewStub = (ViewStub) frameLayout.findViewById(ViewIds.imageCover);
            if (viewStub != null) {
                // inflate swaps the stub out of the hierarchy, so later lookups do not find it and
                // nothing is inflated twice.
                viewStub.inflate();
            }
        }
        traceStartTrace.stop();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Unregisters from the LoginManager singleton so it stops holding this activity's callback
        // after destroy.
        if (this.callbackManager != null) {
            LoginManager.Companion.getInstance().unregisterCallback(this.callbackManager);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent comes first because setupFragment reads getIntent().
        setIntent(intent);
        this.fromNewIntent = true;
        setupFragment();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like back.
        onBackPressed();
        return true;
    }

    @Override
    public void openGoogleAuth() {
        Trace traceStartTrace = PerformanceTracer.startTrace("LoginActivity:openGoogleAuthTrace");
        // The result returns to onActivityResult under request code 1007.
        startActivityForResult(this.loginViewModel.getSignInIntent(), 1007);
        traceStartTrace.stop();
    }

    @Override
    public void onPendingAction() {
    }

    @Override
    public void showUpsell() {
        // The show methods forward to the matching open methods, dialogs or fragment swaps above.
        openSubscribe();
    }

    @Override
    public void showSignup() {
        openAccountCreate(null);
    }

    @Override
    public void showForgotPassword() {
        openForgotPassword();
    }

    @Override
    public void showLogin() {
        openLogin();
    }

    @Override
    public void showWelcome() {
        showFragment(WelcomeFragment.Companion.newInstance(WelcomeFragment.MessagingType.Default));
    }

    @Override
    public void showTerms() {
        TermsDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), TermsDialogFragment.class.getName());
    }

    @Override
    public void showPrivacy() {
        openUrl(PRIVACY_POLICY_URL);
    }

    /** Back to the screen below the current one. */
    @Override
    public void dismiss() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onHelpClick() {
        openUrl(SUPPORT_URL);
    }

    private void openUrl(String url) {
        // Opens the page in a Custom Tab with default settings.
        new androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(this, android.net.Uri.parse(url));
    }

    @Override
    protected String defaultTag() {
        return "LoginActivity";
    }

    /**
     * Looks the id up in viewCache first and calls findViewById only on a miss; a non-null result
     * is stored but a null is not, so a missing view is looked up again next time.
     */
    public View findCachedView(int i) {
        Map map = this.viewCache;
        View viewFindViewById = (View) map.get(Integer.valueOf(i));
        if (viewFindViewById == null) {
            View viewFindViewById2 = findViewById(i);
            if (viewFindViewById2 != null) {
                map.put(Integer.valueOf(i), viewFindViewById2);
                viewFindViewById = viewFindViewById2;
            } else {
                viewFindViewById = null;
            }
        }
        return viewFindViewById;
    }

    /**
     * Static accessors through which the anonymous Facebook and upgrade callbacks reach private
     * fields.
     */
    public static final LoginViewModel getLoginViewModel(LoginActivity activity) {
        return activity.loginViewModel;
    }

    public static final void setVersionBlocked(LoginActivity activity, boolean versionBlocked) {
        activity.versionBlocked = versionBlocked;
    }

    /**
     * The first call triggers the Koin resolution held in stateViewModel$delegate.
     */
    private final CastStateViewModel getStateViewModel() {
        return (CastStateViewModel) this.stateViewModel$delegate.getValue();
    }

}
