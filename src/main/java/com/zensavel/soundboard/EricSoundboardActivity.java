/*
 * Hosts the soundboard screen. onCreate sets the layout and loads the soundboard dependency module
 * through a lazy; on first creation it also puts the soundboard fragment into the container.
 * onDestroy unloads that module. The player and the AppInitializer session are created lazily.
 * They are first used in setBusy, which logs and hands sign-out handling to the player.
 */
package com.zensavel.soundboard;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.session.SoundboardPlayer;
import app.base.BaseActivity;
import soundboard.Layouts;
import soundboard.SoundboardModules;
import soundboard.ViewIds;
import startup.AppInitializer;

import com.zensavel.soundboard.ui.main.EricSoundboardFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.qualifier.Qualifier;

import java.util.LinkedHashMap;
import java.util.Map;


public final class EricSoundboardActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public Map viewCache;
    /**
     * Holds Unit; evaluating it loads the soundboard module once per activity instance.
     */
    private final Lazy startupInit;
    private final Lazy session;
    private final Lazy controller;

    public static final class Companion {
        private Companion() {
        }

    }

    // Loads the soundboard module on first access.
    static final class StartupInit extends Lambda implements Function0 {
        public static final StartupInit INSTANCE = new StartupInit();

        StartupInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            loadModules();
            return Unit.INSTANCE;
        }

        public final void loadModules() {
            // Registers the soundboard definitions in the global container; onDestroy removes them
            // again.
            DefaultContextExtKt.loadKoinModules(SoundboardModules.get());
        }
    }

    public static final class SessionInit extends Lambda implements Function0 {
        final ComponentCallbacks callbacks;
        final Qualifier qualifier;
        final Function0 parameters;

        @Override
        public final Object invoke() {
            ComponentCallbacks componentCallbacks = this.callbacks;
            // Looks up AppInitializer in the container scope tied to the activity, passing the
            // stored qualifier and parameters, both null here.
            return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(
                    Reflection.getOrCreateKotlinClass(AppInitializer.class),
                    this.qualifier,
                    this.parameters
            );
        }

        public SessionInit(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }
    }

    static final class ControllerInit extends Lambda implements Function0 {
        public static final ControllerInit INSTANCE = new ControllerInit();

        ControllerInit() {
            super(0);
        }

        @Override
        public final SoundboardPlayer invoke() {
            return new SoundboardPlayer();
        }

    }

    public EricSoundboardActivity() {
        super();
        // The plain lazy overload is synchronized, so the module load runs once even with
        // concurrent access.
        this.startupInit = LazyKt.lazy(StartupInit.INSTANCE);
        this.session = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionInit(this, null, null));
        // The player is built directly, not through the container, on the first getController
        // call.
        this.controller = LazyKt.lazy(ControllerInit.INSTANCE);
        this.viewCache = new LinkedHashMap();
    }

    @Override
    protected String defaultTag() {
        return "EricSoundboardActivity";
    }

    @Override
    public ServiceConnection getServiceConnection() {
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public void setBusy(boolean auto) {
        // The flag is only logged; sign-out handling does not receive it.
        log("onSignedOut() manual: " + auto, "EricSoundboardActivity", true);
        SoundboardPlayer soundboardPlayer = getController();
        Application application = getApplication();
        // This may be the first access of both lazies, creating the player and resolving the
        // session here.
        soundboardPlayer.handleSignOut(application, getSession());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.soundboardActivity);
        // Runs before the fragment transaction so the module is loaded before the fragment is
        // added.
        initialize();
        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would create a second one. commitNow applies the change before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.container, EricSoundboardFragment.Companion.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including configuration changes; the next instance's onCreate
        // loads the module again through its own lazy.
        DefaultContextExtKt.unloadKoinModules(SoundboardModules.get());
    }

    private Unit initStartup() {
        // Forces the lazy; later calls return the cached Unit without reloading.
        this.startupInit.getValue();
        return Unit.INSTANCE;
    }

    private AppInitializer getSession() {
        return (AppInitializer) this.session.getValue();
    }

    private SoundboardPlayer getController() {
        return (SoundboardPlayer) this.controller.getValue();
    }

    private void initialize() {
        initStartup();
    }
}
