package com.zensavel.soundboard;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.session.SoundboardPlayer;
import base.BaseActivity;
import soundboard.Layouts;
import soundboard.SoundboardModules;
import soundboard.ViewIds;
import startup.AppInitializer;

import com.zensavel.soundboard.ui.main.EricSoundboardFragment;

import ik.a_2;

import java.util.LinkedHashMap;
import java.util.Map;

import jk.h0_2;
import jk.t_2;

import app.coroutine2.a0;
import app.coroutine2.l_2;
import app.coroutine2.m_2;
import app.coroutine2.p_2;

public final class EricSoundboardActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public Map viewCache;
    private final l_2 startupInit;
    private final l_2 session;
    private final l_2 controller;

    public static final class Companion {
        private Companion() {
        }

    }

    // Loads the soundboard module on first access.
    static final class StartupInit extends t_2 implements a_2 {
        public static final StartupInit INSTANCE = new StartupInit();

        StartupInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The startup step does nothing but load the soundboard module set; its value is a
            // placeholder.
            loadModules();
            return a0.a;
        }

        public final void loadModules() {
            do_.a_2.a(SoundboardModules.get());
        }
    }

    public static final class SessionInit extends t_2 implements a_2 {
        final ComponentCallbacks callbacks;
        final jo.a_2 qualifier;
        final a_2 parameters;

        @Override
        public final Object invoke() {
            ComponentCallbacks componentCallbacks = this.callbacks;
            return rn.a_2.a(componentCallbacks).h(
                    h0_2.b(AppInitializer.class),
                    this.qualifier,
                    this.parameters
            );
        }

        public SessionInit(ComponentCallbacks callbacks, jo.a_2 qualifier, a_2 parameters) {
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }
    }

    static final class ControllerInit extends t_2 implements a_2 {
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
        this.startupInit = m_2.a(StartupInit.INSTANCE);
        // The activity itself is passed as the component callbacks used to resolve the session,
        // with no qualifier or parameters.
        this.session = m_2.b(p_2.SYNCHRONIZED, new SessionInit(this, null, null));
        this.controller = m_2.a(ControllerInit.INSTANCE);
        this.viewCache = new LinkedHashMap();
    }

    @Override
    protected String getScreenName() {
        return "EricSoundboardActivity";
    }

    @Override
    public ServiceConnection createServiceConnection() {
        return null;
    }

    @Override
    public ProgressBar createProgressBar() {
        return null;
    }

    @Override
    public void onSignedOut2(boolean auto) {
        log("onSignedOut() manual: " + auto, "EricSoundboardActivity", true);
        SoundboardPlayer soundboardPlayer = getController();
        Application application = getApplication();
        soundboardPlayer.handleSignOut(application, getSession());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.soundboardActivity);
        // Modules are loaded before the fragment is created and committed.
        initialize();
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.container, EricSoundboardFragment.Companion.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This passes the same SoundboardModules set that the startup step used. It runs on every
        // destroy, including configuration changes. The next instance repeats the startup step in
        // its own onCreate because startupInit is a per-instance field.
        do_.a_2.c(SoundboardModules.get());
    }

    private a0 initStartup() {
        // The result is discarded, and only the side effect of the startup step matters.
        this.startupInit.getValue();
        return a0.a;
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
